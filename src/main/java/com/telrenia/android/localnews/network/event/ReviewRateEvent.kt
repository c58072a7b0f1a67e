package com.telrenia.android.localnews.network.event

import app.support.Analytics

/**
 * Reports the star a user picks in the rate dialog.
 */
class ReviewRateEvent {
    companion object {
        fun onReviewRateEvent(star: Int) {
            Analytics.logEvent("review_rate", "Star", star.toString())
        }
    }
}
