/*
 * Binds the fragment_comment_list layout: its ConstraintLayout root, a SwipeRefreshLayout, the
 * action_write view, the RecyclerView list and the cl_bottom ConstraintLayout. Either inflate
 * overload ends in bind, which fetches the four children by id and hands them with the cast root
 * to the constructor, so every field comes from the same tree.
 */
package com.localnews.android.telrenia.kr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class FragmentCommentListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final View actionWrite;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ConstraintLayout clBottom;

    public FragmentCommentListBinding(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View actionWrite, @NonNull RecyclerView list, @NonNull ConstraintLayout clBottom) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.actionWrite = actionWrite;
        this.list = list;
        this.clBottom = clBottom;
    }

    @NonNull
    public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller places getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Naming the parent with attach false applies its layout params, and the addView below
        // attaches, so parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_comment_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentCommentListBinding bind(@NonNull View view) {
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        View actionWrite = BindingViews.required(view, R.id.action_write);
        RecyclerView list = BindingViews.required(view, R.id.list);
        ConstraintLayout clBottom = BindingViews.required(view, R.id.cl_bottom);
        // The root must be a ConstraintLayout for this cast to succeed.
        return new FragmentCommentListBinding((ConstraintLayout) view, swipeRefresh, actionWrite, list, clBottom);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
