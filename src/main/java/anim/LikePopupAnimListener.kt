package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.telrenia.android.localnews.widget.LikeShareView

/**
 * Closes the like popup of a LikeShareView when its animation ends.
 */
class LikePopupAnimListener(private val view: LikeShareView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.likePopup?.dismiss()
    }
}
