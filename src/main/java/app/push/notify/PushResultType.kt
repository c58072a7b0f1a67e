package app.push.notify

import com.telrenia.android.localnews.model.PushResult
import we.a_2

/**
 * Binds the generic parameter of a_2 to a nullable PushResult.
 */
class PushResultType : a_2<PushResult?>() {}
