/*
 * Lets the user turn five kinds of notices on or off, each with its own switch. init sets the
 * switches from the current UserCenter user's flags, and setUpViews gives each switch its own
 * listener, which takes this activity. The public settingsViewModel and hasPendingChanges are what
 * such outside code can reach. On pause, if hasPendingChanges is set, saveNoticeSettings runs on
 * the IO dispatcher in the view model's scope and the flag is cleared.
 */
package com.telrenia.android.localnews.ui.home

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding

import localnews.api.UserCenter
import databinding.ActivityNoticeSettingBinding
import app.support.coroutineExceptionHandler
import app.analytics.BaseBindingActivity
import app.home.viewmodel.LikeContentNoticeSwitchListener
import app.home.viewmodel.LikeNoticeSwitchListener
import app.home.viewmodel.NoticeSwitchListener
import app.home.viewmodel.NoticeViewModel
import app.home.viewmodel.ReferNoticeSwitchListener
import app.home.viewmodel.ReplyNoticeSwitchListener
import app.home.viewmodel.saveNoticeSettings

import com.localnews.android.telrenia.kr.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoticeSettingActivity : BaseBindingActivity<ViewBinding>(){
    /**
     * Created directly with the activity and passed to saveNoticeSettings on each save.
     */
    val settingsViewModel = NoticeViewModel()
    /**
     * In this class it is only read and reset in onPause, and it is public so other code can mark
     * the settings as changed.
     */
    var hasPendingChanges = false
    override fun init() {
        setToolbarTitle(getString(R.string.App_Comment_Push_Settings))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        // The cast holds because createBinding always returns an ActivityNoticeSettingBinding.
        val binding = binding as ActivityNoticeSettingBinding
        val user = UserCenter.getUser()
        // With no user, every switch keeps its default state from the layout.
        if (user != null) {
            // Only the value 1 turns a switch on, so a flag of 0 or any other number leaves it
            // unchecked.
            binding.menuPushLike.switch.isChecked = user.likeNotice == 1
            binding.menuPushReply.switch.isChecked = user.replyNotice == 1
            binding.menuPushRefer.switch.isChecked = user.referNotice == 1
            binding.menuPushCommentNotice.switch.isChecked = user.commentNotice == 1
            binding.menuPushLikeContentNotice.switch.isChecked = user.likeContentNotice == 1
        }
    }

    override fun onPause() {
        super.onPause()
        if (hasPendingChanges) {
            // Errors in the save go to coroutineExceptionHandler, and the flag is cleared right
            // after launch without waiting for the save to finish.
            settingsViewModel.viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
                saveNoticeSettings(settingsViewModel)
            }
            hasPendingChanges = false
        }
    }

    override fun createBinding(viewGroup: ViewGroup?): ViewBinding {
        return ActivityNoticeSettingBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun setUpViews() {
        val binding = binding as ActivityNoticeSettingBinding
        // Each switch gets its own listener type, and each listener receives this activity.
        binding.menuPushLike.switch.setOnCheckedChangeListener(LikeNoticeSwitchListener(this))
        binding.menuPushReply.switch.setOnCheckedChangeListener(ReplyNoticeSwitchListener(this))
        binding.menuPushRefer.switch.setOnCheckedChangeListener(ReferNoticeSwitchListener(this))
        binding.menuPushCommentNotice.switch.setOnCheckedChangeListener(
            NoticeSwitchListener(
                this
            )
        )
        binding.menuPushLikeContentNotice.switch.setOnCheckedChangeListener(
            LikeContentNoticeSwitchListener(
                this
            )
        )

    }


    companion object {

    }
}
