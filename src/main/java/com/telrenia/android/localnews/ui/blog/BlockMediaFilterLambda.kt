/*
 * Filters the blog group adapter's list against a BlockMediaEvent and submits the result. As a
 * suspend function object taking a CoroutineScope, it can be launched directly; the scope argument
 * goes unused.
 */
package com.telrenia.android.localnews.ui.blog

import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import kotlinx.coroutines.CoroutineScope

/** Drops every item that belongs to the blocked media and resubmits the list. */
internal class BlockMediaFilterLambda(
    private val activity: BlogGroupActivity,
    private val event: BlockMediaEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val newList = ArrayList<BlogGroupActivity.ItemModel>()
        // Iterates a snapshot copy. NewsItem is matched on news.mediaId and MediaItem on
        // mediaInfo.mediaId, and order is kept.
        activity.adapter.items.toList().mapIndexed { _, item ->
            when (item) {
                is BlogGroupActivity.ItemModel.NewsItem ->
                    if (event.mediaId != item.news.mediaId) newList.add(item) else Unit

                is BlogGroupActivity.ItemModel.MediaItem ->
                    if (event.mediaId != item.mediaInfo.mediaId) newList.add(item) else Unit
            }
        }
        // When nothing matches, the new list holds the same items as before.
        activity.adapter.submitList(newList)
    }
}
