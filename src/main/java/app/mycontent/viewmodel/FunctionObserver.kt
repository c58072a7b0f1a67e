package app.mycontent.viewmodel

import androidx.lifecycle.Observer

// Shared observer; every call site just forwards the value to its callback.
class FunctionObserver (
    private val callback: (Any?) -> Unit,
    private val switchId: Int
):Observer<Any?>{
    /**
     * Both branches forward the value, so switchId never changes the outcome.
     */
    override fun onChanged(t: Any?) = when(switchId) {
        0 -> callback(t)
        else -> callback(t)
    }

}
