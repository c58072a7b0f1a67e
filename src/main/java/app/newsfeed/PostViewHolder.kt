/*
 * Binds a user post row: publish text, an optional location, an image grid, subject chips in a
 * flex layout, content text colored by read state, and action buttons. bind fills views from
 * news.realPostContent, then installs click, touch and long-click handlers. updateReadState
 * re-applies the image block, text color and actions. Subject chips route their clicks through the
 * same clickListener with a subject click type. When realPostContent is null, the content views
 * keep whatever a previous bind left in them, and only currentNews and the handlers are reset.
 */
package app.newsfeed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.callbacks2.DispatchRunnable2
import app.databinding.NorPostBinding
import app.databinding.SubjectItemBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.google.android.flexbox.FlexboxLayoutManager
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.SubjectResp

class PostViewHolder(
    val context: Context,
    val binding: NorPostBinding,
    val clickListener: (View, Any, ClickType) -> Unit,
    val imageFailListener: (View, Any, ClickType) -> Unit,
    val compact: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The value is forced in init, so the adapter already exists by the time bind runs.
     */
    val subjectAdapterLazy = lazy { SubjectAdapter() }

    init {
        binding.subjectRecycler.layoutManager = FlexboxLayoutManager(context)
        binding.subjectRecycler.adapter = subjectAdapterLazy.value
    }

    /**
     * Set at the start of each bind to the news being shown.
     */
    var currentNews: News? = null

    fun bind(position: Int, news: News, publishPostSuccess: Boolean) {
        currentNews = news

        // Logged on every bind where the flag is true, so rebinding the same row logs again.
        if (publishPostSuccess) {
            Analytics.logEvent("Sum_PostSuccess_Show")
        }
        val realPostContent = news.realPostContent

        if (realPostContent != null) {
            binding.publishText.text = realPostContent.getPublish(context)
            val displayArea = realPostContent.displayArea
            // The location icon, dot and city name are shown or hidden together; both null and ""
            // hide all three.
            if (TextUtils.isEmpty(displayArea)) {
                binding.cityName.visibility = View.GONE
                binding.icLocation.visibility = View.GONE
                binding.dot.visibility = View.GONE
            } else {
                binding.cityName.visibility = View.VISIBLE
                binding.icLocation.visibility = View.VISIBLE
                binding.dot.visibility = View.VISIBLE
                binding.cityName.text = displayArea
            }

            val imgList = realPostContent.imgList
            val size = imgList.size
            if (size == 0) {
                binding.cardListImgContent.visibility = View.GONE
            } else {
                binding.cardListImgContent.visibility = View.VISIBLE
                // Images past the fourth are summed up as a count, so 6 images show "+2".
                if (size > 4) {
                    binding.tvMoreImg.text = "+${(size - 4)}"
                    binding.tvMoreImg.visibility = View.VISIBLE
                } else {
                    binding.tvMoreImg.visibility = View.GONE
                }
                // Image layout goes through imageGroup.post, so it runs later on the main thread's
                // queue rather than during bind.
                binding.imageGroup.post(DispatchRunnable2(this, realPostContent, 4))
            }
            // The whole subject list is replaced on each bind, so chips from a recycled row do not
            // linger.
            subjectAdapterLazy.value.setSubjects(realPostContent.subjectIdList)

            binding.contentText.text = realPostContent.content
            binding.contentText.tag = realPostContent.newsId
            updateReadState(news)
        }
        // The handlers are reset on every bind, even with no post content, so they always capture
        // the current news and position.
        binding.root.setOnClickListener(PostClickListener(publishPostSuccess, news, this, position))
        binding.root.setOnTouchListener(BackgroundResetTouchListener(this))
        // Returning true consumes the long press, so no ordinary click follows it.
        binding.root.setOnLongClickListener {
            clickListener(it, news, ClickType.LONG_CLICK_MENU)
            true
        }
    }

    /**
     * Refreshes only the views that depend on read state. The image block gets the inverse of
     * compact, while the actions get compact unchanged.
     */
    fun updateReadState(news: News) {
        binding.imageBlock.bind(news, !compact)
        // Only isRead == 1 counts as read and gets color t3; any other value gets the unread color
        // t1.
        if (news.isRead == 1) {
            binding.contentText.setTextColor(context.getColor(R.color.t3))
        } else {
            binding.contentText.setTextColor(context.getColor(R.color.t1))
        }

        // A new CommentClickHandler is created on each call, carrying this holder and the given
        // news.
        binding.actionsView.bindActions(news, compact, CommentClickHandler(this, news))
    }

    /**
     * It is an inner class so its chip holders can reach the outer holder's clickListener.
     */
    inner class SubjectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val subjects = ArrayList<SubjectResp>()

        /**
         * The list is copied into subjects, so later changes to the caller's list do not reach the
         * adapter. notifyDataSetChanged then rebinds every chip.
         */
        fun setSubjects(list: List<SubjectResp>) {
            this.subjects.clear()
            this.subjects.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return SubjectViewHolder(SubjectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return subjects.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SubjectViewHolder).bind(subjects[position])
        }
    }

    inner class SubjectViewHolder(val binding: SubjectItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var subject: SubjectResp? = null

        init {
            // The close icon is hidden on every chip in this row.
            binding.ivClose.isVisible = false

            // A click before the first bind sees a null subject and does nothing.
            binding.root.setOnSafeClickListener { view ->
                subject?.let {
                    clickListener.invoke(view, it, ClickType.CLICK_USER_CONTENT_SUBJECT)
                }
            }
        }

        fun bind(subject: SubjectResp) {
            this.subject = subject
            binding.subjectName.text = subject.subjectName
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
