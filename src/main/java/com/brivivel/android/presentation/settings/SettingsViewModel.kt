package com.brivivel.android.presentation.settings

import androidx.lifecycle.ViewModel
import com.brivivel.android.providers.AccountProvider

/**
 * State of the settings screen. So far it only holds what it is built with.
 */
class SettingsViewModel(
    private val accountProvider: AccountProvider
) : ViewModel()
