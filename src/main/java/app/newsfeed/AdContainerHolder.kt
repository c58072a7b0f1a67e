/*
 * Holds an ad container row and the ad view placed in it; destroyAction destroys that view and
 * drops the reference.
 */
package app.newsfeed

import androidx.recyclerview.widget.RecyclerView
import ad.AdView
import app.databinding.AdContainerBinding

class AdContainerHolder(val binding: AdContainerBinding) : RecyclerView.ViewHolder(binding.root) {
    var adView: AdView? = null


    var destroyAction: () -> Unit = {
        adView?.destroy()
        adView = null
    }


}
