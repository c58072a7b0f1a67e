/*
 * Supplies the given fragment as the ViewModel owner, the same one on every call.
 */
package com.telrenia.android.localnews.ui.news.detail

import androidx.fragment.app.Fragment

/**提供创建 viewModel 所需的 owner**/
class ViewModelOwnerProvider(private val fragment: Fragment) : (() -> Fragment) {
    override fun invoke(): Fragment {
        return fragment
    }
}
