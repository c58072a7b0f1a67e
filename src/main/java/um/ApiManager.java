package um;

import com.optimobi.ads.optLib.net.ApiException;

/** Holds the ad SDK's server service. */
public final class ApiManager {
    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in ad SDK has no config server: every request fails. */
    public final Object service = (AdConfigService) request -> () -> {
        throw new ApiException("no ad config server");
    };
}
