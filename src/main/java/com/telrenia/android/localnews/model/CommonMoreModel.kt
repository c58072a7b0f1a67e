package com.telrenia.android.localnews.model

/** The "more" cell at the end of a local services row. */
class CommonMoreModel
