package app.support

import kotlinx.coroutines.CoroutineScope
import localnews.api.UserSingleton

/**
 * Sends the name report; true only when the request had no error and answered with code 0.
 */
class ReportUserNameResult(val userId: Long) {

   suspend operator fun invoke(scope: CoroutineScope): Boolean {
      val ret = UserSingleton.request { ReportUserNameRequest(userId).invoke(this) }
      // Success needs both no error and a body whose code is 0.
      return ret.error == null && ret.data?.code == 0
   }
}
