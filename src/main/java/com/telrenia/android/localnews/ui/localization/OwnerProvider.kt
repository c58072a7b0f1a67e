/*
 * A function object that always returns the fragment it was built with.
 */
package com.telrenia.android.localnews.ui.localization

import androidx.fragment.app.Fragment

internal class OwnerProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return this.fragment
    }
}
