/*
 * Binds the item_search_city_report layout: a LinearLayout with two tip TextViews, and a second
 * LinearLayout holding three EditText fields and a submit TextView. inflate creates the tree and
 * passes it to bind, which resolves eight children by id and hands them, with the root cast to
 * ConstraintLayout, to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class ItemSearchCityReportBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final TextView tvTitleTip;

    @NonNull
    public final TextView tvOnFindTip;

    @NonNull
    public final LinearLayout llAddCityInfo;

    /**
     * etAdmin, etCity and etCode are plain EditText references. Reading and checking their text is
     * left to the caller, since the binding adds no validation or listeners.
     */
    @NonNull
    public final EditText etAdmin;

    @NonNull
    public final EditText etCity;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final TextView tvSubmit;

    /**
     * The nine parameters include three EditTexts and three TextViews, all in same-typed slots.
     * Arguments bind by position, so a reordering compiles yet maps the wrong field.
     */
    public ItemSearchCityReportBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llEmpty, @NonNull TextView tvTitleTip, @NonNull TextView tvOnFindTip, @NonNull LinearLayout llAddCityInfo, @NonNull EditText etAdmin, @NonNull EditText etCity, @NonNull EditText etCode, @NonNull TextView tvSubmit) {
        this.root = root;
        this.llEmpty = llEmpty;
        this.tvTitleTip = tvTitleTip;
        this.tvOnFindTip = tvOnFindTip;
        this.llAddCityInfo = llAddCityInfo;
        this.etAdmin = etAdmin;
        this.etCity = etCity;
        this.etCode = etCode;
        this.tvSubmit = tvSubmit;
    }

    /**
     * attachToParent true needs a non-null parent for addView. The inflater is given parent only
     * to build layout parameters, so the returned binding always wraps the inflated row.
     */
    @NonNull
    public static ItemSearchCityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_search_city_report, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemSearchCityReportBinding bind(@NonNull View view) {
        LinearLayout llEmpty = BindingViews.required(view, R.id.ll_empty);
        TextView tvTitleTip = BindingViews.required(view, R.id.tv_title_tip);
        TextView tvOnFindTip = BindingViews.required(view, R.id.tv_on_find_tip);
        LinearLayout llAddCityInfo = BindingViews.required(view, R.id.ll_add_city_info);
        EditText etAdmin = BindingViews.required(view, R.id.et_admin);
        EditText etCity = BindingViews.required(view, R.id.et_city);
        EditText etCode = BindingViews.required(view, R.id.et_code);
        TextView tvSubmit = BindingViews.required(view, R.id.tv_submit);
        return new ItemSearchCityReportBinding((ConstraintLayout) view, llEmpty, tvTitleTip, tvOnFindTip, llAddCityInfo, etAdmin, etCity, etCode, tvSubmit);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
