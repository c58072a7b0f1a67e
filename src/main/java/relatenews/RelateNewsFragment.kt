/*
 * Shows the related news of the news id in its activity's intent. initView sets up the list and
 * its adapter. initData observes the view model's related news and launches RelateNewsCoroutine on
 * the IO dispatcher, and the results reach the adapter through relatedNewsLiveData.
 */
package relatenews

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ClickType
import app.base.BaseFragment
import app.databinding.FragmentRelateNewsBinding
import app.newsdetail2.NewsDetailNavigator
import app.newsdetail2.RelateNewsCoroutine
import app.relatednews.NewsRelateAdapter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.relate.RelateNewsActivity
import detail.NewsDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Lists the related news of the news id its activity was started with; a click opens one. */
class RelateNewsFragment : BaseFragment<FragmentRelateNewsBinding>() {

    private val viewModel: NewsDetailViewModel by viewModels()
    private var adapter: NewsRelateAdapter? = null

    override fun createBinding() = FragmentRelateNewsBinding.inflate(layoutInflater, null, false)

    override fun initView() {
        // Only related-news clicks on a News item navigate, and every other click type is ignored.
        val onClick = { _: View, item: Any, type: ClickType ->
            if (type == ClickType.CLICK_RELATE_NEWS && item is News) {
                NewsDetailNavigator.openRelated(requireActivity(), item)
            }
        }
        // The first callback does nothing, so only the clicks handled by onClick have any effect.
        adapter = NewsRelateAdapter(requireActivity(), { _, _, _ -> }, onClick)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter
    }

    override fun initData() {
        // With viewLifecycleOwner the observer is dropped when the view is destroyed, and the
        // adapter's null check covers its absence.
        viewModel.relatedNewsLiveData.observe(viewLifecycleOwner) { adapter?.setNews(it) }
        // A missing extra yields id 0, which is still handed to the coroutine.
        val newsId = requireActivity().intent.getLongExtra(RelateNewsActivity.INTENT_EXT_NEWS_ID, 0L)
        // The work runs in the view model's scope, so it is not cancelled with the fragment's
        // view.
        viewModel.viewModelScope.launch(Dispatchers.IO, block = RelateNewsCoroutine(false, viewModel, newsId))
    }
}
