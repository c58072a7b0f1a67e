package com.telrenia.android.localnews.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class DialogNewsTagsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public DialogNewsTagsBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static DialogNewsTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_news_tags, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogNewsTagsBinding bind(@NonNull View view) {
        return new DialogNewsTagsBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
