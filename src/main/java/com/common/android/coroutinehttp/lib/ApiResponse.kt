package com.common.android.coroutinehttp.lib

/**
 * The fields of a server reply that the request helper reads: code 0 is success.
 */
interface ApiResponse<T> {
    val code: Int
    val msg: String?
    val data: T?
}
