/*
 * Runnable whose kind picks the work: kind 0 forwards all three values to g_2.a_2.a, and any other
 * kind fills the holder's image grid from two string lists, passing 9 and the holder's item
 * listener.
 */
package com.applovin.exoplayer2.d

import images.NewsImagesHolder

class c0_2(
    @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> g_2.a_2.a(first as g_2.a_2, second as g_2, third as Exception)
            else -> (first as NewsImagesHolder).let {
                it.binding.imageGrid.setImages(
                    second as List<String>,
                    third as List<String>,
                    9, it.itemListener
                )
            }
        }
    }
}
