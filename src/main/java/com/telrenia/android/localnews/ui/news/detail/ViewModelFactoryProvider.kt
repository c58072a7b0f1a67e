/*
 * Picks a ViewModel factory. If the produced owner offers a default factory, that one is used;
 * otherwise the fragment's own default is used.
 */
package com.telrenia.android.localnews.ui.news.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**定义 viewModel的工厂方法**/
class ViewModelFactoryProvider(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment
) : (() -> ViewModelProvider.Factory) {
    /**
     * ownerProducer is called again on every invoke, so the owner is never cached.
     */
    override fun invoke(): ViewModelProvider.Factory {
        (ownerProducer() as? HasDefaultViewModelProviderFactory)?.let { owner ->
            owner.defaultViewModelProviderFactory.let {
                return it
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
