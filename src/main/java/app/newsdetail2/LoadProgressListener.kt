package app.newsdetail2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentNewsContentBinding
import com.telrenia.android.localnews.widget.webview.video.WebProgressListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * isLoaded is a shared Ref, so the flag is shared with the creator and persists across callbacks.
 */
class LoadProgressListener(
    private val isLoaded: Ref.BooleanRef,
    private val binding: FragmentNewsContentBinding,
    private val fragment: NewsContentWebFragment
) : WebProgressListener {
    override fun isReady() {
        // no implementation
    }

    override fun onProgress(newProgress: Int) {
        // Progress below 100 after a finished load rearms the flag, so a reload's 100 is handled
        // again.
        if (isLoaded.element && newProgress != 100) {
            isLoaded.element = false
        }
        binding.loadBar.visibility =
            if (newProgress == 100) View.GONE else View.VISIBLE
        binding.loadBar.progress = newProgress
        // Repeated 100 callbacks for one load are handled once. The flag is set before the
        // news check, so a completion without news is not retried.
        if (newProgress == 100 && !isLoaded.element) {
            isLoaded.element = true
            fragment.apply {
                if (news != null) {
                    val contentBinding = binding as FragmentNewsContentBinding?
                    if (contentBinding != null) {
                        // The first completion hides the loading view and runs
                        // layoutWebContent. Later completions only call
                        // measureWebHeightByJs(false).
                        if (isLoadingShown) {
                            contentBinding.loading.visibility = View.GONE
                            isLoadingShown = false
                            lifecycleScope.launch {
                                layoutWebContent(fragment, contentBinding)
                            }
                        } else {
                            measureWebHeightByJs(false)
                        }
                    }
                }
            }
        }
    }
}
