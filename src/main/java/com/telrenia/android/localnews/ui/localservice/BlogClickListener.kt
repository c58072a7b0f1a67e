/*
 * Click handler for the blog card in the local services grid: it records an analytics click event,
 * then opens the blog group screen.
 */
package com.telrenia.android.localnews.ui.localservice

import android.view.View
import app.support.Analytics
import com.telrenia.android.localnews.ui.blog.BlogGroupActivity

class BlogClickListener(private val activity: LocalServicesListActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        Analytics.logEvent("LocationBlog_Click", "From", "Local_Sevice")
        BlogGroupActivity.launch(activity)
    }
}
