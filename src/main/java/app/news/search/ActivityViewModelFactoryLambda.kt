/*
 * Supplies the host activity's default ViewModel factory on each call, so fragment view models can
 * be activity-scoped.
 */
package app.news.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda(private val fragment: Fragment): () -> (ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
