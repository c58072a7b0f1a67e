/*
 * Facebook share callback whose success, cancel and error handlers all do nothing.
 */
package share

import com.facebook.FacebookException
import com.facebook.FacebookCallback
import com.facebook.share.Sharer

class ShareCallbackThree : FacebookCallback<Sharer.Result> {
    override fun onSuccess(result: Sharer.Result) {}

    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
    }
}
