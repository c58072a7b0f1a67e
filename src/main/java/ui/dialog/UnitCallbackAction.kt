/*
 * A no-argument callback that dismisses the given DelUserContentDialog when invoked.
 */
package ui.dialog

class UnitCallbackAction(val target: DelUserContentDialog):Function0<Unit> {
    override fun invoke() {
        target.dismissDialog()
    }

}
