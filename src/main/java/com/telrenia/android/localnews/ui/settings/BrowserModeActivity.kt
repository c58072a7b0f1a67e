/*
 * Settings screen for choosing among three browser modes, numbered 0, 1 and 2. init reads the
 * saved mode from MMKV and highlights it through applyModeSelection. setUpViews gives each option
 * a click handler that updates the highlight, saves the new value under the same MMKV key and
 * posts a BrowserModeChangeEvent. The currentMode field is shared by init and the handlers, so an
 * event goes out only when the chosen mode differs from the last one.
 */
package com.telrenia.android.localnews.ui.settings

import android.view.View
import android.view.ViewGroup

import app.analytics.BaseBindingActivity
import databinding.ActivityBrowserModeBinding
import app.support.Analytics
import app.support.setOnSafeClickListener

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.tencent.mmkv.MMKV

class BrowserModeActivity : BaseBindingActivity<ActivityBrowserModeBinding>() {

    companion object {
        /**
         * Only mode 0 has a name; the other two modes are written as MODE_BIG + 1 and MODE_BIG +
         * 2, giving 1 and 2.
         */
        const val MODE_BIG = 0
    }

    /**
     * Holds the last applied mode, which the click handlers compare against before posting. init
     * replaces the initial 0 with the stored value.
     */
    var currentMode: Int = MODE_BIG


    override fun init() {
        setToolbarTitle(getString(R.string.App_Menu_Browser_Mode))
        Analytics.logEvent("Sum_ReadMode_Show")
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        // Falls back to 1 when the key is missing or MMKV throws, so a fresh install opens with
        // the middle option selected.
        currentMode = try {
            MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1)
        } catch (e: Exception) {
            e.toString()
            1
        }
        applyModeSelection(currentMode)
    }


    /**
     * Exactly one icon/text pair ends up selected. Modes 1 and 2 pick their own pair, and any
     * other value, such as 0 or 7, picks the first pair.
     */
    fun applyModeSelection(mode: Int) {
        when (mode) {
            1 -> {
                binding.ivBig.isSelected = false
                binding.tvBig.isSelected = false
                binding.ivSmall.isSelected = true
                binding.tvSmall.isSelected = true
                binding.ivNo.isSelected = false
                binding.tvNo.isSelected = false
            }
            2 -> {
                binding.ivBig.isSelected = false
                binding.tvBig.isSelected = false
                binding.ivSmall.isSelected = false
                binding.tvSmall.isSelected = false
                binding.ivNo.isSelected = true
                binding.tvNo.isSelected = true
            }
            else -> {
                binding.ivBig.isSelected = true
                binding.tvBig.isSelected = true
                binding.ivSmall.isSelected = false
                binding.tvSmall.isSelected = false
                binding.ivNo.isSelected = false
                binding.tvNo.isSelected = false
            }
        }
        // Only 0, 1 and 2 set a description. Any other value, such as 7, highlights the first pair
        // but leaves the previous text unchanged.
        when (mode) {
            0 -> binding.browserDesc.text = getString(R.string.App_WatchingPicture)
            1 -> binding.browserDesc.text = getString(R.string.App_WatchingHalfPicture)
            2 -> binding.browserDesc.text = getString(R.string.App_WatchingNonePicture)
        }
    }

    /**
     * Passing false for attachToParent returns the inflated layout without adding it to parent.
     */
    override fun createBinding(parent: ViewGroup?): ActivityBrowserModeBinding =
        ActivityBrowserModeBinding.inflate(layoutInflater, parent, false)

    /**
     * All three handlers run the same steps: log, highlight, save, post if changed, then record.
     */
    override fun setUpViews() {
        binding.bigMode.setOnSafeClickListener {
            Analytics.logEvent("Sum_BigPicture_Click")
            applyModeSelection(MODE_BIG)
            try {
                // A failed write is swallowed, so the highlight and event still happen even when
                // the stored value stays old.
                MMKV.defaultMMKV().encode("browser_mode_key_jp", MODE_BIG)
            } catch (e: Exception) {
                e.toString()
            }
            // For example, with currentMode at 1, tapping this option posts mode 0; a second tap
            // posts nothing.
            if (currentMode != MODE_BIG) {
                EventBusHolder.get()
                    ?.postEvent(false, BrowserModeChangeEvent::class.java.name,
                        BrowserModeChangeEvent(MODE_BIG))
            }
            // This runs after the comparison; moving it earlier would stop any event from being
            // posted.
            currentMode = MODE_BIG
        }
        binding.smallMode.setOnSafeClickListener {
            Analytics.logEvent("Sum_SmallPicture_Click")
            applyModeSelection(MODE_BIG + 1)
            // Repeats the text that applyModeSelection(1) has already set.
            binding.browserDesc.text = getString(R.string.App_WatchingHalfPicture)
            try {
                MMKV.defaultMMKV().encode("browser_mode_key_jp", MODE_BIG + 1)
            } catch (e: Exception) {
                e.toString()
            }
            if (currentMode != MODE_BIG + 1) {
                EventBusHolder.get()
                    ?.postEvent(false, BrowserModeChangeEvent::class.java.name,
                        BrowserModeChangeEvent(MODE_BIG + 1))
            }
            currentMode = MODE_BIG + 1
        }
        binding.noMode.setOnSafeClickListener {
            Analytics.logEvent("Sum_NoPicture_Click")
            applyModeSelection(MODE_BIG + 2)
            binding.browserDesc.text = getString(R.string.App_WatchingNonePicture)
            try {
                MMKV.defaultMMKV().encode("browser_mode_key_jp", MODE_BIG + 2)
            } catch (e: Exception) {
                e.toString()
            }
            if (currentMode != MODE_BIG + 2) {
                EventBusHolder.get()
                    ?.postEvent(false, BrowserModeChangeEvent::class.java.name,
                        BrowserModeChangeEvent(MODE_BIG + 2))
            }
            currentMode = MODE_BIG + 2
        }
    }
}
