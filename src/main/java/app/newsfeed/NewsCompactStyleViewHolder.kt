/*
 * Binds one news item in the compact list style and keeps its look in step with the read state.
 * bind5 sets the parts that a tap does not change (related-news link, publish time, location,
 * title) and then calls bindContent, which sets the type label, the content text, the title and
 * content colours, and the comment view. A tap marks the news read, reruns bindContent so the text
 * switches to the read colour at once, and forwards the news to onClickLister with CLICK_NEW. The
 * news bound last is kept in news.
 */
package app.newsfeed

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.NewsStyleCompactBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.relate.RelateNewsActivity
import java.util.regex.Pattern

open class NewsCompactStyleViewHolder(
    val context: Context,
    val rootBinding: NewsStyleCompactBinding,
    val onClickLister: Function3<View, Any, ClickType, Unit>,
    val onFailLoadImage: Function3<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(rootBinding.root) {

    /**
     * Set at the start of bind5; null until the first bind.
     */
    var news: News? = null
    /**
     * A second binding over the same root views as rootBinding, so writes through either one
     * change the same widgets.
     */
    var binding: NewsStyleCompactBinding = NewsStyleCompactBinding.bind(rootBinding.root)

    /**
     * firstCategoryName and cityPath default to empty, which skips the location line.
     */
    open fun bind5(news: News, firstCategoryName: String? = "", cityPath: String? = "") {
        this.news = news
        // The related-news label is two string resources joined together; tapping it logs an event
        // and opens RelateNewsActivity for this news id.
        if (news.hasSimilarityNews()) {
            binding.tvRelate.visibility = View.VISIBLE
            binding.tvRelate.text =
                binding.tvRelate.context.getString(R.string.App_Related_news) + binding.tvRelate.context.getString(
                    R.string.App_More_Symbolic
                )
            binding.tvRelate.setOnSafeClickListener {
                Analytics.logEvent("NewsList_RelatedNews_Click")
                RelateNewsActivity.start(binding.tvRelate.context, news.newsId)
            }

        } else {
            binding.tvRelate.visibility = View.GONE
        }
        binding.tvPublishTime.text = news.getPublish(context)

        var area = ""

        // area stays empty unless a first category name is given; TextUtils.isEmpty treats null as
        // empty.
        if (!TextUtils.isEmpty(firstCategoryName)) {
            area = news.getDisplayArea(firstCategoryName ?: "", cityPath ?: "")
        }

        // The city name, location icon and separator dot are shown or hidden together, so none of
        // them is left over from an earlier binding of a recycled row.
        if (TextUtils.isEmpty(area)) {
            binding.cityName.visibility = View.GONE
            binding.icLocation.visibility = View.GONE
            binding.dot.visibility = View.GONE
        } else {
            binding.cityName.visibility = View.VISIBLE
            binding.icLocation.visibility = View.VISIBLE
            binding.dot.visibility = View.VISIBLE
            binding.cityName.text = area
        }

        binding.newsTitle.text = news.showTitle

        // The tag is replaced on every bind, so a recycled view carries the id of the item it now
        // shows.
        binding.newsTitle.tag = news.id

        bindContent(news)

        // The click changes the shared News object (isRead = 1) before forwarding it, so the read
        // state survives a later rebind from the same data.
        binding.root.setOnClickListener {
            news.isRead = 1
            bindContent(news)
            onClickLister.invoke(
                it,
                news,
                ClickType.CLICK_NEW
            )

        }
        binding.root.setOnTouchListener(TouchClearListener(this))
    }


    /**
     * Everything set here depends on isRead or other fields that may change after bind, which is
     * why the click handler calls this method again.
     */
    fun bindContent(news: News) {
        binding.likeShareView.bindNews(news)

        // Video is checked before voice, so an item flagged as both gets the video label.
        if (news.isVideoNews) {
            binding.llType.visibility = View.VISIBLE
            binding.ivType.setImageResource(R.drawable.icon_video)
            binding.tvType.text = context.getString(R.string.App_Video)
        } else if (news.isVoiceNews) {
            binding.llType.visibility = View.VISIBLE
            binding.ivType.setImageResource(R.drawable.ic_audio_frequency_list)
            binding.tvType.text = context.getString(R.string.App_Audio)
        } else {
            binding.llType.visibility = View.GONE
        }
        // Only New items show content text. Post and Discuss hide it, and any other objType leaves
        // tvContent as the previous binding left it.
        when (news.objType) {
            ObjTypeEnum.New.type -> {
                var newsContent = news.content ?: ""
                news.content?.let {
                    // Removes every line break so the preview runs on as one line; for example a,
                    // CR LF, b, LF, c becomes abc.
                    var p = Pattern.compile("\r\n|\r|\n|\n\r");
                    var m = p.matcher(it);
                    var temp = "";
                    if (m.find()) {
                        temp = m.replaceAll("");
                    }
                    // If no break is found, or stripping leaves an empty string, the unstripped
                    // content is kept, so content made only of line breaks still shows.
                    if (temp.isNotEmpty()) {
                        newsContent = temp
                    }
                }

                // Empty content hides tvContent.
                if (newsContent.length > 0) {
                    binding.tvContent.text = newsContent
                    this.binding.tvContent.visibility = View.VISIBLE

                    // Read items use colour t3 and unread items use t1, for this content text and
                    // for the title below.
                    if (news.isRead == 1) {
                        binding.tvContent.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.t3
                            )
                        )
                    } else {
                        binding.tvContent.setTextColor(ContextCompat.getColor(context, R.color.t1))
                    }

                } else {
                    this.binding.tvContent.visibility = View.GONE
                }
            }
            ObjTypeEnum.Post.type -> this.binding.tvContent.visibility = View.GONE
            ObjTypeEnum.Discuss.type -> this.binding.tvContent.visibility = View.GONE
        }

        if (news.isRead == 1) {
            binding.newsTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.t3
                )
            )
        } else {
            binding.newsTitle.setTextColor(ContextCompat.getColor(context, R.color.t1))
        }

        // The comment view is bound through rootBinding; tapping it forwards the news with
        // CLICK_NEW_LIST_COMMENT rather than CLICK_NEW.
        rootBinding.commentView.bind(news) {
            onClickLister.invoke(
                it,
                news,
                ClickType.CLICK_NEW_LIST_COMMENT
            )
        }

    }

}
