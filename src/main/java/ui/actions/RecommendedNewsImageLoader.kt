/*
 * Handles the LOAD_CACHE_IMAGE callback of the recommended news list by passing the News item and
 * its ShapeableImageView to loadFail with the activity's lifecycleScope; any other type, item or
 * view is ignored.
 */
package ui.actions

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.ClickType
import app.support.loadFail
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity

class RecommendedNewsImageLoader(
    private val activity: WeatherDetailActivity
) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, item: Any, type: ClickType) {
        if (type == ClickType.LOAD_CACHE_IMAGE
            && item is News
            && view is ShapeableImageView
        ) {
            loadFail(item, view, activity.lifecycleScope)
        }
    }
}
