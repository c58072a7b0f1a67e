package app.support

import kotlinx.coroutines.CoroutineScope
import localnews.api.UserSingleton

/**
 * Sends the header report; true only when the request had no error and answered with code 0.
 */
class ReportUserHeaderResult(val userId: Long) {

   suspend operator fun invoke(scope: CoroutineScope): Boolean {
      val ret = UserSingleton.request { ReportUserHeaderRequest(userId).invoke(this) }
      // A missing response body counts as failure, since a null code never equals 0.
      return ret.error == null && ret.data?.code == 0
   }
}
