/*
 * Runs on the city search fragment: it resets the last row if that row is a search report view
 * holder, scrolls to the end after a delay, and shows a success message.
 */
package app.home.viewmodel

import home.CitySearchFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CityAdapter
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R

internal class ScrollToLastAndToastAction(private val fragment: CitySearchFragment) :
    Function0<Unit> {
    override fun invoke() {
        val index =
            fragment.binding?.recyclerView?.adapter?.itemCount?.minus(1)
        // A null index, when there is no binding or adapter, falls back to position 0.
        val vh: RecyclerView.ViewHolder? = fragment.binding?.recyclerView?.findViewHolderForAdapterPosition(
            index ?: 0
        )
        if (vh is CityAdapter.SearchReportViewHolder) {
            vh.reset()
        }
        // The scroll waits 300 ms and targets cityAdapter.itemCount, one past the last index.
        fragment.binding?.root?.postDelayed({
            fragment.binding?.recyclerView?.smoothScrollToPosition(fragment.cityAdapter.itemCount)
        }, 300)
        showMessageResource(R.string.App_Common_Action_Success)
    }

}
