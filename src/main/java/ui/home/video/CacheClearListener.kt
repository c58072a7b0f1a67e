package ui.home.video

import androidx.lifecycle.lifecycleScope
import cache.VideoCache
import app.support.AppDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CacheClearListener(
    private val owner: HomeVideoFragment,
    private val cacheToken: String,
) : VideoCache.Callback {
    override fun onResult(result: VideoCache.Result) {
        // Reloads whatever the result is; lifecycleScope cancels this if the fragment is destroyed
        // first.
        owner.lifecycleScope.launch(Dispatchers.IO + AppDispatchers) {
            LoadVideoCoroutine(owner, cacheToken).invoke()
        }
    }
}
