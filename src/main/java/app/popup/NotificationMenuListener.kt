/*
 * Passes clicks on the two notification menu entries to the callback and ignores every other
 * ToolbarMenu value, as well as any click that arrives once the activity is finishing.
 */
package app.popup

import androidx.fragment.app.FragmentActivity

class NotificationMenuListener(
    private val activity: FragmentActivity,
    private val onClickCallback: (ToolbarMenu) -> Unit
) : CommonToolbarPop.ItemClickListener {
    override fun onItemClick(menu: ToolbarMenu) {
        if (!activity.isFinishing) {
            menu.takeIf { activity != null }?.let { m ->
                when (m) {
                    // Each branch passes on the constant it matched, so the callback receives
                    // exactly the entry that was clicked.
                    ToolbarMenu.MENU_NEWS_NOTIFICATION -> {
                        onClickCallback(ToolbarMenu.MENU_NEWS_NOTIFICATION)
                    }
                    ToolbarMenu.MENU_NEWS_NOTIFICATION_CLEAN -> {
                        onClickCallback(ToolbarMenu.MENU_NEWS_NOTIFICATION_CLEAN)
                    }
                    else -> {
                        //NOP
                    }
                }
            }
        }
    }
}
