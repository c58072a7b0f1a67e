/*
 * Holds one inline native ad slot in a RecyclerView feed and moves its root between three states:
 * a 1-pixel placeholder, a wrap-content row that is shown, and a zero-height row that is gone.
 * loadAd releases any earlier ad and drops to the placeholder. When loading is allowed, it asks
 * AdHelper for a native stream ad whose listener expands the row when the ad is prepared and
 * collapses it when loading finishes with a false result. The adView field is shared by loadAd and
 * AdDestroyAction, which the owner runs through destroyAction to release the ad and clear the
 * reference.
 */
package app.newsfeed

import ad.AdHelper
import ad.AdListener
import ad.AdView
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AdSmallBinding
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV

class AdSlotViewHolder(val binding: AdSmallBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Both divider lines start hidden; only show decides which one becomes visible.
     */
    init {
        binding.line.visibility = View.GONE
        binding.smallLine.visibility = View.GONE
    }

    var adView: AdView? = null
    var destroyAction: () -> Unit = AdDestroyAction()

    fun loadAd(positionId: String, isLoadAd: Boolean) {
        // Destroys the ad from a previous bind first, so a recycled holder does not keep an old ad
        // alive beside the new one.
        adView?.destroy()

        // Sets the row to 1 pixel and visible, not 0 and gone, while the ad result is pending.
        showPlaceholder()

        // When isLoadAd is false, the row stays as the 1-pixel placeholder and no request is made.
        if (isLoadAd) {
            // If AdHelper reports an interstitial as ready, the row expands before the native
            // request is even issued.
            if (AdHelper.isInterstitialReady) {
                show()
            }

            adView = AdHelper.loadNativeStreamAd(
                binding.layoutAd,
                positionId,
                object : AdListener {
                override fun onAdPrepared() {
                    show()
                }

                override fun onAdFinished(result: Boolean) {
                    if (!result) {
                        hide()
                    }
                }

                override fun onAdShow(
                    position: Int,
                    price: Double
                ) {

                }

                override fun onAdClick(
                    position: Int,
                    price: Double
                ) {

                }

                override fun onAdReward(
                    adInfo: OptAdInfo?,
                    rewardAmount: Int
                ) {
                }

            })

            // A null return means no ad view was created, so the row collapses rather than staying
            // at 1 pixel.
            if (adView == null) {
                hide()
            }
        }
    }

    fun show() {
        binding.root.visibility = View.VISIBLE
        val params = binding.root.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        binding.root.layoutParams = params

        // Reads the stored mode with 1 as the default, and also falls back to 1 if MMKV throws.
        val browserMode =
            try {
                MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1)
            } catch (e: Exception) {
                e.toString()
                1
            }
        if (browserMode == 1) {
            binding.line.visibility = View.GONE
            binding.smallLine.visibility = View.VISIBLE
        } else {
            binding.line.visibility = View.VISIBLE
            binding.smallLine.visibility = View.GONE
        }

    }

    /**
     * Height 0 together with GONE makes the row take no space in the list.
     */
    fun hide() {
        val params = binding.root.layoutParams
        params.height = 0
        binding.root.layoutParams = params

        binding.root.visibility = View.GONE
    }

    /**
     * Implements the destroyAction function type as an inner class so it can reach this holder's
     * adView; a second call finds null and does nothing.
     */
    inner class AdDestroyAction : Function0<Unit> {
        override fun invoke() {
            adView?.destroy()
            adView = null
        }
    }

    fun showPlaceholder() {
        val params = binding.root.layoutParams
        params.height = 1
        binding.root.layoutParams = params

        binding.root.visibility = View.VISIBLE
    }
}
