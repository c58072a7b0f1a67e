/*
 * Combines a per-name in-process lock with an optional OS file lock on a ".lck" file in the given
 * directory. Callers using the same name are serialized within the process and, when asked, across
 * processes as well. Every instance with the same name shares one ReentrantLock from a static map.
 * Each lock call must be paired with unlock on the same thread; unlock closes the channel, which
 * frees the file lock, and then releases the in-process lock.
 */
package app.filelock

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal class FileLock(
    name: String,
    directory: File?,
    private val enabled: Boolean
    ) {

    private val lockFile: File?
    @SuppressLint("SyntheticAccessor")
    private val lock: Lock
    private var channel: FileChannel? = null

    init {
        // A null directory leaves lockFile null; any file lock requested later then fails inside
        // lock and is skipped.
        lockFile = directory?.let { File(it, "$name.lck") }

        // The map's monitor guards creation, so two instances built at once for the same name
        // still get the same lock.
        lock = synchronized(LOCKS) {
            var lock = LOCKS[name]
            if (lock == null) {
                lock = ReentrantLock()
                LOCKS[name] = lock
            }
            lock
        }
    }

    fun lock(useFileLock: Boolean) {
        // The in-process lock is always taken; the file lock only on request.
        lock.lock()

        if (useFileLock) {
            try {
                // Every IOException in this block, including this one, is swallowed below, leaving
                // the caller holding only the in-process lock.
                val lockFile = lockFile ?: throw IOException("No lock directory was provided.")
                lockFile.parentFile?.mkdirs()
                val channel = FileOutputStream(lockFile).channel
                try {
                    // Blocks until an exclusive lock on the whole file is available.
                    channel.lock()
                } catch (e: IOException) {
                    // Closing on failure keeps the channel that never got the lock from leaking.
                    channel.close()
                    throw e
                }
                this.channel = channel
            } catch (e: IOException) {
                // The failure is not remembered; the next call tries again.
                channel = null
            }
        }
    }

    fun unlock() {
        try {
            // Closing the channel releases the file lock; a null channel skips this step.
            channel?.close()
        } catch (e: IOException) {
            // IGNORE.
        }

        // Throws IllegalMonitorStateException if the calling thread does not hold the lock.
        lock.unlock()
    }

    companion object {
        /**
         * Entries are never removed, so one lock per distinct name lives for the whole process.
         */
        private val LOCKS = HashMap<String, Lock>()
    }
}
