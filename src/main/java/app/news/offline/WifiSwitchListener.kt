/*
 * Saves a switch's checked state to the default MMKV store under KEY. If the write throws, the
 * error is swallowed and the previous value stays.
 */
package app.news.offline

import android.widget.CompoundButton
import com.tencent.mmkv.MMKV

object WifiSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(switcher: CompoundButton?, isChecked: Boolean) {
        try {
            MMKV.defaultMMKV().encode(KEY, isChecked)
        } catch (e: Exception) {
            e.toString()
        }
    }

    const val KEY = "auto_down_load_wifi_key"
}
