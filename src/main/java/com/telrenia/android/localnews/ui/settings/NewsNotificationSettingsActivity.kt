/*
 * Shows the notification settings screen and saves them. init binds a frequency selector and two
 * switches to the User from UserCenter, or to a new User when there is none, and each control
 * writes its value straight onto that object. onStop sends the three fields to the server on an IO
 * coroutine, and the request's last callback passes the same object to UserCenter.updateUser.
 * start opens the screen with a "from" tag, which init logs to analytics.
 */
package com.telrenia.android.localnews.ui.settings

import localnews.api.UserSingleton
import app.support.Analytics
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import localnews.api.NewsApi
import localnews.api.UserCenter
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.User
import databinding.ActivityNewsNotificationSettingsBinding
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.DndModeChangeListener
import location.SoundVibrationChangeListener
import request.ExceptionFilter
import request.RetryPolicy

class NewsNotificationSettingsActivity : BaseBindingActivity<ActivityNewsNotificationSettingsBinding>() {
    /**
     * This stays null until init runs, and onStop skips saving while it is null.
     */
    private var user: User? = null
    override fun init() {
        setToolbarTitle(getString(R.string.App_NotificaionSetting))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        val from = intent?.getStringExtra("from") ?: ""
        Analytics.logEvent("NotificaionSetting_Show", "From", from)
        user = UserCenter.user ?: User()
        user?.apply {
            // Waits until the selector is about to draw before setting its selection.
            binding.notificationNumber.doOnPreDraw {
                var pos: Int = -1
                // noticeFreq starts at 1 but the selector index starts at 0. A noticeFreq of 2
                // selects index 1, "Normal", and picking index 2 stores 3.
                binding.notificationNumber.selectFont(this@apply.noticeFreq - 1) {
                    this@apply.noticeFreq = it + 1
                    // pos starts at -1, so the first callback always logs. Later callbacks with
                    // the same index do not log again.
                    if (pos != it) {
                        pos = it
                        val name = when (it) {
                            0 -> "Low"
                            1 -> "Normal"
                            2 -> "High"
                            else -> ""
                        }
                        Analytics.logEvent("NotificaionSetting_NumberClick", "from", name)
                    }

                }
            }
            // The switch shows on only when the value is exactly 1.
            binding.switchSound.isChecked = this@apply.soundVibration == 1
            // The listener is attached after isChecked is set, so setting the starting state does
            // not trigger it.
            binding.switchSound.setOnCheckedChangeListener(SoundVibrationChangeListener(this@NewsNotificationSettingsActivity, this@apply))
            binding.switchDisturb.isChecked = this@apply.dndMode == 1
            binding.switchDisturb.setOnCheckedChangeListener(DndModeChangeListener(this@NewsNotificationSettingsActivity, this@apply))
        }
    }


    override fun setUpViews() {
    }

    override fun createBinding(parent: ViewGroup?): ActivityNewsNotificationSettingsBinding {
        return ActivityNewsNotificationSettingsBinding.inflate(layoutInflater, parent, false)
    }

    override fun onStop() {
        super.onStop()
        user?.apply {
            val map = HashMap<String, Any>().apply {
                put("notice_freq", noticeFreq)
                put("sound_vibration", soundVibration)
                put("dnd_mode", dndMode)
            }
            // This scope is not tied to the activity, so the save keeps running after the screen
            // closes.
            CoroutineScope(Dispatchers.IO).launch {
                val requester = UserSingleton.requester
                requester.collectFlow(
                    requester.requestFlow {
                        updateNoticeConfig(map)
                    },
                    RetryPolicy(true, ExceptionFilter { e -> e is CancellationException }),
                    {
                        it.toString()
                    }
                ) {
                    UserCenter.updateUser(this@apply)
                }
            }
        }
    }
    companion object {

        fun start(context: Context, from: String) {
            Intent(context, NewsNotificationSettingsActivity::class.java).apply {
                putExtra("from", from)
            }.run(context::startActivity)
        }
    }
}
