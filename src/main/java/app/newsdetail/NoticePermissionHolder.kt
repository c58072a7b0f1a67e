/*
 * Row holder for the prompt to turn on notifications. It logs a show event tagged with its source
 * location when created, and bindClicks sends taps to the shared click callback and logs a click
 * event.
 */
package app.newsdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemNewsNoticeBinding
import app.support.Analytics
import app.support.setOnSafeClickListener

class NoticePermissionHolder constructor(
    val binding: ItemNewsNoticeBinding,
    val onClickLister: Function3<View, Any, ClickType, Unit>,
    val from: String
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The show event fires once per holder creation, not per bind, so rebinding a recycled row
     * does not log it again.
     */
    init {
        Analytics.analyticsInstance.logEvent(
            "AllowNotice_Permission_Show",
            "location",
            from
        )
    }

    /**
     * The button and the whole row both report the same click type with "noticeHide" as the
     * payload, and both log the same click event with this holder's location.
     */
    fun bindClicks() {
        binding.actionOpen.setOnSafeClickListener {
            onClickLister.invoke(it, "noticeHide", ClickType.CLICK_NOTICE_OPEN)
            Analytics.analyticsInstance.logEvent(
                "AllowNotice_Permission_Click",
                "location",
                this.from
            )
        }
        binding.root.setOnSafeClickListener {
            onClickLister.invoke(it, "noticeHide", ClickType.CLICK_NOTICE_OPEN)
            Analytics.analyticsInstance.logEvent(
                "AllowNotice_Permission_Click",
                "location",
                this.from
            )
        }
    }
}
