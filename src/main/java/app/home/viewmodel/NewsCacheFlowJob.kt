/*
 * Ignores the given error and emits 0 into the collector.
 */
package app.home.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class NewsCacheFlowJob {
    suspend operator fun invoke(flow: FlowCollector<Long>, e: Throwable) {
        flow.emit(0L)
    }
}
