// Stand-in for the geolocator plugin (not served): told when a location request fails.
package com.baseflow.geolocator.errors;

public interface ErrorCallback {
    void onError(ErrorCodes errorCode);
}
