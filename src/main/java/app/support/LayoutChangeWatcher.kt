/*
 * At construction, registers a KeyboardVisibilityListener built with this watcher for the content
 * view's global layout events; keyboardVisibilityListener takes a height and a visibility flag.
 */
package app.support

import android.view.View

class LayoutChangeWatcher (val contentView: View) {

    val layoutListener: KeyboardVisibilityListener = KeyboardVisibilityListener(this)

    var keyboardVisibilityListener: ((keyboardHeight: Int, isVisible: Boolean) -> Unit)? = null

    init {
        val viewTree = contentView.viewTreeObserver
        viewTree.addOnGlobalLayoutListener(layoutListener)
    }

}
