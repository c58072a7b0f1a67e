/*
 * Reacts only to LOAD_CACHE_IMAGE events. When the data is News and the view is a
 * ShapeableImageView, it passes both to loadFail with the activity's lifecycleScope. Every other
 * event is ignored.
 */
package app.news.offline

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.ClickType
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.offline.OfflineNewsActivity
import app.support.loadFail

class ImageLoadHandler(private val activity: OfflineNewsActivity) : (View, Any, ClickType) -> Unit {

    override fun invoke(view: View, data: Any, clickType: ClickType) {
        if (clickType == ClickType.LOAD_CACHE_IMAGE && data is News && view is ShapeableImageView) {
            loadFail(data, view, activity.lifecycleScope)
        }
    }
}
