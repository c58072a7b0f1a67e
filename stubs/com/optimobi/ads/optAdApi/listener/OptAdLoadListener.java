// Stand-in for the Optimobi ads SDK (not served): a load listener.
package com.optimobi.ads.optAdApi.listener;

import com.optimobi.ads.optAdApi.bean.OptAdError;
import com.optimobi.ads.optAdApi.bean.OptAdInfo;
import com.optimobi.ads.optAdApi.bean.OptStatus;

public interface OptAdLoadListener {
    void onAdLoadFirst(OptAdInfo info);

    void onAdLoadEnd(OptStatus status, OptAdInfo info, OptAdError error);
}
