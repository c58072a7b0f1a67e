/*
 * Holds a banner ad slot and its ad view; AdLoadCallback expands it to content height when an ad
 * is prepared and collapses it when loading finishes with a false response.
 */
package app.newsfeed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ad.AdView
import app.databinding.AdBannerBinding

class AdSlotHolder(val binding: AdBannerBinding) : RecyclerView.ViewHolder(binding.root) {
    var adView: AdView? = null

    /**
     * Not read or set in this class; callers keep it.
     */
    var adLoaded = false

    var destroyAction: () -> Unit = {
        adView?.destroy()
        adView = null
    }

    fun expand() {
        binding.root.visibility = View.VISIBLE
        val lp: ViewGroup.LayoutParams = binding.root.layoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Reassigning the params makes the view request a new layout so the height change takes
        // effect.
        binding.root.layoutParams = lp
    }

    fun collapse() {
        val lp: ViewGroup.LayoutParams = binding.root.layoutParams
        lp.height = 1
        binding.root.layoutParams = lp
        // Shrinks to 1px but stays visible instead of being hidden
        binding.root.visibility = View.VISIBLE
    }
}
