package ui.home.video

import androidx.lifecycle.lifecycleScope
import token.TokenStore
import app.support.AppDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CacheClearListener(
    private val owner: HomeVideoFragment,
    private val cacheToken: String,
) : TokenStore.Callback {
    override fun onTokenReady() {
        // Loads once the token is ready; lifecycleScope cancels this if the fragment is destroyed
        // first.
        owner.lifecycleScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
            LoadVideoCoroutine(owner, cacheToken).invoke()
        }
    }
}
