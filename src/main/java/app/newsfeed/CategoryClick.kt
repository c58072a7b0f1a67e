/*
 * Adapts a one-argument view click into a call on a top-category holder's listener, passing the
 * stored integer and category instead of the view.
 */
package app.newsfeed

import android.view.View
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import runtime.LambdaBase

class CategoryClick(
    private val owner: TopCategoryHolder,
    private val data1: Int,
    private val data2: NewsTopCategory
) :
    LambdaBase(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.onClickListener.invoke(data1, data2)
    }
}
