package eventstore

/**
 * Row operations of the transport event store, whose own function type is not public: each turns
 * a cursor or a database into a result.
 */
interface EventStore {
    fun interface Operation<T, U> {
        fun apply(input: T): U
    }

    /** One metadata pair of a stored event. */
    data class MetadataEntry(val key: String, val value: String)
}
