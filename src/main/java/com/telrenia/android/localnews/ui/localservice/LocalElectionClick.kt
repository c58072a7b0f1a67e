/*
 * Click listener that opens ElectionActivity from the given LocalServicesListActivity, launched
 * with the Local origin value.
 */
package com.telrenia.android.localnews.ui.localservice

import android.view.View
import com.telrenia.android.localnews.ui.election.ElectionActivity

class LocalElectionClick(val activity: LocalServicesListActivity):
    Function1<View, Unit> {
    override fun invoke(p1: View) {
        ElectionActivity.launcher.launch(activity, ElectionActivity.Launcher.From.Local)
    }

}
