/*
 * Binds the empty-state header once its ViewStub inflates. It looks up three required children,
 * builds a FollowHeaderBinding from them, starts loading recommended media, and wires the discover
 * button and the recommendation list. Any missing child aborts with an exception that names that
 * view's resource.
 */
package feed.follow

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.RecommendMediaAdapter
import app.databinding.EmptyHintBinding
import app.databinding.FollowHeaderBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R

internal class FollowInflateListener(
    private val fragment: FollowFragment,
) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub, inflated: View) {
        // Id of the view that is looked up next, reported if it is missing
        var missingId = R.id.action_discover
        val actionDiscover = ViewBindings.findChildViewById<LinearLayout>(inflated, R.id.action_discover)
        if (actionDiscover != null) {
            missingId = R.id.empty_hint
            val emptyHint = ViewBindings.findChildViewById<View>(inflated, R.id.empty_hint)
            if (emptyHint != null) {
                EmptyHintBinding.bind(emptyHint)
                missingId = R.id.recommend_follow
                val recommendFollow = ViewBindings.findChildViewById<RecyclerView>(inflated, R.id.recommend_follow)
                if (recommendFollow != null) {
                    // The cast assumes the inflated layout root is a ConstraintLayout; any other
                    // root type throws ClassCastException.
                    fragment.emptyBinding = FollowHeaderBinding(inflated as ConstraintLayout, actionDiscover, recommendFollow)
                    fragment.getFollowViewModel().loadRecommendMedia()
                    val discover = fragment.emptyBinding?.actionDiscover
                    if (discover != null) {
                        discover.setOnSafeClickListener(fragment.onOpenDiscoveryListener)
                    }
                    fragment.emptyBinding?.recommendFollow?.adapter = RecommendMediaAdapter(fragment.recommendActionHandler)
                    // Returning here skips the exception below, which is reached only when one of
                    // the lookups returned null.
                    return
                }
            }
        }
        val resourceName = inflated.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
