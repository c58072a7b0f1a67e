/*
 * Hosts one RelateNewsFragment on the related-news screen, which callers open through start with a
 * news id extra. createBinding checks the inflated layout. init attaches the fragment under a tag
 * made from its class name, and reuses one the fragment manager already holds. setUpViews sets the
 * toolbar title and hides its right menu action.
 */
package com.telrenia.android.localnews.ui.relate

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import app.databinding.RelateNewsBinding
import relatenews.RelateNewsFragment

class RelateNewsActivity : BaseBindingActivity<RelateNewsBinding>() {

    companion object {
        const val INTENT_EXT_NEWS_ID = "intent_ext_news_id"
        /**
         * Callers should open the screen through this method, so that the id is stored as a Long
         * under INTENT_EXT_NEWS_ID.
         */
        fun start(context: Context, newsId: Long) {
            val intent = Intent(context, RelateNewsActivity::class.java)
            intent.putExtra(INTENT_EXT_NEWS_ID, newsId)
            context.startActivity(intent)
        }
    }

    // Inflates the layout and fails early when the fragment container is missing
    override fun createBinding(root: ViewGroup?): RelateNewsBinding {
        // The root parameter is ignored and the layout is inflated with no parent, so the root's
        // layout params are not resolved against any parent.
        val view = layoutInflater.inflate(R.layout.activity_relate_news, null, false)
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container_view) == null) {
            val resourceName = view.resources.getResourceName(R.id.fragment_container_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast requires the layout's root to be a LinearLayout, and any other root throws
        // ClassCastException.
        return RelateNewsBinding(view as LinearLayout)
    }

    override fun init() {
        try {
            // The tag is the class's toString() value, so lookup and add must build it the same
            // way; a match lets a recreated activity reuse the existing fragment instead of
            // stacking a second one.
            val fragment = supportFragmentManager.findFragmentByTag(RelateNewsFragment::class.java.toString())
            if (fragment != null) {
                // commitAllowingStateLoss lets the commit run even after the state is saved,
                // though the transaction may then be lost on restore.
                supportFragmentManager.beginTransaction().replace(R.id.fragment_container_view, fragment).commitAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container_view, RelateNewsFragment(), RelateNewsFragment::class.java.toString())
                        .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Any failure is only printed, which leaves the container empty without closing the
            // activity.
            e.printStackTrace()
        }
    }

    override fun setUpViews() {
        setToolbarTitle(getString(R.string.App_Related_news))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
    }
}
