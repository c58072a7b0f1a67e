/*
 * Keeps an ExpandableTextView's text in step with its animation. On start it records the new state
 * and shows the full text; on end it shows the collapsed or full text and resets the height to
 * wrap content.
 */
package app.image.transform

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup

import com.telrenia.android.localnews.widget.ExpandableTextView

class ExpandTextAnimatorListener(private val textView: ExpandableTextView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        textView.run {
            if (collapsed) {
                setText(collapsedText)
            } else {
                setText(originalText)
            }
            // This is the same LayoutParams object that is changed below; passing it back to
            // setLayoutParams lays the view out again with WRAP_CONTENT.
            val layoutParams = this.layoutParams
            this@ExpandTextAnimatorListener.textView.layoutParams.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            setLayoutParams(layoutParams)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        textView.run {
            expanded = !collapsed
            setText(originalText)
        }
    }
}
