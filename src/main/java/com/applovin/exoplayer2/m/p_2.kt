/*
 * Runnable whose kind picks a task: kind 0 forwards both values to n_2.a_2.d, kind 1 stores a
 * string key and value through w_2.b, and any other kind passes an Intent to ne.k_2.a.
 */
package com.applovin.exoplayer2.m

import android.content.Intent
import com.facebook.appevents.w_2

class p_2(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val kind: Int) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> n_2.a_2.d(first as n_2.a_2, second as com.applovin.exoplayer2.c.e_2)
            1 -> {
                val key = first as String
                val value = second as String
                // When k8.a_2.b reports true for w_2, nothing is written; any Throwable from the
                // write goes to k8.a_2.a instead of propagating.
                if (k8.a_2.b(w_2::class.java)) return
                try {
                    // w_2.a.b() runs first whenever w_2.c is false, so it comes before w_2.b is
                    // used.
                    if (!w_2.c.get()) {
                        w_2.a.b()
                    }
                    w_2.b.edit().putString(key, value).apply()
                } catch (th: Throwable) {
                    k8.a_2.a(
                        th,
                        w_2::class.java
                    )
                }
            }
            else -> (first as ne.k_2).a(second as Intent)
        }
    }
}
