/*
 * Dialog fragment that asks about the calendar permission for the HistoryToday location and logs
 * analytics for both showing and tapping. initView builds the message from two string resources
 * and styles only the second part. It then resets the inherited shown flag and passes a dismiss()
 * block to launchWithLifecycle on the fragment's lifecycleScope. initData wires the two click
 * targets, and either one closes the dialog.
 */
package app.popup

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import com.localnews.android.telrenia.kr.R
import databinding.PopTurnOnCalendarPermissionBinding
import app.support.Analytics
import app.support.launchWithLifecycle
import app.support.setOnSafeClickListener

class TurnOnCalendarPermissionFragment :
    BaseDialogFragment<PopTurnOnCalendarPermissionBinding>() {
    override fun createBinding(): PopTurnOnCalendarPermissionBinding {
        return PopTurnOnCalendarPermissionBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
    }

    override fun initData() {
        // A tap anywhere on the content logs Calendar_Permission_Click and closes the dialog. In
        // this fragment the tap does nothing else.
        binding?.clContent?.setOnSafeClickListener {
            Analytics.logEvent(
                "Calendar_Permission_Click",
                "location",
                "HistoryToday"
            )
            dismiss()
        }
        // The close icon dismisses without logging any event.
        binding?.ivClose?.setOnSafeClickListener {
            dismiss()
        }
    }

    override fun initView() {
        Analytics.logEvent(
            "Calendar_Permission_Show",
            "location",
            "HistoryToday"
        )
        binding?.run {
            val part1 = getString(R.string.App_Calendar_PermissionPop_History)
            val part2 = getString(R.string.App_TurnOn_MessagePush2)
            val spannableString = SpannableString(part2)
            // Both spans cover the whole second string, from 0 to its length. EXCLUSIVE_EXCLUSIVE
            // keeps text inserted at the edges unstyled. For example, with part1 "A" and part2
            // "BC", the result is "A BC" and only "BC" is underlined and c5-colored.
            spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.c5)),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val displayStr = SpannableStringBuilder()
            // The plain first part and a space come before the styled part, so only the trailing
            // text looks like a link.
            displayStr.append(part1).append(" ").append(spannableString)
            tvDes.text = displayStr
        }
        shown = false
        lifecycleScope.launchWithLifecycle(lifecycle, block = {
            dismiss()
        })
    }
}
