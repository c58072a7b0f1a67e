package share

import com.facebook.FacebookException
import com.facebook.share.a_2
import s7.m_2

/**
 * Every outcome is ignored: success, cancel and error all do nothing.
 */
class ShareCallbackOne : m_2<a_2> {
    override fun onSuccess(result: a_2) {}

    override fun onCancel() {

    }

    override fun a(error: FacebookException) {

    }

}
