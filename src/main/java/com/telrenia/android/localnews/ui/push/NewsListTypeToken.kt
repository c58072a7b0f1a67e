package com.telrenia.android.localnews.ui.push

import we.a_2

/**
 * Supplies the Long type passed to Gson when each stored id is read.
 */
class NewsListTypeToken : a_2<Long>() {
}
