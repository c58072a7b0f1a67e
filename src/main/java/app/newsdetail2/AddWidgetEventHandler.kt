/*
 * Removes add-desk-widget tip rows from a detail fragment's list when an AddWidgetEvent names the
 * LongNewsDeskWidget class, and resubmits the filtered list only when something was dropped.
 */
package app.newsdetail2

import com.telrenia.android.localnews.core.eventbus.AddWidgetEvent
import com.telrenia.android.localnews.deskwidget.LongNewsDeskWidget
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

    internal class AddWidgetEventHandler(private val `$this_registerEvents`: NewsDetailFragment<*>) : Function1<AddWidgetEvent, Unit> {
        override fun invoke(addWidgetEvent: AddWidgetEvent) {
            // Events for any other widget class are ignored.
            if (addWidgetEvent.className == LongNewsDeskWidget::class.java.name) {
                val adapter = `$this_registerEvents`.adapter
                if (adapter != null && adapter.itemCount > 0) {
                    // Filtering works on a copy, so the adapter's current list is not edited in
                    // place.
                    val futuresList = adapter.currentList.toMutableList()
                    val newsList = ArrayList<ParagraphModel>()
                    for (item in futuresList) {
                        if (item !is ParagraphModel.AddNewsDeskWidgetTipModel) {
                            newsList.add(item)
                        }
                    }
                    // Equal sizes mean no tip row was present, so submitList is skipped.
                    if (futuresList.size != newsList.size) {
                        adapter.submitList(newsList)
                    }
                }
            }
        }
    }
