// Stand-in for the Optimobi ads SDK (not served): the app's supplier of the advertising id.
package com.optimobi.ads.optAdApi.helper;

public interface IdCallback {
    void getId(OnIdGotCallback callback);
}
