package app.election

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.analytics.ClickType
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.ui.election.ElectionSummaryStyle

/**
 * The candidate summary: a feed row (with the adapter's click listener) or the body of the
 * "more" page; [bind] hands it the candidates to show.
 */
class ElectionCandidateSummaryHolder(
    val binding: ViewBinding,
    val style: ElectionSummaryStyle,
    val onClickListener: ((View, Any, ClickType) -> Unit)? = null,
) : RecyclerView.ViewHolder(binding.root) {

    constructor(binding: ViewBinding, onClickListener: (View, Any, ClickType) -> Unit) :
        this(binding, ElectionSummaryStyle.Feed, onClickListener)

    var candidates: List<ElectionCandidate> = emptyList()
        private set

    fun bind(candidates: List<ElectionCandidate>) {
        this.candidates = candidates
    }
}
