/*
 * Handles a location permission result for the local news list: a grant refreshes the location
 * through CityLocator, a permanent denial opens LocationActivity, and any other denial removes the
 * payload item from the list.
 */
package news.ui

import app.city.CityLocator
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.settings.LocationActivity
import permission.PermissionCallback
import ui.LocalNewsFragment

class LocationPermissionCallback(
    val fragment: LocalNewsFragment,
    val payload: Any,
    val newsList: List<NewsModel>
) : PermissionCallback {

    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // The allGranted flag is not checked, so a partial grant still triggers the refresh.
        fragment.let {
            CityLocator.refreshLocation(it.requireActivity())
        }
    }

    override fun onDenied(permissions: List<String>, deniedForever: Boolean) {
        if (deniedForever) {
            LocationActivity.start(fragment.requireActivity(), 1)
        } else {
            LocalNewsFragment.removeItem(fragment, payload, newsList)
        }
    }
}
