/*
 * Click handler that opens the listen-news screen, always passing the fixed tag "ListeningPage".
 */
package com.telrenia.android.localnews.ui.home.news

import android.view.View
import androidx.fragment.app.FragmentActivity

class OpenListeningPageAction(private val activity: FragmentActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        ListenNewsActivity.start(activity, "ListeningPage")
    }
}
