package app.newsfeed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.Function3 as ClickHandler
import app.analytics.ClickType
import app.databinding.NewsBannerBinding

/**
 * Banner row holder. ElectionBannerClick reads its binding to launch the election screen.
 */
class NewsBannerHolder(val context: Context, val binding: NewsBannerBinding,
                       val onClickLister: ClickHandler<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

}
