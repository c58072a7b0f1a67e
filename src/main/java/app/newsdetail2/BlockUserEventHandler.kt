package app.newsdetail2

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import kotlinx.coroutines.launch

class BlockUserEventHandler(private val fragment: NewsDetailFragment<*>) : (BlockUserEvent) -> Unit {
    override fun invoke(event: BlockUserEvent) {
        // The filter runs in the fragment's scope, so an event that comes while it has no view
        // is still applied.
        fragment.lifecycleScope.launch(block = BlockUserFilterCoroutine(fragment, event))
    }
}
