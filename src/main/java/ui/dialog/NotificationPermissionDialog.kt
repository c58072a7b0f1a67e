/*
 * Shows a full-screen prompt that asks the user to turn on notifications. On Android 13 and later
 * it requests POST_NOTIFICATIONS in the app while the system still allows that; otherwise it opens
 * the app's notification settings and checks the real notification state when the user comes back.
 * The companion's showIfNeeded decides whether to show the prompt, records the request time and
 * sets onGranted so that finishing dismisses the dialog and resumes the caller. initView must
 * register settingsLauncher before any settings launch can happen. The finished flag ties finish
 * to the click handlers.
 */
package ui.dialog

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import app.databinding.DialogNoticePermissionBinding
import permission.PermissionCallback
import permission.PermissionRequest
import notification.PushNotificationBuilder
import app.support.Analytics
import app.support.DateFormatter
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.service.FCMService
import com.tencent.mmkv.MMKV

class NotificationPermissionDialog : BaseDialogFragment<DialogNoticePermissionBinding>() {

    /**
     * Set in initView. While it is null, both settings branches of requestPermission do nothing.
     */
    var settingsLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Becomes true only when finish hands off to onGranted. After that, the allow and close clicks
     * are ignored.
     */
    var finished = false

    /**
     * Read only by getEntryName, which turns it into the analytics location label.
     */
    var entryType = ENTRY_TYPE_FULL_SCREEN
    /**
     * When null, finish simply dismisses. When set, finish calls it instead of dismissing. It runs
     * after a denial or the close button too, not only after a grant.
     */
    var onGranted: (() -> Unit)? = null
    var fromKey = false
    var onBackClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // Returning true for KEYCODE_BACK consumes the back press, so the back key cannot
            // close the dialog. Other keys are not consumed.
            it.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    override fun createBinding() =
        DialogNoticePermissionBinding.inflate(LayoutInflater.from(context), null, false)

    override fun initData() {
        binding?.run {
            // All three views lead to onAllowClick, so tapping any of them starts the same
            // permission flow.
            tvNotificationAllow.setOnSafeClickListener { onAllowClick() }
            lottie.setOnSafeClickListener { onAllowClick() }
            actionOpen.setOnSafeClickListener { onAllowClick() }
            // Close goes through finish, so when onGranted is set the caller's continuation still
            // runs.
            actionClose.setOnSafeClickListener { if (!finished) finish() }
        }
    }

