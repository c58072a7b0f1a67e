/*
 * Turns a clicked ToolbarMenu into the names of the matching ToolbarPopMenu entries and passes
 * each name to the callback. Clicks that arrive while the activity is finishing are ignored.
 */
package app.popup

import androidx.appcompat.app.AppCompatActivity

class MenuItemSelectListener(
    private val activity: AppCompatActivity,
    private val menu: ArrayList<ToolbarPopMenu>,
    private val onClickCallback: (String) -> Unit
) : CommonToolbarPop.ItemClickListener {
    override fun onItemClick(menu: ToolbarMenu) {
        if (!activity.isFinishing) {
            menu.takeIf { activity != null }?.let { m ->
                this.menu.filter {
                    (it.menu == m)
                }.forEach {
                    // If several entries share one menu value, the callback runs once for each of
                    // them. If none match, it does not run.
                    onClickCallback(it.name)
                }
            }
        }
    }

}
