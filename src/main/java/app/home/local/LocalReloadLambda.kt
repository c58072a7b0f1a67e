/*
 * Reloads the fragment's city news with loadKey 1, unless isRapidTap reports a rapid tap; in that
 * case the click is ignored.
 */
package app.home.local

import app.support.isRapidTap

class LocalReloadLambda(private val fragment: FollowNewsFragment) : Function0<Unit> {
    override operator fun invoke(): Unit {
        if (isRapidTap())
            return
        fragment.viewModel.loadCityNewsList(fragment.cityId, fragment.cityName, loadKey = 1)
    }
}
