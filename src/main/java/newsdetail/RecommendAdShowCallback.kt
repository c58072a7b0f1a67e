package newsdetail

import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

/** A recommend-list ad on screen counts as a show of the recommended news module. */
class RecommendAdShowCallback(private val fragment: NewsDetailFragment<*>) : () -> Unit {
    override fun invoke() {
        fragment.sendShowMessage(fragment.RECOMMEND_NEWS_MSG)
    }
}
