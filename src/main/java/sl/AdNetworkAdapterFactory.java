package sl;

import network.AdNetworkAdapter;

/** Finds the adapter of an ad network id. */
public final class AdNetworkAdapterFactory {
    /** The stand-in ad SDK ships no network adapters, so no id has one. */
    public static AdNetworkAdapter getAdapter(int platformId) {
        return null;
    }
}
