/*
 * Binds a ConstraintLayout tree holding two TextViews and three plain Views. inflate creates the
 * tree unattached, attaches it on request and calls bind. bind fetches the five children by id and
 * passes them to the constructor in parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class DialogLocationChooseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView cityName1;

    @NonNull
    public final TextView cityName2;

    @NonNull
    public final View actionClose;

    @NonNull
    public final View itemCity1;

    @NonNull
    public final View itemCity2;

    /**
     * Three parameters share the View type and two the TextView type, so arguments swapped within
     * a type compile but bind the wrong view.
     */
    public DialogLocationChooseBinding(@NonNull ConstraintLayout root, @NonNull TextView cityName1, @NonNull TextView cityName2, @NonNull View actionClose, @NonNull View itemCity1, @NonNull View itemCity2) {
        this.root = root;
        this.cityName1 = cityName1;
        this.cityName2 = cityName2;
        this.actionClose = actionClose;
        this.itemCity1 = itemCity1;
        this.itemCity2 = itemCity2;
    }

    /**
     * Detached variant with no parent for layout params.
     */
    @NonNull
    public static DialogLocationChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLocationChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_location_choose, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogLocationChooseBinding bind(@NonNull View view) {
        TextView cityName1 = BindingViews.required(view, R.id.city_name1);
        TextView cityName2 = BindingViews.required(view, R.id.city_name2);
        View actionClose = BindingViews.required(view, R.id.action_close);
        View itemCity1 = BindingViews.required(view, R.id.item_city1);
        View itemCity2 = BindingViews.required(view, R.id.item_city2);
        // The root cast throws ClassCastException if view is not a ConstraintLayout.
        return new DialogLocationChooseBinding((ConstraintLayout) view, cityName1, cityName2, actionClose, itemCity1, itemCity2);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
