/*
 * Returns the ViewModelStore of whatever ownerProvider yields. The hard cast throws if that object
 * is not a ViewModelStoreOwner.
 */
package com.telrenia.android.localnews.ui.localization

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProvider: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProvider() as ViewModelStoreOwner).viewModelStore
    }
}
