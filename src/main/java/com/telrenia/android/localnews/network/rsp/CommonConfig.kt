/*
 * Wraps the server's AppConfig, which is null when the reply leaves it out.
 */
package com.telrenia.android.localnews.network.rsp

data class CommonConfig(val appConfig: AppConfig? = null)
