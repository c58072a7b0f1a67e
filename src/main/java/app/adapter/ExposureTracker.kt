/*
 * Extends the video scroll listener to record which news rows a feed actually shows. On every
 * scroll it collects the distinct news ids whose title text is at least partly on screen, and
 * reportTitleShowTimes logs how many new ids appeared since the last report. For the "foryouNews"
 * tag, updateVisibility starts delayed show events 1, 2 and 3 when the matching rows are fully
 * visible and cancels them when those rows leave the screen. It also times how long the other
 * fully visible rows stay on screen. When scrolling settles, reportExposure posts an
 * ExposureRunnable for each news item in every fully visible row. The handler and scheduler live
 * in the companion object, so all trackers share the same pending messages on the main looper.
 */
package app.adapter

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.newsfeed.ForYouHeaderHolder
import app.newsfeed.NewsItemHolder
import app.newsfeed.NewsItemViewHolder
import app.newsfeed.NewsCompactStyleViewHolder
import app.newsfeed.PostViewHolder
import app.newsfeed.NewsSmallStyleViewHolder
import app.newsfeed.TopNewsViewHolder
import app.newsfeed.TrendsViewHolder
import kotlin.jvm.internal.Ref
import app.support.Analytics
import app.tasks.ExposureRunnable
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.ModuleDurationTime

