package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

/**
 * CardView root with three icon views.
 */
public final class CardImagesBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView iconFirst;

    @NonNull
    public final AppCompatImageView iconSecond;

    @NonNull
    public final AppCompatImageView iconThird;

    @NonNull
    public final CardView root;

    /**
     * All three icons share a type and are assigned purely by position: first, second and third
     * argument to iconFirst, iconSecond and iconThird.
     */
    public CardImagesBinding(@NonNull CardView cardView,
                             @NonNull AppCompatImageView appCompatImageView,
                             @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatImageView appCompatImageView3) {
        this.root = cardView;
        this.iconFirst = appCompatImageView;
        this.iconSecond = appCompatImageView2;
        this.iconThird = appCompatImageView3;
    }

    @NonNull
    public static CardImagesBinding bind(@NonNull View view) {
        AppCompatImageView iconFirst = BindingViews.required(view, R.id.icon_first);
        AppCompatImageView iconSecond = BindingViews.required(view, R.id.icon_second);
        AppCompatImageView iconThird = BindingViews.required(view, R.id.icon_third);
        return new CardImagesBinding((CardView) view, iconFirst, iconSecond, iconThird);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
