/*
 * Another multi-interface callback keyed on target and kind. It handles the camera permission
 * result, runs an event-store database operation, delivers player and analytics events, forwards
 * Task successes to a Kotlin function, and builds random track selections. Only invoke reads kind:
 * 0 means device info, 1 means player released, and anything else goes to a collector helper.
 */
package app.callbacks2

import android.database.sqlite.SQLiteDatabase
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Player
import ui.dialog.CameraPermissionDialog
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.OnSuccessListener
import eventstore.EventStore

class EventSink(
    val target: Any,
    val kind: Int,
) : androidx.media3.common.util.ListenerSet.Event<Any?>, EventStore.Operation<Any?, Any?>, ListenerSet.Event<Any?>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, androidx.activity.result.ActivityResultCallback<Any?>, OnSuccessListener<Any?> {

    override fun onActivityResult(o: Any?) {
        val dialog = target as CameraPermissionDialog
        val result = o as androidx.activity.result.ActivityResult
        val flags = CameraPermissionDialog.DEFAULT_VALUE
        // The activity result is not examined; the dialog's g() is called whatever the user chose.
        dialog.g()
    }

    override fun apply(o: Any?): Any? {
        val store = target as EventStore
        val database = o as SQLiteDatabase
        val encoding = EventStore.defaultEncoding
        // The dropped-event table is emptied, then last_metrics_upload_ms is set to the store
        // clock's current time, which is concatenated into the SQL as a number; the operation
        // returns null.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute()
        return null
    }

    override fun invoke(o: Any) {
        when (kind) {
            0 -> {
                val deviceInfo = target as DeviceInfo
                (o as Player.Listener).onDeviceInfoChanged(deviceInfo)
            }
            // kind 1 treats target as the event time of a player release; any other non-zero kind
            // is handled by the collector helper.
            1 -> (o as AnalyticsListener).onPlayerReleased(target as AnalyticsListener.EventTime)
            else -> AnalyticsCollector.y(target as AnalyticsListener.EventTime, o as AnalyticsListener)
        }
    }

    override fun onSuccess(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as Function1<Any?, Any?>
        callback.invoke(o)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }
}
