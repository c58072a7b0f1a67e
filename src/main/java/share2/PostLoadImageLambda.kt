/*
 * Takes an optional drawable and posts a LoadImageRunnable to the activity's main handler, which
 * passes the drawable on or fetches the news image when it is null.
 */
package share2

import android.graphics.drawable.Drawable
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import runtime.LambdaBase

class PostLoadImageLambda(val activity: ShareAppActivity, val callback: (Drawable?) -> Unit, val news: News) : (Drawable?) -> Unit, LambdaBase(1) {
    override fun invoke(drawable: Drawable?) {
        activity.mainHandler.post(LoadImageRunnable(drawable, callback, activity, news))
    }
}
