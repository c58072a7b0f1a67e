/*
 * Ignores the error and emits 0 as the cache size.
 */
package app.home.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private suspend fun glideFlowErrorHandler(e: Throwable, collector: FlowCollector<Long>) {
    collector.emit(0)
    return
}
