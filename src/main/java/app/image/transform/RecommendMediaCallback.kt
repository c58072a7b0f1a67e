package app.image.transform

/** Told the media name the user recommends from the empty search view. */
interface RecommendMediaCallback {
    fun onSelect(recommendMedia: String)
}
