/*
 * View-click function object that opens AllCommunityGuidelinesActivity from the held context,
 * passing false.
 */
package app.support

import android.content.Context
import android.view.View
import com.telrenia.android.localnews.ui.comment.AllCommunityGuidelinesActivity

class GuidelinesOpener(private val context: Context) : (View) -> Unit {
    override fun invoke(view: View) {
        AllCommunityGuidelinesActivity.start(context, false)
    }
}
