// Stand-in for the Optimobi ads SDK (not served): the app's hook to start the SDK again.
package com.optimobi.ads.optAdApi.helper;

public interface AssistCallback {
    void reInitSdk();
}
