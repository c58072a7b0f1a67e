/*
 * Holds typed references to the views of the user_content_item layout, so callers can reach them
 * without looking them up by id. inflate builds the view tree from the layout and hands it to
 * bind. bind finds each child by id through BindingViews.required and passes them, with the root
 * cast to ConstraintLayout, to the constructor. The fields are final, so one instance stays tied
 * to one inflated tree, and getRoot returns that root for whoever attaches it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class UserContentItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView newsTitle;

    @NonNull
    public final TextView formatRead;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView cityName;

    @NonNull
    public final View actionRemove;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final View actionAdd;

    public UserContentItemBinding(@NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView newsTitle, @NonNull TextView formatRead, @NonNull ImageView ivCover, @NonNull TextView cityName, @NonNull View actionRemove, @NonNull ImageView iconStart, @NonNull View actionAdd) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.newsTitle = newsTitle;
        this.formatRead = formatRead;
        this.ivCover = ivCover;
        this.cityName = cityName;
        this.actionRemove = actionRemove;
        this.iconStart = iconStart;
        this.actionAdd = actionAdd;
    }

    @NonNull
    public static UserContentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater take layout parameters from
        // parent without adding the view. The view is added by hand below only when asked, so a
        // true attachToParent needs a non-null parent.
        View view = inflater.inflate(R.layout.user_content_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static UserContentItemBinding bind(@NonNull View view) {
        SwipeRefreshLayout swipeRefresh = BindingViews.required(view, R.id.swipe_refresh);
        TextView newsTitle = BindingViews.required(view, R.id.news_title);
        TextView formatRead = BindingViews.required(view, R.id.format_read);
        ImageView ivCover = BindingViews.required(view, R.id.iv_cover);
        TextView cityName = BindingViews.required(view, R.id.city_name);
        View actionRemove = BindingViews.required(view, R.id.action_remove);
        ImageView iconStart = BindingViews.required(view, R.id.icon_start);
        View actionAdd = BindingViews.required(view, R.id.action_add);
        // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
        // with ClassCastException.
        return new UserContentItemBinding((ConstraintLayout) view, swipeRefresh, newsTitle, formatRead, ivCover, cityName, actionRemove, iconStart, actionAdd);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
