package network;

import android.app.Application;

/** One ad network's adapter; init sets its SDK up. */
public abstract class AdNetworkAdapter {
    public void init(Application application) {
        initSdk(application);
    }

    public abstract void initSdk(Application application);
}
