/*
 * Holds a media item's binding, its click callback, an application-scoped Glide RequestManager and
 * the screen width read when the holder is created. The companion constant initialPosition is 0.
 */
package app.follow

import app.analytics.ClickType
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.NewsApplication
import app.databinding.MediaItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.support.getScreenSize

class MediaViewHolder(val binding: MediaItemBinding, val onClickListener: (View, Any, ClickType) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    val requestManager: RequestManager = (Glide.with(NewsApplication.INSTANCE))
    val screenWidth = (getScreenSize(NewsApplication.INSTANCE).x)
    companion object{
        const val initialPosition = 0
    }
}
