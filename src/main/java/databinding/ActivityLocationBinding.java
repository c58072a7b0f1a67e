/*
 * Binds the activity_location layout. inflate creates the view tree and bind finds a close
 * control, a list and a button by id, keeping them with the ConstraintLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed as plain View, so any view class with this id fits, and only View methods are
     * available without a cast.
     */
    @NonNull
    public final View actionClose;

    @NonNull
    public final RecyclerView rvCityList;

    @NonNull
    public final Button moreCityBtn;

    public ActivityLocationBinding(@NonNull ConstraintLayout root, @NonNull View actionClose, @NonNull RecyclerView rvCityList, @NonNull Button moreCityBtn) {
        this.root = root;
        this.actionClose = actionClose;
        this.rvCityList = rvCityList;
        this.moreCityBtn = moreCityBtn;
    }

    @NonNull
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params during inflation, but the view is not attached yet.
        View view = inflater.inflate(R.layout.activity_location, parent, false);
        // Attaching needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityLocationBinding bind(@NonNull View view) {
        // Lookups use the ids from R.id, so they must match the layout.
        View actionClose = BindingViews.required(view, R.id.action_close);
        RecyclerView rvCityList = BindingViews.required(view, R.id.rv_city_list);
        Button moreCityBtn = BindingViews.required(view, R.id.more_city_btn);
        // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
        return new ActivityLocationBinding((ConstraintLayout) view, actionClose, rvCityList, moreCityBtn);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
