/*
 * Callable action that runs the dialog's delComment in a coroutine scoped to the hosting
 * activity's lifecycle.
 */
package ui.dialog

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class LaunchActivityCoroutine(private val fragment: CommentMoreDialog) :
    Function0<Unit> {
    override operator fun invoke() {
        fragment.requireActivity().lifecycleScope.launch { fragment.delComment() }
    }
}
