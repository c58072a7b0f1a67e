/*
 * Reacts to a location permission result from the For You feed: a grant refreshes the city
 * location, while a denial either opens the location screen or removes the news item.
 */
package news.ui

import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.settings.LocationActivity
import app.city.CityLocator
import permission.PermissionCallback

class ForYouLocationPermissionCallback(
  private val fragment: ForYouFragment,
  private val item: Any,
  private val newsList: List<NewsModel>
) : PermissionCallback {
  override fun onDenied(permissions: List<String>, flag: Boolean) {
    if (flag) {
      LocationActivity.start(fragment.requireActivity(), 1)
      return
    }
    // The cast throws if item is not a NewsModel.
    fragment.removeItem(item as NewsModel, newsList)
  }

  override fun onGranted(permissions: List<String>, flag: Boolean) {
    CityLocator.refreshLocation(fragment.requireActivity())
  }
}
