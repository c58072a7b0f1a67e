package rm;

import com.optimobi.ads.optLib.net.ApiException;

import java.util.concurrent.Callable;

/** Runs an ad SDK server call off the main thread and hands its result to the callback. */
public final class ApiCallRunner {
    public static <T> void run(Callable<T> call, ApiCallback callback) {
        new Thread(() -> {
            T result;
            try {
                result = call.call();
            } catch (ApiException e) {
                callback.onFailure(e);
                return;
            } catch (Exception e) {
                callback.onFailure(new ApiException(String.valueOf(e)));
                return;
            }
            callback.onSuccess(result);
        }).start();
    }
}
