/*
 * Handles only the LOAD_CACHE_IMAGE click type: when the item is a News and the view is a
 * ShapeableImageView, it passes both to loadFail together with the fragment's lifecycle scope.
 * Every other combination is ignored.
 */
package app.home.local

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.ClickType
import app.support.loadFail
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News

class LocalImageLoadLambda(private val fragment: FollowNewsFragment) : (View, Any, ClickType) -> Unit {
    override operator fun invoke(v: View, item: Any, type: ClickType): Unit {
        when(type) {
            ClickType.LOAD_CACHE_IMAGE -> {
                if (item is News && v is ShapeableImageView) {
                    loadFail(item, v, fragment.lifecycleScope)
                }
            }

            else -> {}
        }
    }
}
