/*
 * Runs a screen for writing a news comment, or a reply to an existing comment, along with the
 * guideline prompt, location and anonymous toggles and an expandable text box. init copies the
 * intent extras into fields, loads the news row in the background and wires every view. The text
 * watcher and validateComment decide whether the send button is enabled. Send requires guideline
 * agreement, then shows a loading dialog and calls addComment or addReply. buildReplyComment turns
 * the fields into a ReplyComment. saveReplyAndNotify and onCommonSuccess store the last reply,
 * post an event, log analytics and close the screen.
 */
package com.telrenia.android.localnews.ui.comment

import localnews.api.UserCenter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.legacy.widget.Space
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import app.comment.showCommentFailed
import com.facebook.internal.GsonProvider
import com.blankj.utilcode.util.SizeUtils
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.tencent.mmkv.MMKV
import app.databinding.ActivityNewsCommentBinding
import ui.dialog.CommunityGuidelinesDialog
import ui.dialog.LoadingDialog
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.comment.addComment
import app.comment.addReply
import repository.newsdb.NewsRepository
import app.support.Analytics
import app.support.AppDispatchers
import app.support.ClickSpan
import app.support.KeyValueStore
import app.support.hideSoftKeyboard
import app.support.maskContent
import app.support.setOnSafeClickListener
import app.support.showMessageResource

/**
 * 评论
 */
class NewsCommentActivity : BaseBindingActivity<ActivityNewsCommentBinding>() {
    /**
     * Object type from the intent, defaulting to 0; onCommonSuccess logs it unless the loaded news
     * overrides it, and onResume compares it with the video type.
     */
    var objType: Int = 0
    /**
     * Filled by the IO coroutine in init and read only by onCommonSuccess, so it stays null if
     * sending finishes before the lookup returns.
     */
    private var news: News? = null
    var newsId: Long = 0
    /**
     * Defaults to -1 when the extra is absent, which makes send take the new-comment path.
     */
    var commentId: Long = -1
    /**
     * The reply fields are copied unchanged into every ReplyComment, so they stay empty or zero
     * for a plain comment.
     */
    private var replyContent = ""
    private var replyName = ""
    private var replyUserId: Long = 0
    var replyId: Long = 0
    /**
     * Only makes the text watcher show a message past 1000 characters; it does not disable sending
     * or cut the text.
     */
    private val maxLength = 1000
    /**
     * Read by buildReplyComment; when true, the record carries flag 1 and the user's city text.
     */
    var showLocation = false
    var anonymous: Boolean = false
    var loadingDialog: LoadingDialog? = null

    /**
     * Created once per activity so onDestroy can cancel the same set that init started.
     */
    private val guideAnimator = AnimatorSet()

