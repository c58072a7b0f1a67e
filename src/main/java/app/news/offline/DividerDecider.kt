/*
 * Tells SectionDecoration whether a position is excluded, using each item's checkDrawDivider. A
 * missing adapter, list or item counts as excluded.
 */
package app.news.offline

import com.telrenia.android.localnews.ui.news.offline.OfflineNewsActivity
import app.ui.decoration.SectionDecoration

class DividerDecider(private val activity: OfflineNewsActivity) :
    SectionDecoration.SectionCallback {
    override fun isExcluded(position: Int): Boolean {
        val model = activity.adapter?.currentList?.get(position)
        return model?.checkDrawDivider() ?: true
    }
}
