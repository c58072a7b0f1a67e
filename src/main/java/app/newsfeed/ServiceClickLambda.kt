/*
 * Click handler that passes the clicked view and the captured item to the holder's
 * onClickListener, tagged CLICK_LOCAL_SERVICE.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType

class ServiceClickLambda(
    private val holder: ClickableBindingViewHolder,
    private val item: Any
): Function1<View, Unit> {
    override fun invoke(v: View) {
        holder.onClickListener.invoke(
            v,
            item,
            ClickType.CLICK_LOCAL_SERVICE
        )
    }

}
