package share

import com.facebook.FacebookException
import com.facebook.share.a_2
import s7.m_2

/**
 * Same as ShareCallbackOne: success, cancel and error results are all discarded.
 */
class ShareCallbackTwo : m_2<a_2> {
    override fun onSuccess(result: a_2) {}
    override fun onCancel() {

    }

    override fun a(error: FacebookException) {

    }
}
