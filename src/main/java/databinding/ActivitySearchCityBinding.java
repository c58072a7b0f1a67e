/*
 * Binds the city search layout: a result list, a key input, an ImageView and a FrameLayout from
 * iv_btn and ll_btn, a back icon and an empty-state label. inflate creates the detached tree, adds
 * it to the parent when asked and calls bind. bind resolves the six children by id and stores them
 * with the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivitySearchCityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvCityList;

    @NonNull
    public final EditText inputCityKey;

    /**
     * ivBtn and llBtn come from separate ids; this class keeps them as unrelated fields.
     */
    @NonNull
    public final ImageView ivBtn;

    @NonNull
    public final FrameLayout llBtn;

    @NonNull
    public final ImageView actionBack;

    /**
     * tvEmptyView is bound like any other child; nothing here shows or hides it against the list's
     * contents.
     */
    @NonNull
    public final TextView tvEmptyView;

    public ActivitySearchCityBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvCityList, @NonNull EditText inputCityKey, @NonNull ImageView ivBtn, @NonNull FrameLayout llBtn, @NonNull ImageView actionBack, @NonNull TextView tvEmptyView) {
        this.root = root;
        this.rvCityList = rvCityList;
        this.inputCityKey = inputCityKey;
        this.ivBtn = ivBtn;
        this.llBtn = llBtn;
        this.actionBack = actionBack;
        this.tvEmptyView = tvEmptyView;
    }

    @NonNull
    public static ActivitySearchCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_search_city, parent, false);
        // With attachToParent true, parent must not be null or addView throws
        // NullPointerException; the returned binding still wraps the new view, not the parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySearchCityBinding bind(@NonNull View view) {
        RecyclerView rvCityList = BindingViews.required(view, R.id.rv_city_list);
        EditText inputCityKey = BindingViews.required(view, R.id.input_city_key);
        ImageView ivBtn = BindingViews.required(view, R.id.iv_btn);
        FrameLayout llBtn = BindingViews.required(view, R.id.ll_btn);
        ImageView actionBack = BindingViews.required(view, R.id.action_back);
        TextView tvEmptyView = BindingViews.required(view, R.id.tv_empty_view);
        // The root cast needs a ConstraintLayout at the top of activity_search_city.
        return new ActivitySearchCityBinding((ConstraintLayout) view, rvCityList, inputCityKey, ivBtn, llBtn, actionBack, tvEmptyView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
