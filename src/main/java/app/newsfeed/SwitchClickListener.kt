/*
 * Picks one of two actions by kind. Kind 1 dismisses a CommonDialog target. Any other kind treats
 * the target as a SearchActivity.
 */
package app.newsfeed

import android.view.View
import app.databinding.SearchActivityBinding
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import ui.dialog.CommonDialog

class SwitchClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            val dialog: CommonDialog = target as CommonDialog
            dialog.dismiss()
        } else {
            val searchActivity = target as SearchActivity
            val binding: SearchActivityBinding = searchActivity.binding as SearchActivityBinding
            // The clear action only runs while ivClear is selected; it empties the field and sets
            // the view model's keyword to empty.
            if (binding.ivClear.isSelected) {
                binding.etSearch.setText("")
                searchActivity.viewModel.setKeyword("", false)
            }
        }
    }
}
