/*
 * Forwards the admin, city and code strings unchanged to the activity's onFeedbackSubmitted.
 */
package com.telrenia.android.localnews.ui.settings

class CitySearchHandler(private val activity: CitySearchActivity) :
    (String, String, String) -> Unit {
    override fun invoke(admin: String, city: String, code: String) {
        activity.onFeedbackSubmitted(admin, city, code)
    }
}
