// Stand-in for the TopOn (AnyThink) ads SDK (not served): its AdMob splash adapter.
package com.anythink.network.admob;

import com.anythink.core.common.g.bk_2;

public class AdmobATSplashAdapter {
    public bk_2 getUnitGroupInfo() {
        return null;
    }
}
