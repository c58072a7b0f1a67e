package share

import com.facebook.FacebookException
import com.facebook.share.a_2
import s7.m_2

/**
 * All three callbacks are empty, so sharing results never reach the caller.
 */
class ShareCallbackThree : m_2<a_2> {
    override fun onSuccess(result: a_2) {}

    override fun onCancel() {
    }

    override fun a(error: FacebookException) {
    }
}
