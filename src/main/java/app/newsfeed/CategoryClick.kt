package app.newsfeed

import android.view.View
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import runtime.LambdaBase

class CategoryClick(
    private val owner: AddCityClickAction,
    private val data1: Int,
    private val data2: NewsTopCategory
) :
    LambdaBase(1), Function1<View, Unit> {
    /**
     * The clicked view is ignored. Only the two values captured at construction reach the owner.
     */
    override fun invoke(view: View) {
        owner.onCategoryClick(data1, data2)
    }
}
