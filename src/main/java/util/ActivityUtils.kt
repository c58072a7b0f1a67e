package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.telrenia.android.localnews.LocalNewsApp

object ActivityUtils {
    /** The activity behind [context], unwrapping context wrappers; null when there is none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    object ActivityHolder {
        object TopActivityProvider {
            /** The activity started last and not yet destroyed. */
            @JvmStatic
            fun getTopActivity(): Activity? = LocalNewsApp.topActivity()
        }
    }
}
