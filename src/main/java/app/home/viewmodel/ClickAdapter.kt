/*
 * Wraps a no-argument callback as a View click handler that ignores which view was clicked.
 */
package app.home.viewmodel

import android.view.View

class ClickAdapter(private val onClick: () -> Unit) : (View) -> Unit {
    override fun invoke(view: View) = onClick()
}
