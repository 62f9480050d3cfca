/*
 * Subclasses implement run; callers use invoke, which never lets an exception from run escape.
 */
package com.brivivel.android.domain

/**
 * A use case whose outcome is a [Result]: the value [run] returns, or the exception it throws.
 */
abstract class BaseUseCaseWithResult<Type, Params> {

    protected abstract fun run(params: Params): Type

    operator fun invoke(params: Params): Result<Type> = runCatching { run(params) }
}