    /**
     * Must be registered during construction, as the Activity Result API requires, which is why it
     * is a property initializer.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // On RESULT_OK the send button is clicked again, so the guideline, validation and send
        // steps all run anew.
        if (it.resultCode == Activity.RESULT_OK) {
            performSend()
        }
    }

    override fun hasWindowBackground(): Boolean {
        return false
    }

    override fun createBinding(parent: ViewGroup?): ActivityNewsCommentBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_news_comment, parent, false)
        // Tracks the id currently being looked up, so the exception below names the first view
        // that is missing.
        var missingId = R.id.cl_content
        run lookup@{
            // Each failed lookup returns from the labelled run block only, so control falls
            // through to the throw below.
            val clContent = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_content)
                ?: return@lookup
            // The root itself is the outer ConstraintLayout and is passed to the binding twice, as
            // its root and as clRootContent.
            val clRootContent = rootView as ConstraintLayout
            missingId = R.id.et_comment
            val etComment = ViewBindings.findChildViewById<AppCompatEditText>(rootView, R.id.et_comment)
                ?: return@lookup
            missingId = R.id.iv_anonymous
            val ivAnonymous = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_anonymous)
                ?: return@lookup
            missingId = R.id.iv_big
            val ivBig = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_big)
                ?: return@lookup
            missingId = R.id.iv_location
            val ivLocation = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_location)
                ?: return@lookup
            missingId = R.id.iv_small
            val ivSmall = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_small)
                ?: return@lookup
            missingId = R.id.space_bottom
            // space_bottom, tv_anonymous and tv_location are only checked for presence and are not
            // stored in the binding.
            ViewBindings.findChildViewById<Space>(rootView, R.id.space_bottom) ?: return@lookup
            missingId = R.id.tv_anonymous
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_anonymous) ?: return@lookup
            missingId = R.id.tv_guid
            val tvGuid = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_guid)
                ?: return@lookup
            missingId = R.id.tv_location
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_location) ?: return@lookup
            missingId = R.id.tv_send
            val tvSend = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_send)
                ?: return@lookup
            missingId = R.id.tv_tip
            val tvTip = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_tip)
                ?: return@lookup
            missingId = R.id.v_guid
            val vGuid = ViewBindings.findChildViewById<View>(rootView, R.id.v_guid)
                ?: return@lookup
            missingId = R.id.view_anonymous_click
            val viewAnonymousClick = ViewBindings.findChildViewById<View>(rootView, R.id.view_anonymous_click)
                ?: return@lookup
            missingId = R.id.view_location_click
            val viewLocationClick = ViewBindings.findChildViewById<View>(rootView, R.id.view_location_click)
                ?: return@lookup
            return ActivityNewsCommentBinding(
                clRootContent,
                clContent,
                clRootContent,
                etComment,
                ivAnonymous,
                ivBig,
                ivLocation,
                ivSmall,
                tvGuid,
                tvSend,
                tvTip,
                vGuid,
                viewAnonymousClick,
                viewLocationClick,
            )
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun init() {
        // Extras that are absent keep the defaults given here, for example a replyUserId of 0 and
        // empty reply text.
        intent?.let {
            objType = it.getIntExtra("EX_KEY_OBJ_TYPE", 0)
            newsId = it.getLongExtra("EX_KEY_NEWS_ID", 0)
            commentId = it.getLongExtra("EX_KEY_COMMENT_ID", -1)
            replyContent = it.getStringExtra("EX_KEY_REPLY_CONTENT") ?: ""
            replyName = it.getStringExtra("EX_KEY_REPLY_NAME") ?: ""
            replyUserId = it.getLongExtra("EX_KEY_REPLY_USER_ID", 0)
            replyId = it.getLongExtra("EX_KEY_REPLY_ID", 0)
            it.getLongExtra("EX_KEY_DELAY_MILLIS", 200L)
        }

        // Runs off the main thread because it reads the database; the result is only consumed
        // later, when a send succeeds.
        lifecycleScope.launch(Dispatchers.IO) {
            news =
                NewsRepository(NewsDb.getInstance(this@NewsCommentActivity)).getNewsById(newsId)
        }

        binding.run {
            // Shows the guideline tip only until the user has agreed.
            if (KeyValueStore.getBoolean("is_agree_community_guidelines")) {
                tvTip.visibility = View.GONE
            } else {
                tvTip.visibility = View.VISIBLE

                // 整段分别设置颜色，并变成可点击的
                val message = getString(R.string.App_Comment_Guideline_Accept)
                val buttonText = getString(R.string.App_Comment_Guide)
                // The formatted message must contain buttonText, because its index bounds the
                // clickable span; for example, "Agree to %s" with "Guidelines" gives the span 9 to
                // 19.
                val content = String.format(message, buttonText)
                val contentSpan = SpannableString(content)
                val normalColor = ContextCompat.getColor(this@NewsCommentActivity, R.color.t6)

                val clickSpan = ClickSpan(normalColor) {
                    val dialog = CommunityGuidelinesDialog()
                    // Agreeing stores the flag, hides the tip and reopens the keyboard, which the
                    // dialog had taken focus from.
                    dialog.onAgreeListener = {
                        MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
                        tvTip.visibility = View.GONE
                        showKeyboard(etComment)
                    }
                    dialog.setOnDismissListener {
                        showKeyboard(etComment)
                    }
                    dialog.showDialog(supportFragmentManager, "")
                }

                val btnStart = content.indexOf(buttonText)
                val btnEnd = btnStart + buttonText.length
                contentSpan.setSpan(clickSpan, btnStart, btnEnd, 0)
                tvTip.text = contentSpan
                // LinkMovementMethod is what forwards taps to the ClickSpan; the transparent
                // highlight hides the tap flash.
                tvTip.movementMethod = LinkMovementMethod.getInstance()
                tvTip.highlightColor = ContextCompat.getColor(this@NewsCommentActivity, android.R.color.transparent)
            }
            // Tapping outside the panel closes the screen, and the 200 ms delay lets the keyboard
            // finish closing before finish.
            clRootContent.setOnSafeClickListener {
                this@NewsCommentActivity.hideSoftKeyboard()
                it.postDelayed({
                    finish()
                }, 200L)
            }
            // A clickable panel consumes taps, so touches inside it never reach the root's close
            // handler.
            clContent.isClickable = true
            viewLocationClick.setOnSafeClickListener {
                // The choice is saved under its own key, and init reads that key back the next
                // time the screen opens.
                showLocation = !showLocation
                try {
                    MMKV.defaultMMKV().encode("last_add_comment_is_show_location", showLocation)
                } catch (t: Exception) {
                    t.toString()
                }
                updateLocationIcon()
            }
            viewAnonymousClick.setOnSafeClickListener {
                // Saves the anonymous choice under its own key each time it is toggled.
                anonymous = !anonymous
                try {
                    MMKV.defaultMMKV()
                        .encode("last_add_comment_is_anonymous", anonymous)
                } catch (t: Exception) {
                    t.toString()
                }
                updateAnonymousIcon()
            }
            ivBig.setOnSafeClickListener {
                // Removing the height limits and setting height 0 lets the edit text stretch to
                // its constraints while the panel fills the screen.
                etComment.maxHeight = Int.MAX_VALUE
                etComment.minHeight = 0
                val lp1 = clContent.layoutParams
                lp1.height = ViewGroup.LayoutParams.MATCH_PARENT
                clContent.layoutParams = lp1
                val params = etComment.layoutParams
                params.height = 0
                etComment.layoutParams = params
                ivBig.visibility = View.GONE
                ivSmall.visibility = View.VISIBLE
            }
            ivSmall.setOnSafeClickListener {
                // Restores the compact box, which grows with its text between 70 and 126 dp.
                etComment.maxHeight = SizeUtils.dp2px(126f)
                etComment.minHeight = SizeUtils.dp2px(70f)
                val lp1 = clContent.layoutParams
                lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT
                clContent.layoutParams = lp1
                val params = etComment.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                etComment.layoutParams = params
                ivBig.visibility = View.VISIBLE
                ivSmall.visibility = View.GONE
            }
            etComment.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The button is disabled for empty text and for text that validateComment
                    // rejects; validation runs with showToast false so typing shows no messages.
                    if (s.isNullOrEmpty() || !validateComment(false)) {
                        tvSend.setBackgroundResource(R.drawable.bg_radius4_c2)
                        tvSend.setTextColor(ContextCompat.getColor(tvSend.context, R.color.c3))
                        tvSend.isEnabled = false
                        return
                    }
                    tvSend.setTextColor(Color.parseColor("#ffffff"))
                    tvSend.setBackgroundResource(R.drawable.bg_radius4_c5)
                    tvSend.isEnabled = true
                    // Text longer than maxLength keeps the button enabled and only shows a
                    // message.
                    if (s.length > maxLength) {
                        showMessageResource(R.string.App_Comment_Characters)
                    }
                }
            })
            tvSend.setOnSafeClickListener {
                // Agreement is read at every tap; if the read throws, it counts as not agreed.
                val isAgree = try {
                    MMKV.defaultMMKV().decodeBool("is_agree_community_guidelines", false)
                } catch (t: Exception) {
                    t.toString()
                    false
                }

                // Without agreement, the tap only opens the guideline dialog, and the user must
                // tap send again after agreeing.
                if (!isAgree) {
                    val dialog = CommunityGuidelinesDialog()
                    dialog.onAgreeListener = {
                        MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
                        tvTip.visibility = View.GONE
                    }
                    dialog.setOnDismissListener {
                    }
                    dialog.showInternal(supportFragmentManager)
                    return@setOnSafeClickListener
                }

                // The coroutine runs on the shared app scope, so the loading dialog is moved onto
                // the main thread explicitly.
                AppDispatchers.scope.launch {
                    // Validation runs again with messages on, so empty or punctuation-only text
                    // stops here with a message.
                    if (!validateComment(true)) {
                        return@launch
                    }
                    val commentContent = etComment.text?.toString() ?: ""
                    withContext(Dispatchers.Main) { showLoadingDialog() }
                    // A comment id of -1 means a new comment; any other id answers that comment.
                    if (commentId == -1L) addComment(commentContent) else addReply(commentContent)
                }

            }
            // The hint names the person being replied to when a reply name was passed.
            if (replyName.isEmpty()) {
                etComment.setHint(R.string.App_Comment_Add)
            } else {
                etComment.hint =
                    getString(R.string.App_Comment_Reply_Someone, replyName)
            }

            // The button starts disabled until the text watcher accepts some input.
            tvSend.setTextColor(ContextCompat.getColor(tvSend.context, R.color.c3))
            tvSend.isEnabled = false
            tvSend.setBackgroundResource(R.drawable.bg_radius4_c2)

            // The guide bubble appears only once, because the flag is stored right after the
            // animation starts.
            if (!KeyValueStore.getBoolean("has_show_add_comment_guid")) {
                tvGuid.alpha = 0f
                vGuid.alpha = 0f

                tvGuid.visibility = View.VISIBLE
                vGuid.visibility = View.VISIBLE

                // The five evenly spaced keyframes fade the guide in over roughly the first
                // quarter of 4000 ms, hold it, then fade it out.
                val tvGuidAnimator =
                    ObjectAnimator.ofFloat(tvGuid, View.ALPHA, 0f, 1f, 1f, 1f, 0f)
                val vGuidAnimator =
                    ObjectAnimator.ofFloat(vGuid, View.ALPHA, 0f, 1f, 1f, 1f, 0f)
                guideAnimator.playTogether(tvGuidAnimator, vGuidAnimator)
                guideAnimator.duration = 4000L
                guideAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Skips touching views once the activity is finishing or destroyed.
                        if (isDestroyed || isFinishing) {
                            return
                        }
                        tvGuid.visibility = View.GONE
                        vGuid.visibility = View.GONE
                    }
                })
                guideAnimator.start()
                KeyValueStore.putBoolean("has_show_add_comment_guid", true)
            }
            showLocation = KeyValueStore.getBooleanOrDefault("last_add_comment_is_show_location", false)
            updateLocationIcon()
            updateAnonymousIcon()
            // Waits until the edit text is about to draw, so that focus and showSoftInput act on a
            // laid-out view.
            etComment.doOnPreDraw {
                showKeyboard(etComment)
            }
        }
    }

    override fun setUpViews() {

    }

    /**
     * Returns true only for non-blank text that is not made up entirely of punctuation. For
     * example, "  " gives the empty message, "?!" gives the correction message, and "ok?" passes.
     */
    private fun validateComment(showToast: Boolean): Boolean {
        val text = binding.etComment.text?.toString() ?: ""
        val trim = text.trim()
        val length = trim.length
        return if (length == 0) {
            // 未输入任何内容
            if (showToast) {
                showMessageResource(R.string.App_Comment_empty)
            }
            false
        } else if (!Regex("\\p{Punct}+").matches(trim)) {
            true
        } else {
            // 输入非法
            if (showToast) {
                showMessageResource(R.string.App_Comment_Correct)
            }
            false
        }
    }

