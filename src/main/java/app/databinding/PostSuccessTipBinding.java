/*
 * Gives typed access to the layout_post_success_tip_pop layout. The short inflate overload passes
 * no parent and never attaches. bind reads its six children with plain findViewById, not
 * BindingViews.required, and passes the results straight to the constructor, so each field holds
 * whatever that lookup returned. getRoot declares ConstraintLayout as its return type, so callers
 * get the typed root without a cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.localnews.android.telrenia.kr.R;

public final class PostSuccessTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ProgressBar loadBar;

    public PostSuccessTipBinding(@NonNull ConstraintLayout root, @NonNull TextView tvView, @NonNull MaterialCardView card, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull ImageView iv, @NonNull ProgressBar loadBar) {
        this.root = root;
        this.tvView = tvView;
        this.card = card;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.iv = iv;
        this.loadBar = loadBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PostSuccessTipBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no LayoutParams from inflation, so whoever
        // sizes or shows the view must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostSuccessTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_post_success_tip_pop, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null then.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PostSuccessTipBinding bind(@NonNull View view) {
        // Arguments match constructor parameters by position: tv_view, card, tv_title, tv_desc,
        // iv, then load_bar. Reordering these lines without reordering the ids would swap fields.
        return new PostSuccessTipBinding((ConstraintLayout) view,
                view.findViewById(R.id.tv_view),
                view.findViewById(R.id.card),
                view.findViewById(R.id.tv_title),
                view.findViewById(R.id.tv_desc),
                view.findViewById(R.id.iv),
                view.findViewById(R.id.load_bar));
    }
}
