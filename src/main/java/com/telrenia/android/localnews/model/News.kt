/*
 * Holds one news item both as Gson reads it from the server and as Room stores it in the news
 * table. Nested data is held twice: the @Ignore fields hold parsed objects and the *Json columns
 * hold their text. The *FromJson getters return the object when it is set and otherwise parse the
 * column; the *ToJson methods turn the objects back into text for saving. Display getters such as
 * showTitle, showMediaName and firstImg pick their source by objType and by which fields are
 * filled, and user posts and discussions read from their parsed content. Only realPostContent and
 * realElectionContent keep their parse.
 */
package com.telrenia.android.localnews.model

import android.content.Context
import app.support.formatTime
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.adapter.FeedTag
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.comment.Comment
import java.io.Serializable

/**
 * One news item (article, discussion, user post or video) as the server sends it and as the
 * `news` table keeps it. Lists and nested objects are kept as JSON text in the *Json columns.
 */
@Entity(tableName = "news")
data class News(
    @ColumnInfo(name = "news_id") var newsId: Long = 0L,
    @ColumnInfo(name = "title") var title: String? = "",
    @ColumnInfo(name = "org_img_url") var orgImgUrl: String? = "",
    @ColumnInfo(name = "img_url") var imgUrl: String? = "",
    @ColumnInfo(name = "content") var content: String? = "",
    @ColumnInfo(name = "link_url") var linkUrl: String? = "",
    @ColumnInfo(name = "author") var author: String? = "",
    @ColumnInfo(name = "type") var type: String? = "",
    @ColumnInfo(name = "news_type") var newsType: String? = "",
    @ColumnInfo(name = "like_count") var likeCount: Int = 0,
    @ColumnInfo(name = "publish_time") var publishTime: Long = 0L,
    @ColumnInfo(name = "video_id") var videoId: String? = "",
    @ColumnInfo(name = "media_id") var mediaId: Int = 0,
    @ColumnInfo(name = "media_name") var mediaName: String? = "",
    @ColumnInfo(name = "media_icon_url") var mediaIconUrl: String? = "",
    @ColumnInfo(name = "followed") var followed: Int = 0,
    @ColumnInfo(name = "comment_count") var commentCount: Int = 0,
    @ColumnInfo(name = "is_read") var isRead: Int = 0,
    @ColumnInfo(name = "is_shown") var isShown: Int = 0,
    @ColumnInfo(name = "media_home_url") var mediaHomeUrl: String? = "",
    @ColumnInfo(name = "content_total_length") var contentLength: Int = 0,
    @ColumnInfo(name = "full_content") var fullContent: String? = "",
    @ColumnInfo(name = "voice_id") var voiceId: String? = "",
    @ColumnInfo(name = "push_shown") var pushShown: Int = 0,
    @ColumnInfo(name = "thumbnail_url") var thumbnailUrl: String? = "",
    @ColumnInfo(name = "topic_id") var topicId: String? = "",
    @ColumnInfo(name = "duplicate_show") var duplicateShow: Int = 0,
    @ColumnInfo(name = "hot_word_flag") var hotWordFlag: Int = 0,
    @ColumnInfo(name = "share_count") var shareCount: Int = 0,
    @ColumnInfo(name = "is_liked") var isLiked: Int = 0,
    @ColumnInfo(name = "read_count") var readCount: Int = 0,
    @ColumnInfo(name = "create_time") var createTime: Long = 0L,
    @ColumnInfo(name = "update_time") var updateTime: Long = 0L,
    @ColumnInfo(name = "tags") var tags: String? = "",
    @ColumnInfo(name = "category_id") var categoryId: Int = 0,
    @ColumnInfo(name = "area_keywords") var areaKeywords: String? = "",
    @ColumnInfo(name = "image_size") var imageSize: String? = "",
    @ColumnInfo(name = "hot_comment") var hotCommentJson: String? = "",
    @ColumnInfo(name = "is_web_view") var isWebView: Int = 0,
    @ColumnInfo(name = "article_tags") var articleTag: String? = "",
    @ColumnInfo(name = "cover_list") var coverListJson: String? = "",
    @ColumnInfo(name = "custom_info") var customInfoJson: String? = "",
    @ColumnInfo(name = "hot_tags") var hotTags: String? = "",
    @ColumnInfo(name = "category_tags") var categoryTags: String? = "",
    @ColumnInfo(name = "push_group") var pushGroup: Int = 0,
    @ColumnInfo(name = "commentator_list") var commentatorListJson: String? = "",
    @ColumnInfo(name = "last_read_time") var lastReadTime: Long = 0L,
    @ColumnInfo(name = "content_type") var showContentType: Int = 0,
    @ColumnInfo(name = "res_id") var resId: Int = 0,
    @ColumnInfo(name = "show_fragment") var showFragment: Int = 0,
    @ColumnInfo(name = "area_list") var areaListJson: String? = "",
    @ColumnInfo(name = "summary") var summary: String? = "",
    @ColumnInfo(name = "obj_type") var objType: Int = 0,
    @ColumnInfo(name = "user_content") var userContentJson: String? = "",
    @ColumnInfo(name = "election_content") var electionContentJson: String? = "",
    @ColumnInfo(name = "ai_rewrite_flag") var aiNewsFlag: Int = 0,
    @ColumnInfo(name = "news_source_title") var newsSourceTitle: String? = "",
    @ColumnInfo(name = "day_time") var dayTime: Long = 0L,
    @ColumnInfo(name = "description") var description: String? = "",
    @ColumnInfo(name = "similarity_flag") var similarityFlag: Int = 0,
    @ColumnInfo(name = "collection_count") var collectionCount: Int = 0,
    @ColumnInfo(name = "need_reporting") var needReporting: Int? = null,
    @ColumnInfo(name = "push_type") var pushType: Int = 0,
    @ColumnInfo(name = "event_id") var eventId: String? = "",
    @ColumnInfo(name = "recommend_type") var recommendType: String? = "",
    @ColumnInfo(name = "state_name") var stateName: String? = "",
    @ColumnInfo(name = "city_name") var cityName: String? = "",
    @ColumnInfo(name = "iso") var iso: String? = "",
) : Serializable {
    // Local row key, generated by Room when left at 0; it is separate from the server's newsId and
    // is what onlyIdTitle carries over.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L

    // This is not a constructor parameter, so Room fills it through the setter after it builds the
    // object; it is null until set.
    @ColumnInfo(name = "requestId")
    var requestId: String? = null

    // Sent by the server; kept in the *Json columns above.
    @Ignore var coverList: List<String> = arrayListOf()
        // A news read back from the database holds its covers in coverListJson only.
        get() = field.ifEmpty { listFromJson<String>(coverListJson) ?: field }
    // Room does not store the @Ignore fields from here on, so a News read back from the database
    // has their defaults, and the *FromJson getters fall back to the columns.
    @Ignore var customInfo: CustomInfo? = null
    @Ignore var hotComment: Comment? = null
    @Ignore var commentatorList: List<Commentator>? = null
    @Ignore var areaList: List<AreaKeyWord>? = null
    @Ignore var userContent: PostContent? = null
    @Ignore var electionContent: ElectionPostContent? = null
    @Ignore var collection: Int = 0
    @Ignore var canShare: Int = 1
    @Ignore var noticeType: String? = null
    @Ignore var pushId: String? = null
    @Ignore var jumpPape: String? = null
    @Ignore var dataId: String? = null
    @Ignore var source_id: String? = null
    @Ignore var imageContents: ArrayList<String>? = null
    @Ignore var aiSummary: String? = null
    @Ignore var copyright: Int = 1
    @Ignore var pushNewsType: String? = null

    /** Counts as shown in lists: never below what the server sent. */
    var showLikeCount: Int
        get() = likeCount
        set(value) { likeCount = value }
    var showShareCount: Int
        get() = shareCount
        set(value) { shareCount = value }
    var showCommentCount: Int
        get() = commentCount
        set(value) { commentCount = value }
    val formatLike: String get() = app.support.formatCount(showLikeCount)

    // Adds delta with no lower bound, unlike likeCountAdd: a count of 0 with delta -1 becomes -1.
    fun commentCountAdd(delta: Int) {
        commentCount += delta
    }

    class CustomInfo(var title: String? = null, var content: String? = null, var imgUrl: String? = null) : Serializable

    class Commentator(var userId: Long = 0L, var name: String = "", var photo: String = "") : Serializable

    // Broader than isShortVideo: a News with showContentType 3 counts as video whatever its
    // objType.
    val isVideoNews: Boolean get() = objType == ObjTypeEnum.Video.type || showContentType == 3
    val isVoiceNews: Boolean get() = !voiceId.isNullOrEmpty()
    val isTextNews: Boolean get() = showContentType == 1
    // String flag: "1" when imageContents has entries, and "0" when it is null or empty.
    val newsImageContentType: String get() = if (imageContents.isNullOrEmpty()) "0" else "1"
    val isNewsPostDiscuss: Boolean get() = objType == ObjTypeEnum.Post.type || objType == ObjTypeEnum.Discuss.type
    val isNewsDiscuss: Boolean get() = objType == ObjTypeEnum.Discuss.type
    val isNewsPost: Boolean get() = objType == ObjTypeEnum.Post.type
    val isAiNews: Boolean get() = aiNewsFlag == 1
    fun isShortVideo(): Boolean = objType == ObjTypeEnum.Video.type
    // Only objType New qualifies, and even then a News with showContentType 3 is excluded through
    // isVideoNews.
    val isSupportTts: Boolean get() = objType == ObjTypeEnum.New.type && !isVideoNews
    val isCopyrighted: Boolean get() = copyright == 1
    val isShowMediaAvatar: Boolean get() = !mediaIconUrl.isNullOrEmpty()
    // True from either the stored JSON or a parsed object, so it holds both before and after
    // saving.
    val isCustomNewsForPush: Boolean get() = !customInfoJson.isNullOrEmpty() || customInfo != null

    fun isMediaNews(): Boolean = mediaId > 0
    fun isShowFullContent(): Boolean = !fullContent.isNullOrEmpty()
    fun isWebStyle(): Boolean = isWebView == 1
    // Goes through firstImg, so a news with no cover list still has a cover when imgUrl or
    // thumbnailUrl is set.
    fun hasCover(): Boolean = !firstImg.isNullOrEmpty()
    fun canShare(): Boolean = canShare == 1
    fun liked(): Boolean = isLiked == 1
    fun linkUrlEmpty(): Boolean = linkUrl.isNullOrEmpty()
    fun hasSimilarityNews(): Boolean = similarityFlag == 1
    fun hasAiSummary(): Boolean = aiNewsFlag == 1 && !aiSummary.isNullOrEmpty()
    fun setCollection(favor: Boolean) { collection = if (favor) 1 else 0 }

    // Clamps at zero and sets the liked state from the sign of add alone: 5 with add 1 gives 6 and
    // liked, 0 with add -1 gives 0 and not liked, and add 0 also clears liked.
    fun likeCountAdd(add: Int) {
        likeCount = maxOf(0, likeCount + add)
        isLiked = if (add > 0) 1 else 0
    }

    /** The status a share is refused with, 0 when the news can be shared. */
    val cannotShareStatus: Int get() = if (canShare()) 0 else 1

    // The first non-empty source wins: the title, then the content text of a post or discussion,
    // else the summary; an untitled post whose content reads Road closed shows Road closed.
    val showTitle: String
        get() = when {
            !title.isNullOrEmpty() -> title!!
            objType == ObjTypeEnum.Post.type -> realPostContent?.content.orEmpty()
            objType == ObjTypeEnum.Discuss.type -> realElectionContent?.content.orEmpty()
            else -> summary.orEmpty()
        }

    // Posts and discussions show the poster's name, falling back to the media name only when that
    // content or its userName is null, so an empty userName stays empty. Other news use mediaName,
    // or author when mediaName is empty.
    val showMediaName: String
        get() = when (objType) {
            ObjTypeEnum.Post.type -> realPostContent?.userName ?: mediaName.orEmpty()
            ObjTypeEnum.Discuss.type -> realElectionContent?.userName ?: mediaName.orEmpty()
            else -> mediaName?.takeIf { it.isNotEmpty() } ?: author.orEmpty()
        }

    // Makes the same choice as showMediaName, with the poster's photo and mediaIconUrl.
    val showMediaUrl: String
        get() = when (objType) {
            ObjTypeEnum.Post.type -> realPostContent?.userPhoto ?: mediaIconUrl.orEmpty()
            ObjTypeEnum.Discuss.type -> realElectionContent?.userPhoto ?: mediaIconUrl.orEmpty()
            else -> mediaIconUrl.orEmpty()
        }

    /** The cover shown for the news: its first image. */
    val cover: String? get() = firstImg

    // Each source must be non-empty to win: a cover list whose first entry is empty falls through
    // to imgUrl, then to thumbnailUrl, else null.
    val firstImg: String?
        get() = coverListFromJson?.firstOrNull()?.takeIf { it.isNotEmpty() }
            ?: imgUrl?.takeIf { it.isNotEmpty() } ?: thumbnailUrl?.takeIf { it.isNotEmpty() }

    // Covers ["a","b"] give "b" for index 1 and null for index 2; with no cover list, only index 0
    // answers, through firstImg.
    fun getCoverByIndex(index: Int): String? = coverListFromJson?.getOrNull(index) ?: if (index == 0) firstImg else null

    /** Width and height of the cover as "w*h" in image_size, or null. */
    val coverImageSize: Pair<Int, Int>?
        get() {
            // Splits on *, x or comma and drops the parts that are not numbers, so "640*480" and
            // "640 x 480" both give (640, 480), while "640x" or "0*480" give null.
            val parts = imageSize?.split('*', 'x', ',')?.mapNotNull { it.trim().toIntOrNull() } ?: return null
            return if (parts.size >= 2 && parts[0] > 0 && parts[1] > 0) Pair(parts[0], parts[1]) else null
        }

    // Area names are joined with commas and no spaces, and a null name adds an empty entry; no
    // areas gives an empty string.
    val reportKeyword: String get() = areaListFromJson?.joinToString(",") { it.name.orEmpty() }.orEmpty()

    // Splits on commas and drops blanks: "a, b,,c" gives [a, b, c].
    val newsTags: List<String>
        get() = tags.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }

    fun getPublish(context: Context): String {
        val time = if (publishTime > 0) publishTime else createTime
        return formatTime(context, time)
    }

    /** Area, else the city name, else the given fallbacks in order. */
    fun getDisplayArea(first: String, second: String): String {
        val area = areaListFromJson?.firstOrNull()?.getShowName()
        return when {
            !area.isNullOrEmpty() -> area
            !cityName.isNullOrEmpty() -> cityName!!
            first.isNotEmpty() -> first
            else -> second
        }
    }

    // Tags come in a fixed order: one per area, then a media tag only when the media has a name
    // and a positive id, then one per entry of newsTags.
    fun getTagBeans(): List<FeedTag> {
        val list = ArrayList<FeedTag>()
        areaListFromJson?.forEach { list.add(FeedTag.AreaTag(it)) }
        if (!mediaName.isNullOrEmpty() && mediaId > 0) list.add(FeedTag.MediaTag(mediaName!!, this))
        newsTags.forEach { list.add(FeedTag.NormalTag(it)) }
        return list
    }

    // A successful parse is cached in userContent, so later reads and userContentToJson reuse it;
    // a null or failed parse is not cached and is tried again on the next read.
    val realPostContent: PostContent?
        get() = userContent ?: fromJson(userContentJson, PostContent::class.java)?.also { userContent = it }
    val realElectionContent: ElectionPostContent?
        get() = electionContent ?: fromJson(electionContentJson, ElectionPostContent::class.java)?.also { electionContent = it }
    /** The city a post or discussion was written in. */
    val cityId: String get() = (realPostContent?.cityId ?: realElectionContent?.cityId).orEmpty()

    // Gives the in-memory list when it has entries, else the parsed coverListJson; neither this
    // getter nor the coverList getter stores the parse, so each read on a database copy parses the
    // JSON again.
    val coverListFromJson: List<String>?
        get() = coverList.takeIf { it.isNotEmpty() } ?: listFromJson(coverListJson)
    // These getters prefer the parsed field and otherwise parse the column on each call without
    // storing the result.
    val customInfoFromJson: CustomInfo?
        get() = customInfo ?: fromJson(customInfoJson, CustomInfo::class.java)
    val hotCommentFromJson: Comment?
        get() = hotComment ?: fromJson(hotCommentJson, Comment::class.java)
    val commentatorListFromJson: List<Commentator>?
        get() = commentatorList ?: listFromJson(commentatorListJson)
    val areaListFromJson: List<AreaKeyWord>?
        get() = areaList ?: listFromJson(areaListJson)

    // Never null: with no covers it gives the JSON of an empty list, unlike the other *ToJson
    // methods, which give null when there is nothing.
    fun coverListToJson(): String = gson.toJson(coverListFromJson ?: emptyList<String>())
    fun customInfoToJson(): String? = customInfoFromJson?.let { gson.toJson(it) }
    fun hotCommentToJson(): String? = hotCommentFromJson?.let { gson.toJson(it) }
    fun commentatorListToJson(): String? = commentatorListFromJson?.let { gson.toJson(it) }
    fun areaListToJson(): String? = areaListFromJson?.let { gson.toJson(it) }
    fun userContentToJson(): String? = realPostContent?.let { gson.toJson(it) }
    fun electionContentToJson(): String? = realElectionContent?.let { gson.toJson(it) }

    /** Detail pages show the full text where there is one. */
    fun detailNewsSetContent() {
        if (!fullContent.isNullOrEmpty()) content = fullContent
    }

    /** Hands the body of this loaded detail to the news on screen. */
    fun copyDetailInfo(target: News) {
        target.content = content
        target.fullContent = fullContent
        target.contentLength = contentLength
    }

    /** True when fullContent was empty and was filled from content. */
    fun fillFullContent(): Boolean {
        // Returns false without change when fullContent is already set. Otherwise it copies
        // content over and returns true only if that content is non-empty, so empty content gives
        // false.
        if (!fullContent.isNullOrEmpty()) return false
        fullContent = content
        return !content.isNullOrEmpty()
    }

    /** A user post or discussion carries its news id inside its content. */
    fun resetNewsId() {
        // A content newsId of 0, or missing content, leaves newsId as it is, and so do other
        // objTypes.
        when (objType) {
            ObjTypeEnum.Post.type -> realPostContent?.newsId?.takeIf { it != 0L }?.let { newsId = it }
            ObjTypeEnum.Discuss.type -> realElectionContent?.newsId?.takeIf { it != 0L }?.let { newsId = it }
        }
    }

    /** A copy that keeps only what identifies the news. */
    fun onlyIdTitle(): News = News(newsId = newsId, title = title, objType = objType).also { it.id = id }

    /** Same news with the same counts and text, so a list row needs no rebind. */
    fun getContentSame(other: News): Boolean =
        newsId == other.newsId && title == other.title && imgUrl == other.imgUrl && isRead == other.isRead &&
            likeCount == other.likeCount && commentCount == other.commentCount && shareCount == other.shareCount &&
            isLiked == other.isLiked && followed == other.followed && updateTime == other.updateTime

    fun isNewUpdate(old: News): Boolean = updateTime > old.updateTime

    fun toUpdateString(): String = "newsId=$newsId,updateTime=$updateTime,likeCount=$likeCount,commentCount=$commentCount"

    // Gives null for null or empty text and for any parse exception, so callers never see a Gson
    // error.
    private fun <T> fromJson(json: String?, type: Class<T>): T? =
        if (json.isNullOrEmpty()) null else try { gson.fromJson(json, type) } catch (e: Exception) { null }

    // Reified T lets the TypeToken keep the element type, so Gson yields List<T> items of the
    // right class.
    private inline fun <reified T> listFromJson(json: String?): List<T>? =
        if (json.isNullOrEmpty()) null else try {
            gson.fromJson<List<T>>(json, object : TypeToken<List<T>>() {}.type)
        } catch (e: Exception) { null }

    companion object {
        /**
         * One Gson instance, shared by all News objects, parses and writes the *Json columns.
         */
        private val gson = Gson()
    }
}
