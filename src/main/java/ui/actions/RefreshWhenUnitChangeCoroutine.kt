/*
 * Refreshes the news desk widget, passing true, from a suspend context.
 */
package ui.actions

import deskwidget.NewsDeskWidgetHelper

class RefreshWhenUnitChangeCoroutine {

    suspend fun invokeSuspend() {
        NewsDeskWidgetHelper.refresh(true)
    }

}
