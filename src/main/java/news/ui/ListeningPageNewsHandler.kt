/*
 * Handles a tap on the listening dialog's news. It opens that news item's detail through
 * NewsDetailNavigator with the "ListeningPage" source and an empty LoadParamBean.
 */
package news.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.telrenia.android.localnews.network.req.LoadParamBean
import app.newsdetail2.NewsDetailNavigator

internal class ListeningPageNewsHandler(
    private val activity: FragmentActivity,
    private val fragment: ListenNewsDialog
) :
    (View) -> Unit {
    override fun invoke(view: View) {
        val loadParamBean = LoadParamBean("", 0, 0L)
        NewsDetailNavigator.openByUpEventType(
            activity,
            "ListeningPage", fragment.news!!, loadParamBean
        )
    }
}
