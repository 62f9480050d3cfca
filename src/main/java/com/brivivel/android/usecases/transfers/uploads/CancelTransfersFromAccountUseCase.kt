package com.brivivel.android.usecases.transfers.uploads

/**
 * Cancels the transfers of an account. Only its type is used so far.
 */
class CancelTransfersFromAccountUseCase
