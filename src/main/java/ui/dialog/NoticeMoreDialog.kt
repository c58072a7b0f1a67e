/*
 * Shows the more menu for one notice. The mute row's icon and label depend on notice.isOpenNotify.
 * The mute and delete rows each close the dialog before handing the notice to the caller's
 * callback, and a background tap only closes. createBinding builds the view binding by hand and
 * throws naming the first required child view it cannot find.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.databinding.NoticeMoreBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.Notice

class NoticeMoreDialog(
    public val notice: Notice,
    private val onMuteClick: (notice: Notice) -> Unit,
    private val onDelClick: (notice: Notice) -> Unit
) :
    BaseDialogFragment<NoticeMoreBinding>() {
    /** Used by the framework on restore; the values are gone then, so the dialog closes at once. */
    constructor() : this(Notice(), {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissDialog()
    }
    override fun createBinding(): NoticeMoreBinding {
        // Inflated without a parent, so the root is returned as is rather than attached.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_notice_list_more, null, false)
        // Fails with a ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        // Each successful lookup advances id to the next required view, in the order mute icon,
        // delete row, mute row, mute text.
        var id = R.id.iv_mute
        val ivMute = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_mute)
        if (ivMute != null) {
            id = R.id.ll_del
            val llDel = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_del)
            if (llDel != null) {
                id = R.id.ll_mute
                val llMute = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_mute)
                if (llMute != null) {
                    id = R.id.tv_mute
                    val tvMute = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_mute)
                    if (tvMute != null) {
                        // the root layout is also the clickable content background
                        return NoticeMoreBinding(root, root, ivMute, llDel, llMute, tvMute)
                    }
                }
            }
        }
        // id holds the first view that could not be found
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        binding?.apply {
            // When notifications are on for this notice, the row offers to cancel push; otherwise
            // it offers to turn it on.
            if (notice.isOpenNotify) {
                ivMute.setImageResource(R.drawable.icon_notice2)
                tvMute.setText(R.string.App_Content_Cancel_Push)
            } else {
                ivMute.setImageResource(R.drawable.icon_notice)
                tvMute.setText(R.string.App_Content_Push)
            }

            clRootContent.setOnSafeClickListener { dismissDialog() }
            llMute.setOnSafeClickListener {
                // Dismissal comes first, so the callback runs with the menu already closing; the
                // notice passed is the one given at construction.
                dismissDialog()
                onMuteClick(notice)
            }
            llDel.setOnSafeClickListener {
                dismissDialog()
                onDelClick(notice)
            }
        }
    }

    override fun initView() {
    }


}
