/*
 * Adapts a failure lambda to a SingleCallback: any throwable ends in onFailure(), and the error
 * itself is not passed on.
 */
package app.push

import com.telrenia.android.localnews.model.News

class FailureCallbackHandler(val callback: SingleCallback<News>) : (Throwable) -> Unit{
    override fun invoke(throwable: Throwable) {
        throwable.toString()
        callback.onFailure()
    }
}
