/*
 * Wraps ReportRequestTask in UserSingleton.safeApiCall. Success means no error, a response
 * present, and response code 0.
 */
package app.support

import com.telrenia.android.localnews.model.News
import localnews.api.UserSingleton

class ReportSubmitTask(private val news: News, private val type: Int = 2) {

  suspend fun run(): Boolean {
    val result = UserSingleton.safeApiCall { ReportRequestTask(news, type).run(it) }
    val rsp = result.data
    return result.error == null && null != rsp && rsp.code == 0
  }
}
