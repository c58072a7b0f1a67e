/*
 * Removes every news item from the blocked media out of the weather screen's list. It then submits
 * the filtered copy back to the same adapter.
 */
package com.telrenia.android.localnews.ui.home.weather

import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.SmallNews

class BlockMediaNewsFilter(
    private val activity: WeatherDetailActivity,
    private val event: BlockMediaEvent
) {
    suspend operator fun invoke() {
        val list = ArrayList<SmallNews>()
        // Non-item entries are always kept. If the adapter is null, nothing is built or submitted.
        activity.adapter?.currentList?.mapIndexed { _, model ->
            if (model is SmallNews.Item) {
                // Drop news items that come from the blocked media
                if (event.mediaId != model.news.mediaId) list.add(model) else Unit
            } else {
                list.add(model)
            }
        }
        activity.adapter?.submitList(list)
    }
}
