/*
 * Binds a sync slave to its master and fetched file when a fetch finishes, and also serves as a
 * listener event that passes its two values to a_2.E.
 */
package com.applovin.exoplayer2.a

import files.FileFetcher
import java.io.File
import sync.Master
import sync.SyncSession

class o_2(val slave: Any?, val master: Any?) : com.applovin.exoplayer2.l.p_2.a_2<Any?>, FileFetcher.Callback {

    // Attaches the fetched file to the slave and runs its pending callback.
    override fun onFileReady(file: File) {
        val currentSlave = slave as SyncSession.Slave
        val currentMaster = master as Master?
        currentSlave.master = currentMaster
        currentSlave.file = file
        currentSlave.onReady?.run()
    }

    override fun invoke(listener: Any?) {
        a_2.E(slave as b_2.a_2?, master as String?, listener as b_2?)
    }
}
