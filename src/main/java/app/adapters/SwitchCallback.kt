package app.adapters

import android.database.Cursor
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.PostActivityBinding
import app.home.local.FollowNewsFragment
import com.google.android.material.tabs.TabLayout
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import eventmetrics.DroppedEvent
import eventstore.RecordStore
import listeners.ListenerGroup

/**
 * Each override casts owner to the type its callback needs, so an instance works only for the
 * callback it was built for. A wrong owner type throws ClassCastException.
 */
class SwitchCallback(val owner: Any, val kind: Int) :
    ListenerGroup.Event<Any?>,
    com.applovin.exoplayer2.l.p_2.a_2<Any?>,
    com.facebook.login.s_2.c_2<Any?>,
    RecordStore.Function<Any?, Any?>,
    SwipeRefreshLayout.h_2,
    com.google.android.material.tabs.c_2.b_2,
    androidx.activity.result.b_2<Any?> {
    override fun a(obj: Any?) {
        val postActivity = owner as PostActivity
        // A null city leaves the current city and the label unchanged.
        val city = obj as City?

        if (city != null) {
            postActivity.city = city

            val activityPostBinding = postActivity.getBinding() as PostActivityBinding
            val tvCity = activityPostBinding.tvCity

            tvCity.text = postActivity.city.cityName
        }
    }

    override fun apply(obj: Any?): Any? {
        val recordStore = owner as RecordStore
        val cursor = obj as Cursor
        // Each row gives column 0 as the count and column 1 as the string, and is recorded as
        // dropped with MAX_RETRIES_REACHED. Returns null whether or not any rows exist.
        while (cursor.moveToNext()) {
            val eventCount = cursor.getInt(0)
            val string = cursor.getString(1)
            recordStore.recordDropped(eventCount, DroppedEvent.Reason.MAX_RETRIES_REACHED, string)
        }
        return null
    }


    override fun c() {
        val followNewsFragment = owner as FollowNewsFragment
        followNewsFragment.loadNews(1)
        return
    }

    override fun d(tab: TabLayout.g_2, position: Int) {
        val searchActivity = owner as SearchActivity

        // Positions 0 to 3 have their own titles. Any other position reuses the News title, the
        // same as position 0.
        val strs1 = when (position) {
            0 -> searchActivity.getString(R.string.App_Tab_News)
            1 -> searchActivity.getString(R.string.App_Home_Video)
            2 -> searchActivity.getString(R.string.App_Tab_Media)
            3 -> searchActivity.getString(R.string.App_Comment_Sent)
            else -> searchActivity.getString(R.string.App_Tab_News)
        }
        tab.c(strs1)
        return
    }

    override fun invoke(obj: Any?) {
        // kind 0 forwards a DRM-keys-loaded event. Any other kind needs owner and obj to be the
        // exoplayer2 types passed to a_2.h.
        when(this.kind) {
            0 -> {
                (obj as PlaybackEventListener).onDrmKeysLoaded()
            }
            else -> {
                com.applovin.exoplayer2.a.a_2.h(
                    owner as com.applovin.exoplayer2.a.b_2.a_2,
                    obj as com.applovin.exoplayer2.a.b_2
                )
            }
        }
    }
}
