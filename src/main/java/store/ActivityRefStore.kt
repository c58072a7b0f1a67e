package store

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.Stack

/**
 * Weak references to the location-guide activities that are open, so a later screen can finish
 * them.
 */
class ActivityRefStore {
    var activityRefs: Stack<WeakReference<Activity>>? = null

    companion object {
        var instance: ActivityRefStore? = null
    }
}
