/*
 * Handles only cache-image load clicks: when the data is a News and the view is a
 * ShapeableImageView, it hands both to loadFail with the fragment's lifecycle scope; anything else
 * is ignored.
 */
package feed.follow

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.ClickType
import app.support.loadFail
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News

class FollowImageLoader(private val fragment: FollowFragment) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, data: Any, type: ClickType) {
        if (type != ClickType.LOAD_CACHE_IMAGE) return
        if (data !is News) return
        (view as? ShapeableImageView)?.apply {
            loadFail(data, this, fragment.lifecycleScope)
        }
    }
}
