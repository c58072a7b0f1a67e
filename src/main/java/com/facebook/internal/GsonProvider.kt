package com.facebook.internal

import com.google.gson.Gson

/** The app's one shared Gson, for writing and reading JSON. */
object GsonProvider {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
