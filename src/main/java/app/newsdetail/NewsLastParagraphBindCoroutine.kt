/*
 * Binds a news item's tags into the detail page's tag list and, inside NewsDetailActivity, turns
 * follow changes on area tags into follow and unfollow requests. Tag collection runs in the
 * calling coroutine, and the view work runs on the main dispatcher. Area keywords are kept twice:
 * the live objects, which are also in the adapter's data, and copies of their follow flags. Each
 * time followChanged emits true, the two are compared by id, the differences go to
 * FollowCityRepository in one call, and the copies are brought up to date.
 */
package app.newsdetail

import android.view.View
import app.adapter.FeedTag
import app.adapter.TagListAdapter
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import repository.FollowCityRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Binds the tag list. Inside NewsDetailActivity it also sends area follow changes to FollowCityRepository
 * whenever followChanged emits true.
 */
class NewsLastParagraphBindCoroutine(
    private val news: News,
    private val holder: LikeShareHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = news.getTagBeans()
        // Only area tags take part in follow tracking; other tag kinds are shown but never
        // compared.
        val tags = data.filterIsInstance<FeedTag.AreaTag>()
        val oldTags = mutableListOf<AreaKeyWord>()
        val newTags = mutableListOf<AreaKeyWord>()
        // newTags holds copies whose follow state the tag list may change
        tags.forEach {
            // data, which the adapter receives, holds these same objects, while newTags keeps the
            // follow values as they were last sent.
            oldTags.add(it.keyWord)
            newTags.add(
                AreaKeyWord(it.keyWord.id, it.keyWord.name, it.keyWord.adminName, it.keyWord.names).apply {
                    this.follow = it.keyWord.follow
                }
            )
        }
        newTags.toString()
        oldTags.toString()
        withContext(Dispatchers.Main) {
            // An empty tag list hides the view, and the adapter is set either way.
            if (data.isEmpty()) {
                holder.binding.tags.visibility = View.GONE
            } else {
                holder.binding.tags.visibility = View.VISIBLE
            }
            holder.binding.tags.adapter =
                TagListAdapter(
                    data,
                    holder.onClickLister,
                    "NewsDetail"
                )

            // The observer is tied to the activity's lifecycle, so LiveData stops calling it once
            // the activity is destroyed. Type 0 makes SwitchObserver call the lambda directly.
            if (holder.context is NewsDetailActivity) {
                (holder.context as NewsDetailActivity).followChanged.observe(
                    holder.context,
                    SwitchObserver(
                        { changed ->
                            if (!(changed as Boolean)) {
                                return@SwitchObserver
                            }
                            oldTags.toString()
                            newTags.toString()
                            val addTags = mutableListOf<FollowCityListItem>()
                            val removeTags = mutableListOf<FollowCityListItem>()
                            // Collect the areas whose follow state differs between the two lists
                            newTags.forEach { newTag ->
                                for (oldTag in oldTags) {
                                    if (newTag.id == oldTag.id) {
                                        if (newTag.follow != oldTag.follow) {
                                            if (oldTag.follow) {
                                                addTags.add(
                                                    FollowCityListItem(
                                                        oldTag.id,
                                                        oldTag.name,
                                                        oldTag.names,
                                                        System.currentTimeMillis()
                                                    )
                                                )
                                            } else {
                                                removeTags.add(
                                                    FollowCityListItem(
                                                        oldTag.id,
                                                        oldTag.name,
                                                        oldTag.names,
                                                        System.currentTimeMillis()
                                                    )
                                                )
                                            }
                                            // Updating the copy means a later true emission
                                            // reports only changes made after this one; without
                                            // it, the same area would be sent again every time.
                                            newTag.follow = oldTag.follow
                                        }
                                        break
                                    }
                                }
                            }
                            addTags.toString()
                            removeTags.toString()
                            // The repository is called only when at least one area changed.
                            if (addTags.isNotEmpty() || removeTags.isNotEmpty()) {
                                FollowCityRepository.updateFollowCities(addTags, removeTags)
                            }
                        },
                        0
                    )
                )
            }
        }
    }
}
