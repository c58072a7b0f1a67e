/*
 * Clears an EmptyStateView's input text on click.
 */
package app.image.transform

import android.view.View
import app.support.isDoubleTap

class ClearTextClickListener(private val owner: EmptyStateView) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When isDoubleTap returns true, the click leaves the text untouched.
        if (!isDoubleTap()) {
            owner.binding.inputText.setText("")
        }
    }
}
