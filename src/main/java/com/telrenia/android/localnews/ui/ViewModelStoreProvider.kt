/*
 * Wraps an activity as a no-argument function that returns its ViewModelStore each time it is
 * invoked.
 */
package com.telrenia.android.localnews.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val activity: ComponentActivity) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
