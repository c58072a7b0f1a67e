/*
 * Opens ElectionActivity from an election banner, only when the vote card's context is a
 * FragmentActivity.
 */
package app.newsfeed

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.election.ElectionActivity

class ElectionBannerClick(val holder: NewsBannerHolder, val item: NewsModel.ForyouElectionBannerItem) : (View) -> Unit {
    override fun invoke(view: View) {
        if (holder.binding.cardVote.context is FragmentActivity) {
            // valueOf throws IllegalArgumentException when item.from names no From constant.
            ElectionActivity.launcher.launch(holder.binding.root.context as FragmentActivity, ElectionActivity.Launcher.From.valueOf(item.from), 1)
        }
    }

}
