package app.election

import androidx.lifecycle.Observer

class TypedObserver(val callback: (Any?) -> Unit, val type: Int): Observer<Any?> {
    /**
     * Null values are forwarded too, so the callback must accept null.
     */
    override fun onChanged(t: Any?) {
        // every observer kind forwards the value to its callback
        when(type){
            0-> callback(t)
            1-> callback(t)
            2-> callback(t)
            3-> callback(t)
            else->{
                callback(t)
            }
        }
    }
}
