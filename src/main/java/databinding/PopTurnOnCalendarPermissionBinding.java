/*
 * Binds R.layout.pop_turn_on_calendar_permission: a ConstraintLayout root, two TextViews and an
 * ImageView. The only inflate overload inflates detached, optionally adds the view to parent, and
 * hands it to bind, which finds the three children by id and builds the binding.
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
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class PopTurnOnCalendarPermissionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed TextView, so the view with id cl_content is expected to be a TextView.
     */
    @NonNull
    public final TextView clContent;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvDes;

    public PopTurnOnCalendarPermissionBinding(@NonNull ConstraintLayout root, @NonNull TextView clContent, @NonNull ImageView ivClose, @NonNull TextView tvDes) {
        this.root = root;
        this.clContent = clContent;
        this.ivClose = ivClose;
        this.tvDes = tvDes;
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    @NonNull
    public static PopTurnOnCalendarPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.pop_turn_on_calendar_permission, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in field order before the cast; clContent and tvDes are both TextView, so
     * swapping their ids here would compile and silently swap the fields.
     */
    @NonNull
    public static PopTurnOnCalendarPermissionBinding bind(@NonNull View view) {
        TextView clContent = BindingViews.required(view, R.id.cl_content);
        ImageView ivClose = BindingViews.required(view, R.id.iv_close);
        TextView tvDes = BindingViews.required(view, R.id.tv_des);
        return new PopTurnOnCalendarPermissionBinding((ConstraintLayout) view, clContent, ivClose, tvDes);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
