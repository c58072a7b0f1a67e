// Stand-in for the TopOn (AnyThink) ads SDK (not served): its layout helper (shrunk name): inflates a layout into a parent.
package com.anythink.core.common.g;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class a0_2 {
    public static View a(View context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
