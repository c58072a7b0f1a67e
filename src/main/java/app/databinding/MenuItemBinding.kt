/*
 * A Kotlin binding for a menu row with an icon, title, badge, right text, switch and line view.
 * These are exposed as @JvmField properties so Java callers read them as plain fields. The
 * companion's @JvmStatic inflate and bind are callable from Java as static methods, matching the
 * Java bindings.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.localnews.android.telrenia.kr.R

/** The views of one MenuItemView row (layout item_menu). */
class MenuItemBinding(
    private val rootView: View,
    @JvmField val icon: ImageView,
    @JvmField val titleTv: TextView,
    @JvmField val badge: View,
    @JvmField val rightText: TextView,
    @JvmField val switchButton: SwitchCompat,
    @JvmField val line: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MenuItemBinding {
            val view = inflater.inflate(R.layout.item_menu, parent, false)
            // A null parent with attachToParent true is skipped by the safe call, leaving the view
            // unattached instead of throwing.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * rootView is kept as given with no cast, so any View type can be the row root. Each child
         * comes from BindingViews.required in constructor order.
         */
        @JvmStatic
        fun bind(view: View): MenuItemBinding = MenuItemBinding(
            view,
            BindingViews.required(view, R.id.icon),
            BindingViews.required(view, R.id.title_tv),
            BindingViews.required(view, R.id.badge),
            BindingViews.required(view, R.id.right_text),
            BindingViews.required(view, R.id.switch_button),
            BindingViews.required(view, R.id.line)
        )
    }
}
