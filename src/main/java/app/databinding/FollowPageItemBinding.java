/*
 * Binds R.layout.item_follow_top_media_last: a ConstraintLayout root with a source icon and
 * mediaNum, a TickerView from the ticker library that animates between text values. The
 * one-argument inflate delegates with no parent. The three-argument form inflates, optionally
 * attaches and calls bind, which resolves both children by id and builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;
import com.robinhood.ticker.TickerView;

public final class FollowPageItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView sourceIcon;

    @NonNull
    public final TickerView mediaNum;

    public FollowPageItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView sourceIcon, @NonNull TickerView mediaNum) {
        this.root = root;
        this.sourceIcon = sourceIcon;
        this.mediaNum = mediaNum;
    }

    @NonNull
    public static FollowPageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root element's layout_ attributes are not applied as layout
        // parameters, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FollowPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_follow_top_media_last, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FollowPageItemBinding bind(@NonNull View view) {
        ImageView sourceIcon = BindingViews.required(view, R.id.source_icon);
        TickerView mediaNum = BindingViews.required(view, R.id.media_num);
        // The cast succeeds only if the layout's root element is a ConstraintLayout.
        return new FollowPageItemBinding((ConstraintLayout) view, sourceIcon, mediaNum);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
