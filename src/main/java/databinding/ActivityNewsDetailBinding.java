/*
 * Binds the news detail layout, giving typed access to its action icon, content FrameLayout, text
 * input, LikeShareView and loading bar. inflate builds the tree without letting the inflater
 * attach it and adds it to the parent when asked. It then hands the tree to bind, which finds each
 * child by id and passes them with the root to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.LikeShareView;

public final class ActivityNewsDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView actionView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final EditText inputView;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final ProgressBar loadBar;

    public ActivityNewsDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView actionView, @NonNull FrameLayout container, @NonNull EditText inputView, @NonNull LikeShareView likeShareView, @NonNull ProgressBar loadBar) {
        this.root = root;
        this.actionView = actionView;
        this.container = container;
        this.inputView = inputView;
        this.likeShareView = likeShareView;
        this.loadBar = loadBar;
    }

    /**
     * When a parent is given but attachToParent is false, the parent still supplies layout params
     * for the root, yet the caller must add the view itself.
     */
    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_news_detail, parent, false);
        // attachToParent true with a null parent throws NullPointerException on the next line.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityNewsDetailBinding bind(@NonNull View view) {
        ImageView actionView = BindingViews.required(view, R.id.action_view);
        FrameLayout container = BindingViews.required(view, R.id.container);
        EditText inputView = BindingViews.required(view, R.id.input_view);
        LikeShareView likeShareView = BindingViews.required(view, R.id.like_share_view);
        ProgressBar loadBar = BindingViews.required(view, R.id.load_bar);
        // The cast requires the layout's top element to be a ConstraintLayout; any other root type
        // fails here with ClassCastException.
        return new ActivityNewsDetailBinding((ConstraintLayout) view, actionView, container, inputView, likeShareView, loadBar);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
