/*
 * Binds the nickname editing layout: an EditText for the name, a photo ImageView with its label, a
 * save TextView and an error tip TextView in a ConstraintLayout. inflate creates
 * R.layout.modify_nick_name and calls bind. bind resolves each child before building the binding.
 * Every field is final, so it is set once and never changes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ModifyNickNameBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EditText etNickName;

    @NonNull
    public final ImageView ivNickPhoto;

    @NonNull
    public final TextView tvPhoto;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvErrorTip;

    public ModifyNickNameBinding(@NonNull ConstraintLayout root, @NonNull EditText etNickName, @NonNull ImageView ivNickPhoto, @NonNull TextView tvPhoto, @NonNull TextView tvSave, @NonNull TextView tvErrorTip) {
        this.root = root;
        this.etNickName = etNickName;
        this.ivNickPhoto = ivNickPhoto;
        this.tvPhoto = tvPhoto;
        this.tvSave = tvSave;
        this.tvErrorTip = tvErrorTip;
    }

    @NonNull
    public static ModifyNickNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root. When attachToParent is
        // true, parent must be non-null because addView is called on it directly.
        View view = inflater.inflate(R.layout.modify_nick_name, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ModifyNickNameBinding bind(@NonNull View view) {
        // Lookups run through BindingViews.required in field order. The root cast to
        // ConstraintLayout at the return throws ClassCastException for any other root type.
        EditText etNickName = BindingViews.required(view, R.id.et_nick_name);
        ImageView ivNickPhoto = BindingViews.required(view, R.id.iv_nick_photo);
        TextView tvPhoto = BindingViews.required(view, R.id.tv_photo);
        TextView tvSave = BindingViews.required(view, R.id.tv_save);
        TextView tvErrorTip = BindingViews.required(view, R.id.tv_error_tip);
        return new ModifyNickNameBinding((ConstraintLayout) view, etNickName, ivNickPhoto, tvPhoto, tvSave, tvErrorTip);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
