/*
 * Stores GateKeeper entries in a thread-safe map nested under two string keys.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {

    val gatekeepers: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap()

}
