/*
 * Holds an election banner row's binding and context, along with the click listener that receives
 * a view, an item and a ClickType.
 */
package app.newsfeed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemElectionBannerBinding

class NewsBannerHolder(val context: Context, val binding: ItemElectionBannerBinding,
                       val onClickLister: Function3<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

}
