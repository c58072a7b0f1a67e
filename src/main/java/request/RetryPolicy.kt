package request

/**
 * With retry set, a failure that the helper's ErrorHandler accepts is retried once unless the
 * filter matches it; a failure the filter matches is dropped.
 */
class RetryPolicy(val retry: Boolean, val filter: ExceptionFilter)
