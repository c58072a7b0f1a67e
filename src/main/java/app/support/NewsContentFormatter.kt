package app.support

import androidx.core.text.HtmlCompat
import com.telrenia.android.localnews.model.News

/** The article body as plain text, its HTML markup dropped. */
object NewsContentFormatter {
    fun format(news: News): String =
        HtmlCompat.fromHtml(news.fullContent.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}
