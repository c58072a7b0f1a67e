/*
 * Puts a string into a CommentListDialog's text view, doing nothing when its binding is null.
 */
package ui.dialog

class TextSetter(
    val fragment: CommentListDialog
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.binding?.textView?.text = text
    }
}
