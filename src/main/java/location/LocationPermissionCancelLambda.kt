package location

import android.view.View

/** Closing the permission dialog needs nothing more than the dialog's own dismiss. */
object LocationPermissionCancelLambda : (View) -> Unit {
    override fun invoke(v: View) {}
}
