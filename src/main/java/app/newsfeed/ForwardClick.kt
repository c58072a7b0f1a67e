/*
 * Turns a view click into a call on a search-tag holder's listener, passing the view and stored
 * string.
 */
package app.newsfeed

import android.view.View
import runtime.LambdaBase

class ForwardClick(private val owner: SearchTagHolder, private val data: String) :
    LambdaBase(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.onClickListener.invoke(view, data)
    }
}
