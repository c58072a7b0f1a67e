/*
 * Forwards a loaded drawable, which may be null, to the callback by posting a DispatchRunnable2 to
 * the activity's main handler, so the callback runs on that handler's thread.
 */
package share2

import android.graphics.drawable.Drawable
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import runtime.LambdaBase
import app.callbacks2.DispatchRunnable2

class PostDrawableLambda(val activity: ShareAppActivity, val callback: (Drawable?) -> Unit) : (Drawable?) -> Unit, LambdaBase(1) {
    override fun invoke(drawable: Drawable?) {
        val mainHandler = activity.mainHandler
        mainHandler.post(DispatchRunnable2(callback, drawable, 5))
    }
}
