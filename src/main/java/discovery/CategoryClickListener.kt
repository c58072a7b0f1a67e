package discovery

import app.databinding.FragmentDiscoveryBinding
import com.telrenia.android.localnews.network.rsp.NewsTopCategory

/** Selects the tapped top category and loads its media, with the refresh spinner showing. */
class CategoryClickListener(
    private val binding: FragmentDiscoveryBinding,
    private val fragment: DiscoveryFragment,
) : (Int, NewsTopCategory) -> Unit {
    override fun invoke(position: Int, category: NewsTopCategory) {
        fragment.selectedCategory = category
        binding.swipeRefresh.isRefreshing = true
        fragment.reloadCategory()
    }
}
