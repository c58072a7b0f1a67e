/*
 * Builds a full-screen, transparent popup holding a vertical list of toolbar menu rows, one per
 * ToolbarPopMenu. Each row is tagged with its ToolbarMenu value, which lets setFavorite later find
 * the bookmark row and restyle it. When the host is a BaseToolbarActivity, showDropDown tints the
 * status bar translucent50 while the menu is open. Both dismissAndNotify and the dismiss listener
 * set it back to c1. A row tap dismisses the popup first and then passes the row's ToolbarMenu to
 * the ItemClickListener.
 */
package app.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.analytics.BaseToolbarActivity
import com.localnews.android.telrenia.kr.R
import app.support.setOnSafeClickListener

class CommonToolbarPop(
    private val activity: Activity,
    menus: ArrayList<ToolbarPopMenu>,
    itemClickListener: ItemClickListener?,
    private val isDarkMode: Boolean
) : PopupWindow(
    activity
) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {
        val dropDownView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_common_toolbar_pop, null)
        // The root fills the screen, so a tap anywhere outside the rows lands here and closes the
        // menu.
        dropDownView.setOnClickListener {
            dismissAndNotify()
        }
        val llyBody = dropDownView.findViewById<LinearLayout>(R.id.lly_body)
        for ((index, menu) in menus.withIndex()) {
            val itemView =
                LayoutInflater.from(activity).inflate(R.layout.item_common_toolbar_pop, null)
            itemView.findViewById<TextView>(R.id.tv_name).text = menu.name
            // The tag is what setFavorite compares against MENU_BOOK_MARK.
            itemView.tag = menu.menu
            val iconRes = menu.iconRes
            if (iconRes == null) {
                itemView.findViewById<View>(R.id.iv_icon).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.iv_icon).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(iconRes)
                // Start icons are tinted t1 only in dark mode; end icons are never tinted.
                if (isDarkMode) {
                    itemView.findViewById<ImageView>(R.id.iv_icon)
                        .setColorFilter(ContextCompat.getColor(activity, R.color.t1))
                }
            }
            val endIconRes = menu.iconRight
            if (endIconRes == null) {
                itemView.findViewById<View>(R.id.iv_icon_end).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.iv_icon_end).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_icon_end).setImageResource(endIconRes)
            }
            // Only the last row hides its divider, so a one-item menu shows no divider at all.
            if (index == menus.lastIndex) {
                itemView.findViewById<View>(R.id.line).visibility = View.GONE
            }
            // Dismissing before notifying means the listener runs with the menu already closed.
            itemView.setOnSafeClickListener {
                dismissAndNotify()
                itemClickListener?.onItemClick(menu.menu)
            }
            llyBody.addView(itemView)
        }
        contentView = dropDownView
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // Filling the screen with a transparent background lets the inflated layout act as a
        // full-screen backdrop around the rows.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // A focusable popup takes key input, so the back key also dismisses it.
        isFocusable = true
        isOutsideTouchable = true//点击外部消失
        // This covers every dismissal, including outside touches and back presses that skip
        // dismissAndNotify.
        setOnDismissListener {
            if (activity is BaseToolbarActivity<*>) {
                activity.setStatusBarColor2(activity, ContextCompat.getColor(activity, R.color.c1))
            }
        }
    }


    /**
     * The isShowing guard makes repeat calls no-ops; when it does dismiss, the status bar is set
     * to c1 here as well as in the dismiss listener.
     */
    fun dismissAndNotify() {
        if (isShowing) {
            dismiss()
            if (activity is BaseToolbarActivity<*>) {
                activity.setStatusBarColor2(activity, ContextCompat.getColor(activity, R.color.c1))
            }
        }
    }

    /**
     * Only the first row tagged MENU_BOOK_MARK is changed, and the method returns right after it;
     * if there is no content view, no body or no such row, nothing changes.
     */
    fun setFavorite(isFavorite: Boolean) {
        val contentView = getContentView() ?: return
        val llBody = contentView.findViewById<LinearLayout>(R.id.lly_body) ?: return
        llBody.children.forEach {
            if (it.tag == ToolbarMenu.MENU_BOOK_MARK) {
                val iconview = it.findViewById<ImageView>(R.id.iv_icon)
                val nameview = it.findViewById<TextView>(R.id.tv_name)
                // Favorited shows App_Favor with the filled icon tinted c5; otherwise it shows
                // App_Un_Favor with the outline icon, tinted t1 in dark mode and untinted in light
                // mode.
                if (isFavorite) {
                    nameview.text = activity.getString(R.string.App_Favor)
                    iconview.setImageResource(R.drawable.icon_collection)
                    iconview.setColorFilter(ContextCompat.getColor(activity, R.color.c5))
                } else {
                    nameview.text = activity.getString(R.string.App_Un_Favor)
                    iconview.setImageResource(R.drawable.icon_collection_line)
                    if (isDarkMode) {
                        iconview.setColorFilter(ContextCompat.getColor(activity, R.color.t1))
                    } else {
                        iconview.clearColorFilter()
                    }
                }
                return
            }
        }
    }

    /**
     * This does nothing when the popup is already showing or the anchor is null.
     */
    fun showDropDown(anchor: View?) {
        if (!isShowing && anchor != null) {
            try {
                this.showAsDropDown(anchor)
                // The status bar is dimmed only after showAsDropDown returns without throwing; an
                // exception is printed and swallowed, leaving the bar unchanged.
                if (activity is BaseToolbarActivity<*>) {
                    activity.setStatusBarColor2(activity, ContextCompat.getColor(activity, R.color.translucent50))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    interface ItemClickListener {
        fun onItemClick(menu: ToolbarMenu)
    }
}
