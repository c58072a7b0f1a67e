package app.evranix

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs [block] once this owner's lifecycle is at least in [state].
 */
public fun <T> LifecycleOwner.launchWhenStateAtLeast(state: Lifecycle.State, block: suspend CoroutineScope.() -> T) {
    // The return value of block is dropped, and the job is cancelled with lifecycleScope once the
    // lifecycle is destroyed.
    lifecycleScope.launch {
        lifecycle.whenStateAtLeast(state, block)
    }
}
