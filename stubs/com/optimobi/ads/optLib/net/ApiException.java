// Stand-in for the Optimobi ads SDK (not served): a failed config request.
package com.optimobi.ads.optLib.net;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
