package app.support

import localnews.api.NewsApi

/**
 * Report request of type 3 for the given user.
 */
class ReportUserNameRequest(val userId: Long) {

   /**
    * Type 3 marks the name report; the header report sends type 2.
    */
   suspend operator fun invoke(api: NewsApi) =
      api.reportUser(hashMapOf("type" to 3, "user_id" to userId))
}
