/*
 * Accepts an Int and does nothing, for callers that need an (Int) -> Unit.
 */
package com.telrenia.android.localnews.ui.news.detail

object NoOpIntHandler : (Int) -> Unit {

    override fun invoke(value: Int) {
    }
}
