/*
 * Turns any throwable into a call to callback.onFailure(), and the error itself is not forwarded
 * to the callback.
 */
package app.push

import com.telrenia.android.localnews.model.News

class FailureCallbackLogger(val callback: SingleCallback<News>) : (Throwable) -> Unit{
    override fun invoke(throwable: Throwable) {
        throwable.toString()
        callback.onFailure()
    }
}
