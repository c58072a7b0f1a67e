package util

import android.content.Context
import android.content.Intent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel

object IntentUtils {
    fun createAction(action: String): Intent = Intent(action)

    /**
     * The body of news cut at breaks: the first piece as a FirstParagraph, the others as
     * NewsParagraphs; blank pieces are dropped.
     */
    fun getParagraphs(context: Context, news: News, breaks: Regex): ArrayList<ParagraphModel> =
        news.content.orEmpty().split(breaks).map { it.trim() }.filter { it.isNotEmpty() }
            .mapIndexedTo(ArrayList()) { index, text ->
                if (index == 0) ParagraphModel.FirstParagraph(news, text) else ParagraphModel.NewsParagraph(news, text)
            }
}
