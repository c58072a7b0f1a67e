/*
 * Ad row holder that tracks its AdView and whether the ad was shown.
 */
package app.newsfeed

import ad.AdView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAdBinding

class AdHolder(val binding: ItemAdBinding) : RecyclerView.ViewHolder(binding.root) {
    var adController: AdView? = null
    /**
     * The default teardown destroys the AdView and then drops the reference.
     */
    var destroyAction:() -> Unit = {
        adController?.destroy()
        adController = null
    }
    var isAdShown = false
}
