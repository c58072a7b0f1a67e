/*
 * Returns the given activity's ViewModel store each time it is invoked.
 */
package com.telrenia.android.localnews.ui.news.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
