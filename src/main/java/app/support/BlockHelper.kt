/*
 * Keeps in-memory lists of blocked user ids and media ids, seeds them once from MMKV, and answers
 * whether a user, media or news item is blocked. Each suspend block or unblock method sends a
 * request through UserSingleton.request. Only when the response has no error, a non-null body and
 * code 0 does it change the matching list under that list's lock, persist the whole list with
 * KeyValueStore.putList, show a message resource and post a bus event. The show*Dialog methods
 * either unblock at once or ask for confirmation before blocking, and run the request on
 * Dispatchers.IO in the caller's lifecycle scope. One lazily created LoadingDialog is shared by
 * showDialog and dismissDialog.
 */
package app.support

import app.support.KeyValueStore
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import ui.dialog.LoadingDialog
import ui.dialog.ReportUserDialog
import ui.dialog.TitleButtonsDialog
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.UnBlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.UnBlockUserEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import localnews.api.UserCenter
import localnews.api.UserSingleton

object BlockHelper {
    /**
     * Locked on the list itself by the query, clear and block methods. 0 and the signed-in user's
     * own id are never reported blocked, whatever the list holds.
     */
    val blockedUserIds = ArrayList<Long>()
    /**
     * Same locking rule as blockedUserIds, holding media ids; 0 is never reported blocked.
     */
    val blockedMediaIds = ArrayList<Int>()

