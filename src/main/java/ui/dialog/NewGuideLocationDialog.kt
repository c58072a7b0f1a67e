/*
 * Asks the user to confirm the detected city, showing the city name highlighted inside a prompt.
 * `onResult(true)` is sent only from the OK button. Every dismissal, including the No button, back
 * and outside taps, goes through `onDismiss`, which sends `false`. OK avoids that second result by
 * clearing `onResult` before it calls `dismiss`, so the order of those steps matters.
 */
package ui.dialog

import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.city.CityLocator
import app.databinding.DialogNewGuideLocationBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R

class NewGuideLocationDialog : BaseDialogFragment<DialogNewGuideLocationBinding>() {

    /**
     * Gets `true` when the user confirms and `false` on any other dismissal; each showing sends at
     * most one result, while the callback is set.
     */
    var onResult: ((Boolean) -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sends `false` only while `onResult` is still set; after OK has cleared it, nothing more
        // is reported.
        onResult?.invoke(false)
    }

    override fun createBinding(): DialogNewGuideLocationBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_new_guide_location, null, false)
        // Required children are checked in order; the first missing one is reported
        var id = R.id.cl_content
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_content) != null) {
            id = R.id.iv_arrow_up
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_arrow_up) != null) {
                id = R.id.iv_fire
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_fire) != null) {
                    id = R.id.ll_location
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_location) != null) {
                        id = R.id.tv_desc
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_desc) != null) {
                            id = R.id.tv_location_info
                            val tvLocationInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_location_info)
                            if (tvLocationInfo != null) {
                                id = R.id.tv_no
                                val tvNo = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_no)
                                if (tvNo != null) {
                                    id = R.id.tv_ok
                                    val tvOk = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_ok)
                                    if (tvOk != null) {
                                        id = R.id.tv_title_tip
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title_tip) != null) {
                                            // Only the location text and the two buttons are kept;
                                            // the other checked children just have to be present.
                                            return DialogNewGuideLocationBinding(
                                                view as ConstraintLayout,
                                                tvLocationInfo,
                                                tvNo,
                                                tvOk
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // `id` names the first missing child, in the order the checks run.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Left empty; all setup, including the text, happens in `initData`.
     */
    override fun initView() {
    }

    override fun initData() {
        binding?.let {
            val city = CityLocator.getCityName2()
            val string = requireContext().getString(R.string.App_NewGuide_City_Confirm, city)
            val spannableString = SpannableString(string)
            // `indexOf` finds the first match. For example, in "Are you in Lyon?" the city "Lyon"
            // gives index 11, and the span covers 11 to 15. If the formatted text does not contain
            // the city, the index is -1 and no color is applied.
            var index = string.indexOf(city)
            // Highlight the city name inside the confirmation text
            if (index != -1) {
                // `SPAN_EXCLUSIVE_EXCLUSIVE` keeps text inserted at either edge of the span from
                // taking the highlight color.
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.c5)),
                    index,
                    index + city.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            it.tvLocationInfo.text = spannableString

            it.tvOk.setOnSafeClickListener {
                onResult?.invoke(true)
                // Clearing the callback here stops the `onDismiss` triggered by `dismiss` from
                // also sending `false`.
                onResult = null
                dismiss()
            }
            it.tvNo.setOnSafeClickListener {
                // Sends no result itself; the `false` comes from `onDismiss`.
                dismiss()
            }
        }
    }
}
