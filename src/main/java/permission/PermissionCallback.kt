package permission

/**
 * Result of a [PermissionRequest]. [onGranted] gets the granted permissions and whether all of
 * them were; [onDenied] gets the denied ones and whether the user chose not to be asked again.
 */
interface PermissionCallback {

    fun onGranted(permissions: List<String>, allGranted: Boolean)

    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {}
}