    /**
     * Builds the local reply record from the current fields, the signed-in user and any stored
     * third-party profile.
     */
    fun buildReplyComment(commentContent: String): ReplyComment {
        val user: User? = UserCenter.getUser()
        // A missing key turns into an empty string, and Gson returns null for empty input, so
        // thirdData is then null; any parse error also gives null.
        val thirdData: ThirdAuthModel? = try {
            val json = try {
                MMKV.defaultMMKV()
                    .decodeString("third_auth_key") ?: ""
            } catch (t: Exception) {
                t.toString()
                ""
            }
            GsonProvider.getGson()
                .fromJson(
                    json,
                    ThirdAuthModel::class.java
                )
        } catch (t: Exception) {
            t.toString()
            null
        }
        // The user's photo wins unless it is null or empty, in which case the third-party avatar
        // is used.
        val avatar = if (user?.photo.isNullOrEmpty()) thirdData?.avatar else user?.photo
        // Without a third-party name, the name is "U" followed by the masked user id, or by a
        // masked empty string when there is no user.
        val name = thirdData?.name ?: ("U" + maskContent(user?.id?.toString() ?: ""))
        return ReplyComment(
            10000L,
            newsId,
            commentId,
            replyId,
            replyName,
            replyUserId,
            replyContent,
            commentContent,
            1,
            name,
            avatar ?: "",
            0,
            0,
            if (showLocation) 1 else 0,
            if (showLocation) (user?.userCityShow ?: "") else "",
            System.currentTimeMillis(),
            0,
            user?.id ?: 0L
        )
    }

