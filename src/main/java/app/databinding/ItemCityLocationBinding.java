/*
 * Binds the item_city_location layout, a ConstraintLayout root with eight bound children. Five are
 * named for location: a LinearLayout, a current-city TextView, a ProgressBar, a warning ImageView
 * and a Button. Three are named for history city: a LinearLayout, a line View and a TextView.
 * inflate inflates the tree and optionally attaches it, and bind fetches all eight children by id
 * in field order before building the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class ItemCityLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout locationLl;

    @NonNull
    public final TextView tvCurrentCity;

    @NonNull
    public final ProgressBar pbLocation;

    @NonNull
    public final ImageView ivLocationWarn;

    @NonNull
    public final Button btnLocation;

    @NonNull
    public final LinearLayout llHistoryCity;

    @NonNull
    public final View vHistoryCityLine;

    @NonNull
    public final TextView tvHistoryCity;

    /**
     * Takes the eight children in the same order bind fetches them. Order matters because several
     * arguments share a type. Swapping locationLl with llHistoryCity, or tvCurrentCity with
     * tvHistoryCity, would still compile but bind the wrong views.
     */
    public ItemCityLocationBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout locationLl, @NonNull TextView tvCurrentCity, @NonNull ProgressBar pbLocation, @NonNull ImageView ivLocationWarn, @NonNull Button btnLocation, @NonNull LinearLayout llHistoryCity, @NonNull View vHistoryCityLine, @NonNull TextView tvHistoryCity) {
        this.root = root;
        this.locationLl = locationLl;
        this.tvCurrentCity = tvCurrentCity;
        this.pbLocation = pbLocation;
        this.ivLocationWarn = ivLocationWarn;
        this.btnLocation = btnLocation;
        this.llHistoryCity = llHistoryCity;
        this.vHistoryCityLine = vHistoryCityLine;
        this.tvHistoryCity = tvHistoryCity;
    }

    @NonNull
    public static ItemCityLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. The addView below attaches the root
        // when asked, and then parent must be non-null.
        View view = inflater.inflate(R.layout.item_city_location, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemCityLocationBinding bind(@NonNull View view) {
        LinearLayout locationLl = BindingViews.required(view, R.id.location_ll);
        TextView tvCurrentCity = BindingViews.required(view, R.id.tv_current_city);
        ProgressBar pbLocation = BindingViews.required(view, R.id.pb_location);
        ImageView ivLocationWarn = BindingViews.required(view, R.id.iv_location_warn);
        Button btnLocation = BindingViews.required(view, R.id.btn_location);
        LinearLayout llHistoryCity = BindingViews.required(view, R.id.ll_history_city);
        View vHistoryCityLine = BindingViews.required(view, R.id.v_history_city_line);
        TextView tvHistoryCity = BindingViews.required(view, R.id.tv_history_city);
        return new ItemCityLocationBinding((ConstraintLayout) view, locationLl, tvCurrentCity, pbLocation, ivLocationWarn, btnLocation, llHistoryCity, vHistoryCityLine, tvHistoryCity);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
