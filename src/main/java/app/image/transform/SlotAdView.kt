/*
 * An ad container for a named slot. It sizes its inflated layout from the screen width and gives
 * the ad area a rounded-corner background.
 */
package app.image.transform

import ad.AdHelper.NativeAdHolder
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.AdStyleHtmlBinding
import app.support.dpToPx
import app.support.getScreenSize
import com.localnews.android.telrenia.kr.R

internal class SlotAdView(context: Context, slot: String) : LinearLayout(context, null, 0) {

    lateinit var binding: AdStyleHtmlBinding
    var loaded = false
    val slot = slot
    var adLoader: NativeAdHolder? = null

    init {
        // The width is the screen width minus 18dp on each side, and the height is 120dp plus that
        // width divided by 1.91. For example, with a 1080px screen and dpToPx scaling by 3, the
        // width is 972 and the height is 360 + 508.9, truncated to 868.
        val adWidth = context.getScreenSize().x - (dpToPx(18) * 2)
        val adHeight = dpToPx(120) + adWidth / 1.91f
        val adRoot = LayoutInflater.from(context)
                .inflate(R.layout.item_ad_style_hmtl, this, false)
        addView(adRoot)

        binding = AdStyleHtmlBinding.bind(adRoot)
        loaded = false
        adRoot.layoutParams.height = adHeight.toInt()
        adRoot.layoutParams.width = adWidth.toInt()
        adLoader?.destroy()
        binding.layoutAd.background = RoundedCornerTransform(binding.layoutAd.context, 0, 0, 0, 30)
    }
}
