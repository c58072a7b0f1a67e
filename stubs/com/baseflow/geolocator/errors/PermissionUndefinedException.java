// Stand-in for the geolocator library (com.baseflow, not served): its error for an undefined permission state.
package com.baseflow.geolocator.errors;

public class PermissionUndefinedException extends Exception {
    public PermissionUndefinedException() {
        super("The location permission state is undefined.");
    }
}
