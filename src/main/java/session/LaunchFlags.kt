package session

/**
 * Per-launch flags, reset by the splash at the start of every launch.
 */
object LaunchFlags {
    var newsOpened = false
    var pushHandled = false
}
