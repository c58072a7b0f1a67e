package com.telrenia.android.localnews.widget

import android.view.View

/**
 * The hot-comment row's like control: likes (or takes back the like of) the row's news as
 * LikeShareView's like does, sends it to the server and redraws the row.
 */
class LikeClickListener(private val view: NewsHotCommentView) : Function1<View, Unit> {
    override fun invoke(v: View) {
        val news = view.news ?: return
        LikeShareView.helper.flipLike(news)
        view.bind(news, view.clickListener)
    }
}
