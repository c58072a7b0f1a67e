/*
 * Handles clicks on the topics manager screen. Only a DETAIL_CLICK_TAG click whose payload is a
 * String opens SearchActivity, passing the value 3 and that string. Every other click type or
 * payload does nothing.
 */
package com.telrenia.android.localnews.ui.settings

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.ui.news.search.SearchActivity

class TopicClickHandler(private val activity: TopicsManagerActivity) :
    (View, Any, ClickType) -> Unit {
    override fun invoke(v: View, any: Any, newsClickEnum: ClickType) {
        when (newsClickEnum) {
            ClickType.DETAIL_CLICK_TAG -> {
                if (any is String) {
                    SearchActivity.start(activity, 3, any)
                }
            }
            else -> {}
        }
    }
}
