/*
 * Row inviting the user to add a home-screen widget. Both buttons forward to the list's click
 * callback with an empty string as the item and a distinct ClickType.
 */
package app.newsdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.popup.AddDeskWidgetTipPop
import app.support.Analytics
import app.support.setOnSafeClickListener
import app.databinding.AddDeskWidgetTipBinding

class WidgetTipViewHolder(
    val binding: AddDeskWidgetTipBinding,
    val onClickListener: Function3<View, Any, ClickType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.tvAdd.setOnSafeClickListener {
            // Only the add button logs an analytics event, tagged with the pop-up's current source
            // name.
            Analytics.logEventWithParam(
                "WidgetPop_Add_Click",
                "From",
                AddDeskWidgetTipPop.sourceName
            )
            onClickListener.invoke(it, "", ClickType.CLICK_ADD_NEWS_DESK_WIDGET_TIP)
        }
        binding.tvMore.setOnSafeClickListener {
            onClickListener.invoke(it, "", ClickType.CLICK_NEWS_DESK_WIDGET_TIP_MORE)
        }
    }

}
