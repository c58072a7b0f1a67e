package ad

/** An ad put on screen by AdHelper; destroy releases it when its slot is reused or dropped. */
interface AdView {
    fun destroy()
}
