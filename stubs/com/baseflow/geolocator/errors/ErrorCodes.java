// Stand-in for the geolocator plugin (not served): why a location request failed.
package com.baseflow.geolocator.errors;

public enum ErrorCodes {
    activityMissing,
    errorWhileAcquiringPosition,
    locationServicesDisabled,
    permissionDefinitionsNotFound,
    permissionDenied,
    permissionRequestInProgress
}
