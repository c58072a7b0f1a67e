/*
 * Hands a drawable to a callback. A drawable that was passed in goes straight through; a null one
 * makes Glide load the news image URL, and the result comes back through PostDrawableLambda.
 */
package share2

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.share.ShareAppActivity

class LoadImageRunnable(
    val drawable: Drawable?,
    val callback: (Drawable?) -> Unit,
    val activity: ShareAppActivity,
    val news: News
) : Runnable {
    override fun run() {
        if (drawable != null) {
            callback(drawable)
        } else {
            val requestFunction = Glide.with(activity).asDrawable().load(news.imgUrl)
            val listener = DrawableLoadListener(PostDrawableLambda(activity, callback))
            // submit() starts the load with no view target, so the listener is the only place that
            // sees the result.
            requestFunction.listener(listener).submit()
        }
    }
}
