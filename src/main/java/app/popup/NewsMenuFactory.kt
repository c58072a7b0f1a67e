/*
 * Builds and shows the overflow menu for a news detail screen. The entries depend on the news
 * item, on comment mode, on the current day/night state and on whether the signed-in user wrote
 * the content. buildNewsDetailMenu checks its inputs, logs an analytics event, fills a list of
 * ToolbarPopMenu entries and wraps the list in a CommonToolbarPop whose listener handles each
 * ToolbarMenu click. Share, browser, report/block dialogs and the day/night toggle are handled in
 * place; other cases go back to the caller through onClickLister as integer codes.
 * getScreenLockState supplies the lock-state string used as an analytics parameter.
 */
package app.popup

import android.app.KeyguardManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.support.Analytics
import app.support.BlockHelper
import app.support.DeviceHelper
import app.support.shareNews
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.DayNightEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PostContent
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import util.KeyguardUtils
import localnews.api.UserCenter

object NewsMenuFactory {
    /**
     * Returns "Lockscreen" when KeyguardUtils reports the keyguard as locked and "UnlockScreen"
     * otherwise. Both the menu-open event and the dark-mode events send this value.
     */
    @JvmStatic
    fun getScreenLockState(): String {
        val keyguardManager =
            NewsApplication.getAppContext().getSystemService("keyguard") as KeyguardManager
        return if (KeyguardUtils.isLocked(keyguardManager)) "Lockscreen" else "UnlockScreen"
    }

