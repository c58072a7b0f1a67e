package holder

import ad.AdView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemAdStyleDetailRecommendBinding

/** The native ad row among the detail page's recommended news. */
class AdNativeDetailRecommendViewHolder(val binding: ItemAdStyleDetailRecommendBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** Whether an ad was requested for the current spell on screen. */
    var adLoaded = false

    var adView: AdView? = null

    val trackView: View get() = itemView

    fun showAdLayout() {
        binding.layoutAd.visibility = View.VISIBLE
    }

    fun hideAdLayout() {
        binding.layoutAd.visibility = View.GONE
    }
}
