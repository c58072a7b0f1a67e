/*
 * Passes a recommended media string picked in the empty-state view to the view model for
 * submission.
 */
package app.news.search

import app.image.transform.RecommendMediaCallback

class RecommendMediaSelectListener(private val fragment: SearchMediasFragment): RecommendMediaCallback {

    override fun onSelect(recommendMedia: String) {
        recommendMedia.let {
            fragment.viewModel.submitRecommendMedia(it)
        }
    }

}
