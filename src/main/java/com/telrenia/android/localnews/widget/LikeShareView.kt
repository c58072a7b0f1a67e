/*
 * A compound view that draws the action bar under a news item in one of two layouts, chosen by a
 * styleable integer. Layout 0 is the list row with publish time, media source and a report icon;
 * any other value is the detail bar with like, share, comment and write actions, and value 2 also
 * fills a hot comment block. bindNews stores the News and calls refreshViews, which fills
 * whichever binding init created. The click handlers wired once in init call toggleLike, share or
 * the comment screen, or pass a code to onClickLister while the screen is locked. The companion's
 * shared LikeShareHelper and report dialog flip likes, store and upload them, and announce changes
 * on the event bus.
 */
package com.telrenia.android.localnews.widget

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import anim.LikePopupAnimListener
import app.push.NoInterestedEffectCacheAction
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.blankj.utilcode.util.SizeUtils
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.UpLoadNewsLikeSuccess
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import app.databinding.CommentBinding
import app.databinding.DetailBinding
import ui.dialog.NewsReportDialogFragment
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import app.support.showMessageResource
import localnews.api.UserSingleton
import localnews.api.UserCenter
import repository.newsdb.NewsRepository
import app.support.Analytics
import app.support.AppLogger
import app.support.AvatarUtils
import app.support.BlockHelper
import app.support.appExceptionHandler
import app.support.dpToPx
import app.support.formatCount
import app.support.formatTime
import app.support.setOnSingleClick
import app.support.shareNews
import app.support.toast
import java.util.HashMap
import java.util.UUID

@SuppressLint("ClickableViewAccessibility")
class LikeShareView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet, 0) {

    /**
     * Replaced only when bindNews is given a non-null listener; toggleLike notifies it after every
     * like flip.
     */
    private var listener: OnNewsActionListener? = null
    /**
     * Receives a numeric code from a detail action tapped while the keyguard is locked.
     * setClickListener assigns it at most once, and every caller checks isInitialized before
     * invoking it.
     */
    lateinit var onClickLister: (onClick: Int) -> Unit

    /**
     * Created on first use by showLikeGuide and reused for every later like; its animation
     * listener receives this view.
     */
    var likePopup: PopupWindow? = null

    /**
     * Analytics location for like and share events; refreshViews overwrites it with NewsList or
     * NewsDetails according to the layout type.
     */
    private var source: String = "NewsList"
    private var news: News? = null
    /**
     * The layoutType value whose detail layout also shows the hot comment.
     */
    private val hotCommentType = 2

    /**
     * Read once in init from the styleable attribute and not changed afterwards. 0 selects the
     * list layout and its listBinding; any other value selects the detail layout and its
     * detailBinding.
     */
    private var layoutType = 0

    /**
     * Non-null only for layoutType 0, so every list-only branch is a no-op in the detail layout.
     */
    var listBinding: CommentBinding? = null

    /**
     * Set in init only when layoutType is not 0, or later by setDetailBinding. Detail-only methods
     * return quietly while it is null.
     */
    private var detailBinding: DetailBinding? = null

    companion object {
        /**
         * Shared by every LikeShareView, so all items use the same dialog instance; the helper
         * dismisses it if visible before reusing it for another item.
         */
        val helper = LikeShareHelper()
        var shareDialog: NewsReportDialogFragment = NewsReportDialogFragment()

        /** Hides the item from every list at once, then tells the server it is not of interest. */
        fun notInterested(news: News) {
            // The event is posted before the request, so lists can drop the item at once without
            // waiting for the server; errors in the launched coroutine go to appExceptionHandler.
            EventBusHolder.get()?.postEvent(false, NoInterestedEvent::class.java.name, NoInterestedEvent(news.newsId))
            CoroutineScope(Dispatchers.IO + appExceptionHandler).launch {
                UserSingleton.request {
                    // Both ids are sent as strings; for example, newsId 123 and objType 0 become
                    // "123" and "0".
                    markUninterested(hashMapOf("news_id" to news.newsId.toString(), "obj_type" to news.objType.toString()))
                }
            }
        }

        /** Reports the item as fake news; the outcome is shown as a toast. */
        fun reportNews(news: News) {
            CoroutineScope(Dispatchers.IO + appExceptionHandler).launch {
                val ret = UserSingleton.request { reportUntruthNews(hashMapOf("news_id" to news.newsId.toString())) }
                withContext(Dispatchers.Main) {
                    // Success needs data to be non-null and isCodeOk to be true; a null data or
                    // any other code shows the failure message.
                    showMessageResource(if (ret.data?.isCodeOk() == true) R.string.App_Report_Submit_Success else R.string.App_Report_Submit_Fail)
                }
            }
        }
    }

