/*
 * Maps the download-count radio buttons to a number in the default MMKV store under KEY. rb_20,
 * rb_40 and rb_80 store 20, 40 and 80.
 */
package app.news.offline

import android.widget.RadioGroup
import com.localnews.android.telrenia.kr.R
import com.tencent.mmkv.MMKV

object DownloadCountListener : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_20 -> {
                try {
                    // If the write throws, the error is swallowed, so the previously stored count
                    // stays in effect.
                    MMKV.defaultMMKV().encode(KEY, 20)
                } catch (e: Exception) {
                    e.toString()
                }
            }
            R.id.rb_40 -> {
                try {
                    MMKV.defaultMMKV().encode(KEY, 40)
                } catch (e: Exception) {
                    e.toString()
                }
            }
            R.id.rb_80 -> {
                try {
                    MMKV.defaultMMKV().encode(KEY, 80)
                } catch (e: Exception) {
                    e.toString()
                }
            }
            else -> {
                try {
                    MMKV.defaultMMKV().encode(KEY, 60)
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
    }

    const val KEY = "count_download_key"
}
