/*
 * Adapts the fragment into a three-string callback, passing admin, city and code unchanged to its
 * onFeedbackSubmitted.
 */
package app.home.viewmodel

import home.CitySearchFragment

class LocationSelectCallback(private val callback: CitySearchFragment) : (String, String, String) -> Unit {
    override fun invoke(admin: String, city: String, code: String) {
        callback.onFeedbackSubmitted(admin, city, code)
    }
}
