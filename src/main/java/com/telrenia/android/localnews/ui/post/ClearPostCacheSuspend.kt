/*
 * Removes the saved post draft from MMKV.
 */
package com.telrenia.android.localnews.ui.post

import com.tencent.mmkv.MMKV

internal class ClearPostCacheSuspend(
    private val activity: PostActivity
) {

    operator fun invoke() {
        // The activity's mode picks which key is dropped, the election key or the normal key, so
        // one call clears only one draft. MMKV failures are caught and ignored.
        if (PostActivity.isElectionMode(activity.modeType)) {
            try {
                MMKV.defaultMMKV().removeValueForKey("key_post_cache_election_post")
            } catch (e: Exception) {
                e.toString()
            }
        } else {
            try {
                MMKV.defaultMMKV().removeValueForKey("key_post_cache_nor_post")
            } catch (e: Exception) {
                e.toString()
            }
        }
    }
}
