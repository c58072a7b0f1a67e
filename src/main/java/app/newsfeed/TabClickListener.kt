/*
 * Forwards a click to the callback with the tab's MediaDetailModel and the position fixed when the
 * listener was built.
 */
package app.newsfeed

import android.view.View
import com.telrenia.android.localnews.model.MediaDetailModel

class TabClickListener(
    val onClickListener: Function3<View, MediaDetailModel, Int, Unit>,
    val mTab: MediaDetailModel,
    val mPosition: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        onClickListener.invoke(v, mTab, mPosition)
    }
}
