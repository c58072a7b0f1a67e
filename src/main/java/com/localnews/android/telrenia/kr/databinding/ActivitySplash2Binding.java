/*
 * Wraps the activity_splash2 layout and its privacy_service text view: either inflate overload
 * builds the tree and hands it to bind, which fetches the child by id and casts the root, so
 * getRoot and privacyService come from one view tree.
 */
package com.localnews.android.telrenia.kr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivitySplash2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView privacyService;

    public ActivitySplash2Binding(@NonNull ConstraintLayout root, @NonNull TextView privacyService) {
        this.root = root;
        this.privacyService = privacyService;
    }

    @NonNull
    public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating, so parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.activity_splash2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySplash2Binding bind(@NonNull View view) {
        TextView privacyService = BindingViews.required(view, R.id.privacy_service);
        // The cast requires the layout's root to be a ConstraintLayout.
        return new ActivitySplash2Binding((ConstraintLayout) view, privacyService);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
