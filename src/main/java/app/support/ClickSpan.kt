/*
 * Clickable text span that paints its text in the given color with no underline and runs the
 * supplied lambda when tapped.
 */
package app.support

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickSpan(private val color: Int, private val onClickListener: () -> Unit) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        onClickListener()
    }
}
