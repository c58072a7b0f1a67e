package dispatch

import cache.CachedEvent

/** A batch of stored events sent as one request. */
class PendingData(@JvmField val events: List<CachedEvent>)
