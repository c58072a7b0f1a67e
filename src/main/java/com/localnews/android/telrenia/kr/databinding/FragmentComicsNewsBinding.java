/*
 * Binds the fragment_comics_news layout: its ConstraintLayout root, a SwipeRefreshLayout, the
 * action_top view and the RecyclerView list. The inflate overloads create the tree and pass it to
 * bind, which fetches the three children by id, and the constructor stores them with the root.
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

public final class FragmentComicsNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final View actionTop;

    @NonNull
    public final RecyclerView list;

    public FragmentComicsNewsBinding(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View actionTop, @NonNull RecyclerView list) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.actionTop = actionTop;
        this.list = list;
    }

    @NonNull
    public static FragmentComicsNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor sized by parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentComicsNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent layout params are applied here, but attaching waits for addView, which needs
        // parent non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_comics_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentComicsNewsBinding bind(@NonNull View view) {
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        View actionTop = BindingViews.required(view, R.id.action_top);
        RecyclerView list = BindingViews.required(view, R.id.list);
        // Casting assumes the layout's root is a ConstraintLayout, the same view getRoot later
        // returns as a View.
        return new FragmentComicsNewsBinding((ConstraintLayout) view, swipeRefresh, actionTop, list);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
