/*
 * Replaces the tag adapter's selected subjects with the list from the triple's second slot and
 * redraws the whole list.
 */
package com.telrenia.android.localnews.ui.post

import com.telrenia.android.localnews.network.rsp.SubjectResp

internal class SubjectListUpdateSuspend(
    private val activity: PostActivity,
    private val subjects: Triple<Boolean, List<SubjectResp>, Int>
) {

    operator fun invoke() {
        activity.tagAdapter.apply {
            // Clearing first drops any subjects that are not in the new list.
            selected.clear()
            selected.addAll(subjects.second)
            notifyDataSetChanged()
        }
    }
}
