package support

import android.content.Context
import com.tencent.mmkv.MMKV

/** False in the "no pictures" browser mode (2); a missing or unreadable setting counts as mode 1. */
fun canLoadImages(context: Context): Boolean = try {
    MMKV.defaultMMKV().decodeInt("browser_mode_key_jp", 1) != 2
} catch (e: Exception) {
    true
}
