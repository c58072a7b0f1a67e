/*
 * Provides several callbacks in one class, with owner cast to whatever the called interface
 * expects. A picked city updates the post screen, and a cursor of dropped-event counts is recorded
 * in the event store. A refresh calls loadNews with 1, search tabs get their titles by position,
 * and analytics listeners receive DRM key events chosen by kind.
 */
package app.adapters

import android.database.Cursor
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.PostActivityBinding
import app.home.local.FollowNewsFragment
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import eventstore.EventStore

class SwitchCallback(val owner: Any, val kind: Int) :
    ListenerSet.Event<Any?>,
    EventStore.Operation<Any?, Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy,
    ActivityResultCallback<Any?> {
    override fun onActivityResult(obj: Any?) {
        val postActivity = owner as PostActivity
        // A null result leaves both the city and its label unchanged.
        val city = obj as City?

        if (city != null) {
            postActivity.city = city

            val activityPostBinding = postActivity.binding as PostActivityBinding
            val tvCity = activityPostBinding.tvCity

            // Reads back the field just assigned, so the label shows the new city's name.
            tvCity.text = postActivity.city.cityName
        }
    }

    override fun apply(obj: Any?): Any? {
        val recordStore = owner as SQLiteEventStore
        val cursor = obj as Cursor
        // Each row gives a count in column 0 and a string in column 1, and every row is recorded
        // with reason MAX_RETRIES_REACHED. The cursor is read to its end and is not closed here;
        // the result is always null.
        while (cursor.moveToNext()) {
            val eventCount = cursor.getInt(0)
            val string = cursor.getString(1)
            recordStore.recordLogEventDropped(eventCount.toLong(), LogEventDropped.Reason.MAX_RETRIES_REACHED, string)
        }
        return null
    }


    override fun onRefresh() {
        val followNewsFragment = owner as FollowNewsFragment
        followNewsFragment.loadNews(1)
        return
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val searchActivity = owner as SearchActivity

        // Positions 0 to 3 map to four titles; any other position falls back to the news title,
        // the same as 0.
        val strs1 = when (position) {
            0 -> searchActivity.getString(R.string.App_Tab_News)
            1 -> searchActivity.getString(R.string.App_Home_Video)
            2 -> searchActivity.getString(R.string.App_Tab_Media)
            3 -> searchActivity.getString(R.string.App_Comment_Sent)
            else -> searchActivity.getString(R.string.App_Tab_News)
        }
        tab.setText(strs1)
        return
    }

    override fun invoke(obj: Any) {
        // kind 0 forwards a DRM-keys-loaded event, any other kind a DRM-keys-removed event; owner is
        // the event time.
        when(this.kind) {
            0 -> {
                (obj as AnalyticsListener).onDrmKeysLoaded(owner as AnalyticsListener.EventTime)
            }
            else -> {
                (obj as AnalyticsListener).onDrmKeysRemoved(owner as AnalyticsListener.EventTime)
            }
        }
    }
}
