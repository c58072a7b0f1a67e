package splash

import androidx.fragment.app.DialogFragment

/** onSkipCallback of the splash full-screen-intent dialog: hands the dialog to the callback. */
class FsiDialogCallback(
    private val callback: Function1<*, *>,
    private val dialog: DialogFragment
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (callback as (DialogFragment) -> Unit).invoke(dialog)
    }
}
