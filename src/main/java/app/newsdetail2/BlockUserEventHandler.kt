package app.newsdetail2

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import kotlinx.coroutines.launch

class BlockUserEventHandler(private val fragment: NewsDetailFragment<*>) : (BlockUserEvent) -> Unit {
    override fun invoke(event: BlockUserEvent) {
        // The filter runs in the view lifecycle scope, so it is cancelled with the view.
        // viewLifecycleOwner throws if the fragment has no view.
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = BlockUserFilterCoroutine(fragment, event))
    }
}
