package ui.dialog

import android.view.View
import app.databinding.RateDialogBinding
import kotlinx.coroutines.CoroutineScope

/** Action that scrolls the view to the bottom. */
class ScrollToEndAction(val fragment: RateDialogBinding) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspending, so it can be passed wherever a coroutine block is expected.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
