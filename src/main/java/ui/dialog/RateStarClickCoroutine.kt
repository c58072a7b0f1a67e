/*
 * Handles a tap on a star in the rating dialog. It waits 400 ms, stops the hand animation, and
 * logs the click and the star count. It then compares the star count with a threshold read from
 * remote config. A count at or above the threshold switches the dialog to the store-rating view; a
 * lower count switches it to the feedback view. The fragment's rating field records which view was
 * last logged, so each show event is logged only when the view changes.
 */
package ui.dialog

import android.view.View
import app.databinding.RateDialogBinding
import app.support.Analytics
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.event.ReviewRateEvent
import config.RemoteConfig
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.util.Locale

internal suspend fun RateDialogFragment.rateStarClickCoroutine(star: Int) {
    delay(400)
    if (handAnimator?.isRunning == true) {
        handAnimator?.cancel()
    }
    Analytics.logEventWithParam("ScoreDialog_Star_Click", "From", fromSource)
    ReviewRateEvent.onReviewRateEvent(star)
    (binding as? RateDialogBinding)?.let { binding ->
        // Star threshold from remote config, per country; defaults to 4
        val remoteStar = try {
            // The whole JSON text is lowercased before parsing, so keys are matched in lowercase.
            // For example, {"config":{"kr":3}} gives 3, so a 3-star tap goes to the store-rating
            // view. A missing key, a missing object or invalid JSON gives 4.
            val s = RemoteConfig.getString("Rate_StarNumber")?.lowercase(Locale.ENGLISH) ?: ""
            if (s.isNotEmpty()) {
                val jo = JSONObject(s)
                val cfg = jo.optJSONObject("config")
                cfg?.optInt("KR".lowercase(Locale.ENGLISH), 4) ?: 4
            } else 4
        } catch (t: Throwable) {
            t.printStackTrace()
            4
        }
        if (star >= remoteStar) {
            // Rating 0 marks the store-rating view as already logged, so repeated high-star taps
            // log it once.
            if (rating != 0) {
                Analytics.logEventWithParam("ScoreDialog_FiveStar_Show", "From", fromSource)
                rating = 0
            }
            binding.title.text = getString(R.string.App_Rate4)
            binding.desc.visibility = View.VISIBLE
            binding.desc.text = getString(R.string.App_Rate5)
            binding.tip.visibility = View.GONE
            binding.rateContent.visibility = View.GONE
            binding.actionRateGp.visibility = View.VISIBLE
        } else {
            // The same guard for the feedback view: feedbackRating marks it as already logged.
            if (rating != feedbackRating) {
                rating = feedbackRating
                Analytics.logEventWithParam("ScoreDialog_FeedBack_Show", "From", fromSource)
            }
            binding.title.text = getString(R.string.App_Rate8) + getString(R.string.App_Rate9, getString(R.string.App_Name))
            binding.desc.visibility = View.GONE
            binding.tip.visibility = View.GONE
            binding.rateContent.visibility = View.VISIBLE
            binding.actionRateGp.visibility = View.GONE
        }
    }
}
