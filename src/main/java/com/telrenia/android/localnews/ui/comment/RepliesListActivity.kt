/*
 * Shows one comment and the replies under it, with paging, pull-to-refresh, like, reply and menu
 * actions. The companion builds the launch intent with the news id, comment id, object type and
 * source in extras, and init reads them back, finishing at once if either id is missing.
 * initListener ties everything together: it observes the view model's repliesLiveData, subscribes
 * to event bus events, wires the buttons and starts the first load. loadReplies runs
 * ReplyListLoader in the view model's scope, and its results come back through repliesLiveData to
 * RepliesLoader. The activity fields, above all from, hasMore, news and comment, are the state
 * these helpers share.
 */
package com.telrenia.android.localnews.ui.comment

import app.adapter.CommentAdapter
import app.adapter.VideoScrollListener
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.HiddenCommentEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.comment.Comment
import app.databinding.RepliesListBinding
import ui.dialog.CommentMenuDialog
import ui.dialog.CommentMoreDialog
import evranix.EventBusCore
import evranix.EventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository
import app.support.Analytics
import app.support.formatCount
import app.support.setOnSafeClickListener
import app.comment.CommentLikeHelper
import app.comment.ReplyListLoader
import app.comment.RepliesListModel
import app.image.transform.EmptyTipView

