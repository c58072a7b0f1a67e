/*
 * A click-style callback that acts only on LOAD_CACHE_IMAGE. When the data is News and the view is
 * a ShapeableImageView, it passes both to loadFail with the fragment's lifecycleScope. Every other
 * combination is ignored.
 */
package news.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.ClickType
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import app.support.loadFail

internal class HeadlineImageLoadHandler(private val fragment: HeadlineFragment) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, data: Any, type: ClickType) {
        if (type == ClickType.LOAD_CACHE_IMAGE) {
            if (data is News) {
                if (view is ShapeableImageView) {
                    loadFail(data, view, fragment.lifecycleScope)
                }
            }
        }
    }
}
