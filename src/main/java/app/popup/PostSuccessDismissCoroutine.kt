/*
 * A suspend wrapper that dismisses a PostSuccessTipPopup from a coroutine.
 */
package app.popup

internal suspend fun PostSuccessTipPopup.dismissPostSuccess() {
    dismiss()
}
