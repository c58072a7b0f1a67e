package app.adapter

import android.view.View
import com.telrenia.android.localnews.network.rsp.pay.SkuItem

internal class SkuClickAction(private val owner: SkuListAdapter, private val sku: SkuItem) :
    (View) -> Unit {
    /**
     * onClickLister is read at click time, so a listener replaced after binding is still the one
     * called.
     */
    override fun invoke(v: View) {
        owner.onClickLister.invoke(v, sku)
    }

}
