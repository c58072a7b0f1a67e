package app.newsfeed

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

/**
 * A tap on a top story: reports the news as CLICK_NEW.
 */
class NewsViewClickListener(
    private val news: News,
    private val onClickLister: (View, Any, ClickType) -> Unit,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        onClickLister.invoke(v, news, ClickType.CLICK_NEW)
    }
}
