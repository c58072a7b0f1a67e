/*
 * Request function that copies the content's area3 into the continue-reading parameter as its city
 * name, then asks the API for city news with the prepared request.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.ElectionPostContent
import com.telrenia.android.localnews.network.req.CityNewsReq
import localnews.api.NewsApi

    internal class CityNewsRequestLambda(private val `$parameter`: ContinueNewsParameter, private val `$content`: ElectionPostContent, private val `$req`: CityNewsReq) : Function1<NewsApi, Any?> {
        override fun invoke(requestFlow: NewsApi): Any? {
            // This write happens on every call, before the request is made.
            `$parameter`.cityName = `$content`.area3
            return requestFlow.getCityNews(`$req`)
        }
    }