class ExposureTracker(
    val fromTag: String, onLoadMore: () -> Unit,
    topView: View?,
) : VideoScrollListener(fromTag, onLoadMore, topView) {
    /**
     * Time the other rows became visible; 0 means no visibility period is open, and reportDuration
     * resets it to 0.
     */
    private var visibleSince: Long = 0
    /**
     * Value of `visible` from the previous updateVisibility call, used to detect the moment it
     * turns on or off.
     */
    private var wasVisible = false
    /**
     * Distinct news ids whose titles were seen since start(); contains() is a linear scan, so
     * duplicates are filtered at that cost.
     */
    private val shownIds = ArrayList<Long>()
    /**
     * Size of shownIds at the last report; with 12 ids now and 7 counted before, the next report
     * logs 5.
     */
    private var shownCount = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only these two feeds report exposure; other tags get the base scroll behaviour alone.
        if (fromTag == "foryouNews" || fromTag == "localNews") {
            // Reporting waits for the idle state, so rows that only flash past during a fling are
            // not posted.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val lm = recyclerView.layoutManager
                if (lm is LinearLayoutManager) {
                    reportExposure(
                        recyclerView, lm.findFirstVisibleItemPosition(),
                        lm.findLastVisibleItemPosition(), lm
                    )
                }
            }
        }
    }


    override fun onScrolled(recyclerView: RecyclerView, d1: Int, d2: Int) {
        super.onScrolled(recyclerView, d1, d2)
        val lm = recyclerView.layoutManager
        if (lm is LinearLayoutManager) {
            val first = lm.findFirstVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()
            // With no laid-out rows the positions are -1, findViewByPosition gives null, and the
            // loop skips it.
            for (i in first..last) {
                val rv = lm.findViewByPosition(i) ?: continue
                val tvTitle = rv.findViewById<TextView>(R.id.news_title)
                val tvTitleSmall = rv.findViewById<TextView>(R.id.news_title_small)
                val newsIdNormal = tvTitle?.tag
                if (newsIdNormal is Long) {
                    // getGlobalVisibleRect is true when any part of the title is on screen, so a
                    // partly visible title already counts as shown.
                    if (tvTitle.getGlobalVisibleRect(Rect()) && !shownIds.contains(newsIdNormal)) {
                        shownIds.add(newsIdNormal)
                    }
                }
                val newsIdSmall = tvTitleSmall?.tag
                if (newsIdSmall is Long) {
                    if (tvTitleSmall.getGlobalVisibleRect(Rect()) && !shownIds.contains(newsIdSmall)) {
                        shownIds.add(newsIdSmall)
                    }
                }
            }
            // Runs on every scroll callback, not only when scrolling stops, so the show events
            // track the rows continuously.
            updateVisibility(recyclerView, first, last, lm)
        }
    }

    fun updateVisibility(
        recyclerView: RecyclerView,
        first: Int,
        last: Int,
        lm: LinearLayoutManager,
    ) {
        if (fromTag == "foryouNews") {
            var visible = false
            var headerShown = false
            var hotShown = false
            // Rows that are only partly visible neither schedule nor cancel their event here; the
            // flags set above still stop the catch-all cancel below.
            for (i in first..last) {
                val rv = lm.findViewByPosition(i) ?: continue
                val holder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
                // A matching row still partly on screen keeps its pending event.
                if (holder is ForYouHeaderHolder) headerShown = true
                if (holder is NewsItemHolder) hotShown = true
                if (isFullyVisible(rv)) {
                    if (holder is ForYouHeaderHolder) {
                        if (holder.currentPosition == 0) {
                            // Only the header showing its first item (currentPosition 0) starts
                            // event 1; schedule() ignores repeats, so the 1 s delay is not
                            // restarted while the row stays visible.
                            scheduler.schedule(1)
                        }
                    } else if (holder is NewsItemHolder) {
                        scheduler.schedule(2)
                    } else {
                        // Any other fully visible row counts toward the recommended-news
                        // visibility period.
                        visible = true
                    }
                } else {
                    // A row entirely off screen cancels its pending event here.
                    if (!rv.getGlobalVisibleRect(Rect())) {
                        if (holder is ForYouHeaderHolder) {
                            if (holder.currentPosition == 0) {
                                scheduler.cancel(1)
                            }
                        } else if (holder is NewsItemHolder) {
                            scheduler.cancel(2)
                        }
                    }
                }
            }
            // With no matching row on screen, its pending show event is cancelled.
            if (!headerShown) {
                scheduler.cancel(1)
            }
            if (!hotShown) {
                scheduler.cancel(2)
            }
            // Only transitions act. Going from not visible to visible starts event 3 and the
            // timer. Going back stops both, so a stay under 1 s logs neither the show event nor a
            // duration.
            if (!wasVisible && visible) {
                scheduler.schedule(3)
                visibleSince = System.currentTimeMillis()
            } else if (wasVisible && !visible) {
                scheduler.cancel(3)
                reportDuration()
            }
            wasVisible = visible
        }
    }

    /**
     * Full visibility means the on-screen rectangle has the view's own width and height; a row
     * clipped by even one pixel on any side fails.
     */
    private fun isFullyVisible(view: View): Boolean {
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) {
            return false
        }
        return (view.width == rect.right - rect.left
                && view.height == rect.bottom - rect.top)
    }

    fun reportExposure(
        recyclerView: RecyclerView,
        first: Int,
        last: Int, lm: LinearLayoutManager,
    ) {
        // Every fully visible row is posted again each time scrolling stops; this method keeps no
        // record of items already reported.
        for (i in first..last) {
            val rv = lm.findViewByPosition(i) ?: continue
            val holder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
            if (!isFullyVisible(rv)) {
                continue
            }
            // Each row gets a fresh reference holding its source label, "feed" unless one of the
            // branches below changes it.
            val tagRef = Ref.ObjectRef<String>()
            tagRef.element = "feed"
            val dataList: Iterable<News?> = when (holder) {
                is ForYouHeaderHolder -> {
                    tagRef.element = "top"
                    // A header on any item other than its first reports nothing.
                    if (holder.currentPosition != 0) {
                        ArrayList()
                    } else {
                        holder.currentNews
                    }
                }

                is TrendsViewHolder -> {
                    tagRef.element = "google_trend"
                    holder.getCurrentNewsList()
                }

                is NewsItemHolder -> {
                    tagRef.element = "hot_comment"
                    listOfNotNull(holder.news)
                }

                is NewsSmallStyleViewHolder -> {
                    listOfNotNull(holder.currentNews)
                }

                is NewsItemViewHolder -> {
                    listOfNotNull(holder.currentNews)
                }

                is NewsCompactStyleViewHolder -> {
                    listOfNotNull(holder.news)
                }

                is PostViewHolder -> {
                    listOfNotNull(holder.currentNews)
                }

                is TopNewsViewHolder -> {
                    tagRef.element = "top"
                    holder.topNewsList
                }

                else -> {
                    ArrayList()
                }
            }
            // Null entries in a row's list are skipped, and the remaining items are each posted to
            // the main-thread handler with the row's label.
            for (news in dataList) {
                news?.let {
                    handler.post(
                        ExposureRunnable(this, tagRef, it, 1)
                    )
                }
            }

        }
    }

    /**
     * Starts counting shown titles from zero.
     */
    fun start() {
        // Clears both the id set and the reported count, so the next report counts from zero.
        shownIds.clear()
        shownCount = 0
    }

    /**
     * Closes the open visibility period and cancels pending show events.
     */
    fun pause() {
        // All three pending show events are dropped, and an open visibility period is logged as a
        // duration before the state is cleared.
        scheduler.cancel(1)
        scheduler.cancel(2)
        scheduler.cancel(3)
        if (wasVisible) reportDuration()
        wasVisible = false
    }

    fun reportTitleShowTimes(from: String) {
        // Only ids added since the last call are counted; when nothing is new, no event is logged.
        val count2 = shownIds.size - shownCount
        if (count2 != 0) {
            Analytics.logEventWithParam(
                from + "_NewsTitle_ShowTimes",
                "Times", count2.toString()
            )

        }
        // The baseline moves forward even when nothing was logged, and all pending show events are
        // cancelled as well.
        shownCount = shownIds.size
        scheduler.cancel(1)
        scheduler.cancel(2)
        scheduler.cancel(3)
    }

    /**
     * Periods of 1000 ms or less are dropped. The timestamp is reset either way, so a second call
     * without a new start does nothing.
     */
    private fun reportDuration() {
        if (visibleSince != 0L) {
            val duration = System.currentTimeMillis() - visibleSince
            if (duration > 1000) {
                ModuleDurationTime.onEvent("Home_RecommendNews_Time", duration)
            }
            visibleSince = 0L
        }
    }

    /**
     * One handler and scheduler are shared by every tracker, so a pause() on one tracker cancels
     * events scheduled by another.
     */
    companion object {
        val scheduler: MessageScheduler

        private val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val what: String
                // Messages 1 and 2 log their event with "From" set to "Foryou", message 3 logs an
                // event without parameters, and any other code is ignored.
                when (msg.what) {
                    1 -> {
                        what = "TopNews_Show"
                        Analytics.logEventWithParam(
                            what,
                            "From", "Foryou"
                        )

                    }

                    2 -> {
                        what = "HotCommentNews_Show"
                        Analytics.logEventWithParam(
                            what,
                            "From", "Foryou"
                        )
                    }

                    3 -> {
                        what = "Home_RecommendNews_Show"
                        Analytics.logEvent(what)
                    }
                }
            }
        }

        init {
            scheduler = MessageScheduler()
        }
    }

    class MessageScheduler() {
        /**
         * A message that is still pending is left alone, so the 1 s delay counts from the first
         * schedule and not from the latest one.
         */
        fun schedule(i: Int) {
            if (!handler.hasMessages(i)) {
                handler.sendEmptyMessageDelayed(i, 1000L)
            }
        }

        fun cancel(i: Int) {
            if (handler.hasMessages(i)) {
                handler.removeMessages(i)
            }
        }
    }
}
