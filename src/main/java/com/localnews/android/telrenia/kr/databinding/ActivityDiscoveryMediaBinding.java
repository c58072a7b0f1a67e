/*
 * Wraps the activity_discovery_media layout, whose root is its only bound view: inflate builds the
 * view tree and passes it to bind, which casts the root and stores it for getRoot.
 */
package com.localnews.android.telrenia.kr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityDiscoveryMediaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ActivityDiscoveryMediaBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ActivityDiscoveryMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Naming the parent with attach false lets the inflater apply the parent's layout params
        // while attaching is left to the step below, so parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.activity_discovery_media, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityDiscoveryMediaBinding bind(@NonNull View view) {
        return new ActivityDiscoveryMediaBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
