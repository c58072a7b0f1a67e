package com.telrenia.android.localnews.widget.news.detail

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.support.DateFormatter
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News

/** The "Today in history" line of a history-today news, with the month and day it tells of. */
class HistoryTodayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setNewsInfo(news: News) {
        text = "${context.getString(R.string.App_TodayInHistory)} · ${DateFormatter.formatMonthDay(context, news.dayTime)}"
    }
}
