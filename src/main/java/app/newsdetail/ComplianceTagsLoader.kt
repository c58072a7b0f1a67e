/*
 * Fills the news detail tag list and sends area follow changes back to the repository. load
 * collects the news's area tags and keeps each tag's live keyword next to a copy of it taken now.
 * It then moves to the main thread to bind a TagListAdapter. When the holder's context is a
 * NewsDetailActivity, it also observes that activity's followChanged LiveData. Each time that
 * LiveData emits true, every live keyword's follow flag is compared with its copy, and all
 * differences go to FollowCityRepository in one call.
 */
package app.newsdetail

import android.view.View
import app.adapter.FeedTag
import app.adapter.TagListAdapter
import repository.FollowCityRepository
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

class ComplianceTagsLoader(
    private val news: News,
    private val holder: NewsContentViewHolder
) {

    /**
     * Must be called from a coroutine. Tag filtering and copying run on the caller's dispatcher,
     * and only the view work moves to Dispatchers.Main.
     */
    suspend fun load() {
        val tags = news.getTagBeans()
        val newsAreaTags = ArrayList<FeedTag.AreaTag>().apply {
            // Only AreaTag entries carry keywords with a follow flag. Other tag kinds still appear
            // in the list but take no part in the follow sync.
            tags.filter { it is FeedTag.AreaTag }.forEach {
                add(it as FeedTag.AreaTag)
            }
        }
        val originalAreaKeywords = ArrayList<AreaKeyWord>()
        val copyAreaKeywords = ArrayList<AreaKeyWord>()

        newsAreaTags.forEach {
            originalAreaKeywords.add(it.keyWord)
            // A new AreaKeyWord is built instead of keeping the reference, so later changes to the
            // shown keyword's follow flag do not reach this copy. The flag is set after
            // construction.
            val copyKeyword = AreaKeyWord(
                it.keyWord.id,
                it.keyWord.name,
                it.keyWord.adminName,
                it.keyWord.names
            )
            copyKeyword.follow = it.keyWord.follow
            copyAreaKeywords.add(copyKeyword)
        }

        originalAreaKeywords.toString()
        copyAreaKeywords.toString()

        // The visibility and adapter changes in TagsUpdateJob touch views, so it runs inside this
        // main-thread switch.
        withContext(Dispatchers.Main) {
            TagsUpdateJob(
                tags,
                holder,
                originalAreaKeywords,
                copyAreaKeywords
            ).run()
        }
    }

    private class TagsUpdateJob(
        private val tags: List<FeedTag>,
        private val holder: NewsContentViewHolder,
        private val originalAreaKeywords: ArrayList<AreaKeyWord>,
        private val copyAreaKeywords: ArrayList<AreaKeyWord>
    ) {
        fun run() {
            // An empty tag list hides the row, but an adapter is still attached below.
            if (tags.isEmpty()) {
                holder.binding.tags.visibility = View.GONE
            } else {
                holder.binding.tags.visibility = View.VISIBLE
            }
            val adapter = TagListAdapter(tags, holder.onClickLister, "NewsDetail")
            holder.binding.tags.adapter = adapter

            (holder.context as? NewsDetailActivity)?.let {
                // With the activity as the LifecycleOwner, LiveData removes this observer when the
                // activity is destroyed. Type 0 makes CallbackObserver call FollowDiffAction
                // directly.
                it.followChanged.observe(
                    it, CallbackObserver(FollowDiffAction(
                        originalAreaKeywords,
                        copyAreaKeywords
                    ), 0)
                )
            }
        }

        // Compares the follow state of the shown keywords with the copies taken when the tags were loaded
        private class FollowDiffAction(
            private val originalAreaKeywords: ArrayList<AreaKeyWord>,
            private val copyAreaKeywords: ArrayList<AreaKeyWord>
        ) : Function1<Any?, Unit> {
            override fun invoke(follow: Any?) {
                // Only an emitted true starts the comparison. false, null or any non-Boolean value
                // does nothing.
                if (follow == true) {
                    originalAreaKeywords.toString()
                    copyAreaKeywords.toString()
                    val followIdList = arrayListOf<FollowCityListItem>()
                    val unFollowIdList = arrayListOf<FollowCityListItem>()
                    copyAreaKeywords.forEach { copyKeyword ->
                        for (originalKeyword in originalAreaKeywords) {
                            if (copyKeyword.id == originalKeyword.id) {
                                if (copyKeyword.follow != originalKeyword.follow) {
                                    // The original holds the current state. For example, a copy
                                    // with follow=false and an original with follow=true means the
                                    // area was followed since load, so it goes to the follow list.
                                    // The reverse goes to the unfollow list. Both lists use the
                                    // original's id and names with the current time.
                                    if (originalKeyword.follow) {
                                        followIdList.add(
                                            FollowCityListItem(
                                                originalKeyword.id,
                                                originalKeyword.name,
                                                originalKeyword.names,
                                                System.currentTimeMillis()
                                            )
                                        )
                                    } else {
                                        unFollowIdList.add(
                                            FollowCityListItem(
                                                originalKeyword.id,
                                                originalKeyword.name,
                                                originalKeyword.names,
                                                System.currentTimeMillis()
                                            )
                                        )
                                    }
                                }
                                break
                            }
                        }
                    }

                    followIdList.toString()
                    unFollowIdList.toString()

                    // The repository is called only when at least one keyword changed.
                    if (followIdList.isNotEmpty() || unFollowIdList.isNotEmpty()) {
                        FollowCityRepository.updateFollowCities(
                            followIdList,
                            unFollowIdList
                        )
                    }
                }
            }
        }
    }
}
