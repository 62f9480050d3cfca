package com.brivivel.android.presentation.common

import androidx.lifecycle.ViewModel
import com.brivivel.android.data.providers.LocalStorageProvider
import com.brivivel.android.domain.user.usecases.GetStoredQuotaAsStreamUseCase
import com.brivivel.android.domain.user.usecases.GetUserQuotasUseCase
import com.brivivel.android.providers.ContextProvider
import com.brivivel.android.providers.CoroutinesDispatcherProvider
import com.brivivel.android.usecases.accounts.RemoveAccountUseCase

/**
 * State of the navigation drawer: quota, accounts and local storage. So far it only holds what it
 * is built with.
 */
class DrawerViewModel(
    private val getStoredQuotaAsStreamUseCase: GetStoredQuotaAsStreamUseCase,
    private val removeAccountUseCase: RemoveAccountUseCase,
    private val getUserQuotasUseCase: GetUserQuotasUseCase,
    private val localStorageProvider: LocalStorageProvider,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val contextProvider: ContextProvider
) : ViewModel()
