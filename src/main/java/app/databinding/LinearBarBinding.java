/*
 * Inflates and binds a bar layout whose LinearLayout root holds a LinearLayoutCompat toolbar and
 * an icon. inflate creates the view tree and hands it to bind, which looks up both children by id
 * and builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class LinearBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayoutCompat toolbar;

    public LinearBarBinding(@NonNull LinearLayout linearLayout,
                            @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatImageView appCompatImageView) {
        this.root = linearLayout;
        this.toolbar = linearLayoutCompat;
    }

    @NonNull
    public static LinearBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so that its layout params apply, but attaching is left to the
        // explicit addView below. When attachToParent is true, the parent must be non-null.
        View view = inflater.inflate(R.layout.linear_bar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LinearBarBinding bind(@NonNull View view) {
        // Both ids are looked up before the constructor runs, toolbar first and then icon. The
        // root must be a LinearLayout for the cast to succeed.
        LinearLayoutCompat toolbar = BindingViews.required(view, R.id.toolbar);
        AppCompatImageView icon = BindingViews.required(view, R.id.icon);
        return new LinearBarBinding((LinearLayout) view, toolbar, icon);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
