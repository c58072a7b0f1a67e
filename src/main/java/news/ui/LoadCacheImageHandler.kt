/*
 * Three-argument click callback for LocalNewsFragment that reacts only to LOAD_CACHE_IMAGE,
 * retrying the image load through loadFail in the fragment's lifecycle scope; every other click
 * type is ignored.
 */
package news.ui

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News

import app.analytics.ClickType
import kotlin.jvm.internal.Lambda
import app.support.loadFail
import ui.LocalNewsFragment

class LoadCacheImageHandler(private val fragment: LocalNewsFragment) :
    Lambda<Unit>(3), (View, Any, ClickType) -> Unit {

    override fun invoke(view: View, any: Any, type: ClickType) {
        when (type) {
            ClickType.LOAD_CACHE_IMAGE -> {
                val image = view as? ShapeableImageView
                // Needs both a News payload and a ShapeableImageView; if either is missing,
                // nothing happens.
                if (any is News && image != null) {
                    loadFail(any, image, fragment.lifecycleScope)
                }
            }
            else -> {}
        }
    }
}
