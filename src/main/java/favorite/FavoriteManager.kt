/*
 * Keeps the followed tag names in an in-memory set that is read lazily from MMKV as JSON, and
 * keeps that set in step with the server. fetchUserTags replaces the set with the server list.
 * syncFavorites(names, follow) changes the server first; only on success does it change the set,
 * save it and post FollowTagEvent. Every access to the set is synchronized on it, and the other
 * entry points delegate to these methods.
 */
package favorite

import app.adapter.FeedTag
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.tencent.mmkv.MMKV
import com.facebook.internal.GsonProvider
import com.google.gson.reflect.TypeToken
import evranix.EventBusProvider
import localnews.api.UserSingleton

/**
 * The tags and keywords the user follows: kept locally for quick checks and synced with
 * /api/user/getFollowTagList and /api/user/followTag.
 */
object FavoriteManager {
    private const val KEY_FOLLOW_TAGS = "key_follow_tags"

    /**
     * A missing key or unreadable JSON gives an empty set instead of an error; the HashSet copy
     * can be changed in place.
     */
    private val tags: MutableSet<String> by lazy {
        val stored = try {
            MMKV.defaultMMKV().decodeString(KEY_FOLLOW_TAGS)?.let {
                GsonProvider.getGson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
            }
        } catch (e: Throwable) {
            null
        }
        HashSet(stored ?: emptySet())
    }

    /**
     * Callers hold the set's lock, so the JSON written is one consistent state; a failed write is
     * dropped and only memory keeps the change.
     */
    private fun store() {
        try {
            MMKV.defaultMMKV().encode(KEY_FOLLOW_TAGS, GsonProvider.getGson().toJson(tags.toList()))
        } catch (e: Throwable) {
            e.toString()
        }
    }

    fun isFavorite(tag: String?): Boolean = tag != null && synchronized(tags) { tags.contains(tag) }

    fun isFollowed(tag: String?): Boolean = isFavorite(tag)

    /** Replaces the local tags with the server's list and returns them. */
    suspend fun fetchUserTags(): List<FeedTag.NormalTag> {
        var names: List<String>? = null
        // names stays null unless the collect callback runs with a page.
        UserSingleton.collectFlow(UserSingleton.requestFlow { getFollowTagList() }) { page ->
            names = page.list.mapNotNull { it.name }
        }
        // With no page, the local tags are returned unchanged and nothing is stored.
        val result = names ?: return synchronized(tags) { tags.map { FeedTag.NormalTag(it) } }
        synchronized(tags) {
            tags.clear()
            tags.addAll(result)
            store()
        }
        return result.map { FeedTag.NormalTag(it) }
    }

    suspend fun syncFavorites() {
        fetchUserTags()
    }

    /** Follows (or unfollows) the names on the server; on success the local tags and every page follow. */
    suspend fun syncFavorites(names: List<String>, follow: Boolean): Boolean {
        var ok = false
        val params = hashMapOf<String, Any>(Pair("tags", names), Pair("follow", if (follow) 1 else 0))
        // ok becomes true only when the request emits; otherwise nothing local changes and no
        // event is posted.
        UserSingleton.collectFlow(UserSingleton.requestFlow { followTag(params) }) { ok = true }
        if (!ok) return false
        synchronized(tags) {
            // Because tags is a set, following names that are already there adds no duplicates.
            if (follow) tags.addAll(names) else tags.removeAll(names.toSet())
            store()
        }
        EventBusProvider.get()?.postEvent(false, FollowTagEvent::class.java.name, FollowTagEvent(names, follow))
        return true
    }

    suspend fun saveFollow(names: List<String>, follow: Boolean): Boolean = syncFavorites(names, follow)

    suspend fun addFavorite(names: List<String>, from: String): Boolean = syncFavorites(names, true)

    suspend fun deleteFavorites(names: List<String>, from: String): Boolean = syncFavorites(names, false)

    /** Uploads the keywords not yet followed, or all of them when forceUpload is set. */
    suspend fun syncKeywords(keywords: List<String>, forceUpload: Boolean = false): Boolean {
        // Example: keywords ["a","b"] with "a" already followed uploads ["b"]. An empty upload
        // returns true without a request.
        val upload = if (forceUpload) keywords else keywords.filterNot { isFavorite(it) }
        return upload.isEmpty() || syncFavorites(upload, true)
    }

    suspend fun follow(keyword: String): Boolean = syncFavorites(listOf(keyword), true)
}
