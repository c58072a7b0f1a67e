package ui.actions

import meltevan.NewsMelteVanHelper

class RefreshWhenUnitChangeCoroutine {

    suspend fun invokeSuspend() {
        // Desk widgets are refreshed so they pick up the changed unit.
        NewsMelteVanHelper.refresh(true)
    }

}
