/*
 * Holds a feed ad row that has no loading logic of its own; listeners such as FeedAdListener and
 * BannerAdListener switch it between shown and hidden. show, hide and showPlaceholder each write
 * the root's layout-params height and then its visibility, using WRAP_CONTENT, 0 or 1 pixel.
 * destroyAction releases whatever ad the owner stored in adView and clears the field.
 */
package app.newsfeed

import ad.AdView
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AdNormalBinding
import com.tencent.mmkv.MMKV

class AdViewHolder(val binding: AdNormalBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.line.visibility = View.GONE
        binding.smallLine.visibility = View.GONE
    }

    var adView: AdView? = null
    var destroyAction: () -> Unit = AdDestroyAction()

    fun show() {
        binding.root.visibility = View.VISIBLE
        val params = binding.root.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        binding.root.layoutParams = params

        val browserMode =
            try {
                MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1)
            } catch (e: Exception) {
                e.toString()
                1
            }
        // With mode 1, which is also the default, only smallLine shows; any other stored value
        // shows line instead.
        if (browserMode == 1) {
            binding.line.visibility = View.GONE
            binding.smallLine.visibility = View.VISIBLE
        } else {
            binding.line.visibility = View.VISIBLE
            binding.smallLine.visibility = View.GONE
        }

    }

    fun hide() {
        val params = binding.root.layoutParams
        params.height = 0
        binding.root.layoutParams = params

        binding.root.visibility = View.GONE
    }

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
