/*
 * Forwards a non-null News to the activity's deep-link popup, with a DismissResultHandler for its
 * result; a null value is ignored.
 */
package app.base

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity

class NewsHandler(
        val activity: MainActivity
    ) : (News?) -> Unit {

        override fun invoke(news: News?) {
            if (news != null) {
                activity.deepLinkPop?.setNews(news, DismissResultHandler(activity))
            }
        }
    }
