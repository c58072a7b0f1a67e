package holder

import ad.AdView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemAdStyleDetailNewsParagraphBinding

/** The native ad row between detail paragraphs; the detail page loads its ad while it is in view. */
class AdDetailNewsParagraphViewHolder(val binding: ItemAdStyleDetailNewsParagraphBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** Whether an ad was requested for the current spell on screen. */
    var adLoaded = false

    var adView: AdView? = null

    val trackView: View get() = itemView
}
