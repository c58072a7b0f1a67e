/*
 * A single shared click action that ignores its View and does nothing.
 */
package app.adapter

import android.view.View

object NoOpViewClickAction : (View) -> Unit {
    override fun invoke(it: View) = Unit
}
