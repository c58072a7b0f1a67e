/*
 * Runs one of two deferred UI actions, chosen by the integer type. Type 0 treats the target as a
 * NewsDetailActivity and shows the news popup. Any other value treats it as a PostActivity and
 * shows the keyboard for the content field.
 */
package app.newsdetail2

import android.view.View
import app.analytics.BaseBindingActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.post.PostActivity

/**
 * Runnables for deferred operations
 */

/**
 * Deferred action
 * type: The kind of deferred action
 */
class DeferredActionRunnable(private val target: BaseBindingActivity<*>, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as NewsDetailActivity).run {
                    // The popup opens only while the like/share bar is visible and a news item is
                    // loaded.
                    if (binding.likeShareView.visibility == View.VISIBLE) {
                        news?.let {
                            newsPopup.show(it, supportFragmentManager)
                        }
                    }
                }
            }
            else -> {
                (target as PostActivity).run {
                    showKeyboard(binding.etContent)
                }
            }
        }
    }
}
