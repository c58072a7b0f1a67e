/*
 * Binds the followed-city row, R.layout.follow_city: a ConstraintLayout root with a city-name text
 * and a remove image. inflate builds the layout, optionally adds it to a parent and calls bind.
 * bind resolves both children by id through BindingViews.required and passes them to the
 * constructor.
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

public final class FollowCityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView cityName;

    @NonNull
    public final ImageView actionRemove;

    public FollowCityBinding(@NonNull ConstraintLayout root, @NonNull TextView cityName, @NonNull ImageView actionRemove) {
        this.root = root;
        this.cityName = cityName;
        this.actionRemove = actionRemove;
    }

    @NonNull
    public static FollowCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the inflater uses the parent only for layout parameters and leaves attaching
        // to the code below.
        View view = inflater.inflate(R.layout.follow_city, parent, false);
        // Requires a non-null parent whenever attachToParent is true. The view is added before
        // bind, so the binding wraps the attached instance.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FollowCityBinding bind(@NonNull View view) {
        TextView cityName = BindingViews.required(view, R.id.city_name);
        ImageView actionRemove = BindingViews.required(view, R.id.action_remove);
        // The layout's root element must be a ConstraintLayout or this cast throws
        // ClassCastException.
        return new FollowCityBinding((ConstraintLayout) view, cityName, actionRemove);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
