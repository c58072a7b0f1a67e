/*
 * Click handler opening ListenNewsDetailActivity for this info's dataId and dayTime with 1, the
 * same slot value ListenTopNewsPlayOne uses.
 */
package com.telrenia.android.localnews.ui.home.news

import android.view.View
import com.telrenia.android.localnews.network.rsp.ListenNewsInfo

class OpenDetailFirstClick(
    private val activity: ListenNewsActivity,
    private val info: ListenNewsInfo
) : (View) -> Unit {
    override fun invoke(p1: View) {
        ListenNewsDetailActivity.start(activity, info.dataId, info.dayTime, 1)
    }
}
