/*
 * Settings screen for offline news: init loads the Wi-Fi auto-download flag, the delete-after-read
 * flag and the download count from default MMKV into two switches and a radio group, and
 * setUpViews attaches shared listeners to them. The download button opens OfflineNewsActivity and
 * closes this screen. An OfflineEvent with state 2 shows the bottom view that init hides when
 * CitySearchFragment.isGoogle is set.
 */
package com.telrenia.android.localnews.ui.news.offline

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.OfflineEvent
import com.tencent.mmkv.MMKV
import app.databinding.OfflineSettingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.news.offline.AutoDeleteSwitchListener
import app.news.offline.DownloadCountListener
import app.news.offline.WifiSwitchListener
import app.support.Analytics
import app.support.setOnSafeClickListener
import evranix.EventBusProvider
import evranix.EventBusCore

class OfflineSettingActivity : BaseBindingActivity<OfflineSettingBinding>() {

    override fun init() {
        setToolbarTitle(getString(R.string.App_Menu_Offline_Setting))

        Analytics.logEvent("Sum_OffLineNews_SettingDetail_Show")

        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        if (CitySearchFragment.isGoogle) {
            binding.viewBottom.visibility = View.GONE
        }

        // If the MMKV read throws, the Wi-Fi switch is left off.
        binding.swWifi.isChecked = try {
            MMKV.defaultMMKV().decodeBool("auto_down_load_wifi_key", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        binding.swRead.isChecked = try {
            // Defaults to on when the key is missing, but a read that throws gives off.
            MMKV.defaultMMKV().decodeBool("auto_del_after_read_key", true)
        } catch (e: Exception) {
            e.toString()
            false
        }
        // The count is 60 both when the key is missing and when the read throws.
        val count = try {
            MMKV.defaultMMKV().decodeInt("count_download_key", 60)
        } catch (e: Exception) {
            e.toString()
            60
        }
        // Only 20, 40 and 80 have their own option, so any other stored value, such as 100,
        // selects the 60 option.
        when (count) {
            20 -> binding.radioGroup.check(R.id.rb_20)
            40 -> binding.radioGroup.check(R.id.rb_40)
            80 -> binding.radioGroup.check(R.id.rb_80)
            else -> binding.radioGroup.check(R.id.rb_60)
        }
    }

    override fun setUpViews() {
        binding.swWifi.setOnCheckedChangeListener(WifiSwitchListener)
        binding.swRead.setOnCheckedChangeListener(AutoDeleteSwitchListener)
        binding.radioGroup.setOnCheckedChangeListener(DownloadCountListener)

        binding.btnDownload.setOnSafeClickListener {
            Analytics.logEvent("Sum_OffLineNews_Download_Click")
            // Opens OfflineNewsActivity and then finishes this screen, so Back does not return
            // here.
            MainScope().launch {
                startActivity(Intent(this@OfflineSettingActivity, OfflineNewsActivity::class.java))
                this@OfflineSettingActivity.finish()
            }
        }

        // Listens for OfflineEvent while this screen is at least CREATED and delivers it on the
        // main thread; if the provider returns null, nothing is observed.
        EventBusProvider.get()?.observeEvent(
            this,
            OfflineEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: OfflineEvent ->
            if (event.state == 2) {
                binding.viewBottom.visibility = View.VISIBLE
            }
        }
    }

    override fun createBinding(viewGroup: ViewGroup?): OfflineSettingBinding {
        return OfflineSettingBinding.inflate(layoutInflater, viewGroup, false)
    }
}
