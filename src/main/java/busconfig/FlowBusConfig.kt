/*
 * These are process-wide settings that start as null or false until assigned.
 */
package busconfig

import android.app.Application
import app.evranix.FlowLogger

object FlowBusConfig {
    var application: Application? = null
    var logger: FlowLogger? = null
    var enabled: Boolean = false
}
