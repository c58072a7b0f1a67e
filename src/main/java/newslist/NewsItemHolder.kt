/*
 * Binds one news row. The title, publish time, read colour and source avatar are set for every
 * item, and then the image area is filled according to objType. Clicks and long presses report to
 * onClickListener with a ClickType; a click also marks the item as read and recolours its title.
 * unbindImages clears Glide loads from both image views.
 */
package newslist

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.NewsItemBinding
import com.bumptech.glide.Glide
import app.image.transform.RoundedCornerTransform
import app.support.bindNewsLayout
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.widget.AvatarView
import androidx.core.content.ContextCompat

class NewsItemHolder(
        val context: FragmentActivity,
        val binding: NewsItemBinding,
        onClickLister: Function3<View, Any, ClickType, Unit>,
        val onFailLoadImage: Function3<View, Any, ClickType, Unit>,
    ) : RecyclerView.ViewHolder(binding.root) {

        val onClickListener = onClickLister
        init {
            Glide.with(NewsApplication.INSTANCE)
        }

        /**
         * Listeners are set again on each bind, so they refer to the news item currently bound.
         */
        fun bind(news: News, isDarkFont: Boolean) {
            binding.title.text = news.showTitle
            binding.publishTime.text = news.getPublish(context)
            updateReadState(news, isDarkFont)
            AvatarView.load(
                binding.sourceIcon,
                news,
                context,
                binding.sourceName,
                8
            )

            // For types other than New, Post and Discuss, the image view keeps whatever visibility
            // the previous binding gave it.
            when (news.objType) {
                ObjTypeEnum.New.type -> {
                    bindNewsLayout(news, binding, onFailLoadImage)
                }
                ObjTypeEnum.Post.type -> {
                    // 5.展示图片
                    val firstImg = news.firstImg
                    if (!TextUtils.isEmpty(firstImg)) {
                        binding.newsImageView.visibility = View.VISIBLE
                        // Uses the activity as the Glide context, so the request follows the
                        // activity's lifecycle.
                        Glide.with(context)
                            .load(firstImg)
                            .transform(
                                RoundedCornerTransform(
                                    binding.newsImage.context,
                                    0,
                                    0,
                                    0,
                                    30
                                )
                            )
                            .into(binding.newsImage)
                    } else {
                        binding.newsImageView.visibility = View.GONE
                    }
                }
                ObjTypeEnum.Discuss.type -> {
                    binding.newsImageView.visibility = View.GONE
                }
            }
            binding.root.setOnSafeClickListener {
                onClickListener.invoke(it, news, ClickType.CLICK_NEW)
                // The read flag is set on the model object itself, so a later bind of the same
                // object keeps the read colour.
                news.isRead = 1
                updateReadState(news, isDarkFont)
            }
            // A long press asks for the row's menu (favorites: FavorNewsMenuDialog).
            binding.root.setOnLongClickListener {
                onClickListener.invoke(it, news, ClickType.CLICK_MORE)
                // Returning true consumes the long press, so it does not also fire the click.
                true
            }
            binding.sourceIcon.setOnSafeClickListener {
                onClickListener.invoke(it, news, ClickType.CLICK_SOURCE)
            }
        }

        fun unbindImages() {
            // Any failure while clearing is printed and then ignored.
            try {
                Glide.with(NewsApplication.INSTANCE).clear(
                    binding.newsImage
                )
                Glide.with(NewsApplication.INSTANCE).clear(
                    binding.coverImage
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun updateReadState(news: News, isDarkFont: Boolean) {
            // 7.进一步设置通用元素
            binding.publishTime.text = news.getPublish(context)
            // 8.设置已读状态
            if (isDarkFont) {
                // isRead equal to 1 selects t3, and any other value selects t1. When isDarkFont is
                // false, the title colour is left unchanged.
                if (news.isRead == 1) {
                    binding.title.setTextColor(ContextCompat.getColor(context, R.color.t3))
                } else {
                    binding.title.setTextColor(ContextCompat.getColor(context, R.color.t1))
                }
            }
        }

        companion object {
            const val viewType = 0
        }
    }
