/*
 * Binds the dialog_news_tags layout to its ConstraintLayout root, the tags RecyclerView and the
 * action_close image view, using the R class of another package. Only the three-argument inflate
 * exists; it creates the tree and passes it to bind, which fetches both children by id.
 */
package com.telrenia.android.localnews.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class DialogNewsTagsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView tags;

    @NonNull
    public final ImageView actionClose;

    public DialogNewsTagsBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView tags, @NonNull ImageView actionClose) {
        this.root = root;
        this.tags = tags;
        this.actionClose = actionClose;
    }

    @NonNull
    public static DialogNewsTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by addView below, so parent
        // must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_news_tags, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogNewsTagsBinding bind(@NonNull View view) {
        RecyclerView tags = BindingViews.required(view, R.id.tags);
        ImageView actionClose = BindingViews.required(view, R.id.action_close);
        // The root must be a ConstraintLayout for this cast to succeed.
        return new DialogNewsTagsBinding((ConstraintLayout) view, tags, actionClose);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
