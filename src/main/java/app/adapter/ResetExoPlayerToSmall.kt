/*
 * Waits 1.8 seconds, then switches to the main thread, puts an ExoViewHolder's seek bar into small
 * mode and sets its nav line height to 1 dp.
 */
package app.adapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import app.support.dpToPx
import app.image.transform.Size

suspend fun resetExoPlayerToSmall(holder: VideoPagerAdapter.ExoViewHolder) {
    delay(1800)
    withContext(Dispatchers.Main) {
        holder.binding.apply {
            seekbar.applySeekBarMode(Size.SMALL)
            seekNavLine.layoutParams.height = dpToPx(1).toInt()
        }
    }
}
