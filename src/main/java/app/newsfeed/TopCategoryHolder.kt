/*
 * Styles one top-category row whose root is a text view, in one of two ways. bindSelectedStatus
 * sets text and background colours by selection. bindStatus sets a fixed text colour and a
 * drawable background chosen by a discovery flag. Both set the root's background, so whichever is
 * called later decides what shows; the click callback is only stored here.
 */
package app.newsfeed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import androidx.core.content.ContextCompat
import app.databinding.CategoryItemBinding

class TopCategoryHolder(
    val context: Context,
    val binding: CategoryItemBinding,
    val onClickListener: (
        position: Int,
        category: NewsTopCategory
    ) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Selected rows use t1 text on c1, and all others use t2 text on c2.
     */
    fun bindSelectedStatus(isSelected: Boolean) {
        if (isSelected) {
            binding.root.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t1
                )
            )
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.c1
                )
            )

        } else {
            binding.root.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t2
                )
            )
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.c2
                )
            )
        }
    }

    /**
     * The text colour is always t2; a non-discovery row gets the first discovery shape and a
     * discovery row gets the second.
     */
    fun bindStatus(isDiscovery: Boolean) {
        binding.root.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.t2
            )
        )
        if (!isDiscovery) {
            binding.root.setBackgroundResource(R.drawable.ic_shape_discovery_1)
        } else {
            binding.root.setBackgroundResource(R.drawable.ic_shape_discovery_2)
        }
    }
}
