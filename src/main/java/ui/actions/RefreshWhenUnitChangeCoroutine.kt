package ui.actions

import widget.NewsWidgetHelper

class RefreshWhenUnitChangeCoroutine {

    suspend fun invokeSuspend() {
        // Desk widgets are refreshed so they pick up the changed unit.
        NewsWidgetHelper.refresh(true)
    }

}
