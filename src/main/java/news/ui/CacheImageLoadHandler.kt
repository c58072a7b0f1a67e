/*
 * Click callback for the for-you feed that acts only on LOAD_CACHE_IMAGE, handing a News and its
 * ShapeableImageView to loadFail under the fragment's lifecycle scope. Any other click type, or a
 * payload of another type, is ignored.
 */
package news.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.ClickType
import app.support.loadFail
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News

class CacheImageLoadHandler(
    private val fragment: ForYouFragment
) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, any: Any, type: ClickType) {
        when (type) {
            ClickType.LOAD_CACHE_IMAGE -> {
                if (any is News && view is ShapeableImageView) {
                    loadFail(any, view, fragment.lifecycleScope)
                }
            }
            else -> {
            }
        }
    }
}
