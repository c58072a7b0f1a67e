package com.telrenia.android.localnews.ui.election

/** Where a candidate summary is shown: as a feed row or on the "more" page. */
enum class ElectionSummaryStyle { Feed, More }
