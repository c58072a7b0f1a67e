/*
 * Binding for the followed-city settings layout. inflate builds the tree from
 * activity_local_follow_city_settings and passes it to bind. bind fetches the seven children
 * through BindingViews.required and hands them, with the root, to the constructor. Only the
 * three-argument inflate exists, so callers give a parent, which may be null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ActivityLocalFollowCitySettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout llLocation;

    @NonNull
    public final TextView tvCurCityName;

    /**
     * history and actionSearch are kept as plain View, so only View methods apply without a cast.
     */
    @NonNull
    public final View history;

    @NonNull
    public final RecyclerView followedHistoryCity;

    @NonNull
    public final RecyclerView followCity;

    @NonNull
    public final TextView followTitle;

    @NonNull
    public final View actionSearch;

    /**
     * The constructor only stores its arguments, in the same order that bind passes them.
     */
    public ActivityLocalFollowCitySettingsBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llLocation, @NonNull TextView tvCurCityName, @NonNull View history, @NonNull RecyclerView followedHistoryCity, @NonNull RecyclerView followCity, @NonNull TextView followTitle, @NonNull View actionSearch) {
        this.root = root;
        this.llLocation = llLocation;
        this.tvCurCityName = tvCurCityName;
        this.history = history;
        this.followedHistoryCity = followedHistoryCity;
        this.followCity = followCity;
        this.followTitle = followTitle;
        this.actionSearch = actionSearch;
    }

    @NonNull
    public static ActivityLocalFollowCitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the layout root that bind casts. parent must be
        // non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_local_follow_city_settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityLocalFollowCitySettingsBinding bind(@NonNull View view) {
        LinearLayout llLocation = BindingViews.required(view, R.id.ll_location);
        TextView tvCurCityName = BindingViews.required(view, R.id.tv_cur_city_name);
        View history = BindingViews.required(view, R.id.history);
        RecyclerView followedHistoryCity = BindingViews.required(view, R.id.followed_history_city);
        RecyclerView followCity = BindingViews.required(view, R.id.follow_city);
        TextView followTitle = BindingViews.required(view, R.id.follow_title);
        View actionSearch = BindingViews.required(view, R.id.action_search);
        // The cast needs the layout's root element to be a ConstraintLayout.
        return new ActivityLocalFollowCitySettingsBinding((ConstraintLayout) view, llLocation, tvCurCityName, history, followedHistoryCity, followCity, followTitle, actionSearch);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root typed as View, though the field is a ConstraintLayout.
        return root;
    }
}
