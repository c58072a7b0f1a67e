package ui.home.coupon

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.city.CityLocator
import com.telrenia.android.localnews.model.ConsumeModel
import com.telrenia.android.localnews.network.req.ConsumeReq
import com.telrenia.android.localnews.network.rsp.ConsumeCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

/**
 * Pages the coupons of one category in the current city. Every reply posts one CouponResult: the
 * whole list so far, an empty list when a page brought nothing, or the list as it was with
 * noNetWork set when the request failed.
 */
class CouponCache : ViewModel() {

    class CouponResult(val list: List<ConsumeModel>, val noNetWork: Boolean = false)

    val couponLD = MutableLiveData<CouponResult?>()

    /** False once a page came back without a token; a refresh sets it again. */
    var canLoadMore = true

    private var token = ""

    fun updateOrLoadMore(category: ConsumeCategory, current: List<ConsumeModel>, isRefresh: Boolean) {
        if (isRefresh) {
            token = ""
            canLoadMore = true
        } else if (!canLoadMore) {
            return
        }
        val shown = current.filterIsInstance<ConsumeModel.CouponItem>()
        viewModelScope.launch(Dispatchers.IO) {
            val req = ConsumeReq(category.id, CityLocator.getServiceCityId2(), token)
            UserSingleton.collectFlow(
                UserSingleton.requestFlow { getConsumeList(req) },
                onError = { couponLD.postValue(CouponResult(current, true)) }
            ) { resp ->
                token = resp.token
                canLoadMore = resp.token.isNotEmpty()
                if (resp.list.isEmpty()) {
                    couponLD.postValue(CouponResult(emptyList()))
                } else {
                    couponLD.postValue(CouponResult(shown + resp.list.map { ConsumeModel.CouponItem(it) } + ConsumeModel.BottomItem))
                }
            }
        }
    }
}
