/*
 * Saves the post draft and then leaves the screen. On the IO dispatcher it builds a PostDraft from
 * the text, the image URIs as strings, the subjects, and the activity's city and election camp. It
 * then serializes the draft to JSON with Gson and writes it to the default MMKV store.
 */
package com.telrenia.android.localnews.ui.post

import android.net.Uri
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CachePostCoroutine(
    activity: PostActivity,
    content: String,
    uris: List<Uri>,
    subjectList: List<SubjectResp>
) {
    withContext(Dispatchers.IO) {
        val bean = PostActivity.PostDraft(
            content, uris.map { it.toString() },
            subjectList, activity.city, activity.electionCamp
        )
        // Election drafts and normal drafts go under separate keys, so saving in one mode
        // overwrites only that mode's earlier draft.
        if (PostActivity.isElectionMode(activity.modeType)) {
            try {
                MMKV.defaultMMKV()
                val json = GsonProvider.getGson().toJson(bean)
                try {
                    MMKV.defaultMMKV().encode("key_post_cache_election_post", json)
                } catch (e: Exception) {
                    e.toString()
                }
            } catch (e: Exception) {
                e.toString()
            }
        } else {
            try {
                MMKV.defaultMMKV()
                val json = GsonProvider.getGson().toJson(bean)
                try {
                    MMKV.defaultMMKV().encode("key_post_cache_nor_post", json)
                } catch (e: Exception) {
                    e.toString()
                }
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    // This runs only after withContext returns, so the write has finished or thrown first;
    // exceptions are swallowed above, so back navigation still happens.
    activity.callSuperOnBackPressed()
}
