/*
 * Loads one page of notices for a NoticeViewModel, appends the items to its shared noticeList and
 * posts that list to noticesLiveData. The first call, when noticeId is 0, reads the last seen id
 * from MMKV into lastTopicId and stores the newest id for the next visit. Later calls page onward
 * using the next_sequence value kept in noticeId. pageType 1 uses the post key, and every other
 * type uses the general key. When a previous id is known, newer items come first, then a divider,
 * then older ones.
 */
package app.home.viewmodel

import localnews.api.UserSingleton
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.network.req.NoticeReq
import com.tencent.mmkv.MMKV
import java.util.concurrent.CancellationException
import request.ExceptionFilter
import request.RetryPolicy

suspend fun NoticeViewModel.getNotice(pageType: Int) {

    // noticeId 0 marks a first request. If the read throws, lastTopicId becomes -1, and that turns
    // off the new/old split further down.
    if (noticeId == 0L) {
        // 首次请求时，读取上次记录的最新消息id
        lastTopicId = if (pageType == 1)
            try {
                MMKV.defaultMMKV().decodeLong("last_notice_post_id")
            } catch (exception: Exception) {
                exception.toString()
                -1
            }
        else
            try {
                MMKV.defaultMMKV().decodeLong("last_notice_id")
            } catch (exception: Exception) {
                exception.toString()
                -1
            }
    }
    UserSingleton.collectFlow(UserSingleton.requestFlow {
        queryRemind(
            NoticeReq(
                noticeId,
                pageType
            )
        )
    }, RetryPolicy(true, object : ExceptionFilter {
        override fun shouldIgnore(e: Throwable): Boolean {
            return e is CancellationException
        }
    }), {
        // On failure the accumulated noticeList is posted again.
        noticesLiveData.postValue(noticeList)
    }) {
        // 首次请求时，记录最新的消息id
        if (noticeId == 0L && it.max_sequence != 0L) {
            // 此方法会覆盖之前记录的最新消息id
            if (pageType == 1)
                try {
                    MMKV.defaultMMKV().encode("last_notice_post_id", it.max_sequence)
                } catch (exception: Exception) {
                    exception.toString()
                }
            else
                try {
                    MMKV.defaultMMKV().encode("last_notice_id", it.max_sequence)
                } catch (exception: Exception) {
                    exception.toString()
                }
        }
        // A null list only advances paging. An empty list also reposts the current noticeList. In
        // both cases the items, the MMKV writes and the split are skipped.
        val original =
            if (it.list == null) {
                firstPage = it.next_sequence != 0L
                noticeId = it.next_sequence
                return@collectFlow
            } else if (it.list.isEmpty()) {
                noticesLiveData.postValue(noticeList)
                firstPage = it.next_sequence != 0L
                noticeId = it.next_sequence
                return@collectFlow
            } else it.list
        // 标记返回的数据是哪种类型
        if (pageType == 1) {
            original.forEach { remindItem ->
                remindItem.noticeType = "1"
            }
        } else {
            original.forEach { remindItem ->
                remindItem.noticeType = pageType.toString()
            }
        }
        // 首次请求且没有max_sequence时，以当前列表第一项的id作为最新消息id
        if (noticeId == 0L && it.max_sequence == 0L) {
            if (pageType == 1)
                try {
                    MMKV.defaultMMKV().encode("last_notice_post_id", original[0].id)
                } catch (exception: Exception) {
                    exception.toString()
                }
            else
                try {
                    MMKV.defaultMMKV().encode("last_notice_id", original[0].id)
                } catch (exception: Exception) {
                    exception.toString()
                }
        }
        val noticeDao = newsDb.noticeDao()
        // Example: with lastTopicId 50 and ids 52, 51, 50, 49, the list gains 52, 51, a divider,
        // 50, 49. An id equal to lastTopicId counts as old.
        if (lastTopicId != -1L) {
            // 需要分割
            val newNotice = arrayListOf<NoticeModel.NoticeItem>()
            val oldNotice = arrayListOf<NoticeModel.NoticeItem>()
            noticeDao.insertNotices(original)
            original.forEach { remindItem ->
                if (remindItem.id <= lastTopicId) {
                    oldNotice.add(NoticeModel.NoticeItem(remindItem))
                } else {
                    newNotice.add(NoticeModel.NoticeItem(remindItem))
                }
            }
            val hasNewNotice = newNotice.isNotEmpty()
            if (hasNewNotice) {
                noticeList.addAll(newNotice)
            }
            if (oldNotice.isNotEmpty()) {
                // The divider goes in only when both groups are non-empty.
                if (hasNewNotice)
                    noticeList.add(NoticeModel.NoticeDividerItem())
                noticeList.addAll(oldNotice)
            }
        } else {
            noticeDao.insertNotices(original)
            original.forEach { remindItem ->
                noticeList.add(NoticeModel.NoticeItem(remindItem))
            }
        }
        noticesLiveData.postValue(noticeList)
        // A zero next_sequence sets firstPage to false and resets noticeId to 0, so the next call
        // is handled as a first request again.
        firstPage = it.next_sequence != 0L
        noticeId = it.next_sequence
    }
}
