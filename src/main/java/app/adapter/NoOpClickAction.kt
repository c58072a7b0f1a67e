/*
 * A shared click action that takes a view and does nothing.
 */
package app.adapter

import android.view.View

object NoOpClickAction : (View) -> Unit{
    override fun invoke(v: View) = Unit
}
