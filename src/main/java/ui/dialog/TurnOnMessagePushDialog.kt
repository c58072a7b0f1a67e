/*
 * Prompts the user to turn on notifications for the app. showIfNeeded shows it only while
 * notifications are disabled and the last stored show time is not on the current day, then records
 * the new time in MMKV. The from label travels through the arguments into initView and is attached
 * to every analytics event. Tapping the content opens the system notification settings, the close
 * icon just closes, and taps outside close only after minIntervalMs. onDismiss logs a close event
 * unless openedSettings was set first.
 */
package ui.dialog

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.databinding.TurnOnMessagePushBinding
import app.support.Analytics
import app.support.DateFormatter
import app.support.setOnSafeClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV

class TurnOnMessagePushDialog : BaseDialogFragment<TurnOnMessagePushBinding>() {

    /**
     * Set on the content and close taps, so onDismiss does not also log a close event for those paths.
     */
    private var openedSettings = false
    /**
     * Outside taps are ignored for this long after initData. For example, if shown at 10,000 ms, a
     * tap at 11,500 ms (1,500 elapsed) does nothing and one at 12,000 ms closes.
     */
    private var minIntervalMs = 2000L
    /**
     * Set when initData runs, not when showIfNeeded is called.
     */
    private var shownAtMs = 0L
    private var from = ""

    companion object {
        fun showIfNeeded(fragmentManager: FragmentManager, from: String) {
            // Checks notifications at app level only; when they are enabled, nothing is shown or
            // recorded.
            if (!((NewsApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled())) {
                val lastShowDialogTime =
                    try {
                        // A null default instance or any read error falls back to 0L.
                        MMKV.defaultMMKV()!!.decodeLong("key_last_show_turn_on_message_push_dialog_time")
                    } catch (e: java.lang.Exception) {
                        e.toString()
                        0L
                    }
                // shown at most once per day
                if (!DateFormatter.isSameDay(lastShowDialogTime, System.currentTimeMillis())) {
                    // The show event is logged before the dialog is added.
                    Analytics.logEvent("TurnOn_MessagePush_Show", "From", from)
                    TurnOnMessagePushDialog().apply {
                        arguments = Bundle().apply {
                            // Read back under the same key in initView.
                            putString("ex_key_from", from)
                        }
                    }.showInternal(fragmentManager)
                    // The time is stored only after the show call returns, and a failed write is
                    // ignored, so the prompt can appear again the same day.
                    val currentTimeMillis = System.currentTimeMillis()
                    try {
                        MMKV.defaultMMKV()!!.encode(
                            "key_last_show_turn_on_message_push_dialog_time",
                            currentTimeMillis
                        )
                    } catch (e: java.lang.Exception) {
                        e.toString()
                    }
                }
            }
        }
    }

    override fun createBinding(): TurnOnMessagePushBinding {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_turn_on_message_push, null, false)
        // Each found view advances id, in the order content, close icon, icon, description.
        var id = R.id.cl_content
        val clContent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_content)
        if (clContent != null) {
            id = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_close)
            if (ivClose != null) {
                id = R.id.iv_icon
                // The icon must exist but is not kept in the binding.
                if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_icon) != null) {
                    id = R.id.tv_des
                    val tvDes = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_des)
                    if (tvDes != null) {
                        return TurnOnMessagePushBinding(view as ConstraintLayout, clContent, ivClose, tvDes)
                    }
                }
            }
        }
        // id holds the first view that could not be found
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        shownAtMs = System.currentTimeMillis()
        binding?.apply {
            tvDes.text = SpannableStringBuilder().apply {
                append(getString(R.string.App_TurnOn_MessagePush3))
                append(" ")

                // The second string is placed after the third one and a space, and only it gets
                // the underline and color.
                val spanSrt = SpannableString(getString(R.string.App_TurnOn_MessagePush2))
                // Both spans cover exactly the second string, and EXCLUSIVE_EXCLUSIVE keeps text
                // appended after it unstyled.
                spanSrt.setSpan(UnderlineSpan(), 0, spanSrt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanSrt.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this@TurnOnMessagePushDialog.requireContext(), R.color.c5)),
                    0,
                    spanSrt.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(spanSrt)
            }

            clContent.setOnSafeClickListener {
                Analytics.logEvent("TurnOn_MessagePush_Open_Click", "From", from)
                // Set before dismissDialog, so onDismiss already sees it and skips its own close
                // event.
                openedSettings = true
                dismissDialog()
                // requireContext throws if the fragment is already detached after dismissal; the
                // catch covers that as well as a settings screen that cannot be found.
                try {
                    requireContext().apply {
                        // Raised before the launch and lowered again in the catch, so it stays
                        // true only when startActivity did not throw.
                        LocalNewsApp.isOpeningNotificationSettings = true
                        // From Android O the public package extra is used; older versions get the
                        // app_package and app_uid extras instead.
                        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val intent = Intent().apply {
                                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                            }
                            intent
                        } else {
                            val intent = Intent().apply {
                                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                putExtra("app_package", packageName)
                                putExtra("app_uid", applicationInfo.uid)
                            }
                            intent
                        }
                        this@TurnOnMessagePushDialog.startActivity(intent)
                    }
                } catch (e: Throwable) {
                    LocalNewsApp.isOpeningNotificationSettings = false
                    e.message
                }
            }
            ivClose.setOnSafeClickListener {
                Analytics.logEvent("TurnOn_MessagePush_Close_Click", "From", from)
                // The close tap logs its own event, so the flag stops onDismiss from logging a
                // second one.
                openedSettings = true
                dismissDialog()
            }
            root.setOnSafeClickListener {
                var currentTimeMillis = System.currentTimeMillis()
                // tapping outside the content closes the dialog once the minimum interval has passed
                if (currentTimeMillis - shownAtMs >= minIntervalMs) {
                    dismissDialog()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached for outside taps and the Back key, which set no flag, so those closes are logged
        // here.
        if (!openedSettings) Analytics.logEvent("TurnOn_MessagePush_Close_Click", "From", from)
    }

    override fun initView() {
        arguments?.apply {
            // A missing argument leaves from empty.
            from = getString("ex_key_from") ?: ""
        }
    }
}
