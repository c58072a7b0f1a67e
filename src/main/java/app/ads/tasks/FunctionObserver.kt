package app.ads.tasks

/** Hands itself to [callback] on each refresh, until released. */
class FunctionObserver(var callback: Callback?) {
    var released = false

    fun refresh() {
        if (!released) callback?.onUpdate(this)
    }

    interface Callback {
        fun onUpdate(observer: FunctionObserver)
    }
}
