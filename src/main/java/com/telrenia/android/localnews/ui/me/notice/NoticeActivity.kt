/*
 * Hands a news id and an open type from intent extras to the NoticeFragment that the layout places
 * in fragment_content. start() writes the extras and init() reads them back under the same keys.
 * init() picks a runnable by type and posts it on the root view. Types 1 and 4 need a nonzero id,
 * while types 2 and 3 ignore it. Any other type, or a container holding no NoticeFragment, posts
 * nothing.
 */
package com.telrenia.android.localnews.ui.me.notice

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.home.NoticeFragment
import databinding.NoticeBinding
import app.notice.NoticeOpenType
import app.home.viewmodel.NoticeHideLoadingRunnable
import app.home.viewmodel.NoticeProgressRunnable
import app.home.viewmodel.NoticeRefreshRunnable

class NoticeActivity : BaseBindingActivity<NoticeBinding>() {

    companion object {
        fun start(context: Context, newsId: Long, openType: NoticeOpenType) {
            context.startActivity(Intent(context, NoticeActivity::class.java).apply {
                putExtra("ext_news_id", newsId)
                putExtra("ext_open_type", openType.code)
            })
        }
    }

    /**
     * The screen has no toolbar, so nothing here touches toolbar views.
     */
    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun createBinding(parent: ViewGroup?): NoticeBinding {
        return NoticeBinding.inflate(layoutInflater)
    }

    override fun setUpViews() {
    }

    override fun init() {
        // A missing intent or extra gives 0, which the type 1 and type 4 branches treat as having
        // no id.
        val id = intent?.getLongExtra("ext_news_id", 0) ?: 0L
        val type = intent?.getIntExtra("ext_open_type", 0) ?: 0
        // The fragment is found by container id, so it must already be in place when init runs;
        // the runnables get it directly instead of looking it up later.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_content)
        if (fragment is NoticeFragment) {
            // "ext_open_type" carries NoticeOpenType.code
            if (type == 1) {
                // Posted on this screen's root, which runs the work once the window is attached,
                // when the fragment's view (created after init) exists.
                if (id != 0L) {
                    binding.root.post(NoticeRefreshRunnable(fragment, id))
                }
            } else if (type == 4) {
                if (id != 0L) {
                    binding.root.post(NoticeHideLoadingRunnable(fragment, id))
                }
            } else if (type == 2) {
                // Types 2 and 3 pass their own code to the same runnable instead of an id, so the
                // id is never checked for them.
                binding.root.post(NoticeProgressRunnable(fragment, 2))
            } else if (type == 3) {
                binding.root.post(NoticeProgressRunnable(fragment, 3))
            }
        }
    }
}
