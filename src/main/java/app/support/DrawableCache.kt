package app.support

import android.graphics.drawable.Drawable

/** Placeholders built once for the feed's multi-image rows; dropped when the day/night mode changes. */
object DrawableCache {
    var threeCoverPlaceholder: Drawable? = null
    var twoCoverPlaceholder: Drawable? = null
}
