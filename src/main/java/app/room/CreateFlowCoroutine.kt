/*
 * Builds an observable query flow: each collection registers an invalidation observer for the
 * given tables and reruns the callable on every change, emitting each result. A conflated signal
 * channel links the observer to a query loop on a query dispatcher, and a result channel carries
 * results back to the collecting coroutine. The loop is launched in the collector's scope, so
 * cancelling collection cancels the loop and unregisters the observer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.room

import androidx.room.InvalidationTracker
import androidx.room.TransactionElement
import androidx.room.RoomDatabase
import androidx.room.transactionDispatcher
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

class CreateFlowCoroutine(
    private val inTransaction: Boolean,
    private val roomDatabase: RoomDatabase,
    private val tableNames: Array<String>,
    private val callable: Callable<Any?>
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        coroutineScope(CreateFlowScope(inTransaction, roomDatabase, collector, tableNames, callable))
    }

    class CreateFlowScope(
        private val inTransaction: Boolean,
        private val roomDatabase: RoomDatabase,
        private val collector: FlowCollector<Any?>,
        private val tableNames: Array<String>,
        private val callable: Callable<Any?>
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // CONFLATED keeps at most one pending signal, so several invalidations arriving while
            // a query runs cause one rerun, not one per change.
            val observerChannel = Channel<Unit>(Channel.CONFLATED)
            val observer = TableObserverCallback(tableNames, observerChannel)
            // One pending signal makes the query run once before any table changes.
            observerChannel.trySend(Unit)
            // A transaction already on the caller's context wins, so queries inside it use its
            // dispatcher; otherwise true selects Room's transaction dispatcher and false the query
            // executor.
            val queryContext = scope.coroutineContext[TransactionElement.Key]?.transactionDispatcher
                ?: if (inTransaction) {
                    roomDatabase.transactionDispatcher
                } else {
                    roomDatabase.queryExecutor.asCoroutineDispatcher()
                }
            // Unbuffered, so each send suspends until emitAll passes the value on, and the next
            // query waits until the previous result is taken.
            val resultChannel = Channel<Any?>()
            scope.launch(
                queryContext,
                block = CollectFlowCoroutine(roomDatabase, observer, observerChannel, callable, resultChannel)
            )
            collector.emitAll(resultChannel)
        }

        class CollectFlowCoroutine(
            private val roomDatabase: RoomDatabase,
            private val observer: TableObserverCallback,
            private val channel: Channel<Unit>,
            private val callable: Callable<Any?>,
            private val resultChannel: Channel<Any?>
        ) : suspend (CoroutineScope) -> Unit {
            override suspend fun invoke(scope: CoroutineScope) {
                // Registered before the first query runs, so a change made during that query still
                // leaves a signal for one more run.
                roomDatabase.invalidationTracker.addObserver(observer)
                try {
                    for (signal in channel) {
                        // An exception from call leaves the loop, passes through finally and fails
                        // the scope and the flow.
                        val result = callable.call()
                        resultChannel.send(result)
                    }
                } finally {
                    // Runs on cancellation and on errors too, so the observer is unregistered
                    // however the loop ends.
                    roomDatabase.invalidationTracker.removeObserver(observer)
                }
            }
        }

        class TableObserverCallback(
            tableNames: Array<String>, 
            private val channel: Channel<Unit>
        ) : InvalidationTracker.Observer(tableNames) {
            /**
             * The changed-table set is ignored; trySend never suspends, and on a conflated channel
             * it fails only once the channel is closed.
             */
            override fun onInvalidated(tables: Set<String>) {
                channel.trySend(Unit)
            }
        }
    }
}
