package evranix

/**
 * Holds the one EventBusCore of the process, made on first use.
 */
object EventBusProvider {
    class Holder {
        val value: EventBusCore by lazy { EventBusCore() }
        fun get(): EventBusCore = value
    }

    val instance = Holder()
    val coreHolder: Holder get() = instance

    fun get(): EventBusCore? = instance.value
    fun getCore(): EventBusCore? = get()
    fun getEventBus(): EventBusCore? = get()
    fun provide(): EventBusCore? = get()
}