    /**
     * Runs once, the first time BlockHelper is accessed. Each list is stored as an int count under
     * the key ending in "_array_index", with each element as a JSON string under the base key plus
     * its index. For example, a count of 3 means the keys KEY_BLOCK_USER_ID_LIST0, 1 and 2. Empty
     * or missing elements are skipped and do not end the loop.
     */
    init {
        val userIds = ArrayList<Long>()
        var tempValue = ""
        try {
            // If reading the count throws, it falls back to 0, so the loop does not run and
            // nothing is loaded.
            val size = try {
                MMKV.defaultMMKV().decodeInt("KEY_BLOCK_USER_ID_LIST_array_index")
            } catch (e: Exception) {
                e.toString()
                0
            }
            for (i in 0 until size) {
                // tempValue is declared outside the loop so the crash report below can include the
                // last raw string read before parsing failed.
                tempValue = try {
                    MMKV.defaultMMKV().decodeString("KEY_BLOCK_USER_ID_LIST$i") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                if (!TextUtils.isEmpty(tempValue)) {
                    val gson: Gson = com.facebook.internal.GsonProvider.getGson()
                    // Parses each element as a JSON Long. A malformed value throws out of the
                    // loop, so later elements are not read.
                    userIds.add(gson.fromJson(tempValue, object : TypeToken<Long>() {}.type))
                }
            }
        } catch (e: Throwable) {
            // The stored list could not be read: report it and drop the stored entries
            try {
                // Attaches the signed-in user and the raw failing value to the crash report before
                // the exception is recorded.
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserCenter.user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key KEY_BLOCK_USER_ID_LIST, tempValue $tempValue, class ${Long::class}"
                )
                FirebaseCrashlytics.getInstance().recordException(e)
                val mmkv = MMKV.defaultMMKV()
                // The count is read again because the size from the try block is out of scope
                // here. Every indexed key below it is removed, then the count key, so the next
                // start reads an empty stored list.
                val size = try {
                    MMKV.defaultMMKV().decodeInt("KEY_BLOCK_USER_ID_LIST_array_index")
                } catch (ex: Exception) {
                    ex.toString()
                    0
                }
                for (i in 0 until size) {
                    mmkv.removeValueForKey("KEY_BLOCK_USER_ID_LIST$i")
                }
                mmkv.removeValueForKey("KEY_BLOCK_USER_ID_LIST_array_index")
            } catch (ex: Exception) {
                ex.toString()
            }
        }
        // This runs after both the success path and the failure path. If parsing failed partway,
        // the ids parsed before the failure are still kept in memory, even though their stored
        // copy was removed.
        blockedUserIds.addAll(userIds)

        // Same stored layout and recovery as the user list, except that each element is parsed as
        // a JSON Int.
        val mediaIds = ArrayList<Int>()
        var tempValue1 = ""
        try {
            val size = try {
                MMKV.defaultMMKV().decodeInt("KEY_BLOCK_MEDIA_ID_LIST_array_index")
            } catch (e: Exception) {
                e.toString()
                0
            }
            for (i in 0 until size) {
                tempValue1 = try {
                    MMKV.defaultMMKV().decodeString("KEY_BLOCK_MEDIA_ID_LIST$i") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                if (!TextUtils.isEmpty(tempValue1)) {
                    val gson: Gson = com.facebook.internal.GsonProvider.getGson()
                    mediaIds.add(gson.fromJson(tempValue1, object : TypeToken<Int>() {}.type))
                }
            }
        } catch (e: Throwable) {
            // The stored list could not be read: report it and drop the stored entries
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserCenter.user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key KEY_BLOCK_MEDIA_ID_LIST, tempValue $tempValue1, class ${Int::class}"
                )
                FirebaseCrashlytics.getInstance().recordException(e)
                val mmkv = MMKV.defaultMMKV()
                val size = try {
                    MMKV.defaultMMKV().decodeInt("KEY_BLOCK_MEDIA_ID_LIST_array_index")
                } catch (ex: Exception) {
                    ex.toString()
                    0
                }
                for (i in 0 until size) {
                    mmkv.removeValueForKey("KEY_BLOCK_MEDIA_ID_LIST$i")
                }
                mmkv.removeValueForKey("KEY_BLOCK_MEDIA_ID_LIST_array_index")
            } catch (ex: Exception) {
                ex.toString()
            }
        }
        blockedMediaIds.addAll(mediaIds)
    }

    /**
     * Returns false for 0, which isNewsBlocked passes when a post has no author, and for the
     * signed-in user's own id. Otherwise it scans the list under its lock.
     */
    fun isUserBlocked(userId: Long): Boolean {
        if (userId == 0L) {
            return false
        }
        if ((UserCenter.user?.id ?: 0L) == userId) {
            return false
        }
        return synchronized(blockedUserIds) { blockedUserIds.contains(userId) }
    }

    /**
     * 0 is never treated as blocked; any other id is looked up under the media list's lock.
     */
    fun isMediaBlocked(mediaId: Int): Boolean {
        if (mediaId == 0) {
            return false
        }
        return synchronized(blockedMediaIds) { blockedMediaIds.contains(mediaId) }
    }

    /**
     * Calls resetNewsId on the passed news before checking, so this check changes the object. Post
     * and Discuss items are judged by their author's user id, taken from realPostContent or
     * realElectionContent, with 0 (never blocked) when that content is missing. Any other objType
     * is judged by mediaId.
     */
    fun isNewsBlocked(news: News): Boolean {
        news.resetNewsId()
        return if (news.objType == ObjTypeEnum.Post.type) {
            //是用户贴，判断用户是否被屏蔽
            isUserBlocked(news.realPostContent?.userId ?: 0)
        } else if (news.objType == ObjTypeEnum.Discuss.type) {
            //是用户贴，判断用户是否被屏蔽
            isUserBlocked(news.realElectionContent?.userId ?: 0)
        } else {
            isMediaBlocked(news.mediaId)
        }
    }

    /**
     * Empties only the in-memory lists; this method does not touch the persisted copy.
     */
    fun clearBlockLists() {
        synchronized(blockedUserIds) { blockedUserIds.clear() }
        synchronized(blockedMediaIds) { blockedMediaIds.clear() }
    }

    //加载屏蔽数据
    fun reloadBlockLists() {
        // The user and media loads run as separate coroutines in AppScope, so they can run at the
        // same time and this call returns without waiting for either.
        AppScope.launch {
            loadBlockUserListFromNet(0)
        }
        AppScope.launch {
            loadBlockMediaListFromNet(0)
        }
    }

    /**
     * Success needs no error, a non-null body and code 0. Any other outcome leaves the list as it
     * was and shows App_BlockFailed. The add and the write of the whole list happen inside one
     * lock, so the stored list matches memory at that moment.
     */
    suspend fun blockUser(userId: Long) {
        val result = UserSingleton.request {
            BlockUserCoroutine(userId)(this)
        }
        val data = result.data

        if (result.error == null && data != null && data.code == 0) {
            synchronized(blockedUserIds) {
                blockedUserIds.add(userId)
                KeyValueStore.instance.putList("KEY_BLOCK_USER_ID_LIST", blockedUserIds)
            }
            showMessageResource(R.string.App_Blocknow)

            //发送屏蔽事件
            EventBusHolder.get()?.postEvent(false,
                BlockUserEvent::class.java.name,
                BlockUserEvent(userId)
            )
        } else {
            showMessageResource(R.string.App_BlockFailed)
        }
    }

    /**
     * Same success rule as blockUser. remove(userId) with a Long argument removes that value, not
     * the element at an index.
     */
    suspend fun unblockUser(userId: Long) {
        val result = UserSingleton.request {
            unBlockUserLambda(userId)
        }
        val data = result.data

        if (result.error == null && data != null && data.code == 0) {
            synchronized(blockedUserIds) {
                blockedUserIds.remove(userId)
                KeyValueStore.instance.putList("KEY_BLOCK_USER_ID_LIST", blockedUserIds)
            }

            // Success and failure here use the report-submit strings, not the block strings.
            showMessageResource(R.string.App_Report_Submit_Success)
            //发送解除屏蔽事件
            EventBusHolder.get()?.postEvent(false,
                UnBlockUserEvent::class.java.name,
                UnBlockUserEvent(userId)
            )
        } else {
            showMessageResource(R.string.App_Report_Submit_Fail)
        }
    }

    /**
     * Works like blockUser but for media ids, persisting the list under KEY_BLOCK_MEDIA_ID_LIST.
     */
    suspend fun blockMedia(mediaId: Int) {
        val result =
            UserSingleton.request { BlockMediaCoroutine(mediaId)(this) }
        val data = result.data

        if (result.error == null && data != null && data.code == 0) {
            synchronized(blockedMediaIds) {
                blockedMediaIds.add(mediaId)
                KeyValueStore.instance.putList("KEY_BLOCK_MEDIA_ID_LIST", blockedMediaIds)
            }
            showMessageResource(R.string.App_Blocknow)

            //发送屏蔽媒体事件
            EventBusHolder.get()?.postEvent(false,
                BlockMediaEvent::class.java.name,
                BlockMediaEvent(mediaId)
            )
        } else {
            showMessageResource(R.string.App_BlockFailed)
        }
    }

    /**
     * In Kotlin, remove(mediaId) on a list of Int removes the value itself; removeAt is the form
     * that takes an index.
     */
    suspend fun unblockMedia(mediaId: Int) {
        val result =
            UserSingleton.request { unBlockMediaCoroutine(mediaId) }
        val data = result.data

        if (result.error == null && data != null && data.code == 0) {
            synchronized(blockedMediaIds) {
                blockedMediaIds.remove(mediaId)
                KeyValueStore.instance.putList("KEY_BLOCK_MEDIA_ID_LIST", blockedMediaIds)
            }
            //发送取消屏蔽媒体事件
            EventBusHolder.get()?.postEvent(false,
                UnBlockMediaEvent::class.java.name,
                UnBlockMediaEvent(mediaId)
            )
            // Unlike the other three methods, this one posts the bus event before showing the
            // message.
            showMessageResource(R.string.App_Report_Submit_Success)
        } else {
            showMessageResource(R.string.App_Report_Submit_Fail)
        }
    }

    /**
     * Each option logs analytics and then starts its report task in the caller's lifecycle scope,
     * so the task is cancelled when that lifecycle ends.
     */
    fun showReportAvatarDialog(
        fragmentManager: FragmentManager,
        lifecycleScope: LifecycleCoroutineScope,
        news: News,
        fromEvent: String
    ) {
        ReportUserDialog.show(
            fragmentManager,
            {
                Analytics.analyticsInstance.logEventWithParam("ReportAva_Click", "From", fromEvent)
                Analytics.analyticsInstance.logEvent("UserProfile_More_ReportAva_Click")
                lifecycleScope.launch {
                    ReportHeaderTask(fragmentManager, news).run()
                }
            },
            {
                Analytics.analyticsInstance.logEventWithParam("ReportName_Click", "From", fromEvent)
                Analytics.analyticsInstance.logEvent("UserProfile_More_ReportName_Click")
                lifecycleScope.launch {
                    ReportNameTask(fragmentManager, news).run()
                }
            }
        )
    }

    /**
     * Same two-option dialog as showReportAvatarDialog, but keyed by a user id, and it logs only
     * the ReportAva_Click or ReportName_Click event with its source.
     */
    fun showReportUserDialog(
        fragmentManager: FragmentManager,
        lifecycleScope: LifecycleCoroutineScope,
        userId: Long,
        fromEvent: String
    ) {
        ReportUserDialog.show(
            fragmentManager,
            {
                Analytics.analyticsInstance.logEventWithParam("ReportAva_Click", "From", fromEvent)
                lifecycleScope.launch {
                    ReportUserHeaderCoroutine(fragmentManager, userId)(this)
                }
            },
            {
                Analytics.analyticsInstance.logEventWithParam("ReportName_Click", "From", fromEvent)
                lifecycleScope.launch {
                    ReportUserNameCoroutine(fragmentManager, userId)(this)
                }
            }
        )
    }

    /**
     * A blocked media is unblocked at once, with no confirmation. An unblocked media is blocked
     * only after OK is pressed in the TitleButtonsDialog. Either request runs on Dispatchers.IO
     * inside the caller's lifecycle scope.
     */
    fun showBlockMediaDialog(
        fragmentManager: FragmentManager,
        lifecycleScope: LifecycleCoroutineScope,
        mediaId: Int
    ) {
        if (isMediaBlocked(mediaId)) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    unblockMedia(mediaId)
                }
            }
        } else {
            TitleButtonsDialog(
                R.string.App_SecordSure,
                R.string.App_BlockUserPop_Tips,
                R.string.App_BlockUser,
                onOk = {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            blockMedia(mediaId)
                        }
                    }
                }
            ).showInternal(fragmentManager)
        }
    }

    /**
     * Same toggle rule as showBlockMediaDialog. BlockPop_Yes_Click is logged only on the
     * confirmation path.
     */
    fun showBlockUserDialog(
        fragmentManager: FragmentManager,
        lifecycleScope: LifecycleCoroutineScope,
        userId: Long,
        eventFrom: String
    ) {
        if (isUserBlocked(userId)) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    unblockUser(userId)
                }
            }
        } else {
            TitleButtonsDialog(
                R.string.App_SecordSure,
                R.string.App_BlockUserPop_Tips,
                R.string.App_BlockUser,
                onOk = {
                    Analytics.analyticsInstance.logEventWithParam("BlockPop_Yes_Click", "From", eventFrom)
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            blockUser(userId)
                        }
                    }
                }
            ).showInternal(fragmentManager)
        }
    }

    /**
     * isNewsBlocked decides the direction. The objType branching is then repeated so the request
     * targets the same id that was checked: the author for Post and Discuss, the media otherwise.
     * A missing author gives id 0, which is passed to the request as it is.
     */
    fun showBlockNewsDialog(
        fragmentManager: FragmentManager,
        lifecycleScope: LifecycleCoroutineScope,
        news: News,
        eventFrom: String
    ) {
        if (isNewsBlocked(news)) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    if (news.objType == ObjTypeEnum.Post.type) {
                        //是用户贴，取消屏蔽该用户
                        unblockUser(news.realPostContent?.userId ?: 0)
                    } else if (news.objType == ObjTypeEnum.Discuss.type) {
                        unblockUser(news.realElectionContent?.userId ?: 0)
                    } else {
                        unblockMedia(news.mediaId)
                    }
                }
            }
        } else {
            TitleButtonsDialog(
                R.string.App_SecordSure,
                R.string.App_BlockUserPop_Tips,
                R.string.App_BlockUser,
                onOk = {
                    Analytics.analyticsInstance.logEventWithParam("BlockPop_Yes_Click", "From", eventFrom)
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            if (news.objType == ObjTypeEnum.Post.type) {
                                blockUser(news.realPostContent?.userId ?: 0)
                            } else if (news.objType == ObjTypeEnum.Discuss.type) {
                                blockUser(news.realElectionContent?.userId ?: 0)
                            } else {
                                blockMedia(news.mediaId)
                            }
                        }
                    }
                }
            ).showInternal(fragmentManager)
        }
    }


    /**
     * Held as a Lazy so the dialog is created on the first use of dialog. That one instance is
     * reused by every showDialog and dismissDialog call.
     */
    private val dialogLazy: Lazy<LoadingDialog> = lazy { LoadingDialog() }
    val dialog: LoadingDialog by dialogLazy

    /**
     * Skips showing when the dialog is already up, so repeated calls while it is showing are
     * ignored.
     */
    fun showDialog(manager: FragmentManager) {
        if (!dialog.isDialogShowing()) {
            dialog.showInternal(manager)
        }
    }

    /**
     * dismissAllowingStateLoss lets the dismiss go through even after the host has saved its
     * state.
     */
    fun dismissDialog() {
        if (dialog.isDialogShowing()) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
