package app.support

import android.content.Context
import android.content.res.Configuration
import com.blankj.utilcode.util.Utils
import com.localnews.android.telrenia.kr.R

/**
 * Custom notification views keep their light-theme text colours; on a dark system theme the
 * pushes recolour their text with these.
 */
object NightModeHelper {

    class Colors(val titleColor: Int, val contentColor: Int) {
        val textColor get() = titleColor
        val primaryColor get() = titleColor
        val secondaryColor get() = contentColor
    }

    fun isNightMode(): Boolean =
        (Utils.getApp().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    fun isDarkMode() = isNightMode()

    /** White titles; content in white at 70% so it reads as secondary text. */
    fun getColors(context: Context): Colors {
        val white = context.getColor(R.color.white)
        return Colors(white, (white and 0x00FFFFFF) or (0xB3 shl 24))
    }

    fun from(context: Context) = getColors(context)
    fun textColors(context: Context) = getColors(context)
    fun getNotificationColors(context: Context) = getColors(context)
    fun getConfig(context: Context) = getColors(context)
}
