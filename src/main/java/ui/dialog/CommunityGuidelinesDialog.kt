/*
 * Shows a community guidelines notice, logs analytics when it is shown and when either button is
 * tapped, and reports the outcome to the host through two callbacks. initView and initData read
 * the views through the same nullable cast of the binding, so both do nothing if the binding is
 * null. Agreeing clears the dismiss callback and then runs onAgreeListener. Tapping the backdrop
 * or opening the full guidelines leaves the dismiss callback set, so onDismiss can still run it.
 */
package ui.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.databinding.CommunityGuidelinesBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.comment.AllCommunityGuidelinesActivity
import com.tencent.mmkv.MMKV

class CommunityGuidelinesDialog : BaseDialogFragment<ViewBinding>() {

    private var onDismissListener: (() -> Unit)? = null
    /**
     * Invoked in one place only, the agree button handler. It is set directly, while the dismiss
     * callback has a chaining setter.
     */
    var onAgreeListener: (() -> Unit)? = null

    // Inflates the layout and binds its required child views
    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_community_guidelines, null, false)
        // id always holds the view being checked, so the exception names the first required view
        // that is missing. R.id.top must exist but is not kept in the binding.
        var id = R.id.top
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.top) != null) {
            id = R.id.tv_agree
            val tvAgree = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_agree)
            if (tvAgree != null) {
                id = R.id.tv_content
                val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_content)
                if (tvContent != null) {
                    id = R.id.tv_view_all
                    val tvViewAll = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_view_all)
                    if (tvViewAll != null) {
                        return CommunityGuidelinesBinding(view as ConstraintLayout, tvAgree, tvContent, tvViewAll)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Joins seven string resources, each followed by a newline. Only the first is formatted, with
     * the app name as its argument.
     */
    override fun initView() {
        (binding as CommunityGuidelinesBinding?)?.tvContent?.text = "${getString(R.string.App_Comment_guidenew, getString(R.string.App_Name))}\n" +
                "${getString(R.string.App_Comment_guidenew_Including)}\n" +
                "${getString(R.string.App_Comment_Violencecrime)}\n" +
                "${getString(R.string.App_Comment_abusevulgarity)}\n" +
                "${getString(R.string.App_Comment_hatespeech)}\n" +
                "${getString(R.string.App_Comment_fraudspan)}\n" +
                "${getString(R.string.App_Comment_Safe)}\n"
    }

    override fun initData() {
        Analytics.logEvent("CommunityGuideline_Show")
        (binding as CommunityGuidelinesBinding?)?.let {
            it.root.setOnSafeClickListener {
                dismissDialog()
            }
            it.tvAgree.setOnSafeClickListener {
                // Cleared before dismissDialog() so that onDismiss no longer has a dismiss callback to run.
                // After agreeing, only onAgreeListener reports the outcome.
                onDismissListener = null
                Analytics.logEvent("CommunityGuideline_Yes_Click")
                dismissDialog()
                onAgreeListener?.invoke()
            }
            it.tvViewAll.setOnSafeClickListener {
                Analytics.logEvent("CommunityGuideline_SeeWeb_Click")
                activity?.let { v->
                    var isShowed = false
                    try {
                        // If the stored flag is absent or the read throws, isShowed stays false
                        // and the activity is started with true. A stored true passes false.
                        isShowed = MMKV.defaultMMKV().decodeBool("is_agree_community_guidelines", false)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    AllCommunityGuidelinesActivity.start(v, !isShowed)
                    dismissDialog()
                }
            }
        }
    }

    /**
     * Runs on every dismissal, whatever caused it. The callback is skipped once the agree handler
     * has set it to null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    /**
     * Returns the dialog itself so the setter can be chained before showing.
     */
    fun setOnDismissListener(listener: () -> Unit): CommunityGuidelinesDialog {
        this.onDismissListener = listener
        return this
    }

}
