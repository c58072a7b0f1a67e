package task

import android.text.TextUtils
import app.databinding.ActionBinding
import app.election.ElectionDiscussFragment
import com.google.firebase.installations.FirebaseInstallationsException
import java.io.IOException
import lock.ProcessLock
import persistence.PersistedEntry
import persistence.PersistedEntryImpl

/**
 * One Runnable serves two unrelated jobs, chosen by kind. For kind 1, forceRefresh holds the
 * smooth-scroll flag.
 */
class RefreshTask: Runnable {

    /**
     * 0 - InstallationsManager - RefreshTask(InstallationsManager firebaseInstallations, boolean forceRefresh)
     * 1 - ElectionDiscussFragment - RefreshTask(boolean smoothSCroll, ElectionDiscussFragment electionDiscussFragment)
     */
    val kind: Int

    val target: Any?
    constructor(firebaseInstallations: InstallationsManager, forceRefresh: Boolean) {
        this.kind = 0
        target = firebaseInstallations
        this@RefreshTask.forceRefresh  = forceRefresh
    }
    constructor(smoothSCroll: Boolean, electionDiscussFragment: ElectionDiscussFragment) {
        this.kind = 1
        target = electionDiscussFragment
        forceRefresh  = smoothSCroll
    }

    val forceRefresh : Boolean
    override fun run() {
        when(this.kind) {
            0 -> {
                val firebaseInstallations: InstallationsManager = this.target as InstallationsManager;
                val forceRefresh  = this.forceRefresh
                var prefs: PersistedEntry
                // The store is read under both the in-process LOCK and a cross-process
                // ProcessLock. The lock is released even if read throws, and a null lock means the
                // read runs without it.
                synchronized(InstallationsManager.LOCK) {
                    firebaseInstallations.app.checkNotDeleted()
                    val backoffLock: ProcessLock? =
                        ProcessLock.acquire(firebaseInstallations.app.applicationContext)
                    prefs = try {
                        firebaseInstallations.store.read()
                    } finally {
                        backoffLock?.release()
                    }
                }
                val updatedPrefs: PersistedEntry
                // The network calls run outside both locks. A failed entry or registrationStatus 3
                // goes to generateAuthToken. Otherwise forceRefresh or tokenValidator.isValid
                // leads to registerInstallation, and anything else ends the task without a write.
                updatedPrefs = try {
                    if (prefs.isFailed() ||
                        (prefs as PersistedEntryImpl).registrationStatus == 3
                    ) {
                        firebaseInstallations.generateAuthToken(prefs)
                    } else if (forceRefresh  || firebaseInstallations.tokenValidator.isValid(prefs)) {
                        firebaseInstallations.registerInstallation(prefs)
                    } else {
                        return
                    }
                } catch (exception: FirebaseInstallationsException) {
                    // After an exception nothing is written and no listener is told.
                    firebaseInstallations.onException(exception)
                    return
                }
                // checkNotDeleted runs again because the app may have been deleted during the
                // network call. The write uses the same lock pairing as the read.
                synchronized(InstallationsManager.LOCK) {
                    firebaseInstallations.app.checkNotDeleted()
                    val backoffLock: ProcessLock? =
                        ProcessLock.acquire(firebaseInstallations.app.applicationContext)
                    try {
                        firebaseInstallations.store.write(updatedPrefs)
                    } finally {
                        backoffLock?.release()
                    }
                }
                synchronized(firebaseInstallations) {
                    // Listeners fire only when the installation ID differs between the read and
                    // updated entries.
                    if (firebaseInstallations.listeners.size != 0 &&
                        !TextUtils.equals(
                            (prefs as PersistedEntryImpl).firebaseInstallationId,
                            (updatedPrefs as PersistedEntryImpl).firebaseInstallationId
                        )
                    ) {
                        for (listener in firebaseInstallations.listeners) {
                            listener.onChanged()
                        }
                    }
                }
                // fid is replaced only when the updated entry has one; otherwise the previous
                // value stays.
                if (updatedPrefs.hasFid()) {
                    val fid = (updatedPrefs as PersistedEntryImpl).firebaseInstallationId
                    synchronized(firebaseInstallations) { firebaseInstallations.fid = fid }
                }
                // Exactly one outcome is signalled: failure, invalid entry or ready state.
                if (updatedPrefs.isFailed()) {
                    firebaseInstallations.onException(FirebaseInstallationsException())
                } else if (updatedPrefs.isInvalid()) {
                    firebaseInstallations.onException(
                        IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.")
                    )
                } else {
                    firebaseInstallations.onStateReady(updatedPrefs)
                }
                return
            }
            else -> {
                val smoothSCroll = forceRefresh;
                val electionDiscussFragment = target as ElectionDiscussFragment;
                // A null binding or recyclerView skips the scroll. Scroll errors are printed and
                // swallowed.
                if (smoothSCroll) {
                    try {
                        val binding: ActionBinding? = electionDiscussFragment.binding as ActionBinding?
                        binding?.recyclerView?.scrollToPosition(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return
            }
        }
    }
}
