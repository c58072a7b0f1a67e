package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.telrenia.android.localnews.model.News

/** The action row of a user post: its comment count; a tap goes to [bindActions]' comment handler. */
class PostActionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /** The compact row leaves out the count and keeps only the tap target. */
    fun bindActions(news: News, compact: Boolean, onComment: (View) -> Unit) {
        text = if (compact) "" else news.commentCount.toString()
        setOnClickListener(onComment)
    }
}
