/*
 * Wraps one local content tag, defaulting to LocalContentTag().
 */
package com.telrenia.android.localnews.network.rsp

data class LocalContentTagInfo(val info: LocalContentTag = LocalContentTag())
