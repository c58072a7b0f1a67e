/*
 * Shows the videos of the reading history. Loading, retrying and a restored network all ask the
 * shared view model to reload the read videos. The observer set in clearSubscriptions turns each
 * list it emits into either the no-data tip or the adapter's items. A click opens the video detail
 * screen with ReadDetailFragment as its page.
 */
package readnews

import android.content.Intent
import androidx.fragment.app.activityViewModels
import app.analytics.NewsVideoListFragment
import app.readnews.ReadNewsViewModel
import app.video.ReadDetailFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.video.VideoDetailActivity

/**
 * The videos page of the reading history. It shares the activity's ReadNewsViewModel, so the
 * screen's delete button empties it through videoNewsList.
 */
class CitySearchFragment : NewsVideoListFragment("Read") {

    private val viewModel: ReadNewsViewModel by activityViewModels()

    override fun loadData() {
        viewModel.loadReadVideoNews()
    }

    override fun onRetry() {
        viewModel.loadReadVideoNews()
    }

    override fun onNetworkRestored() {
        viewModel.loadReadVideoNews()
    }

    override fun openNews(news: News) {
        val context = requireContext()
        val intent = Intent(context, VideoDetailActivity::class.java)
        // The detail activity reads the news id and, from the next extra, the class name of the
        // fragment to show.
        intent.putExtra("intent_news_id", news.newsId)
        intent.putExtra("intent_detail_fragment", ReadDetailFragment::class.java.name)
        context.startActivity(intent)
    }

    override fun clearSubscriptions() {
        // This observer follows the fragment's lifecycle, not its view's, and each list it gets
        // stops the swipe-refresh spinner.
        viewModel.videoNewsList.observe(this) { list ->
            binding?.swipeRefresh?.isRefreshing = false
            if (list.isNullOrEmpty()) {
                showLoadingView { it.setTipTxt(R.string.App_Video_NoneData) }
            } else {
                showContentView()
                adapter.setData(list.map { NewsModel.CommonNewsItem(it) })
            }
        }
    }
}
