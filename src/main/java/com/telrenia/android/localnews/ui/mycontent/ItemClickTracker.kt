package com.telrenia.android.localnews.ui.mycontent

import android.view.View
import app.analytics.ClickType

// Default click callback that ignores the click.
object ItemClickTracker : (View, Any, ClickType) -> Unit {
    /**
     * Does nothing for any view, item or click type.
     */
    override fun invoke(view: View, item: Any, type: ClickType) {
    }
}
