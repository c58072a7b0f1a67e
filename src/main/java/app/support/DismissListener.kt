package app.support

import app.base.Dismissible

/**
 * Frees the queue once the shown dialog is dismissed and shows the next item.
 */
class DismissListener(val owner: PopupQueue) : Dismissible {

    override fun dismiss() {
        owner.showing = false
        owner.tag

        owner.current.toString()
        // Cleared before showNext so the queue polls a fresh item instead of reshowing this one.
        owner.current = null

        owner.showNext()
    }
}