    /**
     * Returns null, and shows nothing, when news, activity or the anchor view is null or the
     * activity is finishing. Otherwise it returns the popup, which is shown anchored to
     * showPopupMenu only if the activity is still alive.
     */
    @JvmStatic
    fun buildNewsDetailMenu(
        news: News?,
        activity: AppCompatActivity?,
        isComment: Boolean,
        showPopupMenu: View?,
        onClickLister: (Int) -> Unit
    ): CommonToolbarPop? {
        if (news == null) return null
        if (activity == null) return null
        if (showPopupMenu == null) return null
        if (activity.isFinishing) return null


        // This is logged only after every input check has passed, so calls that return null record
        // no event.
        Analytics.logEvent("Sum_NewsDetail_Menu_Click", "From", getScreenLockState())

        // The mode is read once, when the menu is built, and the day/night click handler reuses
        // this value. A toggle therefore writes the opposite of the mode that was active when the
        // menu opened.
        val isDayNightMode = NewsApplication.isDayNightMode()
        val browserMenu = ToolbarMenu.MENU_BROWSER
        val shareMenu = ToolbarMenu.MENU_SHARE
        val linkEmpty = news.linkUrlEmpty()
        val isPost = news.isNewsPostDiscuss

        val menuList: ArrayList<ToolbarPopMenu> = arrayListOf()
        // Comment mode adds, in this order: browser (conditional), share (only if canShare),
        // bookmark, day/night and report (unless the user wrote the content). Non-comment mode
        // adds only browser (conditional) and share.
        if (isComment) {
            // The browser entry needs both a non-post item and a non-empty link. For example, a
            // post/discuss item that has a link still gets no browser entry.
            if (!isPost && !linkEmpty) {
                menuList.add(
                    ToolbarPopMenu(
                        activity.getString(R.string.App_Open_browser),
                        R.drawable.icon_browser,
                        browserMenu
                    )
                )
            }

            if (news.canShare()) {
                menuList.add(
                    ToolbarPopMenu(
                        activity.getString(R.string.App_Share1),
                        R.drawable.ic_share,
                        shareMenu,
                    )
                )
            }

            menuList.add(
                ToolbarPopMenu(
                    activity.getString(R.string.App_Favor),
                    R.drawable.icon_collection_line,
                    ToolbarMenu.MENU_BOOK_MARK
                )
            )

            // Both variants map to MENU_DAY_NIGHT; only the label and icon change with the current
            // mode. The click handler toggles whichever mode is active.
            if (NewsApplication.isDayNightMode()) {
                menuList.add(
                    ToolbarPopMenu(
                        activity.getString(R.string.App_Menu_Day),
                        R.drawable.icon_day,
                        ToolbarMenu.MENU_DAY_NIGHT
                    )
                )
            } else {
                menuList.add(
                    ToolbarPopMenu(
                        activity.getString(R.string.App_Menu_DayNight),
                        R.drawable.icon_sleep,
                        ToolbarMenu.MENU_DAY_NIGHT
                    )
                )
            }

            // Authorship check. With no signed-in user it is false. For a Post it compares the
            // user id with realPostContent.userId and is false when that content is null. For a
            // Discuss item it compares with realElectionContent's userId. Every other objType
            // gives false, so ordinary news always gets a report entry.
            val currentUser: User? = UserCenter.getUser()
            val isMyContent: Boolean = if (currentUser == null) {
                false
            } else {
                if (news.objType == ObjTypeEnum.Post.type) {
                    val postData: PostContent? = news.realPostContent
                    postData != null && currentUser.id == postData.userId
                } else if (news.objType == ObjTypeEnum.Discuss.type) {
                    currentUser.id == news.realElectionContent?.userId
                } else {
                    false
                }
            }

            // The report entry is left out for the user's own post or discussion.
            if (!isMyContent) {

                menuList.add(
                    ToolbarPopMenu(
                        activity.getString(R.string.App_Menu_Report),
                        R.drawable.ic_fake_news,
                        ToolbarMenu.MENU_REPORT
                    )
                )
            }
        } else {
            // The non-comment menu applies the same browser rule as comment mode.
            if (!isPost && !linkEmpty) {
                menuList.add(
                    ToolbarPopMenu(
                        activity.getString(R.string.App_Open_browser),
                        R.drawable.icon_browser,
                        browserMenu
                    )
                )
            }
            // Unlike comment mode, share is added here without checking news.canShare().
            menuList.add(
                ToolbarPopMenu(
                    activity.getString(R.string.App_Share1),
                    R.drawable.ic_share,
                    shareMenu
                )
            )
        }

        return CommonToolbarPop(
            activity,
            menuList,
            object : CommonToolbarPop.ItemClickListener {
                override fun onItemClick(menu: ToolbarMenu) {
                    // Clicks that arrive after the activity has started finishing do nothing.
                    if (!activity.isFinishing && activity != null) {
                        when (menu) {
                            // In restriction mode, share logs its events and fires the ActionShare
                            // news event, then hands control to the caller with code 1 and returns
                            // before the share sheet opens. When restriction mode is off,
                            // shareNews runs. The first restriction check uses the application
                            // context and the second uses the activity.
                            ToolbarMenu.MENU_SHARE -> {
                                //分享
                                if (DeviceHelper.isRestrictionModeEnable(NewsApplication.getAppContext())) {
                                    Analytics.logEvent(
                                        "UnlockScreen_NewsDetail_Click",
                                        "From",
                                        "Function_Share"
                                    )
                                }
                                Analytics.logEvent("Sum_NewsDetail_Menu_Share_Click")
                                Analytics.logEvent(
                                    "Share_Click",
                                    "Loction", "NewsDetails_Menu",
                                    "NewsID", news.newsId.toString(),
                                    "KeyWord", news.reportKeyword
                                )
                                NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionShare)
                                if (DeviceHelper.isRestrictionModeEnable(activity)) {
                                    onClickLister.invoke(1)
                                    return
                                }
                                shareNews(activity, news)
                            }

                            ToolbarMenu.MENU_BROWSER -> {
                                // When linkUrl is null, an empty string is sent as the URL.
                                Analytics.logEvent("Sum_NewsDetail_Menu_Browser_Click")
                                //浏览器
                                val event = HtmlLinkClickEvent(
                                    news.linkUrl ?: "",
                                    news.newsId,
                                    HtmlLinkEnum.Browser
                                )
                                // With no EventBusCore instance, the browser event is dropped without
                                // error.
                                val eventBus = EventBusHolder.instance.value as EventBusCore?
                                eventBus?.postEvent(false, HtmlLinkClickEvent::class.java.name, event)
                            }

                            // When the keyguard is locked, the report click is logged and passed
                            // to the caller as code 4, and no dialog opens here. When it is
                            // unlocked, the share dialog opens with a callback that routes type 1
                            // and type 2 to the dialogs below.
                            ToolbarMenu.MENU_REPORT -> {
                                //举报
                                val keyguardManager = NewsApplication.getAppContext()
                                    .getSystemService("keyguard") as KeyguardManager
                                if (KeyguardUtils.isLocked(keyguardManager)) {
                                    Analytics.logEvent(
                                        "UnlockScreen_NewsDetail_Click",
                                        "From",
                                        "report"
                                    )
                                    onClickLister.invoke(4)
                                } else {
                                    // 1 = block / unblock, 2 = report
                                    LikeShareView.helper.showShareDialogWithCallback(
                                        activity,
                                        news,
                                        "menu"
                                    ) { type: Int, _: FragmentActivity, item: News ->
                                        var from = "Election_Post"
                                        // The event name depends on the item's current block
                                        // state: UnBlock when it is already blocked, Block
                                        // otherwise. Its ObjType parameter is "1" for a post and
                                        // "2" for a discuss item; other types use the
                                        // Sum_NewsDetail variants. The dialog opens in both cases.
                                        if (type == 1) {
                                            if (BlockHelper.isNewsBlocked(item)) {
                                                if (item.objType == ObjTypeEnum.Post.type) {
                                                    Analytics.logEvent("Post_Menu_UnBlock_Click", "ObjType", "1")
                                                } else if (item.objType == ObjTypeEnum.Discuss.type) {
                                                    Analytics.logEvent("Post_Menu_UnBlock_Click", "ObjType", "2")
                                                } else {
                                                    Analytics.logEvent("Sum_NewsDetail_Menu_UnBlock_Click")
                                                }
                                            } else if (item.objType == ObjTypeEnum.Post.type) {
                                                Analytics.logEvent("Post_Menu_Block_Click", "ObjType", "1")
                                            } else if (item.objType == ObjTypeEnum.Discuss.type) {
                                                Analytics.logEvent("Post_Menu_Block_Click", "ObjType", "2")
                                            } else {
                                                Analytics.logEvent("Sum_NewsDetail_Menu_Block_Click")
                                            }
                                            val objType = item.objType
                                            if (objType == ObjTypeEnum.Post.type) {
                                                from = "Post"
                                            } else if (objType != ObjTypeEnum.Discuss.type) {
                                                from = "NewsDetail"
                                            }
                                            // The dialog receives the activity's fragment manager
                                            // and lifecycleScope, so coroutine work started with
                                            // that scope is cancelled when the activity is
                                            // destroyed.
                                            BlockHelper.showBlockNewsDialog(
                                                activity.supportFragmentManager,
                                                activity.lifecycleScope,
                                                item,
                                                from
                                            )
                                        } else if (type == 2) {
                                            // The report path uses the same ObjType parameters
                                            // ("1" post, "2" discuss, otherwise Sum_NewsDetail)
                                            // and the same source-label rule as the block path.
                                            val objType = item.objType
                                            if (objType == ObjTypeEnum.Post.type) {
                                                Analytics.logEvent("Post_Menu_Report_Click", "ObjType", "1")
                                            } else if (item.objType == ObjTypeEnum.Discuss.type) {
                                                Analytics.logEvent("Post_Menu_Report_Click", "ObjType", "2")
                                            } else {
                                                Analytics.logEvent("Sum_NewsDetail_Menu_Report_Click")
                                            }
                                            val reportObjType = item.objType
                                            if (reportObjType == ObjTypeEnum.Post.type) {
                                                from = "Post"
                                            } else if (reportObjType != ObjTypeEnum.Discuss.type) {
                                                from = "NewsDetail"
                                            }
                                            BlockHelper.showReportAvatarDialog(
                                                activity.supportFragmentManager,
                                                activity.lifecycleScope,
                                                item,
                                                from
                                            )
                                        }
                                    }
                                }
                            }

                            // Bookmarking is left to the caller and signalled with code 2.
                            ToolbarMenu.MENU_BOOK_MARK -> {
                                onClickLister.invoke(2)
                            }

                            // Block-user and block-avatar clicks are passed to the caller as codes
                            // 11 and 12.
                            ToolbarMenu.MENU_BLOCK_USER -> {
                                onClickLister.invoke(11)
                            }

                            ToolbarMenu.MENU_BLOCK_AVATAR -> {
                                onClickLister.invoke(12)
                            }

                            ToolbarMenu.MENU_DAY_NIGHT -> {
                                // The analytics event reports the direction of the toggle. If
                                // night mode was on when the menu was built, a Close event is
                                // logged; otherwise an Open event is logged.
                                if (isDayNightMode) {
                                    Analytics.logEvent(
                                        "Me_DarkMode_Close_Click",
                                        "From",
                                        "NewsDetails",
                                        "State",
                                        getScreenLockState()
                                    )
                                } else {
                                    Analytics.logEvent(
                                        "Me_DarkMode_Open_Click",
                                        "From",
                                        "NewsDetails",
                                        "State",
                                        getScreenLockState()
                                    )
                                }
                                // The storage write and the event post sit in separate try blocks,
                                // so a failed write still lets the event go out. For example, if
                                // isDayNightMode is true, false is stored under "DAY_NIGHT_MODE"
                                // and DayNightEvent(false, false) is posted.
                                try {
                                    MMKV.defaultMMKV().encode("DAY_NIGHT_MODE", !isDayNightMode)
                                } catch (e: Exception) {
                                    e.toString()
                                }
                                try {
                                    val event = DayNightEvent(
                                        !isDayNightMode,
                                        false
                                    )
                                    // If there is no EventBusCore instance, the day/night event is
                                    // skipped silently, just like the browser event.
                                    val eventBus = EventBusHolder.instance.value as EventBusCore?
                                    eventBus?.postEvent(false, DayNightEvent::class.java.name, event)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            else -> {
                                //NOP
                            }
                        }
                    }
                }
            }, true
        ).also {
            // The popup is returned even when it is not shown because the activity is finishing or
            // already destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) {
                it.showDropDown(showPopupMenu)
            }
        }
    }
}
