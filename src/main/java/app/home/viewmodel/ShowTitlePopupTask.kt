/*
 * Runnable that puts the news title into the fragment's popup and shows it below the title view.
 * It does nothing if there is no popup or if the popup's activity is finishing or destroyed.
 */
package app.home.viewmodel

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.telrenia.android.localnews.model.News

internal class ShowTitlePopupTask(
    private val view: View,
    private val fragment: NewsFragment,
    private val news: News,
    private val titleView: AppCompatTextView
) : Runnable {
    override fun run() {
        val popup = fragment.popupWindow ?: return
        val titleText = news.showTitle
        try {
            if (!popup.activity.isFinishing() && !popup.activity.isDestroyed()) {
                popup.viewBinding.tvNewsTitle.text = titleText
                popup.showAsDropDown(titleView)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
