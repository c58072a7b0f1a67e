/*
 * Fills one candidate row of an election list and routes its follow tap to the shared click
 * listener.
 */
package app.election

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemElectionCandidateDetailBinding
import com.bumptech.glide.Glide
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.model.election.ElectionCandidateDetail

/**
 * One candidate's card: name, photo, profile text and the follow button. The follow tap goes to
 * the adapter's listener with the candidate.
 */
class ElectionCandidateDetailHolder(
    val binding: ItemElectionCandidateDetailBinding,
    val onClickListener: (View, Any, ClickType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(candidate: ElectionCandidate, detail: ElectionCandidateDetail?) {
        val context = binding.root.context
        binding.name.text = candidate.name
        // A null detail or description shows an empty summary instead of leaving a previous row's
        // text.
        binding.summary.text = detail?.desc.orEmpty()
        Glide.with(binding.avatar).load(candidate.photo).into(binding.avatar)
        // The label reflects isFollow at bind time and changes only when the row is bound again.
        binding.followStatus.text = context.getString(
            if (candidate.isFollow) R.string.App_Following else R.string.App_Common_Follow
        )
        // The listener is set anew on each bind, so a reused holder reports the candidate it
        // currently shows, tagged CLICK_FOLLOW.
        binding.actonFollow.setOnClickListener { onClickListener(it, candidate, ClickType.CLICK_FOLLOW) }
    }
}
