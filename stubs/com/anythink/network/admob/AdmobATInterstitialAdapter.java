// Stand-in for the TopOn (AnyThink) ads SDK (not served): its AdMob interstitial adapter.
package com.anythink.network.admob;

import com.anythink.core.common.g.bk_2;

public class AdmobATInterstitialAdapter {
    public bk_2 getUnitGroupInfo() {
        return null;
    }
}
