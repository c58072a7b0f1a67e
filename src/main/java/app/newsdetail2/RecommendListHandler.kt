/*
 * Rebuilds the list under a news detail page when recommended news arrives, and does nothing for
 * an empty list or a null adapter. It starts from the fragment's collected paragraphs, re-adds the
 * existing extra paragraphs with an ad after every third, and appends unseen recommendations with
 * ads at the same spacing. If no short-video item is in the list yet, it may place the view
 * model's short-video item after the first few articles. The result is then submitted to the
 * adapter.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

class RecommendListHandler(private val adapter: NewsDetailFragment<*>) : (List<News>) -> Unit {

    override fun invoke(recommendList: List<News>) {
        if (recommendList.isNotEmpty()) {
            val listAdapter = adapter.adapter
            if (listAdapter != null) {
                val list = arrayListOf<ParagraphModel>()
                adapter.collectParagraphs(list)
                val mutableList = mutableListOf<ParagraphModel>()
                // Only common and hot-comment recommendation ids are gathered, so only those block
                // a repeat; posts and comics already shown can be added again.
                val articleNewsIds = mutableListOf<Long>()
                adapter.paragraphsOther.forEachIndexed { index, paragraphModel ->
                    mutableList.add(paragraphModel)
                    when (paragraphModel) {
                        is ParagraphModel.RecommendCommonNews -> {
                            articleNewsIds.add(paragraphModel.news.newsId)

                        }
                        is ParagraphModel.RecommendHotCommentNews -> {
                            articleNewsIds.add(paragraphModel.news.newsId)

                        }
                        else -> {
                        }
                    }
                    // At index 2 the ad suffix is 2/3 = 0, and at index 5 it is 1.
                    if ((index + 1) % 3 == 0) {
                        mutableList.add(ParagraphModel.AdItem("NewsDetails_followup_${index / 3}"))
                    }
                }
                // articleCount is the number of ads already placed, and the remainder shifts the
                // spacing. Example: with 4 existing paragraphs, the first new ad follows the
                // second new article ((1+0+1)... (1+1+1) = 3) and gets suffix 2.
                var articleCount = adapter.paragraphsOther.size / 3
                var needLoadAdCount = adapter.paragraphsOther.size % 3
                val articleListToAdd = recommendList.filter {
                    it.newsId
                    it.pushGroup
                    it.newsId !in articleNewsIds
                }
                articleListToAdd.forEachIndexed { index, article ->
                    article.newsId
                    article.pushGroup
                    // Only the first added article is recorded, and only if none was set before.
                    if (adapter.firstNews == null) {
                        adapter.firstNews = article
                    }
                    // Posts win over pushGroup 4, which wins over the comics type; anything else
                    // becomes a common recommendation.
                    val paragraph = if (article.objType == ObjTypeEnum.Post.type) {
                        article.realPostContent
                        ParagraphModel.NorPostItem(article)
                    } else {
                        if (article.pushGroup == 4) {
                            ParagraphModel.RecommendHotCommentNews(article)
                        } else {
                            if (article.type == "comics") {
                                ParagraphModel.ComicsNewsItem(article)
                            } else {
                                ParagraphModel.RecommendCommonNews(article)
                            }
                        }
                    }
                    mutableList.add(paragraph)
                    // insert Ad
                    if ((needLoadAdCount + index + 1) % 3 == 0) {
                        articleCount += 1
                        mutableList.add(ParagraphModel.AdItem("NewsDetails_followup_$articleCount"))
                    }
                }

                list.addAll(list.size, mutableList)

                var isContainShortVideoItem: ParagraphModel? = null
                for (item: ParagraphModel in list) {
                    if (item is ParagraphModel.ShortsVideoItem) {
                        isContainShortVideoItem = item
                        break
                    } else {
                        continue
                    }
                }

                // Skipped when a short-video item is already present or the view model has none.
                if (isContainShortVideoItem == null && adapter.fragmentViewModel.shortsVideoItem != null) {
                    // Position after the first articles (up to three), behind an ad item that follows one
                    var adPosition = -1
                    var articleCount = 0
                    // Only posts and common recommendations are counted. adPosition follows every
                    // index while the count is 1 or 2, and the loop stops at the third. Example:
                    // with [A, B, C, Ad] the count hits 3 at index 2, so adPosition is 3 and the
                    // video goes to index 4. With fewer than three articles, it lands at the
                    // list's end.
                    for ((index, paragraphModel) in list.withIndex()) {
                        if (paragraphModel is ParagraphModel.NorPostItem || paragraphModel is ParagraphModel.RecommendCommonNews) {
                            articleCount += 1
                        }
                        if (articleCount == 1) {
                            adPosition =
                                if (list.getOrNull(index + 1) is ParagraphModel.AdItem) (index + 1) else index
                        }

                        if (articleCount == 2) {
                            adPosition =
                                if (list.getOrNull(index + 1) is ParagraphModel.AdItem) (index + 1) else index

                        }

                        if (articleCount == 3) {
                            adPosition =
                                if (list.getOrNull(index + 1) is ParagraphModel.AdItem) (index + 1) else index

                            break
                        }

                    }

                    if (adPosition != -1) {
                        list.add(adPosition + 1, adapter.fragmentViewModel.shortsVideoItem!!)
                    } else if (articleCount == 0) {
                        list.add(
                            list.size,
                            adapter.fragmentViewModel.shortsVideoItem!!
                        )
                    }
                }

                listAdapter.submitList(list)
            }
        }
    }
}
