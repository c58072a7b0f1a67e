/*
 * Passes an activity result on to a result callback manager and then unregisters the launcher, or
 * forwards its stored values as a listener event. The two public constructors take the same three
 * values in different orders, and each instance is built for one of these two roles.
 */
package com.applovin.exoplayer2.a

import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.applovin.exoplayer2.ab_2
import com.facebook.internal.e_2
import holder.ObjectHolder
import sdk.ResultCallbackManager

class p_2 private constructor(val owner: Any?, val launcher: Any?, val requestCode: Int) :
    com.applovin.exoplayer2.l.p_2.a_2<Any?>, ActivityResultCallback<Any?> {

    constructor(owner: b_2.a_2?, launcher: ab_2?, requestCode: Int) :
        this(owner as Any?, launcher as Any?, requestCode)

    constructor(owner: ResultCallbackManager?, requestCode: Int, launcher: ObjectHolder?) :
        this(owner as Any?, launcher as Any?, requestCode)

    override fun onActivityResult(result: Any?) {
        val callbackManager = owner as ResultCallbackManager?
        val launcherRef = launcher as ObjectHolder
        // The result must be a Pair of a Number result code and an optional Intent, e.g. the pair
        // (5, intent) with requestCode 7 is delivered as onActivityResult(7, 5, intent).
        val pair = result as Pair<*, *>
        // When no manager was supplied, a new e_2() receives the result instead.
        val manager = callbackManager ?: e_2()
        manager.onActivityResult(requestCode, (pair.first as Number).toInt(), pair.second as Intent?)
        // The launcher is single use: unregister it once the result has been delivered.
        val current = launcherRef.value as ActivityResultLauncher<*>?
        if (current != null) {
            synchronized(current) {
                current.unregister()
                // With the holder cleared, a later result finds null and skips unregistering.
                launcherRef.value = null
            }
        }
    }

    override fun invoke(listener: Any?) {
        a_2.e0(owner as b_2.a_2?, launcher as ab_2?, requestCode, listener as b_2?)
    }
}
