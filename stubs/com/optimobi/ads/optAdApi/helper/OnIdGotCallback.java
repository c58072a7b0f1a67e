// Stand-in for the Optimobi ads SDK (not served): the callback that receives the advertising id.
package com.optimobi.ads.optAdApi.helper;

public interface OnIdGotCallback {
    void onIdGot(String id, boolean limitAdTracking);
}
