package app.databinding

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.localnews.android.telrenia.kr.R

/** A settings row with one switch; written in Kotlin because its field is named switch. */
class ItemMenuSwitchBinding(private val rootView: View, @JvmField val switch: SwitchCompat) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ItemMenuSwitchBinding =
            ItemMenuSwitchBinding(view, BindingViews.required(view, R.id.switch_button))
    }
}
