package app.push

import com.telrenia.android.localnews.network.req.PopRecommendNewsReq

import localnews.api.NewsApi

class PopRecommendNewsRequestBuilder(val timing: Int) : (NewsApi) -> Any{
    override fun invoke(it: NewsApi): Any {
        // The first two request fields are always zero; only timing varies.
        return it.getPopupRecommendNews(PopRecommendNewsReq(0,0,timing))
    }
}
