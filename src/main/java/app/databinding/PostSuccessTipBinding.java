package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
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

    public PostSuccessTipBinding(@NonNull ConstraintLayout root, @NonNull TextView tvView, @NonNull MaterialCardView card) {
        this.root = root;
        this.tvView = tvView;
        this.card = card;
    }

    @NonNull
    public static PostSuccessTipBinding bind(@NonNull View view) {
        TextView tvView = BindingViews.required(view, R.id.tv_view);
        MaterialCardView card = BindingViews.required(view, R.id.card);
        return new PostSuccessTipBinding((ConstraintLayout) view, tvView, card);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
