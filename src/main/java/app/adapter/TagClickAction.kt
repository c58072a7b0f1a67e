/*
 * Opens LocalizationContentTagNewsActivity for the clicked tag, using the holder's context and the
 * source label Foryou or Search, taken from the adapter's forYou flag at click time.
 */
package app.adapter

import android.view.View
import com.telrenia.android.localnews.network.rsp.LocalContentTag
import com.telrenia.android.localnews.ui.localization.LocalizationContentTagNewsActivity

class TagClickAction(
    private val adapter: LocalContentTagAdapter,
    private val tag: LocalContentTag,
    private val holder: LocalContentTagAdapter.TagViewHolder
) : (View) -> Unit {
    override fun invoke(it: View) {
        LocalizationContentTagNewsActivity.start(
            tag,
            holder.binding.root.context,
            if (adapter.forYou) "Foryou" else "Search"
        )
    }

}
