package task

import android.text.TextUtils
import app.databinding.ActionBinding
import app.election.ElectionDiscussFragment
import com.google.firebase.installations.FirebaseInstallations

/**
 * One Runnable serves two unrelated jobs, chosen by kind. For kind 1, forceRefresh holds the
 * smooth-scroll flag.
 */
class RefreshTask: Runnable {

    /**
     * 0 - FirebaseInstallations - RefreshTask(FirebaseInstallations firebaseInstallations, boolean forceRefresh)
     * 1 - ElectionDiscussFragment - RefreshTask(boolean smoothSCroll, ElectionDiscussFragment electionDiscussFragment)
     */
    val kind: Int

    val target: Any?
    constructor(firebaseInstallations: FirebaseInstallations, forceRefresh: Boolean) {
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
                // The library's own refresh: it reads the stored installation, registers it or
                // refreshes its auth token on the network, stores the result and tells its listeners.
                (this.target as FirebaseInstallations).getToken(forceRefresh)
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
