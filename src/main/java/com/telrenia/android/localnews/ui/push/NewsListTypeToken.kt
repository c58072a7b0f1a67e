/*
 * Gson type token for Long, so each stored entry parses as one id.
 */
package com.telrenia.android.localnews.ui.push

import com.google.gson.reflect.TypeToken

class NewsListTypeToken : TypeToken<Long>() {
}
