package lockscreen

/** Whether the app's own lock-screen page is in front; the detail page then treats the device as locked. */
object LockScreenState {
    @Volatile
    var showing = false

    fun isShowing() = showing
}
