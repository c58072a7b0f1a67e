// Stand-in for Firebase Remote Config (not served): its fetch handler (shrunk name) and fetch response (a_3).
package com.google.firebase.remoteconfig.internal;

public class a_2 {
    public static class a_3 {
    }
}