    override fun initView() {
        // The settings screen always returns RESULT_CANCELED, so the dialog finishes when
        // notifications are now enabled, whatever the result code. Otherwise it stays open.
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val isEnabled =
                NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()
            if (isEnabled) {
                // Push setup starts only after the system reports that notifications are enabled.
                FCMService.instance.start()
                PushNotificationBuilder.instance.register(NewsApplication.helper.getAppContext())
                finish()
            }
        }
    }

    override fun showInternal(manager: FragmentManager) {
        // Today's dashed date goes under a different key from the timestamp that showIfNeeded
        // reads. An MMKV failure is swallowed, so the dialog still shows.
        val date = DateFormatter.instance.formatDateDashed(System.currentTimeMillis())
        try {
            MMKV.defaultMMKV().encode("full_srreen_permission_guide_notice_show", date)
        } catch (e: Exception) {
            e.toString()
        }
        Analytics.analyticsInstance.logEvent("AllowNotice_Permission_Show", "location", getEntryName())
        super.showInternal(manager)
    }

    fun onAllowClick() {
        if (!finished) {
            val entryName = getEntryName()
            Analytics.analyticsInstance.logEvent("AllowNotice_Permission_Click", "location", entryName)
            try {
                // Any Throwable is caught and printed. A failed request leaves the dialog open
                // instead of crashing.
                requestPermission()
            } catch(e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun finish() {
        // Copying the property into a local lets the null check smart-cast it.
        val onGranted = this.onGranted
        if (onGranted == null) {
            dismiss()
        } else {
            // This is set before the callback runs, so clicks that arrive while the caller
            // dismisses are ignored.
            finished = true
            onGranted.invoke()
        }
    }

    fun requestPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13. Below that, settings is
        // the only way to enable notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Ask again in-app while the system still allows it, otherwise open the notification settings
            val shouldShowRationale = runCatching {
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }.getOrElse { false
            }
            if (shouldShowRationale) {
                PermissionRequest(activity).apply {
                    addPermission(Manifest.permission.POST_NOTIFICATIONS)
                    request(object : PermissionCallback {
                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            // A partial grant does nothing, and the dialog stays open.
                            if (allGranted) {
                                Analytics.analyticsInstance.flush()
                                FCMService.instance.start()
                                PushNotificationBuilder.instance.register(NewsApplication.helper.getAppContext())
                                Analytics.analyticsInstance.logEvent(
                                    "AllowNotice_Permission_Opened",
                                    "location", getEntryName()
                                )
                                finish()
                            }
                        }

                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                            // A denial still finishes, so the caller resumes even though
                            // notifications stay off.
                            finish()
                        }

                    })
                }
            } else {
                settingsLauncher?.let { launcher ->
                    val context = NewsApplication.helper.getAppContext()
                    // This flag is raised before the app hands control to the settings screen.
                    LocalNewsApp.lifecycleTracker.openingSettings = true
                    val intent: Intent
                    // From Android O the public action and EXTRA_APP_PACKAGE are used. Older
                    // versions get the string action with package and uid extras.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    } else {
                        intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        intent.putExtra("app_package", context.packageName)
                        intent.putExtra("app_uid", context.applicationInfo.uid)
                    }
                    launcher.launch(intent)
                }
            }
        } else {
            // The same settings launch as above, used for all versions below Android 13.
            settingsLauncher?.let { launcher ->
                val context = NewsApplication.helper.getAppContext()
                LocalNewsApp.lifecycleTracker.openingSettings = true
                val intent: Intent
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                } else {
                    intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    intent.putExtra("app_package", context.packageName)
                    intent.putExtra("app_uid", context.applicationInfo.uid)
                }
                launcher.launch(intent)
            }

        }
    }

    /**
     * For example, entryType 2 gives "ElectionAlarm", and any unknown value falls back to
     * "FullScreen".
     */
    fun getEntryName() = when (entryType) {
        ENTRY_TYPE_FULL_SCREEN -> "FullScreen"
        ENTRY_TYPE_NEW_USER_GUIDE -> "NewUserGuide"
        ENTRY_TYPE_ELECTION -> "ElectionAlarm"
        else -> "FullScreen"
    }

    companion object {

        const val ENTRY_TYPE_FULL_SCREEN = 0
        const val ENTRY_TYPE_NEW_USER_GUIDE = 1
        const val ENTRY_TYPE_ELECTION = 2

        /**
         * Calls after immediately when the stored request time is today or the permission is
         * already granted. Otherwise it stores the current time and shows the dialog, and after
         * runs once the dialog finishes.
         */
        fun showIfNeeded(activity: AppCompatActivity, after: () -> Unit) {
            // If MMKV cannot be read, the fallback is 0L, and that value is passed on to isToday.
            val lastTime = try {
                MMKV.defaultMMKV().decodeLong("key_last_app_request_notice_permission_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            if (DateFormatter.instance.isToday(lastTime) || PermissionRequest.isGranted(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                after.invoke()
            } else {
                try {
                    // The time is stored before showing, so a second call on the same day skips
                    // the dialog even if the user never answered.
                    MMKV.defaultMMKV().encode(
                        "key_last_app_request_notice_permission_time",
                        System.currentTimeMillis()
                    )
                } catch (e: Exception) {
                    e.toString()
                }
                NotificationPermissionDialog().apply {
                    // This callback dismisses the dialog and then resumes the caller. A grant, a
                    // denial, the close button and a settings return with notifications on all end
                    // here.
                    onGranted = {
                        dismiss()
                        after.invoke()
                    }
                }.showInternal(activity.supportFragmentManager)
            }
        }
    }

}
