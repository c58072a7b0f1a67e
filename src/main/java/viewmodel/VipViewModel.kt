package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.network.rsp.pay.SkuItem
import localnews.api.UserSingleton

/** State of the VIP screen: the server's products, the selected product id and errors. */
class VipViewModel : ViewModel() {
    val errorMessage: MutableLiveData<String> = MutableLiveData()
    val skuItems: MutableLiveData<List<SkuItem>?> = MutableLiveData()
    val selectedProductId: MutableLiveData<String> = MutableLiveData()

    /** first: the selected product id; second: the products it is looked up in. */
    val purchaseState: MutableLiveData<Pair<String?, List<SkuItem>?>> = MutableLiveData()
}

/** Loads the products on sale from the server; a failure posts the server message. */
suspend fun VipViewModel.fetchSkus() {
    try {
        val response = UserSingleton.api.queryPayGoods()
        if (response.isCodeOk()) {
            skuItems.postValue(response.data?.list.orEmpty())
        } else {
            errorMessage.postValue(response.msg.orEmpty())
        }
    } catch (e: Exception) {
        errorMessage.postValue("")
    }
}

/** Pairs the products with the selected product id so their bought state is shown. */
suspend fun VipViewModel.restoreSkus(skuList: List<SkuItem>) {
    purchaseState.postValue(selectedProductId.value to skuList)
}
