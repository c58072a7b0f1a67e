package app.support

/** When the screen-on, boot screen-on and home-key broadcasts were last handled. */
object NewsExt {
    var lastScreenOnTime = 0L
    var lastBootScreenOnTime = 0L
    var lastHomeWatcherTime = 0L
}
