/*
 * Adds two byte counts and formats the total as a localized file-size string, using the
 * application context.
 */
package app.home.viewmodel

import android.text.format.Formatter
import com.telrenia.android.localnews.NewsApplication

private fun Long.cacheSizeText(other: Long): String {
    return Formatter.formatFileSize((NewsApplication.helper.context), this + other)
}
