package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.telrenia.android.localnews.widget.news.detail.ReadSourceView;

public final class FragmentNewsContentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final MaterialCardView actionTop;

    @NonNull
    public final RecyclerView listContent;

    @NonNull
    public final ProgressBar loadBar;

    @NonNull
    public final ConstraintLayout loadLayout;

    @NonNull
    public final AppCompatImageView loading;

    @NonNull
    public final ReadSourceView readSourceView;

    @NonNull
    public final View scrollView;

    @NonNull
    public final View scrollbar;

    @NonNull
    public final View contentWebView;

    public FragmentNewsContentBinding(@NonNull FrameLayout root, @NonNull MaterialCardView actionTop, @NonNull RecyclerView listContent, @NonNull ProgressBar loadBar, @NonNull ConstraintLayout loadLayout, @NonNull AppCompatImageView loading, @NonNull ReadSourceView readSourceView, @NonNull View scrollView, @NonNull View scrollbar, @NonNull View contentWebView) {
        this.root = root;
        this.actionTop = actionTop;
        this.listContent = listContent;
        this.loadBar = loadBar;
        this.loadLayout = loadLayout;
        this.loading = loading;
        this.readSourceView = readSourceView;
        this.scrollView = scrollView;
        this.scrollbar = scrollbar;
        this.contentWebView = contentWebView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
