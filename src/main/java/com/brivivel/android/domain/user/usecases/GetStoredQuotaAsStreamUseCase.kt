package com.brivivel.android.domain.user.usecases

/**
 * Streams the stored quota of an account. Only its type is used so far.
 */
class GetStoredQuotaAsStreamUseCase
