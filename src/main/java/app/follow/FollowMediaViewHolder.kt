/*
 * Holds a follow-media item's binding, its click callback and a Glide RequestManager. Because the
 * RequestManager comes from the application context, its loads follow the app's lifecycle.
 */
package app.follow

import app.analytics.ClickType
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.NewsApplication
import app.databinding.FollowMediaItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class FollowMediaViewHolder(
    val binding: FollowMediaItemBinding,
    val onClickListener: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    val requestManager: RequestManager = (Glide.with(NewsApplication.INSTANCE))
}
