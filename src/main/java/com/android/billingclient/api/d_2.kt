package com.android.billingclient.api

import com.tencent.mmkv.MMKV

/** The event reporter's stored values (session ids and times, user id, report url), kept in MMKV. */
object d_2 {
    @JvmStatic
    fun n(key: String, defaultValue: String?): String? = MMKV.defaultMMKV().decodeString(key, defaultValue)

    @JvmStatic
    fun l(key: String, defaultValue: Long): Long = MMKV.defaultMMKV().decodeLong(key, defaultValue)

    @JvmStatic
    fun p(key: String, value: Long) {
        MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun q(key: String, value: String?) {
        MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun r(key: String) {
        MMKV.defaultMMKV().removeValueForKey(key)
    }
}
