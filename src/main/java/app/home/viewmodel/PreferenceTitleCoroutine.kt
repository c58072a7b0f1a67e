/*
 * Checks on the IO dispatcher whether the activity's news category is followed. Then, on the main
 * thread, it shows the toolbar's right text menu as Following or Follow and attaches the
 * activity's click handler. If the category is not followed and the MMKV flag is not set, it also
 * opens the follow guide dialog through the activity's fragment manager.
 */
package app.home.viewmodel

import android.view.View
import com.localnews.android.telrenia.kr.R
import ui.dialog.FollowGuideDialog
import com.telrenia.android.localnews.ui.home.PreferenceActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PreferenceTitleCoroutine(private val activity: PreferenceActivity) {

    suspend fun run() {
        val isFollowed = withContext(Dispatchers.IO) {
            activity.viewModel.isFollowed(activity.newsCategory)
        }
        withContext(Dispatchers.Main) {
            PreferenceTitleUpdate(activity, isFollowed).run()
        }
    }

    /**
     * Holds the follow result so that all view changes run together on the main thread.
     */
    private class PreferenceTitleUpdate(private val activity: PreferenceActivity, private val isFollowed: Boolean) {
        fun run() {
            val textId = if (isFollowed) {
                R.string.App_Following
            } else {
                R.string.App_Common_Follow
            }
            activity.mToolbarBinding.actionRightTextMenu.apply {
                visibility = View.VISIBLE
                setText(textId)
                setOnClickListener(activity.clickHandler.value)
            }

            // Shows the follow guide only once, when the category is not followed yet
            if (!isFollowed && !try {
                // A missing key reads as false. Any exception from MMKV also counts as false, so
                // the dialog is shown rather than skipped.
                MMKV.defaultMMKV().decodeBool("has_show_preference_follow_dialog", false)
            } catch (e: Exception) {
                    e.toString()
                    false
                }) {
                FollowGuideDialog().showInternal(activity.supportFragmentManager)
            }
        }
    }
}
