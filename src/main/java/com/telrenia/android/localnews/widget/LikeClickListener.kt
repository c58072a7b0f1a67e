package com.telrenia.android.localnews.widget

import android.view.View
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum

/**
 * The hot-comment row's like control: likes (or takes back the like of) the row's news as
 * LikeShareView's like does, sends it to the server and redraws the row.
 */
class LikeClickListener(private val view: NewsHotCommentView) : Function1<View, Unit> {
    override fun invoke(v: View) {
        val news = view.news ?: return
        if (news.liked()) {
            news.likeCountAdd(-1)
            news.isLiked = 0
            NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionNotLike)
        } else {
            news.likeCountAdd(1)
            news.isLiked = 1
            NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionLike)
        }
        LikeShareView.helper.updateLikeShare(news, true)
        LikeShareView.helper.upLoadNewsLike(news)
        view.bind(news, view.clickListener)
    }
}
