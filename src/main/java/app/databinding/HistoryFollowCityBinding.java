/*
 * Binds the history_follow_city layout: a ConstraintLayout root with a start ImageView, a
 * city-name TextView and an ImageView named actionAdd. inflate creates the tree and passes it to
 * bind, which fetches the three children by id and casts the root. If the layout's root is not a
 * ConstraintLayout, that cast fails with ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class HistoryFollowCityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final TextView cityName;

    @NonNull
    public final ImageView actionAdd;

    public HistoryFollowCityBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconStart, @NonNull TextView cityName, @NonNull ImageView actionAdd) {
        this.root = root;
        this.iconStart = iconStart;
        this.cityName = cityName;
        this.actionAdd = actionAdd;
    }

    @NonNull
    public static HistoryFollowCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends the root its layout params without the inflater attaching it. When
        // attachToParent is true, the root is added in the next step, so parent cannot be null
        // then.
        View view = inflater.inflate(R.layout.history_follow_city, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HistoryFollowCityBinding bind(@NonNull View view) {
        ImageView iconStart = BindingViews.required(view, R.id.icon_start);
        TextView cityName = BindingViews.required(view, R.id.city_name);
        ImageView actionAdd = BindingViews.required(view, R.id.action_add);
        return new HistoryFollowCityBinding((ConstraintLayout) view, iconStart, cityName, actionAdd);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
