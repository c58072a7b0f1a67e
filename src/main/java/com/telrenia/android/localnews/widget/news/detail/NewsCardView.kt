package com.telrenia.android.localnews.widget.news.detail

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** The body of a compact news card; inDetail is set when the card is shown inside a news detail. */
class NewsCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var inDetail = false
}
