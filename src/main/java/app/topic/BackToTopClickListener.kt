/*
 * Back-to-top click handler that logs the click, jumps the list to its first row and zeroes the
 * exposure helper's totalDy.
 */
package app.topic

import android.view.View
import app.databinding.FragmentTopicNewsBinding
import app.support.Analytics

class BackToTopClickListener(
    private val binding: FragmentTopicNewsBinding,
    private val fragment: TopicNewsFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        Analytics.logEvent("Back_Top_Click", "From", "NewsList")
        binding.recyclerView.scrollToPosition(0)
        fragment.exposureHelper?.totalDy = 0
    }

}
