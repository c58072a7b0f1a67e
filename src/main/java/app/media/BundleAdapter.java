/*
 * Stateless adapter whose five shared instances behave identically, each answering three unrelated
 * callback contracts by delegating to a static factory: one builds an object from a Bundle, one
 * produces an extractor array, and one switches a global flag on.
 */
package app.media;

import android.os.Bundle;

import com.applovin.exoplayer2.ba_2;

import flags.FlagHolder;

public final class BundleAdapter implements com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.e.l_2, com.facebook.internal.r_2.a_2 {
    public static final BundleAdapter INSTANCE_1 = new BundleAdapter();
    public static final BundleAdapter INSTANCE_2 = new BundleAdapter();
    public static final BundleAdapter INSTANCE_3 = new BundleAdapter();
    public static final BundleAdapter INSTANCE_4 = new BundleAdapter();
    public static final BundleAdapter INSTANCE_5 = new BundleAdapter();

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return ba_2.a_2.b(bundle);
    }

    @Override // com.facebook.internal.r_2.a_2
    public final void d(boolean enabled) {
        FlagHolder flagHolder = FlagHolder.INSTANCE;
        // Only a true argument has an effect; false leaves FlagHolder.enabled as it was, so this
        // path can set the flag but never clear it.
        if (enabled) {
            FlagHolder.enabled = true;
        }
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final com.applovin.exoplayer2.e.h_2[] createExtractors_3() {
        return com.applovin.exoplayer2.e.j.a_2.d();
    }
}
