/*
 * Draws one tab of a media tab strip and highlights it when its position equals the selected
 * index. It shows either a media's icon and name or the app logo with a top-news label. It then
 * wires a listener that reports the tab and its position.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemTopTabBinding
import com.bumptech.glide.Glide
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.MediaDetailModel

class MediaTabHolder(val binding: ItemTopTabBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindTab(
        tab: MediaDetailModel,
        position: Int,
        selectedIndex: Int,
        onClickListener: (View, Any, Int) -> Unit
    ) {
        // For example, with selectedIndex 2 only the tab at position 2 gets the black selected
        // background. Both branches set the style, so a recycled view never keeps a stale
        // highlight.
        if (position == selectedIndex) {
            binding.root.setBackgroundResource(R.drawable.bg_tag_black_selected)
            binding?.run {
                tvName.setTextColor(tvName.context.getColor(R.color.weather_txt))
            }

        } else {
            binding.root.setBackgroundResource(R.drawable.bg_tag_c3_stroke)
            binding?.run {
                tvName.setTextColor(tvName.context.getColor(R.color.t1))
            }
        }
        if (tab is MediaDetailModel.MediaHeaderItem) {
            // Loads with the application context, so the request follows the application's
            // lifecycle rather than this view's host.
            Glide.with(NewsApplication.helper.appContext)
                .load(tab.newsMedia.iconUrl)
                .placeholder(R.drawable.small_news_loading)
                .into(binding.ivIcon)
            binding.tvName.text = tab.newsMedia.mediaName
        } else {
            binding.ivIcon.setImageResource(R.drawable.ic_logo)
            binding.tvName.text = binding.root.context.getString(R.string.App_Top_News)
        }
        binding.root.setOnClickListener(
            TabClickListener(
                onClickListener,
                tab,
                position
            )
        )
    }

}
