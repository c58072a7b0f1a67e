package share

import com.facebook.CallbackManager

/**
 * Holds one Facebook CallbackManager, created when the object is first used.
 */
object ShareSingletons {
    val helper: CallbackManager = CallbackManager.Factory.create()

}
