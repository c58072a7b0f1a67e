/*
 * A bottom menu of actions for a single News item: not interested, fake-news report, block or
 * unblock the author, report the author, a custom report, and editing area tags. The caller sets
 * news (and optionally onActionCallback), then calls showReportDialog, which stores the fragment
 * manager and the origin string from before showing the dialog. initData reads both news and from
 * to choose which rows, labels and icons appear, and it wires a click listener to each row. Every
 * action dismisses this dialog, and the custom report and tag dialogs are opened through the
 * stored fragment manager.
 */
package ui.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.adapter.FeedTag
import app.base.BaseDialogFragment
import app.databinding.DialogNewsReportBinding
import app.support.Analytics
import app.support.AppDispatchers
import app.support.BlockHelper
import favorite.FavoriteManager
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.widget.LikeShareView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsReportDialogFragment : BaseDialogFragment<DialogNewsReportBinding>() {
    /**
     * Must be assigned before showReportDialog, because both the logging there and initData read
     * it. When it is null, the block, report and not-interested rows do nothing except dismiss.
     */
    var news: News? = null

    // Action 1 = block, 2 = report; when set it replaces the default block/report handling
    var onActionCallback: ((Int, FragmentActivity, News) -> Unit)? = null
    /**
     * Set only by showReportDialog. It outlives this dialog's dismissal and is used to open the
     * follow-up dialogs; while it is null, the custom report and tag rows cannot open anything.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Created on the first tag click and reused on later clicks, which is why showTag clears its
     * lists before filling them.
     */
    private var newsTagsDialog: NewsTagsDialogFragment? = null
    private val reportHelper = CustomReportDialogFragment()
    /**
     * Compared against "me", "NewsList", "Video" and "menu". Any other value skips every
     * origin-specific branch in initData, so the layout's default fake-news texts and tag row
     * visibility stay as they are.
     */
    private var from = ""
    /**
     * Filled asynchronously by the NewsList branch of initData and read by showTag. It stays empty
     * until background loading finishes.
     */
    private var tagBeans: ArrayList<FeedTag> = arrayListOf()
    override fun initData() {
        binding?.apply {
            news?.apply {
                // News and Video items with mediaId 0 hide the block and report rows. For example,
                // a Video with mediaId 0 shows neither row, while a Post always shows both.
                if (objType == ObjTypeEnum.New.type || objType == ObjTypeEnum.Video.type) {
                    if (mediaId == 0) {
                        vLine2.visibility = View.GONE
                        vLine3.visibility = View.GONE
                        actionBlock.visibility = View.GONE
                        actionReport.visibility = View.GONE
                    } else {
                        vLine2.visibility = View.VISIBLE
                        vLine3.visibility = View.VISIBLE
                        actionBlock.visibility = View.VISIBLE
                        actionReport.visibility = View.VISIBLE
                    }
                } else {
                    vLine2.visibility = View.VISIBLE
                    vLine3.visibility = View.VISIBLE
                    actionBlock.visibility = View.VISIBLE
                    actionReport.visibility = View.VISIBLE
                }

                if (objType == ObjTypeEnum.Post.type || objType == ObjTypeEnum.Discuss.type) {
                    icReport.setImageResource(R.drawable.false_me)
                } else {
                    icReport.setImageResource(R.drawable.false_news)
                }
                reportTitle.text = getString(R.string.App_ReportUser, showMediaName)
                // The label and icon follow the current block state, so the same row acts as
                // either block or unblock.
                if (BlockHelper.isNewsBlocked(this)) {
                    blockTitle.text = getString(R.string.App_UnblockUser_User, showMediaName)
                    icBlock.setImageResource(R.drawable.block_user_cancel)
                } else {
                    blockTitle.text = getString(R.string.App_BlockUser_User, showMediaName)
                    icBlock.setImageResource(R.drawable.block_user)
                }
            }
            // This runs after the media check, so for "me" vLine2 ends up hidden even when the
            // check above made it visible.
            if (from == "me") {
                actionNoInterested.visibility = View.GONE
                vLine1.visibility = View.GONE
                actionFakeNews.visibility = View.GONE
                vLine2.visibility = View.GONE
            }
            // A Post item still fires the not-interested event and calls notInterested, but it
            // logs no analytics.
            actionNoInterested.setOnSafeClickListener {
                news?.apply {
                    NewsEvent.onNewsEvent(this, NewsInterActiveEnum.ActionNotInterested)

                    if (this.objType == ObjTypeEnum.Video.type) {
                        Analytics.logEvent("Sum_NoneInterested_NoneInterested_Click", "From", from)
                    } else if (this.objType == ObjTypeEnum.New.type) {
                        Analytics.logEvent("Sum_NoneInterested_NoneInterested_Click", "From", from)
                    } else if (this.objType == ObjTypeEnum.Post.type) {
                    } else if (this.objType == ObjTypeEnum.Discuss.type) {
                        Analytics.logEvent("Sum_NoneInterested_NoneInterested_Click", "From", "Election_Post")
                    }
                    LikeShareView.notInterested(this@apply)
                }
                dismiss()
            }
            actionFakeNews.setOnSafeClickListener {
                // The event fires before the null check, so it is sent even when news is null.
                NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionReport)
                news?.apply {
                    if (this.objType == ObjTypeEnum.Video.type) {
                        Analytics.logEvent("Sum_NoneInterested_FailNews_Click", "From", from)
                    } else {
                        Analytics.logEvent("Sum_NoneInterested_FailNews_Click", "From", from)
                    }
                    LikeShareView.reportNews(this@apply)
                }
                dismiss()
            }

            // When a callback is set, it receives action 1 and the default block flow, including
            // its logging, is skipped. The dialog dismisses in every case.
            actionBlock.setOnSafeClickListener {
                news?.let {
                    onActionCallback?.let { callback ->
                        callback(1, requireActivity(), it)
                    } ?: run {
                        val isBlocked = BlockHelper.isNewsBlocked(it)
                        if (isBlocked) {
                            if (from == "Video") {
                                Analytics.logEvent("Video_Menu_UnBlock_Click")
                            } else {
                                Analytics.logEvent("NewsList_Menu_UnBlock_Click")
                            }
                        } else {
                            if (from == "Video") {
                                Analytics.logEvent("Video_Menu_Block_Click")
                            } else {
                                Analytics.logEvent(
                                    "NewsList_Menu_Block_Click",
                                    "From",
                                    from
                                )
                            }
                        }
                        // Any origin other than "Video" is passed to the block dialog as
                        // "NewsList".
                        BlockHelper.showBlockNewsDialog(
                            requireActivity().supportFragmentManager,
                            requireActivity().lifecycleScope,
                            it,
                            if (from == "Video") "Video" else "NewsList"
                        )
                    }
                }
                dismiss()
            }

            // With a callback set, it receives action 2 in place of the report-author dialog.
            // Origin labels collapse to "Video" or "NewsList" the same way as for blocking.
            actionReport.setOnSafeClickListener {
                news?.let {
                    onActionCallback?.let { callback ->
                        callback(2, requireActivity(), it)
                    } ?: run {
                        if (from == "Video") {
                            Analytics.logEvent("Video_Menu_Report_Click")
                        } else {
                            Analytics.logEvent(
                                "NewsList_Menu_Report_Click",
                                "From",
                                from
                            )
                        }
                        BlockHelper.showReportAvatarDialog(
                            requireActivity().supportFragmentManager,
                            requireActivity().lifecycleScope,
                            it,
                            if (from == "Video") "Video" else "NewsList"
                        )
                    }
                }
                dismiss()
            }

            // Discuss items use "Election_Post" as both the log source and the report name, and
            // every other case uses from. For example, a Discuss item opened from "NewsList" opens
            // the custom report with "Election_Post" and its newsId; a null news opens it with
            // from and id 0.
            actionCustomReport.setOnSafeClickListener {
                val postName = if (news != null) {
                    if (news?.objType == ObjTypeEnum.Video.type) {
                        Analytics.logEvent("Sum_NoneInterested_Others_Click", "From", from)
                        from
                    } else if (news?.objType == ObjTypeEnum.New.type) {
                        Analytics.logEvent("Sum_NoneInterested_Others_Click", "From", from)
                        from
                    } else if (news?.objType == ObjTypeEnum.Post.type) {
                        from
                    } else if (news?.objType == ObjTypeEnum.Discuss.type) {
                        Analytics.logEvent("Sum_NoneInterested_Others_Click", "From", "Election_Post")
                        "Election_Post"
                    } else {
                        from
                    }
                } else {
                    from
                }

                fragmentManager?.let {
                    reportHelper.show(it, postName ?: from, news?.newsId ?: 0)
                }
                dismiss()
            }

            // This dialog dismisses only when a fragment manager is stored. Without one, the click
            // creates the tags dialog but leaves this menu open.
            actionTag.setOnSafeClickListener {
                if (newsTagsDialog == null) {
                    newsTagsDialog = NewsTagsDialogFragment()
                }
                fragmentManager?.let { fm ->
                    newsTagsDialog?.let { tagsDialog ->
                        Analytics.logEvent("NewsList_Function_Tag_Click")
                        showTag(fm, tagsDialog)
                        dismiss()
                    }

                }
            }

            root.setOnSafeClickListener {
                dismiss()
            }
        }
        // Runs after the listeners are attached. Only the NewsList origin loads tags; Video and
        // menu always hide the tag row.
        when (from) {
            "NewsList" -> {
                binding?.fakeTitle?.text = getString(R.string.App_Fake_News)
                binding?.fakeDesc?.text = getString(R.string.App_Fake_News_Desc)
                // getTagBeans runs off the main thread, and the view changes are switched back to
                // Main. If news is null, the coroutine returns without touching the tag row.
                lifecycleScope.launch(Dispatchers.IO + AppDispatchers.IoDispatcher) {
                    val tagList = news?.getTagBeans() ?: return@launch
                    binding?.apply {
                        withContext(Dispatchers.Main) {
                            if (tagList.isNotEmpty()) {
                                // The list is copied into the field so that showTag can later hand
                                // it to the tags dialog.
                                tagBeans.clear()
                                tagBeans.addAll(tagList)
                                tagLine.visibility = View.VISIBLE
                                actionTag.visibility = View.VISIBLE
                            } else {
                                tagLine.visibility = View.GONE
                                actionTag.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            "Video" -> {
                binding?.tagLine?.visibility = View.GONE
                binding?.actionTag?.visibility = View.GONE
                binding?.fakeTitle?.text = getString(R.string.App_FakeShrots)
                binding?.fakeDesc?.text = getString(R.string.App_FakeShrots_Tips)
            }

            "menu" -> {
                binding?.tagLine?.visibility = View.GONE
                binding?.actionTag?.visibility = View.GONE
                binding?.fakeTitle?.text = getString(R.string.App_Fake_News)
                binding?.fakeDesc?.text = getString(R.string.App_Fake_News_Desc)
            }
        }

    }

    /**
     * The favorites sync is started without being awaited and in a scope not tied to this
     * fragment, so showing the dialog does not wait for it. from must be assigned before
     * showInternal so that initData sees the right origin.
     */
    fun showReportDialog(fragmentManager: FragmentManager, from: String) {
        CoroutineScope(Dispatchers.IO + AppDispatchers.IoDispatcher).launch {
            FavoriteManager.syncFavorites()
        }
        this.fragmentManager = fragmentManager
        this.from = from
        news?.let {
            if (it.objType == ObjTypeEnum.Video.type) {
                Analytics.logEvent(
                    "Sum_NoneInterested_Dialog_Show",
                    "From",
                    this@NewsReportDialogFragment.from
                )
            } else if (it.objType == ObjTypeEnum.New.type) {
                Analytics.logEvent(
                    "Sum_NoneInterested_Dialog_Show",
                    "From",
                    this@NewsReportDialogFragment.from
                )
            } else if (it.objType == ObjTypeEnum.Post.type) {
            } else if (it.objType == ObjTypeEnum.Discuss.type) {
                Analytics.logEvent(
                    "Sum_NoneInterested_Dialog_Show",
                    "From",
                    "Election_Post"
                )
            }
        }
        showInternal(fragmentManager)
    }

    /**
     * All three of the dialog's lists are cleared first, so a reused tags dialog does not
     * accumulate tags from earlier opens.
     */
    private fun showTag(fragmentManager: FragmentManager, tagsDialog: NewsTagsDialogFragment) {
        val tagBeans = tagBeans
        tagsDialog.tagBeans.clear()
        tagsDialog.oldTags.clear()
        tagsDialog.newTags.clear()
        tagsDialog.tagBeans.addAll(tagBeans)
        // oldTags receives the original keyword objects, while newTags receives new AreaKeyWord
        // copies that carry over the follow flag. Changes to newTags therefore leave oldTags
        // untouched for later comparison.
        tagsDialog.tagBeans.filterIsInstance<FeedTag.AreaTag>().run {
            val areaTags = this
            val vList = ArrayList<Boolean>(areaTags.size)
            areaTags.forEach { areaTag ->
                tagsDialog.oldTags.add(areaTag.keyWord)
                vList.add(
                    tagsDialog.newTags.add(
                        AreaKeyWord(
                            areaTag.keyWord.id,
                            areaTag.keyWord.name,
                            areaTag.keyWord.adminName,
                            areaTag.keyWord.names
                        ).apply { follow = areaTag.keyWord.follow }
                    )
                )
            }
        }
        Analytics.logEvent("NewsTag_Show", "From", "NewsList")
        // The dismiss listener is given the same tags dialog instance.
        tagsDialog.show(
            fragmentManager, NewsTagsDismissListener(tagsDialog)
        )
    }

    /**
     * Discuss items never offer the fake-news row, whatever their origin.
     */
    override fun initView() {
        binding?.apply {
            if (news?.isNewsDiscuss == true) {
                actionFakeNews.visibility = View.GONE
            }
        }
    }

    /**
     * Inflated with no parent view, and the binding is created from the resulting root view.
     */
    override fun createBinding(): DialogNewsReportBinding {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.dialog_news_report, null, false)
        return DialogNewsReportBinding.bind(inflate)
    }

}