    init {
        dpToPx(100)
        val attributes =
            context.obtainStyledAttributes(attributeSet, R.styleable.LikeShareView)
        // Index 0 is the first entry of the LikeShareView styleable array; the default 0 makes a
        // view without the attribute use the list layout.
        layoutType = attributes.getInteger(0, 0)
        // The TypedArray has to be recycled once its value has been read.
        attributes.recycle()

        if (layoutType == 0) {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.view_like_share, this, false)
            addView(itemView)

            // The binding is assembled from views found with findRequiredView, so an inflated
            // layout lacking any of them throws here rather than later.
            listBinding = CommentBinding(
                itemView as ConstraintLayout,
                itemView.findRequiredView(R.id.iv_report),
                itemView.findRequiredView(R.id.media_icon),
                itemView.findRequiredView(R.id.tv_media_name),
                itemView.findRequiredView(R.id.tv_time)
            )
            // Listeners are attached only after the binding exists. They read news when tapped, so
            // later bindNews calls need no rebinding.
            bindClickListeners()
        } else {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.view_like_share_detail, this, false)
            addView(itemView)
            val actionComment = itemView.findRequiredView<LinearLayout>(R.id.action_comment)
            val actionLike = itemView.findRequiredView<LinearLayout>(R.id.action_like)
            val actionLine = itemView.findRequiredView<View>(R.id.action_line)
            val actionShare = itemView.findRequiredView<LinearLayout>(R.id.action_share)
            val actionWrite = itemView.findRequiredView<ConstraintLayout>(R.id.action_write)
            val avatar = itemView.findRequiredView<ShapeableImageView>(R.id.avatar)
            val commentLayout = itemView.findRequiredView<MaterialCardView>(R.id.comment_layout)
            val hotComment = itemView.findRequiredView<TextView>(R.id.hot_comment)
            // Required by the layout, but not kept in the binding
            itemView.findRequiredView<AppCompatImageView>(R.id.ic_comment)
            itemView.findRequiredView<AppCompatImageView>(R.id.ic_hot)
            val icLike = itemView.findRequiredView<AppCompatImageView>(R.id.ic_like)
            val icShare = itemView.findRequiredView<AppCompatImageView>(R.id.ic_share)
            // Required by the layout, but not kept in the binding
            itemView.findRequiredView<AppCompatImageView>(R.id.icon_edit)
            itemView.findRequiredView<LinearLayout>(R.id.info)
            val name = itemView.findRequiredView<TextView>(R.id.name)
            val textAvatar = itemView.findRequiredView<TextView>(R.id.text_avatar)
            val time = itemView.findRequiredView<TextView>(R.id.time)
            val tvComment = itemView.findRequiredView<TextView>(R.id.tv_comment)
            val tvLike = itemView.findRequiredView<TextView>(R.id.tv_like)
            val tvMe = itemView.findRequiredView<AppCompatTextView>(R.id.tv_me)
            val tvShare = itemView.findRequiredView<TextView>(R.id.tv_share)
            // Every detail view is gathered into one binding, so refreshViews, setCommentCount and
            // the click handlers reach them only through detailBinding.
            detailBinding = DetailBinding(
                itemView as ConstraintLayout,
                actionComment,
                actionLike,
                actionLine,
                actionShare,
                actionWrite,
                avatar,
                commentLayout,
                hotComment,
                icLike,
                icShare,
                name,
                textAvatar,
                time,
                tvComment,
                tvLike,
                tvMe,
                tvShare
            )
            bindClickListeners()
        }
    }

    /**
     * A new drawable is built on each read, so every badge gets its own instance with a c5 fill,
     * 22dp corners and a 1dp c1 stroke.
     */
    private val bgDrawable: GradientDrawable
        get() {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.c5))
            gradientDrawable.cornerRadius = dpToPx(22)
            gradientDrawable.setStroke(
                dpToPx(1).toInt(),
                ContextCompat.getColor(getContext(), R.color.c1)
            )
            return gradientDrawable
        }

    /**
     * Only ACTION_DOWN in the list layout is examined. A press inside the report icon's edge
     * coordinates gives it the ripple background, and the event is then always handed to the
     * normal dispatch so the icon still gets its click.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        if (layoutType == 0 && motionEvent != null) {
            val binding = listBinding
            if (binding != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (Rect(
                        binding.ivReport.left,
                        binding.ivReport.top,
                        binding.ivReport.right,
                        binding.ivReport.bottom
                    )
                        .contains(motionEvent.x.toInt(), motionEvent.y.toInt())
                ) {
                    binding.ivReport.setBackgroundResource(R.drawable.ripple_c1)
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent)
    }

    /**
     * Later calls are ignored once a listener is set, so the first caller keeps receiving the
     * locked-screen codes.
     */
    fun setClickListener(clickListener: (onClick: Int) -> Unit) {
        if (!::onClickLister.isInitialized) {
            onClickLister = clickListener
        }
    }

    /**
     * Works in the detail layout only. A count of 0 hides the badge with INVISIBLE, which keeps
     * its space; any other count is shown through formatCount.
     */
    fun setCommentCount(commentNum: Int) {
        val binding = detailBinding ?: return

        if (commentNum == 0) {
            binding.tvComment.visibility = INVISIBLE
        } else {
            binding.tvComment.visibility = VISIBLE
            binding.tvComment.text = formatCount(commentNum)
            val measureText = measureText(binding.tvComment)
            val width = measureText.width()
            val height = measureText.height()
            // The badge is sized from the text's glyph bounds plus the SizeUtils.dp2px padding in each
            // direction, not from the view's measured size.
            binding.tvComment.background =
                bgDrawable.mutate().apply {
                    setBounds(
                        0,
                        0,
                        width + SizeUtils.dp2px(10f),
                        height + SizeUtils.dp2px(2f)
                    )
                }
            binding.tvComment.requestLayout()
        }
    }

    /**
     * Does nothing until bindNews has set news. It logs the tap, flips the like on the shared News
     * object, notifies the listener, then redraws.
     */
    fun toggleLike() {
        val news = news ?: return
        // The popup plays only when an unliked item is being liked in the detail layout; taking a
        // like back shows nothing.
        if (news.isLiked == 0 && layoutType != 0) {
            showLikeGuide()
        }
        // A locked keyguard is logged as location Lockscreen with ObjType 0, and it takes priority
        // over the historyToday check. Otherwise historyToday items log ObjType 1 and all others
        // ObjType 0, both with the current source.
        val isKeyguardLocked =
            (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
        if (isKeyguardLocked) {
            Analytics.onEventWithParams(
                "Like_Click",
                "Loction",
                "Lockscreen",
                "ObjType",
                "0"
            )
        } else if (news.type == "historyToday") {
            Analytics.onEventWithParams("Like_Click", "Loction", source, "ObjType", "1")
        } else {
            Analytics.onEventWithParams("Like_Click", "Loction", source, "ObjType", "0")
        }
        // flipLike changes the News in place, so the listener and refreshViews below see the new
        // state, while storing and uploading run in the background.
        helper.flipLike(news)
        listener?.onNewsChanged(news)
        // true makes the detail layout redraw the comment badge as well.
        refreshViews(true)
    }

    /** Plays the like popup above the like button; only the detail layout has one. */
    fun showLikeGuide() {
        if (layoutType != 0) {
            detailBinding?.let { binding ->
                val likeView = binding.actionLike
                // If the popup cannot be shown, only the animation is lost.
                try {
                    if (likePopup == null) {
                        val inflate =
                            LayoutInflater.from(context).inflate(R.layout.pop_like, null)
                        inflate.findViewById<LottieAnimationView>(R.id.lottie_view)
                            .addAnimatorListener(LikePopupAnimListener(this))
                        // -2 is the WRAP_CONTENT value, used for both the width and the height.
                        likePopup = PopupWindow(inflate, -2, -2)
                    }
                    AppLogger.logInfo("LikeShareView showAtLocation")
                    // showAsDropDown would place the popup below the like button. The negative
                    // offset lifts its top edge by the button's height plus 150dp; for example, a
                    // 150px-tall button at density 3 gives -(450 + 150) = -600px.
                    likePopup?.showAsDropDown(
                        likeView,
                        0,
                        -(dpToPx(100 + 50).toInt() + likeView.height)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Measures with the TextView's own Paint, so the rect follows its text size and typeface. It
     * gives the glyph bounds of the current text, not the view's laid-out size, and an empty text
     * gives an empty rect.
     */
    fun measureText(textView: TextView): Rect {
        val rect = Rect()
        val charSequence = textView.text.toString()
        textView.paint.getTextBounds(charSequence, 0, charSequence.length, rect)
        return rect
    }

    /**
     * Detail layout only; GONE also removes the divider's space.
     */
    fun hideActionLine() {
        detailBinding?.let {
            it.actionLine.visibility = GONE
        }
    }

    /**
     * A null actionListener keeps the previous listener, so rebinding without one does not unhook
     * it.
     */
    fun bindNews(
        news: News,
        needRefreshData: Boolean = true,
        actionListener: OnNewsActionListener? = null
    ) {
        if (actionListener != null) {
            listener = actionListener
        }
        this.news = news
        // With needRefreshData false, the detail layout hides the comment badge instead of showing
        // the count.
        refreshViews(needRefreshData)
    }

    /**
     * Returns early until bindNews has set news. Layout 0 fills the list row. Every other layout
     * fills the like, share and comment badges, and layout 2 first fills the hot comment.
     */
    fun refreshViews(needRefreshData: Boolean) {
        val news = news ?: return
        if (layoutType == 0) {
            source = "NewsList"
            listBinding?.apply {
                root.setBackgroundColor(Color.TRANSPARENT)
                tvTime.text = news.getPublish(context)

                mediaIcon.visibility = VISIBLE
                // bindMedia is also handed tvMediaName to write the media name into.
                mediaIcon.bindMedia(news, nameView = tvMediaName)
            }
        } else {
            if (layoutType == hotCommentType) {
                detailBinding?.apply {
                    // When hotCommentFromJson is null, the comment views keep whatever they showed
                    // before.
                    val comment = news.hotCommentFromJson
                    if (comment != null) {
                        // The background is picked from the user id and sits behind both a loaded
                        // image and the text avatar.
                        val avatarRid = AvatarUtils.getAvatarBg(comment.userId)
                        avatar.setBackgroundResource(avatarRid)
                        // The comment card is hidden for blocked authors and for empty content,
                        // but the avatar, name and time below are still set.
                        if (!BlockHelper.isUserBlocked(comment.userId) && !TextUtils.isEmpty(comment.content)) {
                            commentLayout.visibility = VISIBLE
                            hotComment.text = comment.content
                        } else {
                            commentLayout.visibility = GONE
                        }

                        // With an avatar, AvatarLoadListener sets the text once the load ends.
                        // Without one, the text is set here, falling back to U when there is no
                        // user name.
                        if (comment.hasAvatar()) {
                            Glide.with(NewsApplication.appContext)
                                .load(comment.avatar)
                                .listener(AvatarLoadListener(comment, this))
                                .into(avatar)
                        } else {
                            if (comment.hasUserName()) {
                                textAvatar.text = comment.nameAsAvatar
                            } else {
                                textAvatar.text = "U"
                            }
                        }
                        name.text = comment.userName
                        val user = UserCenter.getUser()
                        // The me label shows only when a user is signed in and that user wrote
                        // this comment.
                        tvMe.visibility =
                            if (user != null && comment.userId == user.id) VISIBLE else GONE
                        // showLocation 1 appends the city after the formatted time, separated by
                        // two spaces, a middle dot and two spaces.
                        if (comment.showLocation == 1) {
                            time.text =
                                formatTime(root.context, comment.createTime) + "  ·  " +
                                        comment.city
                        } else {
                            time.text = formatTime(root.context, comment.createTime)
                        }
                    }
                }
            }
            // Set for every non-list layout, including the hot comment one.
            source = "NewsDetails"
            detailBinding?.apply {
                news.showLikeCount
                news.showCommentCount
                news.showShareCount
                if (news.liked()) {
                    icLike.setImageResource(R.drawable.ic_fabulous_selector)
                } else {
                    icLike.setImageResource(R.drawable.ic_fabulous_normal)
                }
                // Zero hides the like badge but keeps its space. Otherwise the background is sized
                // to the text's glyph bounds plus the same padding used in setCommentCount.
                if (news.showLikeCount == 0) {
                    tvLike.visibility = INVISIBLE
                } else {
                    tvLike.visibility = VISIBLE
                    tvLike.text = formatCount(news.showLikeCount)
                    val measureText = measureText(tvLike)
                    val width = measureText.width()
                    val height = measureText.height()
                    tvLike.background = bgDrawable.mutate().apply {
                        setBounds(
                            0,
                            0,
                            width + SizeUtils.dp2px(10f),
                            height + SizeUtils.dp2px(2f)
                        )
                    }
                    tvLike.requestLayout()
                }

                // Items that cannot be shared get the share icon dimmed to 0.3 and no count;
                // share() tells the user why when tapped.
                if (news.canShare()) {
                    icShare.alpha = 1f
                    if (news.showShareCount == 0) {
                        tvShare.visibility = INVISIBLE
                    } else {
                        tvShare.visibility = VISIBLE
                        val sc = measureText(tvShare)
                        val scWidth = sc.width()
                        val scHeight = sc.height()
                        tvShare.background = bgDrawable.mutate()
                            .apply {
                                setBounds(
                                    0,
                                    0,
                                    scWidth + SizeUtils.dp2px(10f),
                                    scHeight + SizeUtils.dp2px(2f)
                                )
                            }
                        tvShare.requestLayout()
                        tvShare.text = formatCount(news.showShareCount)
                    }
                } else {
                    tvShare.visibility = INVISIBLE
                    icShare.alpha = 0.3f
                }

                if (needRefreshData) {
                    setCommentCount(news.showCommentCount)
                } else {
                    tvComment.visibility = INVISIBLE
                }
            }
        }
    }

    /**
     * Called once from init, after the binding exists. In the detail layout, each action first
     * checks the keyguard: while it is locked, the action logs an unlock event and passes its own
     * code to onClickLister instead of acting.
     */
    fun bindClickListeners() {
        if (layoutType == 0) {
            listBinding?.apply {
                // Opens the shared report dialog for the current news; a tap before bindNews does
                // nothing.
                ivReport.setOnSingleClick { news?.let { helper.showShareDialog(context, it, "NewsList") } }
            }
        } else {
            detailBinding?.apply {
                actionLike.setOnSingleClick { this@LikeShareView.toggleLike() }
                actionShare.setOnSingleClick {
                    if ((context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked) {
                        Analytics.onEventWithParam(
                            "UnlockScreen_NewsDetail_Click",
                            "From",
                            "Share"
                        )
                        if (this@LikeShareView::onClickLister.isInitialized) {
                            onClickLister.invoke(62)
                        }
                        return@setOnSingleClick
                    }
                    share()
                }
                actionComment.setOnSingleClick {
                    if ((context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked) {
                        Analytics.onEventWithParam(
                            "UnlockScreen_NewsDetail_Click",
                            "From",
                            " Comment click"
                        )
                        if (this@LikeShareView::onClickLister.isInitialized) {
                            onClickLister.invoke(17)
                        }
                        return@setOnSingleClick
                    }
                    openComments(false)
                }
                actionWrite.setOnSingleClick {
                    if ((context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked) {
                        Analytics.onEventWithParam("UnlockScreen_NewsDetail_Click", "From", "Comment")
                        if (this@LikeShareView::onClickLister.isInitialized) {
                            onClickLister.invoke(19)
                        }
                        return@setOnSingleClick
                    }
                    openComments(true)
                }
                commentLayout.setOnSingleClick {
                    // Reads the current news at tap time; nothing happens before bindNews.
                    val reportInfo =
                        news ?: return@setOnSingleClick
                    if ((context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked) {
                        Analytics.onEventWithParam(
                            "UnlockScreen_NewsDetail_Click",
                            "From",
                            "Hot Comment"
                        )
                        if (this@LikeShareView::onClickLister.isInitialized) {
                            onClickLister.invoke(25)
                        }
                        return@setOnSingleClick
                    }
                    Analytics.onEvent("God_Comments_Click")
                    CommentListActivity.start(context, reportInfo.objType, reportInfo.newsId)

                }
            }
        }
    }

    /**
     * Does nothing without news. Shareable items log the click with source, id and keyword, record
     * a share event and start the share flow. Otherwise, cannotShareStatus 0 shows
     * App_Post_UderView, 2 shows App_Post_NoPass, and any other value shows nothing.
     */
    fun share() {
        val news = news ?: return
        if (news.canShare()) {
            Analytics.onEventWithParams(
                "Share_Click",
                "Loction", source,
                "NewsID", news.newsId.toString(),
                "KeyWord", news.reportKeyword
            )
            NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionShare)
            shareNews(getContext(), news)
        } else {
            val status = news.cannotShareStatus
            if (status != 0) {
                if (status == 2) {
                    toast(NewsApplication.appContext.getString(R.string.App_Post_NoPass))
                }
            } else {
                toast(NewsApplication.appContext.getString(R.string.App_Post_UderView))
            }
        }
    }

    /**
     * isLeaveComment is true from the write action and false from the comment action; the last
     * argument is always false here.
     */
    private fun openComments(isLeaveComment: Boolean) {
        val news = news ?: return
        context.startActivity(
            CommentListActivity.createIntent(
                context,
                news.objType, news.newsId,
                isLeaveComment, false
            )
        )
    }

    /**
     * Goes through the comment action's own click handler, so the keyguard check applies here too.
     */
    fun performCommentClick() {
        detailBinding?.actionComment?.performClick()
    }

    /**
     * Lets a caller swap the detail binding. Later refreshes and detail methods use the new one,
     * but the click listeners stay on the views wired in init.
     */
    fun getDetailBinding(): DetailBinding? {
        return detailBinding
    }

    fun setDetailBinding(binding: DetailBinding?) {
        detailBinding = binding
    }

    /**
     * Unlike plain findViewById, this throws at once and names the missing id's resource.
     */
    private inline fun <reified T : View> View.findRequiredView(@IdRes id: Int): T =
        findViewById(id) ?: throw NullPointerException(
            "Missing required view with ID: ${
                resources.getResourceName(
                    id
                )
            }"
        )

    /**
     * Holds no state of its own; every LikeShareView uses the one instance in the companion, and
     * its dialog methods share the companion's dialog.
     */
    class LikeShareHelper {
        /** Likes the news, or takes its like back, stores it and sends it to the server. */
        fun flipLike(news: News) {
            // The local like state changes first, so the store, the event and the upload below all
            // read the new isLiked value.
            if (news.liked()) {
                news.likeCountAdd(-1)
                news.isLiked = 0
                NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionNotLike)
            } else {
                news.likeCountAdd(1)
                news.isLiked = 1
                NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionLike)
            }
            // Both run in background coroutines; the upload derives its cancel flag from the
            // flipped isLiked.
            updateLikeShare(news, true)
            upLoadNewsLike(news)
        }

        fun findFragmentManager(
            context: Context
        ): FragmentManager? {
            // Unwraps ContextThemeWrapper layers recursively until an AppCompatActivity is
            // reached; any other context gives null, and then no dialog is shown.
            return when (context) {
                is AppCompatActivity -> context.supportFragmentManager
                is ContextThemeWrapper -> findFragmentManager(context.baseContext)
                else -> null
            }
        }

        fun showShareDialog(
            context: Context?,
            news: News,
            from: String
        ) {
            // The shared dialog is dismissed if showing and then reused for this item. Clearing
            // the callback keeps an earlier caller's callback from firing for it.
            if (shareDialog.isVisible) {
                shareDialog.dismissDialog()
            }
            shareDialog.news = news
            if (context != null) {
                helper.findFragmentManager(context)
                    ?.let {
                        shareDialog.onActionCallback = null
                        shareDialog.showReportDialog(it, from)
                    }
            }
        }

        fun showShareDialogWithCallback(
            context: Context?,
            news: News,
            from: String,
            callback: (type: Int, activity: FragmentActivity, news: News) -> Unit
        ) {
            if (shareDialog.isVisible) {
                shareDialog.dismissDialog()
            }
            shareDialog.news = news
            if (context != null) {
                helper.findFragmentManager(context)
                    ?.let {
                        // The callback is stored on the shared dialog only when a fragment manager
                        // was found.
                        shareDialog.onActionCallback = callback
                        shareDialog.showReportDialog(it, from)
                    }
            }
        }

        fun upLoadNewsLike(news: News?) {
            if (null == news) return
            CoroutineScope(Dispatchers.IO + appExceptionHandler).launch {
                val map = HashMap<String, String>()
                map["obj_type"] = news.objType.toString()
                map["news_id"] = news.newsId.toString()
                // cancel is "1" when the item is now not liked and "0" when liked; after flipLike
                // takes a like back, the request therefore cancels it.
                map["cancel"] = if (!news.liked()) "1" else "0"
                // Each request gets a fresh random client_id.
                map["client_id"] = UUID.randomUUID().toString()
                val ret = UserSingleton.request { likeNews(map) }
                // Only success is announced on the event bus; a failed request posts nothing and
                // leaves the local like state as flipped.
                if (ret.data?.isCodeOk() == true) {
                    val upLoadNewsSuccess = UpLoadNewsLikeSuccess(news.newsId)
                    EventBusHolder.get()?.postEvent(
                        false,
                        UpLoadNewsLikeSuccess::class.java.name,
                        upLoadNewsSuccess
                    )
                }
            }
        }

        // isLike is only passed on to LikeShareEvent. Within one IO coroutine, the News is stored
        // first, then NoInterestedEffectCacheAction is built with its id, then the event is
        // posted.
        fun updateLikeShare(item: News?, isLike: Boolean) {
            item?.apply {
                CoroutineScope(Dispatchers.IO + appExceptionHandler).launch {
                    NewsRepository.instance.updateNews(this@apply)
                    NoInterestedEffectCacheAction(this@apply.newsId)
                    EventBusHolder.get()?.postEvent(
                        false,
                        LikeShareEvent::class.java.name,
                        LikeShareEvent(this@apply, isLike)
                    )
                }
            }
        }
    }

    /**
     * Receives the News right after toggleLike has changed it in place.
     */
    interface OnNewsActionListener {
        fun onNewsChanged(item: News)
    }
}
