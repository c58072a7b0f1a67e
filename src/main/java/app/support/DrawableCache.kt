package app.support

import android.graphics.drawable.LayerDrawable

/** Placeholders built once for the feed's multi-image rows; dropped when the day/night mode changes. */
object DrawableCache {
    var threeCoverPlaceholder: LayerDrawable? = null
    var twoCoverPlaceholder: LayerDrawable? = null
}
