/*
 * Periodic WorkManager job that skips runs landing 1 to 9999 ms after its last accepted run.
 * Otherwise it launches one coroutine that sends an hourly heartbeat, applies due app config, runs
 * the push notify task, checks for updates and picks a permission-status path by date. doWork
 * reports success at once, without waiting for that coroutine.
 */
package com.telrenia.android.localnews.core.push.task

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import localnews.api.UserSingleton

import com.telrenia.android.localnews.network.event.PermissionStatusEvent
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.launch


import app.support.AppDispatchers
import app.support.DateFormatter
import app.push.notify.applyAppConfigIfDue
import app.update.checkUpdate

// This worker's own last run; a tap or the other worker does not hold it back.
private var lastActionTime: Long = 0

class BackgroundWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: the first run in a process passes, since the last time starts at 0. A call 4000
        // ms after the last accepted run is skipped; one 10000 ms after runs. A difference of 0,
        // or a negative one from a clock change, also runs.
        if (currentTimeMillis - lastActionTime in 1..9999) {
            // 频控
            return Result.success()
        } else {
            lastActionTime = currentTimeMillis
        }

        AppDispatchers.scope.launch {
            sendHeartbeatIfDue(this@BackgroundWorker)
            applyAppConfigIfDue()
            PushNotifyTask.instance.execute()
            checkUpdate()
            val today = DateFormatter.instance.formatDateDashed(System.currentTimeMillis())
            val d = try {
                MMKV.defaultMMKV().decodeString("key_permission_status_last_date")
            } catch (e: Exception) {
                e.toString()
                null
            } ?: ""
            // A missing or unreadable date becomes an empty string, which never equals today, so
            // it takes the first branch.
            if (d != today) {
                PermissionStatusEvent.onPermissionStatusEvent()
            } else {
                PermissionStatusEvent.checkPermissonStatus()
            }
        }
        return Result.success()
    }

    companion object {
        suspend fun sendHeartbeatIfDue(worker: BackgroundWorker) {
            val lastUpdateTime = try {
                MMKV.defaultMMKV().decodeLong("key_heartbeat_update_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            // The limit is 3,600,000 ms, so a last success 30 minutes ago returns here. A failed
            // read gives 0, so the request goes out.
            if (System.currentTimeMillis() - lastUpdateTime < 60 * 60 * 1000L) {
                // 频控 HEARTBEAT 1H 请求一次
                return
            }

            val result = UserSingleton.request { UserSingleton.api.heartbeat() }
            // Only a response with no error and code 0 moves the timestamp, so a failed heartbeat
            // is tried again on the next run.
            if (result.error == null && result.data?.code == 0) {
                // 更新 KEY_HEARTBEAT_UPDATE_TIME
                try {
                    MMKV.defaultMMKV().encode("key_heartbeat_update_time", System.currentTimeMillis())
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
    }
}
