package tl;

/** Builds the platform entry of an ad network id from its server key. */
public final class AdPlatformFactory {
    /** The stand-in ad SDK ships no network platforms, so every id is skipped. */
    public static AdPlatform create(int platformId, String sdkKey) {
        return null;
    }
}
