/*
 * Binds the layout of a city-not-found tip: a ConstraintLayout root with two text views and a
 * close control. The two inflate overloads load the layout and hand its root to bind. bind looks
 * up each child through BindingViews.required, then builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class CityNoFindTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView clContent;

    /**
     * Typed as a plain View, so any widget can sit under action_close.
     */
    @NonNull
    public final View actionClose;

    public CityNoFindTipBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTip, @NonNull TextView clContent, @NonNull View actionClose) {
        this.root = root;
        this.tvTip = tvTip;
        this.clContent = clContent;
        this.actionClose = actionClose;
    }

    @NonNull
    public static CityNoFindTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards a null parent and false, so no LayoutParams are set and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CityNoFindTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand only on request. attachToParent true
        // requires a non-null parent.
        View view = inflater.inflate(R.layout.city_no_find_tip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CityNoFindTipBinding bind(@NonNull View view) {
        // All three lookups finish before the constructor runs, so an instance is only made once
        // every lookup has returned.
        TextView tvTip = BindingViews.required(view, R.id.tv_tip);
        TextView clContent = BindingViews.required(view, R.id.cl_content);
        View actionClose = BindingViews.required(view, R.id.action_close);
        // The inflated root itself is cast, so the layout's top element must be a
        // ConstraintLayout.
        return new CityNoFindTipBinding((ConstraintLayout) view, tvTip, clContent, actionClose);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
