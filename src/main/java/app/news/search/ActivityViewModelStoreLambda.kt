/*
 * Returns the host activity's ViewModelStore on each call, so fragment view models share activity
 * scope.
 */
package app.news.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda(private val fragment: Fragment): () -> (ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
