/*
 * Flashes the item view at one adapter position with three color animators, and attaches an
 * ItemAnimatorListener to the set. The play().before().after() chain runs animator3 first, then
 * animator1, then animator2. A missing holder passes a null view to createColorFlashAnimator. Any
 * thrown error is printed rather than propagated.
 */
package app.support

import android.animation.AnimatorSet
import androidx.recyclerview.widget.RecyclerView

class ItemAnimationRunnable(
    private val recyclerView: RecyclerView,
    private val position: Int
) : Runnable {
    override fun run() {
        try {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)

            val animatorSet = AnimatorSet()
            animatorSet.addListener(ItemAnimatorListener(viewHolder))

            val colorAnimator1 = createColorFlashAnimator(viewHolder?.itemView)
            val colorAnimator2 = createColorFlashAnimator(viewHolder?.itemView)
            val colorAnimator3 = createColorFlashAnimator(viewHolder?.itemView)

            animatorSet.play(colorAnimator1)
                .before(colorAnimator2).after(colorAnimator3)
            animatorSet.start()
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }
}
