/*
 * Binds a News item into a NewsItem3Binding row: title, media name, publish time, source icon, a
 * title colour for read state, and an image chosen by the item's objType. Clicks are routed
 * through NewsClickListener. Long presses are routed through NewsLongClickListener only for items
 * of type "favor". Both report back through onClickLister, while onFailLoadImage is passed to
 * bindNewsImage for New items.
 */
package app.newsfeed

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.NewsItem3Binding
import com.bumptech.glide.Glide
import app.image.transform.RoundedCornerTransform
import app.support.bindNewsImage
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum

class NewsViewHolder(
    val context: Context,
    val binding: NewsItem3Binding,
    val onClickLister: Function3<View, Any, ClickType, Unit>,
    val onFailLoadImage: Function3<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Calls Glide.with on the application instance at construction; the returned request manager
     * is not kept.
     */
    init {
        Glide.with(NewsApplication.INSTANCE)
    }

    fun bind(news: News) {
        binding.title.text = news.showTitle
        binding.mediaName.text = news.showMediaName
        binding.publishTime.text = news.getPublish(context)
        // updateReadState can also be called alone to refresh the title colour and publish time
        // without a full rebind.
        updateReadState(news)
        binding.sourceIcon.bind(news)
        // New items use the shared bindNewsImage helper, Post items load their first image with
        // rounded corners or hide the image area when it is null or empty, and Discuss items never
        // show an image. Any other objType leaves the image area as the previous bind left it.
        if (news.objType == ObjTypeEnum.New.type) {
            bindNewsImage(news, binding, onFailLoadImage)
        } else if (news.objType == ObjTypeEnum.Post.type) {
            val firstImg = news.firstImg
            if (!TextUtils.isEmpty(firstImg)) {
                binding.newsImageView.visibility = View.VISIBLE
                Glide.with(context)
                    .load(firstImg)
                    .transform(RoundedCornerTransform(binding.newsImage.context))
                    .into(binding.newsImage)
            } else {
                binding.newsImageView.visibility = View.GONE
            }
        } else if (news.objType == ObjTypeEnum.Discuss.type) {
            binding.newsImageView.visibility = View.GONE
        }
        binding.root.setOnClickListener(
            NewsClickListener(
                news,
                this
            )
        )
        // The listener is set for favor items and explicitly cleared otherwise, because a recycled
        // holder may still carry it from an earlier favor item.
        if (news.type == "favor") {
            binding.root.setOnLongClickListener(
                NewsLongClickListener(
                    this,
                    news
                )
            )
        } else {
            binding.root.setOnLongClickListener(null)
        }
    }

    fun updateReadState(news: News) {
        binding.publishTime.text = news.getPublish(context)
        // An isRead of 1 gives colour t3; any other value, including 0, gives t1.
        if (news.isRead == 1) {
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.t3))
        } else {
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.t1))
        }
    }

}
