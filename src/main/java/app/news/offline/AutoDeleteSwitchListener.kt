/*
 * Saves a switch's checked state to the default MMKV store under KEY. ClickHandler reads this key,
 * defaulting to true, to decide whether to delete news once it is opened.
 */
package app.news.offline

import android.widget.CompoundButton
import com.tencent.mmkv.MMKV

object AutoDeleteSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(switcher: CompoundButton?, isChecked: Boolean) {
        try {
            MMKV.defaultMMKV().encode(KEY, isChecked)
        } catch (e: Exception) {
            e.toString()
        }
    }

    const val KEY = "auto_del_after_read_key"
}
