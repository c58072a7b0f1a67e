/*
 * Holds one text news row's binding; bind only colours its description by read state, and the two
 * click callbacks are stored as given.
 */
package app.feed.adapter

import app.analytics.ClickType
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import androidx.core.content.ContextCompat
import app.databinding.ThumbnailTextBinding

class TextNewsViewHolder(
    val context: Context,
    val binding: ThumbnailTextBinding,
    val onClickLister: (view: View, item: Any, clickType: ClickType) -> Unit,
    val onFailLoadImage: (view: View, item: Any, clickType: ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(new: News) {
        // isRead 1 selects t3 and every other value t1; both branches set the colour, so a reused
        // holder never keeps an earlier item's colour.
        if (new.isRead == 1) {
            binding.descriptionView.setTextColor(
                ContextCompat.getColor(context, R.color.t3)
            )
        } else {
            binding.descriptionView.setTextColor(
                ContextCompat.getColor(context, R.color.t1)
            )
        }
    }

}
