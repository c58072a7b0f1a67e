/*
 * Returns the store of whatever the owner lambda produces. The cast throws if that object is not a
 * ViewModelStoreOwner.
 */
package com.telrenia.android.localnews.ui.news.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**定义 viewModel的储存方法**/
class ViewModelStoreProvider( private val ownerProducer: () -> Any) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
