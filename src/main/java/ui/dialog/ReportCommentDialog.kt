/*
 * Offers report reasons and a hide option for a comment, and logs each choice with an object type.
 * On view init, a News row is loaded on IO and a tip is built with a clickable guidelines link.
 * The reason rows send codes 1 to 4 through the imported sendReport. The hide row runs
 * HideCommentCoroutine and then posts a HiddenCommentEvent. The reported flag decides whether
 * dismissal logs a close event. Click work runs in the activity's lifecycleScope, so it keeps
 * going after the dialog is dismissed.
 */
package ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.databinding.DialogReportCommentBinding
import app.support.Analytics
import app.support.ClickSpan
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.HiddenCommentEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.comment.AllCommunityGuidelinesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.newsdb.NewsRepository
import evranix.EventBusProvider
import evranix.EventBusCore
import ui.dialog.submitReport as sendReport

class ReportCommentDialog(
    val objType: Int,
    val commentId: Long,
    val newsId: Long,
    val replyId: Long,
) : BaseDialogFragment<DialogReportCommentBinding>() {
    /** Used by the framework on restore; the values are gone then, so the dialog closes at once. */
    constructor() : this(0, 0L, 0L, 0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissDialog()
    }

    private var news: News? = null
    /**
     * Only the hide path sets this. While it is false, onDismiss logs Comment_Report_Close_Click.
     */
    var reported = false
    val loadingDialog = lazy { LoadingDialog() }

    override fun onDismiss(dialog: DialogInterface) {
        if (!reported) {
            kotlin.run {
                Analytics.logEvent("Comment_Report_Close_Click", "ObjType", getObjType())
            }
        }
        super.onDismiss(dialog)
    }

    /**
     * Returns "3" for historyToday news and "4" for short video; otherwise it returns objType as
     * text. Before news has loaded, or if no row was found, it falls back to objType. For example,
     * objType 2 with ordinary news gives "2".
     */
    private fun getObjType() = news?.run {
        when {
            type == "historyToday" -> "3"
            isShortVideo() -> "4"
            else -> objType.toString()
        }
    } ?: objType.toString()

    override fun createBinding(): DialogReportCommentBinding {
        return DialogReportCommentBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        lifecycleScope.launch(Dispatchers.IO) {
            // news is looked up by commentId on IO. Clicks that arrive before the lookup ends see
            // null and get the fallback type.
            news = NewsRepository(NewsDb.getInstance(requireContext())).getNews(commentId)
            Analytics.logEvent("Comment_Report", "ObjType", getObjType())
        }
        kotlin.run {
            binding?.run {
                val tipS = getString(R.string.App_Comment_Remove)
                val guildS = getString(R.string.App_Comment_Guide)
                val tipAll = String.format(tipS, guildS)
                val spanString = SpannableString(tipAll)
                // guildS must appear inside tipAll, because indexOf returns -1 otherwise and
                // setSpan rejects that range.
                val start = tipAll.indexOf(guildS)
                val color = ContextCompat.getColor(requireContext(), R.color.t6)
                spanString.setSpan(ClickSpan(color) {
                    Analytics.logEvent("Comment_Report_CommunityGuidelines_Click", "ObjType", getObjType())
                    AllCommunityGuidelinesActivity.start(requireActivity(), false)
                }, start, start + guildS.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                // Without LinkMovementMethod, the ClickSpan in tvTip would not receive taps.
                tvTip.movementMethod = LinkMovementMethod.getInstance()
                tvTip.text = spanString
            }
        }
    }

    val db = NewsDb.getInstance(NewsApplication.helper.getAppContext())
    override fun initData() {
        binding?.run {
            actionClose.setOnSafeClickListener {
                dismiss()
            }

            tvViolence.setOnSafeClickListener {
                Analytics.logEvent("Comment_Report_ViolenceCrime_Click", "ObjType", getObjType())
                submitReport(1)
            }

            tvSafety.setOnSafeClickListener {
                Analytics.logEvent("Comment_Report_AbuseVulgarities_Click", "ObjType", getObjType())
                submitReport(2)
            }

            tvContent.setOnSafeClickListener {
                Analytics.logEvent("Comment_Report_HateSpeechBias_Click", "ObjType", getObjType())
                submitReport(3)
            }

            tvIntegrity.setOnSafeClickListener {
                Analytics.logEvent("Comment_Report_FraudSpam_Click", "ObjType", getObjType())
                submitReport(4)
            }

            tvHide.setOnSafeClickListener {
                Analytics.logEvent("Comment_Report_HideThisComment_Click", "ObjType", getObjType())
                // context is checked so the work is skipped if the fragment is no longer attached.
                requireActivity().lifecycleScope.launch {
                    context?.let { context ->
                        reported = true
                        hidden()
                        Toast.makeText(context, R.string.App_Comment_Report_Submit, Toast.LENGTH_SHORT).show()
                        // reported is already true at this point, so onDismiss skips the close
                        // event.
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * objTypeX is the reason code from the click handlers (1 violence to 4 fraud), not the
     * comment's object type.
     */
    private fun submitReport(objTypeX: Int) {
        requireActivity().lifecycleScope.launch {
            context?.let {
                // Only a successful report marks the dialog reported and closes it.
                report(it, objTypeX)
            }
        }
    }

    private suspend fun hidden() {
        withContext(Dispatchers.IO) {
            // The hide runs on IO. The event is posted only after it returns, back on the caller's
            // dispatcher.
            HideCommentCoroutine(this@ReportCommentDialog).invokeSuspend()
        }
        postHiddenCommentEvent()
    }

    // Posts the event on the bus, keyed by the event's class name. Callers pass the news id as
    // commentId and the comment id as newsId, so they are given to the event by name.
    fun postHiddenCommentEvent() {
        val event = HiddenCommentEvent(commentId = newsId, newsId = commentId, replyId = replyId)
        val bus = EventBusProvider.get()
        // If EventBusProvider.get() returns null, nothing is posted.
        bus?.postEvent(false, HiddenCommentEvent::class.java.name, event)
    }

    /**
     * The objType parameter shadows the class property here and carries the reason code.
     */
    private suspend fun report(
        context: Context,
        objType: Int,
    ) {
        // The request itself runs on IO inside sendReport, behind the loading dialog.
        sendReport(objType)
    }
}
