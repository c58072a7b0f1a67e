/*
 * Serializable holder of a user post, with read-only accessors that turn null fields into empty
 * strings or lists. Since it is an open class and not a data class, equals is by instance. For
 * that reason contentChange compares six shown fields with !=, where images compare by each
 * PostContentImage's fields; createTime, shareCount and the ids are not checked.
 */
package com.telrenia.android.localnews.model

import android.content.Context
import app.support.formatTime
import com.telrenia.android.localnews.network.rsp.SubjectResp
import java.io.Serializable

/** A user's post, carried by a News of objType Post. */
open class PostContent(
    var newsId: Long = 0L,
    var userId: Long = 0L,
    var userName: String? = "",
    var userPhoto: String? = "",
    var content: String? = "",
    var images: List<PostContentImage>? = null,
    var cityId: String? = "",
    var area3: String? = "",
    var subjects: List<SubjectResp>? = null,
    var createTime: Long = 0L,
    var shareCount: Int = 0,
) : Serializable {
    /**
     * These getters never return null: a null userName, images, subjects or area3 becomes "" or an
     * empty list.
     */
    val author: String get() = userName.orEmpty()
    val publishTime: Long get() = createTime
    val imgList: List<PostContentImage> get() = images.orEmpty()
    val subjectIdList: List<SubjectResp> get() = subjects.orEmpty()
    val area: String get() = area3.orEmpty()
    val displayArea: String get() = area3.orEmpty()

    /** True when anything the post row shows differs from [other]. */
    fun contentChange(other: PostContent): Boolean =
        content != other.content || images != other.images || userName != other.userName ||
            userPhoto != other.userPhoto || subjects != other.subjects || area3 != other.area3

    /**
     * Formats createTime through formatTime with the caller's context.
     */
    fun getPublish(context: Context): String = formatTime(context, createTime)
}
