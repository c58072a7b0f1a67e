package app.ui.callbacks

/** Counts the holders of [resource]; the last one to let go releases it. */
class ReferenceCounter(val resource: Resource) {
    var referenceCount = 0

    fun interface Resource {
        fun release()
    }
}
