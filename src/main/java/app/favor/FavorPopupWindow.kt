package app.favor

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.localnews.android.telrenia.kr.R

/**
 * The "removed from favorites" tip with an undo action; undo runs the callback and closes the tip.
 */
class FavorPopupWindow(activity: Activity, private var actionCallback: (() -> Unit)? = null) :
    PopupWindow(
        LayoutInflater.from(activity).inflate(R.layout.popup_favor_undo, null),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ) {

    init {
        contentView.findViewById<android.view.View>(R.id.tv_undo).setOnClickListener {
            actionCallback?.invoke()
            dismiss()
        }
    }

    fun setActionCallback(callback: () -> Unit) {
        actionCallback = callback
    }
}
