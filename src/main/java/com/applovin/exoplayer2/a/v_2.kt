/*
 * Serves as a tab configuration strategy, a task continuation or a listener event, reading owner
 * and tabTitles as different types in each role. As a tab strategy tabTitles is the array of
 * titles indexed by tab position; as a continuation it is the key of the request that has just
 * finished.
 */
package com.applovin.exoplayer2.a

import android.view.View
import android.widget.TextView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.home.NoticeFragment
import requests.PendingRequestTracker

class v_2(val owner: Any?, val tabTitles: Any?) : com.applovin.exoplayer2.l.p_2.a_2<Any?>, Continuation<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = owner as NoticeFragment
        val titles = tabTitles as Array<String>
        // A detached fragment has no context to inflate with, so its tab keeps the default view;
        // the array needs at least position plus one titles, e.g. three titles cover positions 0
        // to 2.
        if (fragment.context != null) {
            val view: View = fragment.layoutInflater.inflate(R.layout.fragment_notice_custom_tab, null)
            view.findViewById<TextView>(R.id.tab).text = titles[position]
            tab.setCustomView(view)
        }
    }

    // Drops the finished request from the pending set and passes the task on.
    override fun then(task: Task<Any?>): Any? {
        val tracker = owner as PendingRequestTracker
        val key = tabTitles as String?
        synchronized(tracker) {
            tracker.pending.remove(key)
            return task
        }
    }

    override fun invoke(listener: Any?) {
        a_2.d0(owner as b_2.a_2?, tabTitles as com.applovin.exoplayer2.g.a_2?, listener as b_2?)
    }
}
