// Stand-in for the TopOn (AnyThink) ads SDK (not served): its helper (shrunk name) that gets a system service.
package com.anythink.core.a;

import android.content.Context;

public final class d_2 {
    public static Object a(Context context, String paramName, String serviceName, String castMessage) {
        Object service = context.getSystemService(serviceName);
        if (service == null) {
            throw new NullPointerException(castMessage);
        }
        return service;
    }
}
