package app.push.notify

import com.telrenia.android.localnews.model.PushResult
import com.google.gson.reflect.TypeToken

/**
 * Binds the generic parameter of TypeToken to a nullable PushResult.
 */
class PushResultType : TypeToken<PushResult?>() {}
