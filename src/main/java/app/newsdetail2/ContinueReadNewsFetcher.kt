/*
 * Builds the continue-reading list for one news item and publishes it through relatedNewsLiveData.
 * Comics publish an empty list at once. Otherwise the code preloads election candidate data when
 * the US election check passes and waits for the short-video load. It then loads continue news,
 * plus "more" news when a source news id is set. Every loaded list goes through the same block and
 * already-read filters. The ids of everything published are copied into excludedNewsIds, which is
 * cleared first so it holds only the latest result.
 */
package app.newsdetail2

import app.support.BlockHelper
import app.support.ElectionHelper
import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import detail.NewsDetailViewModel

    class ContinueReadNewsFetcher(
        private val news: News,
        private val viewModel: NewsDetailViewModel,
        private val parameter: ContinueNewsParameter
    ) {
        /**
         * Must be called from a coroutine; the given scope is used only for the short-video load.
         */
        suspend fun fetch(scope: CoroutineScope) {
            // comic 无继续阅读
            if (news.type == "comics") {
                viewModel.relatedNewsLiveData.postValue(arrayListOf<News>())
                return
            }

            news.newsId
            if (ElectionHelper.isUsElection()) {
                // The candidate model is loaded at most once per view model; later fetches reuse
                // the stored value.
                if (viewModel.electionCandidateModel == null) {
                    viewModel.electionCandidateModel = viewModel.preLoadElectionCandidate(news.newsId)
                }
            }
            // The async result is awaited at once, so the video load finishes before any news list
            // is requested.
            scope.async { AsyncVideoFetcher(viewModel)() }.await()

            val relatedList = ArrayList<News>()
            // Cleared before refilling so ids from an earlier fetch do not linger.
            viewModel.excludedNewsIds.clear()
            val newsRepository = viewModel.newsRepository
            // A fromNewsId of 0L takes the else branch, which publishes continue news only.
            if (parameter.fromNewsId != 0L) {
                val continueList = newsRepository.loadContinueNews(news, parameter)
                relatedList.addAll(continueList
                    .filter {
                        // With conditionType "historyToday", blocked items are kept; already-read
                        // items are always dropped. A blocked, unread item is kept only in that
                        // mode.
                        parameter.conditionType == "historyToday" || !BlockHelper.isNewsBlocked(it) }
                    .filterNot {
                        viewModel.readNewsIds.contains(it.newsId) })

                news.newsId
                // The more list is appended after the continue items, keeping each list's load
                // order.
                val moreList = newsRepository.loadMoreNews(parameter)
                relatedList.addAll(moreList
                    .filter {
                        parameter.conditionType == "historyToday" || !BlockHelper.isNewsBlocked(it) }
                    .filterNot {
                        viewModel.readNewsIds.contains(it.newsId) })

                relatedList.map { viewModel.excludedNewsIds.add(it.newsId) }
                viewModel.relatedNewsLiveData.postValue(relatedList)
            } else {
                // Same filters as above, but only the continue list is published.
                val continueList = newsRepository.loadContinueNews(news, parameter)
                val filterList = continueList
                    .filter {
                        parameter.conditionType == "historyToday" || !BlockHelper.isNewsBlocked(it) }
                    .filterNot {
                        viewModel.readNewsIds.contains(it.newsId) }
                filterList.map { viewModel.excludedNewsIds.add(it.newsId) }
                viewModel.relatedNewsLiveData.postValue(filterList)
            }


        }
    }
