/*
 * Closes the like popup of a LikeShareView once an animation ends, skipping a null popup and
 * printing any exception from dismiss; the repeat, cancel and start callbacks do nothing.
 */
package app.image.transform

import android.animation.Animator

import com.telrenia.android.localnews.widget.LikeShareView

class PopupDismissListener(private val likeShareView: LikeShareView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        try {
            likeShareView.likePopup?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
