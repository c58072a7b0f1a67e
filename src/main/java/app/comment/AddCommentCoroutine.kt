/*
 * Posts a new comment on a news item from the comment screen, but skips the request when the same
 * text for the same item was already posted in the last five minutes. The duplicate check reads a
 * key and a timestamp from MMKV. Both are written only after the server reports success, so a
 * failed attempt never blocks a retry. On success, the server's comment is posted as an
 * AddCommentEvent before onCommonSuccess runs; when the server returns no comment, a locally built
 * one is posted instead. A request error, a missing body or a non-zero code leads to
 * reloadComments instead.
 */
package app.comment

import app.support.maskContent
import app.support.showMessageResource
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.tencent.mmkv.MMKV
import localnews.api.UserCenter
import localnews.api.UserSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

suspend fun NewsCommentActivity.addComment(commentText: String) {
    // The key is newsId and the text joined by a comma, e.g. news 42 with "hi" gives "42,hi".
    val addCommentCache = "${this.newsId},$commentText"
    val lastAddCommentString =
        try {
            MMKV.defaultMMKV().decodeString("last_news_add_comment_content").orEmpty()
        } catch (e: Exception) {
            e.toString()
            ""
        }
    // The window is 300000 ms: a repeat 4 minutes (240000 ms) after the last success falls inside
    // it, and a repeat after 6 minutes does not.
    val timeoutMillis = TimeUnit.MINUTES.toMillis(5)
    val lastAddCommentTime =
        try {
            MMKV.defaultMMKV().decodeLong("last_news_add_comment_time")
        } catch (e: Exception) {
            e.toString()
            // A failed read gives 0, which puts the elapsed time far above the window, so the
            // request goes ahead.
            0L
        }

    // The same comment sent again within five minutes is treated as already posted
    if (System.currentTimeMillis() - lastAddCommentTime <= timeoutMillis &&
        addCommentCache == lastAddCommentString
    ) {
        // Showing the message, dismissing the dialog and finishing are UI work, so they run on the
        // main dispatcher.
        withContext(Dispatchers.Main) {
            showMessageResource(R.string.App_Comment_Success)
            loadingDialog?.dismissAllowingStateLoss()
            finish()
        }
        return
    }

    val params = HashMap<String, String>()
    params["obj_type"] = this.objType.toString()
    params["news_id"] = this.newsId.toString()
    params["content"] = commentText
    if (this.showLocation) {
        params["show_location"] = "1"
        val user = UserCenter.getUser()
        if (user != null) {
            params["lat"] = user.lat
            params["lon"] = user.lon
        }
    } else {
        params["show_location"] = "0"
    }
    if (this.anonymous) {
        params["is_anonymous"] = "1"
    } else {
        params["is_anonymous"] = "0"
    }
    // Each attempt gets a fresh random client_id, so two sends of the same text carry different
    // ids.
    params["client_id"] = UUID.randomUUID().toString()

    val r = UserSingleton.request { addComment(params) }
    val rsp = r.data
    if (r.error != null || rsp == null) {
        reloadComments()
    } else {
        if (rsp.code == 0 && rsp.data != null) {
            // The key is recorded only here, on code 0 with data, so the window counts from the
            // last successful post.
            try {
                MMKV.defaultMMKV().encode("last_news_add_comment_content", addCommentCache)
            } catch (e: Exception) {
                e.toString()
            }
            val currentTimeMillis = System.currentTimeMillis()
            try {
                MMKV.defaultMMKV().encode("last_news_add_comment_time", currentTimeMillis)
            } catch (e: Exception) {
                e.toString()
            }
            val data = rsp.data!!

            // Without a comment from the server, a local one is built from the user's data
            val comment = data.comment ?: let {
                val user0 = UserCenter.getUser()
                // A missing or unparsable third-auth JSON yields a null model, which leaves the
                // user record as the only source.
                val model: ThirdAuthModel? = try {
                    val authJson = try {
                        MMKV.defaultMMKV().decodeString("third_auth_key").orEmpty()
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }
                    GsonProvider.getGson().fromJson(
                        authJson,
                        ThirdAuthModel::class.java,
                    )
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                val userPhoto = user0?.photo.orEmpty()

                // Id 10000 marks this comment as built locally, and addReply keeps replies to that
                // id off the server. The photo prefers the user record over the third-auth avatar.
                // The name prefers the third-auth name over "U" plus the masked user id.
                Comment(
                    id = 10000L,
                    newsId = this.newsId,
                    content = commentText,
                    lastUpdateTime = System.currentTimeMillis(),
                    userImage = (if (userPhoto.isEmpty()) model?.avatar else userPhoto).orEmpty(),
                    userType = user0?.accountType ?: 0,
                    level = 1,
                    userName = model?.name ?: "U${maskContent(user0?.id?.toString().orEmpty())}",
                    sortWeight = 0,
                    likeCount = 0,
                    showLocation = if (showLocation) 1 else 0,
                    lastUpdateLocation = if (showLocation) user0?.userCityShow ?: "" else "",
                    replyCommentList = emptyList(),
                    replyCount = 0,
                    state = 0,
                    uid = user0?.id ?: 0L,
                )
            }
            val event = AddCommentEvent(comment)
            // With no bus held, the event is dropped and onCommonSuccess still runs.
            val eventBus = EventBusHolder.get() as EventBusCore?
            eventBus?.postEvent(
                false,
                AddCommentEvent::class.java.name,
                event,
            )
            onCommonSuccess()
        } else {
            reloadComments()
        }
    }
}
