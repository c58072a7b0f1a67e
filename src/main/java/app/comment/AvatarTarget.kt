/*
 * Glide request listener for a main comment's avatar. When loading fails it writes the author's
 * initial into the avatar text, or "U" when the comment has no user name; a successful load
 * changes nothing.
 */
package app.comment

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.telrenia.android.localnews.network.rsp.comment.Comment

/** When the avatar picture fails to load, the row shows the name's first letter instead. */
class AvatarTarget(private val comment: Comment, private val holder: CommentMainHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.binding.tvAvatarText.text = if (comment.hasUserName()) comment.nameAsAvatar else "U"
        // False lets Glide carry on with its own failure handling on the target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        return false
    }
}
