/*
 * Supplies the view-model factory. It uses the default factory of the object from ownerProvider
 * when that object has one, and otherwise the given fragment's default factory. ownerProvider is
 * called again on each invoke.
 */
package com.telrenia.android.localnews.ui.localization

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val ownerProvider: () -> Any?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProvider()
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
