/*
 * Receives ForyouFirstPageNewsEvent and, as its only action, casts activity.binding to MainBinding
 * without using the result.
 */
package com.telrenia.android.localnews.ui

import com.telrenia.android.localnews.core.eventbus.ForyouFirstPageNewsEvent
import app.databinding.MainBinding

class ForyouFirstPageHandler(
    private val activity: MainActivity
) : Function1<ForyouFirstPageNewsEvent, Unit> {
    override fun invoke(it: ForyouFirstPageNewsEvent) {
        activity.binding as MainBinding
    }
}
