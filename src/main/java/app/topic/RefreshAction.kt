/*
 * Refresh callback that calls fragment.refresh unless isRapidTap reports a rapid repeat.
 */
package app.topic

import app.support.isRapidTap

class RefreshAction(private val fragment: TopicNewsFragment) : () -> Unit {
    override fun invoke() {
        if (isRapidTap().not()) {
            fragment.refresh()
        }
    }
}
