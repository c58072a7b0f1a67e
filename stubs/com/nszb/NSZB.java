// Stand-in for the com.nszb SDK (not served): its start call does nothing.
package com.nszb;

import android.content.Context;

public final class NSZB {
    public static void A(Context context) {
    }
}
