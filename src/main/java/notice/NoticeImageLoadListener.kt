/*
 * For notices with a user name, shows nameAsAvatar in textAvatar when the image fails to load and
 * clears that text when the image arrives. Both methods return false, so the load is not reported
 * as handled.
 */
package notice

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.model.Notice
import imageloading.GlideRequestListener

class NoticeImageLoadListener(
    private val notice: Notice,
    private val holder: NoticeViewHolder
) : GlideRequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?): Boolean {
        if (notice.hasUserName()) {
            holder.binding.textAvatar.text = notice.nameAsAvatar
        }

        return false
    }

    override fun onResourceReady(resource: Drawable): Boolean {
        if (notice.hasUserName()) {
            holder.binding.textAvatar.text = ""
        }

        return false
    }
}
