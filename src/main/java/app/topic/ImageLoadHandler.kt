/*
 * Handles item callbacks asking for a cached image and ignores every other click type.
 */
package app.topic

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.ClickType
import app.support.loadFail
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News

class ImageLoadHandler(private val fragment: TopicNewsFragment) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, any: Any, type: ClickType) {
        when (type) {
            ClickType.LOAD_CACHE_IMAGE -> {
                // The handler acts only when the payload is a News and the view is a
                // ShapeableImageView; any other pairing does nothing.
                if (any is News) {
                    (view as? ShapeableImageView)?.let {
                        // Work is tied to the fragment's lifecycleScope, so it is cancelled when
                        // the fragment is destroyed.
                        loadFail(any, it, fragment.lifecycleScope)
                    }
                }
            }
            else -> {}
        }
    }
}
