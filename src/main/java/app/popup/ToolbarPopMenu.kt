/*
 * One popup menu entry: its label, optional icons and action.
 */
package app.popup

data class ToolbarPopMenu(
    val name: String,
    val iconRes: Int? = null,
    val menu: ToolbarMenu,
    val iconRight: Int? = null
)
