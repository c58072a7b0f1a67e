/*
 * Acts only on LOAD_CACHE_IMAGE events that carry a News and a ShapeableImageView, passing both to
 * loadFail with the fragment's lifecycle scope; every other event is ignored.
 */
package news.ui

import app.analytics.ClickType
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import app.support.loadFail

class ImageLoadHandler(
    val newsListFragment: HeadlineNewsFragment
) : (View, Any, ClickType) -> Unit {

    override fun invoke(view: View, any: Any, type: ClickType) {
        if (type == ClickType.LOAD_CACHE_IMAGE) {
            if (any is News && view is ShapeableImageView) {
                loadFail(any, view, newsListFragment.lifecycleScope)
            }
        }
    }
}
