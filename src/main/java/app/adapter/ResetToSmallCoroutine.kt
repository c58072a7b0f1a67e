/*
 * Suspends for 1800 ms, then on the main dispatcher, where view changes must run, shrinks the
 * holder's seek bar to Size.SMALL and sets the navigation line height to 1 dp.
 */
package app.adapter

import app.image.transform.Size
import app.support.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ResetToSmallCoroutine(private val holder: VideoPagerAdapter.WebViewHolder) {

    suspend fun resetToSmall() {
        delay(1800) // 지연 시간
        withContext(Dispatchers.Main) {
            holder.binding.seekbar.applySeekBarMode(Size.SMALL)
            val layoutParams = holder.binding.seekNavLine.layoutParams
            layoutParams.height = dpToPx(1).toInt()
        }
    }
}
