/*
 * Binds the video detail layout, exposing its ConstraintLayout root and a back ImageView. inflate
 * builds the view tree without attaching it and adds it to the parent when asked. bind then
 * resolves the icon by id and builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityVideoDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivBack;

    public ActivityVideoDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBack) {
        this.root = root;
        this.ivBack = ivBack;
    }

    @NonNull
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_video_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityVideoDetailBinding bind(@NonNull View view) {
        // iv_back is the only id resolved here; the root itself is taken from the argument and
        // cast, not looked up.
        ImageView ivBack = BindingViews.required(view, R.id.iv_back);
        return new ActivityVideoDetailBinding((ConstraintLayout) view, ivBack);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
