package rm;

import com.optimobi.ads.optLib.net.ApiException;

/** Result of an ad SDK server request. */
public interface ApiCallback {
    void onSuccess(Object result);

    void onFailure(ApiException e);
}