class RepliesListActivity : BaseBindingActivity<RepliesListBinding>() {
    companion object {
        fun intent(
            context: Context,
            objType: Int,
            newsId: Long,
            commentId: Long,
            from: Int
        ): Intent {
            val intent = Intent(context, RepliesListActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as an application or service context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("extra_key_news_id", newsId)
            intent.putExtra("extra_key_news_obj_type", objType)
            intent.putExtra("extra_key_comment_id", commentId)
            intent.putExtra("extra_key_from", from)
            return intent
        }

        fun start(
            context: Context,
            objType: Int,
            newsId: Long,
            commentId: Long,
            from: Int = 0
        ) {
            context.startActivity(
                intent(context, objType, newsId, commentId, from)
            )
        }
    }

    /**
     * Read lazily from the intent, defaulting to 0; a value of 2 skips the analytics event in
     * init, and a value of 1 sets the fromFirstSource flag passed to ReplyListLoader.
     */
    val fromSource = lazy { intent.getIntExtra("extra_key_from", 0) }

    /**
     * Built once on first use and reset right away, so the paging listener starts with a clean
     * state; loadMore delegates to this same instance.
     */
    val scrollLazy = lazy {
        VideoScrollListener("RepliesListActivity", RepliesLoadMoreCallback(this), null).apply { resetState() }
    }
    val loadMore by scrollLazy

    var emptyView: EmptyTipView? = null

    /**
     * Reset to 1 on every refresh and passed as the first argument to ReplyListLoader.
     */
    var from: Int = 1
    var needRefresh: Boolean = true

    /**
     * Filled by the background query in init, so it can still be null when the user taps a button.
     */
    var news: News? = null
    /**
     * Stays null until set; the write and like buttons do nothing while it is null.
     */
    var comment: Comment? = null

    var objType = 0

    /** Whether another page of replies can be loaded; RepliesLoader clears it on the last page. */
    var hasMore = true
    var newsId = -1L
    var commentId = -1L

    /**
     * The adapter captures objType when first built, so it must not be touched before init has
     * read objType from the intent, or it would keep the default 0.
     */
    val adapterLazy = lazy {
        CommentAdapter(objType, ReplyAdapterCallback(this))
    }
    val adapter
        get() = adapterLazy.value

    var launcher: CommentLauncher? = null

    val modelLazy = viewModels<RepliesListModel>()
    val model by modelLazy

    // Event name for comment statistics, chosen by the object type of the news
    fun commentSource(): String {
        val newsObjType = news?.objType
        return when {
            newsObjType == ObjTypeEnum.Post.type -> "Post_Comment"
            newsObjType == ObjTypeEnum.Discuss.type -> "Election_Comment"
            newsObjType == ObjTypeEnum.New.type -> "News_Comment"
            newsObjType == ObjTypeEnum.Video.type -> "Video_Comment"
            else -> ""
        }
    }

    /**
     * For example, likeCount 0 hides the count text, while 5 shows formatCount(5); the icon
     * follows isLike alone.
     */
    fun updateLikeView(comment: Comment) {
        if (comment.isLike) {
            binding.icLike.setImageResource(R.drawable.ic_fabulous_selector)
        } else {
            binding.icLike.setImageResource(R.drawable.ic_fabulous_normal)
        }
        binding.tvLike.text = formatCount(comment.likeCount)
        binding.tvLike.visibility = if (comment.likeCount == 0) View.GONE else View.VISIBLE
    }

    override fun init() {
        val intent = intent
        newsId = intent.getLongExtra("extra_key_news_id", -1L)
        commentId = intent.getLongExtra("extra_key_comment_id", -1L)
        objType = intent.getIntExtra("extra_key_news_obj_type", 0)

        // getLongExtra returns the -1 default when an extra is absent, so a missing news or
        // comment id closes the screen before any loading starts.
        if (newsId == -1L || commentId == -1L) {
            finish()
            return
        }

        // The news row is read on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            news = NewsRepository(NewsDb.getInstance(this@RepliesListActivity)).queryNewsById(newsId)

            // The ObjType sent is "3" for a historyToday item, "4" for a short video, and
            // otherwise the intent's objType; the intent's objType is also used when no news row
            // was found.
            if (fromSource.value != 2) {
                val objTypeStr = news?.let {
                    when {
                        it.type == "historyToday" -> "3"
                        it.isShortVideo() -> "4"
                        else -> objType.toString()
                    }
                } ?: objType.toString()
                Analytics.logEvent("Comment_Showmore_Click", "ObjType", objTypeStr)
            }
        }

        setToolbarTitle(getString(R.string.App_Comment_Reply))

        launcher = CommentLauncher(this)

        mToolbarBinding.actionRightMainMenu.visibility = View.GONE

        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.c5))
        // The spinner stays on until the repliesLiveData observer clears it.
        binding.swipeRefresh.isRefreshing = true

        // With the item animator removed, list updates redraw without item animations.
        binding.list.itemAnimator = null
        // Two listeners run on every scroll: one for paging, one for the pinned header.
        binding.list.addOnScrollListener(loadMore)
        binding.list.addOnScrollListener(FoldScrollListener(binding))

        binding.list.adapter = adapter
        binding.ivFold.setOnSafeClickListener(FoldToggleClick(binding))
    }

    override fun setUpViews() {
    }

    /**
     * A refresh resets the paging listener and sets from back to 1 before loading.
     */
    fun loadReplies(refresh: Boolean) {
        if (refresh) {
            binding.swipeRefresh.isRefreshing = true
            loadMore.resetState()
            from = 1
        }

        val repliesModel = model
        val fromFirstSource = fromSource.value == 1
        // If a load is still active, this call starts nothing, so a refresh requested during a
        // load only resets state and shows the spinner.
        val job = repliesModel.job
        // Only one load at a time
        if (job == null || !job.isActive) {
            // Launched in viewModelScope, so the load is tied to the view model's lifetime rather
            // than the activity's.
            repliesModel.job = repliesModel.viewModelScope.launch(Dispatchers.IO) {
                ReplyListLoader(from, repliesModel, newsId, commentId, objType, fromFirstSource).load()
            }
        }
    }

    override fun createBinding(root: ViewGroup?): RepliesListBinding {
        return RepliesListBinding.inflate(layoutInflater, root, false)
    }

    /**
     * Once the first list item scrolls out of view, shows the pinned header flyTop collapsed to
     * two lines with a down arrow; at position 0 it hides it again. Each scroll away from the top
     * collapses the header anew.
     */
    class FoldScrollListener(private val binding: RepliesListBinding) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager !is LinearLayoutManager) {
                return
            }

            if (layoutManager.findFirstVisibleItemPosition() != 0) {
                binding.flyTop.visibility = View.VISIBLE
                binding.layoutTop.tvContent.maxLines = 2
                binding.ivFold.setImageResource(R.drawable.icon_line_arrow_lower_small)
            } else {
                binding.flyTop.visibility = View.GONE
            }
        }
    }

    /**
     * Toggles the header text between two lines and unlimited lines; any maxLines other than
     * Int.MAX_VALUE counts as collapsed, so the first tap expands it.
     */
    class FoldToggleClick(private val binding: RepliesListBinding) : (View) -> Unit {
        override fun invoke(p1: View) {
            if (binding.layoutTop.tvContent.maxLines == Int.MAX_VALUE) {
                binding.layoutTop.tvContent.maxLines = 2
                binding.ivFold.setImageResource(R.drawable.icon_line_arrow_lower_small)
            } else {
                binding.layoutTop.tvContent.maxLines = Int.MAX_VALUE
                binding.ivFold.setImageResource(R.drawable.icon_line_arrow_upper_small)
            }
        }
    }

    /**
     * The caller receives this comment's id and whether the empty view is visible; a null
     * emptyView reports false.
     */
    override fun onBackPressed() {
        val intent = Intent()
        if (emptyView?.visibility == View.VISIBLE) {
            intent.putExtra("result_key_is_empty", true)
        } else {
            intent.putExtra("result_key_is_empty", false)
        }
        intent.putExtra("result_key_comment_id", commentId)
        setResult(Activity.RESULT_OK, intent)

        super.onBackPressed()
    }

    override fun initListener() {
        // Each new list stops the spinner and is handed to RepliesLoader on the activity's
        // lifecycle scope.
        model.repliesLiveData.observe(this) { list ->
            binding.swipeRefresh.isRefreshing = false
            lifecycleScope.launch { RepliesLoader(list, this@RepliesListActivity).load() }
        }

        // A new reply to this comment is inserted at position 1, directly below the first item.
        val onAddReply: (AddReplyEvent) -> Unit = { event ->
            if (event.replyInfo.commentId == commentId) adapter.comments.add(1, CommentModel.CommentSecondary(event.replyInfo))
            adapter.notifyDataSetChanged()
        }
        // Most event observers use CREATED; BlockUserEvent is also observed a second time with
        // RESUMED, and each of the two observers runs its own job.
        val createdState = Lifecycle.State.CREATED
        val addReplyCore = EventBusProvider.getCore()
        // getCore can return null, in which case no observer is registered.
        addReplyCore?.observeEvent(
            this, AddReplyEvent::class.java.name, createdState, Dispatchers.Main.immediate, false, onAddReply
        )

        val onHiddenComment: (HiddenCommentEvent) -> Unit = { event ->
            lifecycleScope.launch { HiddenCommentHandler(event, this@RepliesListActivity).handle() }
        }
        val hiddenCommentCore = EventBusProvider.getCore()
        hiddenCommentCore?.observeEvent(
            this, HiddenCommentEvent::class.java.name, createdState, Dispatchers.Main.immediate, false, onHiddenComment
        )

        val onBlockUser: (BlockUserEvent) -> Unit = { event ->
            lifecycleScope.launch { BlockUserHandler(this@RepliesListActivity, event).handle() }
        }
        val blockUserCore = EventBusProvider.getCore()
        blockUserCore?.observeEvent(
            this, BlockUserEvent::class.java.name, createdState, Dispatchers.Main.immediate, false, onBlockUser
        )

        val onDelComment: (DelCommentEvent) -> Unit = { event ->
            lifecycleScope.launch { DelCommentJob(event, this@RepliesListActivity).handle() }
        }
        val delCommentCore = EventBusProvider.getCore()
        delCommentCore?.observeEvent(
            this, DelCommentEvent::class.java.name, createdState, Dispatchers.Main.immediate, false, onDelComment
        )

        val resumedState = Lifecycle.State.RESUMED
        val onBlockUserResumed: (BlockUserEvent) -> Unit = {
            lifecycleScope.launch { BlockUserRefreshJob(this@RepliesListActivity).handle() }
        }
        val blockUserResumedCore = EventBusProvider.getCore()
        blockUserResumedCore?.observeEvent(
            this, BlockUserEvent::class.java.name, resumedState, Dispatchers.Main.immediate, false, onBlockUserResumed
        )

        val onCommentLikeChange: (CommentLikeChangeEvent) -> Unit = { event ->
            lifecycleScope.launch { CommentLikeJob(event, this@RepliesListActivity).handle() }
        }
        val commentLikeCore = EventBusProvider.getCore()
        commentLikeCore?.observeEvent(
            this, CommentLikeChangeEvent::class.java.name, createdState, Dispatchers.Main.immediate, false,
            onCommentLikeChange
        )

        // Re-enables the like button, which the like click disables while the animation plays.
        binding.animLike.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.actionLike.isEnabled = true
                binding.animLike.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        binding.swipeRefresh.setOnRefreshListener {
            loadReplies(true)
        }

        binding.actionWrite.setOnSafeClickListener {
            // Nothing happens until the comment has been set.
            val comment = comment ?: return@setOnSafeClickListener
            launcher?.openComments(
                objType, newsId, commentId, comment.content.orEmpty(), comment.userName.orEmpty(), comment.userId
            )
        }

        binding.actionLike.setOnSafeClickListener {
            val comment = comment ?: return@setOnSafeClickListener
            // Like animation only when the comment is being liked
            if (!comment.isLike) {
                binding.animLike.visibility = View.VISIBLE
                binding.animLike.playAnimation()
                binding.actionLike.isEnabled = false
            }
            // Sends the opposite of the current state; for example, isLike false plays the
            // animation, disables the button and requests true.
            CommentLikeHelper.updateCommentLikeStatus(objType, comment, !comment.isLike)
        }

        binding.actionMenu.setOnSafeClickListener {
            // isSelf equal to 1 opens CommentMoreDialog, which needs the news row and is skipped
            // while it is null; otherwise the menu gets copy, block and report actions, falling
            // back to user id 0 and an empty name.
            if (comment?.isSelf == 1) {
                val news = news
                if (news != null) {
                    val content = comment?.content ?: ""
                    CommentMoreDialog(objType, news, commentId, 0L, content).showInternal(
                        supportFragmentManager
                    )
                }
            } else {
                CommentMenuDialog.show(
                    supportFragmentManager, comment?.userId ?: 0L, comment?.userName ?: "",
                    CopyCommentAction(this@RepliesListActivity),
                    RepliesBlockUserAction(this@RepliesListActivity),
                    RepliesReportUserAction(this@RepliesListActivity),
                    ReportReplyAction(this@RepliesListActivity)
                )
            }
        }

        // The first load is a refresh, so from starts at 1.
        loadReplies(true)
    }
}
