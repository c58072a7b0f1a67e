/*
 * Adapts a Glide request listener to one callback: a failed load reports null, and a ready
 * resource reports the drawable, which may itself be null.
 */
package share2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import imageloading.GlideRequestListener

class DrawableLoadListener(val callback: (Drawable?) -> Unit) : GlideRequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?): Boolean {
        callback(null)
        return false
    }

    override fun onResourceReady(resource: Drawable?): Boolean {
        callback(resource)
        return false
    }
}
