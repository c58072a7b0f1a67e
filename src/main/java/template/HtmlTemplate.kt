package template

import com.telrenia.android.localnews.NewsApplication
import java.io.IOException

/**
 * The page an HTML detail paragraph is shown in; the adapter fills its {PAGE_TITLE}, {PLACEHOLDER}
 * and {CONTENT} tokens. It is read once from the app's assets and kept; null until then or when the
 * asset is missing.
 */
object HtmlTemplate {
    private const val ASSET_NAME = "news_detail_template.html"

    @Volatile
    var html: String? = null
        private set

    fun load() {
        if (html != null) return
        html = try {
            NewsApplication.getContext().assets.open(ASSET_NAME).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
    }
}
