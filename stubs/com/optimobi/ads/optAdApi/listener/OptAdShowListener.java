// Stand-in for the Optimobi ads SDK (not served): a show listener.
package com.optimobi.ads.optAdApi.listener;

import com.optimobi.ads.optAdApi.bean.OptAdError;
import com.optimobi.ads.optAdApi.bean.OptAdInfo;

public interface OptAdShowListener {
    void onAdClicked(OptAdInfo info);

    void onAdShowFailed(OptAdInfo info, OptAdError error);

    void onAdShowSuccess(OptAdInfo info);

    void onAdmobPingBack(OptAdInfo info);

    void onAdClose(OptAdInfo info);

    void onAdReward(OptAdInfo info, int amount);
}
