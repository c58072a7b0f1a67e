/*
 * An action that does nothing, for places that need a callback.
 */
package com.telrenia.android.localnews.ui.post

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
