package permission

import androidx.activity.result.ActivityResultCallback
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import location.LocationHelper

/** Location permission result on [MainActivity] (kind 3): a grant is stored and, if needed, located. */
class PermissionResultCallback(private val activity: MainActivity, private val kind: Int) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (!granted) return
        try {
            MMKV.defaultMMKV().encode("location_permisson_key", true)
        } catch (e: Exception) {
            e.toString()
        }
        if (!LocationHelper.isLocated()) LocationHelper.fetchLocation(activity)
    }
}
