/*
 * A shared Boolean callback that does nothing when invoked.
 */
package com.telrenia.android.localnews.ui.news.detail

object DialogPosition: (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
    }

}
