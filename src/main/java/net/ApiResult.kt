package net

/**
 * The reply of a one-shot request, or the failure that ended it.
 */
data class ApiResult<R>(val data: R?, val error: Throwable?)
