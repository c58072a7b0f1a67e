package com.telrenia.android.localnews.ui.election

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.election.ElectionSchedule
import app.analytics.BaseBindingActivity
import databinding.ActivityScheduleDetailBinding
import app.support.Analytics
import json.JsonUtils

class ElectionScheduleDetailActivity : BaseBindingActivity<ViewBinding>() {
    companion object {
        /**
         * Only a boolean extra travels in the intent. The schedule and the source code live here,
         * ElectionScheduleFragment reads them, and each start call overwrites them; each screen
         * sets them back to its own when it is resumed.
         */
        var schedule:ElectionSchedule? = null
        var source = 0

        fun start(activity: Activity, schedule: ElectionSchedule, source: Int) {
            var intent = Intent(activity, ElectionScheduleDetailActivity::class.java)
            // ElectionScheduleFragment checks this flag to load one schedule by its specialId.
            intent.putExtra("intent_schedule_detail",true)
            this.schedule = schedule
            this.source = source
            activity.startActivity(intent)
        }
    }

    // This screen's own schedule and source, as they were when it was started or saved.
    private var ownSchedule = schedule
    private var ownSource = source

    override fun onCreate(savedInstanceState: Bundle?) {
        // Recreated after process death the shared fields are empty, so they come from the saved state.
        savedInstanceState?.let {
            ownSchedule = JsonUtils.fromJson(it.getString("schedule"), ElectionSchedule::class.java)
            ownSource = it.getInt("source")
            schedule = ownSchedule
            source = ownSource
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("schedule", JsonUtils.toJson(ownSchedule))
        outState.putInt("source", ownSource)
    }

    override fun onResume() {
        super.onResume()
        schedule = ownSchedule
        source = ownSource
    }

    override fun init() {
        // Source codes 0 to 7 name the entry point for analytics. Any other value logs nothing.
        when(source){
            0->{
                Analytics.logEventWithParam("Election_CalendarDetail_Show","From","Top_Right_Corner")
            }
            1->{
                Analytics.logEventWithParam("Election_CalendarDetail_Show","From","Local_Top")
            }
            2->{
                Analytics.logEventWithParam("Election_CalendarDetail_Show","From","Fcm")
            }
            3->{
                Analytics.logEventWithParam("Election_CalendarDetail_Show","From","Foryou_Calendar")
            }
            4->{
                Analytics.logEventWithParam("Election_CalendarDetail_Show","From","Local_Calendar")
            }
            5->{
                Analytics.logEventWithParam("Election_CalendarDetail_Show","From","NewsDetail")
            }
            6->{
                Analytics.logEventWithParam("Election_CalendarDetail_Show","From","AlertPush")
            }
            7->{
                Analytics.logEventWithParam("Election_CalendarDetail_Show","From","AlertAC")
            }
        }
        setToolbarTitle(getString(R.string.App_Schedule))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    override fun setUpViews() {
        // This callback is always enabled, so it replaces the default back handling and always
        // ends with finish().
        onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                when(source){
                    3,4->{
                        // Calendar entries return to the election screen on its schedule tab
                        ElectionActivity.launcher.launch(this@ElectionScheduleDetailActivity, openTab = 1)
                    }
                }
                finish()
            }
        })
    }

    override fun createBinding(parent: ViewGroup?): ViewBinding {
        return ActivityScheduleDetailBinding.inflate(layoutInflater, parent, false)
    }

}
