/*
 * Passes a view click to the fragment's clickListener with the bound news item and the for-you-top
 * click type. When that callback is null, the click does nothing.
 */
package news.ui

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

class ForYouTopClickListener(
    private val fragRef: ForyouTopNewsFragment,
    private val item: News
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragRef.let {
            it.clickListener?.invoke(
                v,
                item,
                ClickType.CLICK_FORYOU_TOP
            )
        }
    }


}
