/*
 * Hosts a CommentListFragment for one news item in a FrameLayout root under the shared toolbar.
 * Callers build the intent with createIntent() or start(). init() copies the extras into fields
 * and only then adds the fragment. onBackPressed() either opens the news detail screen or returns
 * a result saying whether the list ended up empty.
 */
package com.telrenia.android.localnews.ui.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import databinding.ActivityCommentListBinding
import app.newsdetail2.NewsDetailNavigator
import java.util.Objects

class CommentListActivity : BaseBindingActivity<ActivityCommentListBinding>() {

    /**
     * -1 marks a missing news id, and init() closes the screen when the extra is absent.
     */
    private var newsId: Long = -1L
    private var newsObjType: Int = 0
    private var openDetail: Boolean = false
    private var showSoftKeyboard: Boolean = false

    /**
     * The fragment is built on first access from these fields. It must not be touched before
     * init() has read the intent extras, or it would be created with the default values.
     */
    private val commentFragment: CommentListFragment by lazy {
        CommentListFragment.newInstance(
            newsObjType,
            newsId,
            showSoftKeyboard
        )
    }

    override fun createBinding(parent: ViewGroup?): ActivityCommentListBinding {
        val view = layoutInflater.inflate(R.layout.activity_comment_list, parent, false)
        Objects.requireNonNull(view, "rootView")
        val layout = view as FrameLayout
        // The inflated root must be a FrameLayout, and that same view is passed as both binding
        // arguments.
        return ActivityCommentListBinding(layout, layout)
    }

    override fun setUpViews() {
    }

    override fun init() {
        intent.apply {
            newsId = getLongExtra(EXTRA_KEY_NEWS_ID, -1L)
            newsObjType = getIntExtra(EXTRA_KEY_NEWS_OBJ_TYPE, 0)
            openDetail = getBooleanExtra(EXTRA_KEY_OPEN_DETAIL, false)
            showSoftKeyboard =
                getBooleanExtra(EXTRA_KEY_SHOW_SOFT_KEYBOARD, false)
        }
        if (newsId == -1L) {
            finish()
            return
        }
        val t = getString(R.string.App_Comment)
        setToolbarTitle(t)
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved. The cost is that this transaction may be missing from the saved state.
        supportFragmentManager.beginTransaction().add(R.id.cl, commentFragment)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // With openDetail set, back launches the detail screen for the fragment's loaded news and
        // finishes without setting a result. If news is still null, the screen just finishes.
        if (openDetail) {
            commentFragment.news?.apply {
                NewsDetailNavigator.launchDetail(
                    this@CommentListActivity,
                    id,
                    newsId,
                    null,
                    null,
                    "FromComment",
                    0,
                    true,
                    -1,
                    null,
                    forceType = "foryou"
                )
            }
            finish()
        } else {
            val intent = Intent()
            val emptyStateView = commentFragment.emptyStateView
            // A null empty-state view, for example before the fragment's view exists, counts as
            // not empty.
            if (emptyStateView != null && emptyStateView.isVisible) {
                intent.putExtra("result_key_is_empty", true)
            } else {
                intent.putExtra("result_key_is_empty", false)
            }
            // Every back press without openDetail sets both result extras, result_key_is_empty and
            // result_key_news_id, before returning RESULT_OK.
            intent.putExtra("result_key_news_id", newsId)
            setResult(Activity.RESULT_OK, intent)
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_KEY_NEWS_ID = "extra_key_news_id"
        const val EXTRA_KEY_NEWS_OBJ_TYPE = "extra_key_news_obj_type"
        private const val EXTRA_KEY_OPEN_DETAIL = "extra_key_open_detail"
        private const val EXTRA_KEY_SHOW_SOFT_KEYBOARD = "extra_key_show_soft_keyboard"

        /**
         * This entry point always passes false for the soft keyboard and defaults openDetail to
         * true. Call createIntent() directly to set the keyboard flag.
         */
        fun start(
            context: Context,
            newsObjType: Int,
            newsId: Long,
            openDetail: Boolean = true
        ) {
            context.startActivity(createIntent(context, newsObjType, newsId, false, openDetail))
        }

        fun createIntent(
            context: Context,
            newsObjType: Int,
            newsId: Long,
            showSoftKeyboard: Boolean,
            openDetail: Boolean
        ): Intent {
            val intent = Intent(context, CommentListActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.apply {
                putExtra(EXTRA_KEY_NEWS_ID, newsId)
                putExtra(EXTRA_KEY_NEWS_OBJ_TYPE, newsObjType)
                putExtra(EXTRA_KEY_SHOW_SOFT_KEYBOARD, showSoftKeyboard)
                putExtra(EXTRA_KEY_OPEN_DETAIL, openDetail)
            }
            return intent
        }
    }
}
