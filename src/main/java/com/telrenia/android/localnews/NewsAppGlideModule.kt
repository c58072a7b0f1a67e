/*
 * Registers the app's Glide module; applyOptions leaves the GlideBuilder's default settings
 * unchanged.
 */
package com.telrenia.android.localnews

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

class NewsAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }
}
