package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.localnews.android.telrenia.kr.R;

public final class AddMelteVanTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout layoutNews;

    @NonNull
    public final ImageView clDefImg;

    @NonNull
    public final MaterialCardView card;

    public AddMelteVanTipBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout layoutNews, @NonNull ImageView clDefImg, @NonNull MaterialCardView card) {
        this.root = root;
        this.layoutNews = layoutNews;
        this.clDefImg = clDefImg;
        this.card = card;
    }

    @NonNull
    public static AddMelteVanTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddMelteVanTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.add_melte_van_tip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AddMelteVanTipBinding bind(@NonNull View view) {
        FrameLayout layoutNews = BindingViews.required(view, R.id.layout_news);
        ImageView clDefImg = BindingViews.required(view, R.id.cl_def_img);
        MaterialCardView card = BindingViews.required(view, R.id.card);
        return new AddMelteVanTipBinding((ConstraintLayout) view, layoutNews, clDefImg, card);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
