/*
 * Holds the views of a content page: a web view inside a nested scrolling container, a standalone
 * scroll bar, a recycler view, a read source view, a top action card and three loading views.
 * Every reference comes from the constructor, and no layout is inflated or searched here. getRoot
 * returns the FrameLayout root.
 */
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
import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar;
import com.telrenia.android.localnews.widget.webview.NestedScrollingContainer;
import com.telrenia.android.localnews.widget.webview.NestedScrollingNewsWebView;

public final class FragmentNewsContentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final MaterialCardView actionTop;

    @NonNull
    public final RecyclerView listContent;

    /**
     * loadBar, loadLayout and loading are three distinct references: a ProgressBar, a
     * ConstraintLayout and an image. Showing or hiding one does not touch the others unless they
     * are nested in the tree.
     */
    @NonNull
    public final ProgressBar loadBar;

    @NonNull
    public final ConstraintLayout loadLayout;

    @NonNull
    public final AppCompatImageView loading;

    @NonNull
    public final ReadSourceView readSourceView;

    @NonNull
    public final NestedScrollingContainer scrollView;

    @NonNull
    public final StandaloneScrollBar scrollbar;

    @NonNull
    public final NestedScrollingNewsWebView webView;

    /**
     * Each of the ten arguments is stored as given. The constructor checks neither their types
     * against each other nor that they share the tree under root.
     */
    public FragmentNewsContentBinding(@NonNull FrameLayout root, @NonNull MaterialCardView actionTop, @NonNull RecyclerView listContent, @NonNull ProgressBar loadBar, @NonNull ConstraintLayout loadLayout, @NonNull AppCompatImageView loading, @NonNull ReadSourceView readSourceView, @NonNull NestedScrollingContainer scrollView, @NonNull StandaloneScrollBar scrollbar, @NonNull NestedScrollingNewsWebView webView) {
        this.root = root;
        this.actionTop = actionTop;
        this.listContent = listContent;
        this.loadBar = loadBar;
        this.loadLayout = loadLayout;
        this.loading = loading;
        this.readSourceView = readSourceView;
        this.scrollView = scrollView;
        this.scrollbar = scrollbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
