package app.support

import localnews.api.NewsApi

/**
 * Report request of type 2 for the given user.
 */
class ReportUserHeaderRequest(val userId: Long) {

   /**
    * Type 2 marks the header report; the name report sends type 3 instead.
    */
   suspend operator fun invoke(api: NewsApi) =
      api.reportUser(hashMapOf("type" to 2, "user_id" to userId))
}
