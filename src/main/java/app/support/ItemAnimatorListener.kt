/*
 * Implements Animator.AnimatorListener so that, when an animation ends, the itemView of the given
 * RecyclerView.ViewHolder gets the ripple_c1 background; start, cancel and repeat do nothing.
 */
package app.support

import android.animation.Animator
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R

class ItemAnimatorListener(
    private val holder: RecyclerView.ViewHolder?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // no op
    }

    override fun onAnimationEnd(animation: Animator) {
        val view = holder?.itemView ?: return
        val activity = view.context
        // Only a FragmentActivity context that is not finishing gets the new background; views
        // under other contexts keep theirs.
        if (activity != null && activity is FragmentActivity && !activity.isFinishing) {
            view.setBackgroundResource(R.drawable.ripple_c1)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // no op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no op
    }
}
