package com.telrenia.android.localnews.ui.mycontent

import android.view.View
import click.NewsClickEnum

// Default click callback that ignores the click.
object ItemClickTracker : (View, Any, NewsClickEnum) -> Unit {
    /**
     * Does nothing for any view, item or click type.
     */
    override fun invoke(view: View, item: Any, type: NewsClickEnum) {
    }
}