    /**
     * Stores the last reply text and time, posts AddReplyEvent through the event bus if one
     * exists, then runs the success path.
     */
    suspend fun saveReplyAndNotify(commentContent: String, comment: ReplyComment) {
        try {
            MMKV.defaultMMKV()
                .encode("last_news_add_reply_content", commentContent)
        } catch (t: Exception) {
            t.toString()
        }
        try {
            MMKV.defaultMMKV()
                .encode("last_news_add_reply_time", System.currentTimeMillis())
        } catch (t: Exception) {
            t.toString()
        }
        val addReplyEvent = AddReplyEvent(comment)
        // When the holder has no bus, the event is skipped but onCommonSuccess still runs.
        val eventBus: EventBusCore? = EventBusHolder.instance.value
        eventBus?.postEvent(false, AddReplyEvent::class.java.name, addReplyEvent)
        onCommonSuccess()
    }

    /**
     * Switches to the main thread and shows the comment-failed feedback.
     */
    suspend fun reloadComments() {
        withContext(Dispatchers.Main) {
            showCommentFailed()
        }
    }

    /**
     * Dismisses the loading dialog, logs the send, reports the comment action for the news item,
     * confirms to the user and closes the screen, all on the main thread.
     */
    suspend fun onCommonSuccess() {
        withContext(Dispatchers.Main) {
            loadingDialog?.dismissAllowingStateLoss()
            // A "historyToday" item logs "3" and a short video logs "4"; otherwise, or when news
            // has not loaded yet, the intent's objType is logged, for example "2".
            val obj = news?.let {
                if (it.type == "historyToday") {
                    "3"
                } else if (it.isShortVideo()) {
                    "4"
                } else {
                    objType.toString()
                }
            } ?: objType.toString()
            Analytics.logEvent("Comment_Sent", "ObjType", obj)
            news?.let {
                NewsEvent.onNewsEvent(it, NewsInterActiveEnum.ActionComment)
            }
            showMessageResource(R.string.App_Comment_Success)
            finish()
        }
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }
        // The dialog is created lazily and shown only when it is not already showing, so repeated
        // sends do not stack dialogs.
        loadingDialog.takeIf {
            it == null || !it.isDialogShowing()
        }?.showInternal(supportFragmentManager)
    }

    private fun performSend() {
        // The click goes through the button's own listener, so the resent tap repeats every check
        // of a real tap.
        runOnUiThread {
            binding.tvSend.performClick()
        }
    }

    fun showKeyboard(view: View) {
        try {
            // Focus is requested first, because the input method shows only for the focused view.
            view.requestFocus()
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun updateAnonymousIcon() {
        val binding = binding
        // A checked state draws a filled background with a tick; unchecked draws an outline, and
        // resource 0 clears the image.
        if (anonymous) {
            binding.ivAnonymous.setBackgroundResource(R.drawable.bg_radius2_c5)
            binding.ivAnonymous.setImageResource(R.drawable.icon_line_determine)
        } else {
            binding.ivAnonymous.setBackgroundResource(R.drawable.bg_r2_stroke_c3)
            binding.ivAnonymous.setImageResource(0)
        }
    }

    private fun updateLocationIcon() {
        val binding = binding
        if (showLocation) {
            binding.ivLocation.setBackgroundResource(R.drawable.bg_radius2_c5)
            binding.ivLocation.setImageResource(R.drawable.icon_line_determine)
        } else {
            binding.ivLocation.setBackgroundResource(R.drawable.bg_r2_stroke_c3)
            binding.ivLocation.setImageResource(0)
        }
    }

    override fun onDestroy() {
        // Listeners are removed before cancel, because cancelling a running animator calls
        // onAnimationEnd.
        guideAnimator.removeAllListeners()
        if (guideAnimator.isRunning) {
            guideAnimator.cancel()
        }
        binding.clContent.animate()?.cancel()
        val inputManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard with the edit text's window token before the window goes away.
        inputManager.hideSoftInputFromWindow(
            binding.etComment.windowToken,
            0
        )
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Video objects get a black status bar while this screen is in front.
        if (objType == ObjTypeEnum.Video.type) {
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
            setLightStatusBar(true)
        }
    }

    companion object
}
