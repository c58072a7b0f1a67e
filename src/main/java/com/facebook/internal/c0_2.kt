package com.facebook.internal

import com.google.gson.Gson

/** The app's one shared Gson, for writing and reading JSON. */
object c0_2 {
    private val gson = Gson()

    @JvmStatic
    fun a(): Gson = gson

    @JvmStatic
    fun getGson(): Gson = gson
}
