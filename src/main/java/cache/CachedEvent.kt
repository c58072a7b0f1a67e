package cache

/** One stored event item, as JSON text, waiting to go out in a batch. */
class CachedEvent(@JvmField val data: String)
