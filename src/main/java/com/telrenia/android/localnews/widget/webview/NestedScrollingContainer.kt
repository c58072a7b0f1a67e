package com.telrenia.android.localnews.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Stacks the article web view and the read-source view one above the other. */
class NestedScrollingContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
