/*
 * Permissions are collected with addPermission, then request checks them. When all are already
 * held, the callback gets them at once as all granted. Otherwise a RequestFragment without a view
 * is added to the activity; it launches the system request when it starts, reports the result
 * split into granted and denied, and removes itself. With no activity or no permissions, no
 * callback is called.
 */
package permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions from an activity: permissions already held are reported at once,
 * the others go to the system dialog through a fragment without a view.
 */
class PermissionRequest(private val activity: FragmentActivity?) {

    private val permissions = ArrayList<String>()

    fun addPermission(vararg permission: String) {
        permissions.addAll(permission)
    }

    fun request(callback: PermissionCallback) {
        val host = activity ?: return
        if (permissions.isEmpty()) return
        if (hasPermissions(host, *permissions.toTypedArray())) {
            callback.onGranted(permissions.toList(), true)
            return
        }
        val fragment = RequestFragment()
        fragment.permissions = permissions.toTypedArray()
        fragment.callback = callback
        host.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
    }

    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var callback: PermissionCallback? = null
        private var requested = false

        /**
         * The launcher is registered as a field, so registration happens before the fragment is
         * created, as the Activity Result API requires.
         */
        private val launcher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                val host = activity
                val callback = callback
                // The fragment is removed first, even when there is no host or callback left to
                // report to.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                if (host == null || callback == null) return@registerForActivityResult
                // A permission counts as granted if the dialog granted it or the check now passes.
                // For example, asking for camera and location with only camera allowed gives
                // onGranted([camera], false), then onDenied([location], …).
                val granted = permissions.filter { result[it] == true || isGranted(host, it) }
                val denied = permissions.filterNot { it in granted }
                if (granted.isNotEmpty()) {
                    callback.onGranted(granted, denied.isEmpty())
                }
                if (denied.isNotEmpty()) {
                    // A denied permission with no rationale to show is taken as do-not-ask-again,
                    // and one such permission sets the flag for the whole denied list.
                    val never = denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(host, it) }
                    callback.onDenied(denied, never)
                }
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A fragment brought back after the activity was recreated has lost its callback.
            if (callback == null) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }

        override fun onStart() {
            super.onStart()
            // requested stops a restart of the fragment from launching the dialog a second time.
            if (!requested && callback != null) {
                requested = true
                launcher.launch(permissions)
            }
        }
    }

    companion object {
        @JvmStatic
        fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun hasPermissions(context: Context, vararg permissions: String): Boolean =
            permissions.all { isGranted(context, it) }
    }
}
