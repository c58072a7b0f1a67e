package com.telrenia.android.localnews.model.election

/** The election hub cell of the local services grid. */
class ElectionMenu
