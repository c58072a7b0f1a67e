/*
 * Binds the show-black-content tip layout, a ConstraintLayout root holding one TextView. inflate
 * inflates R.layout.show_black_content_tip without attaching it, adds it to the parent when asked,
 * and hands the root to bind. bind looks up the text view through BindingViews.required and casts
 * the root.
 */
package app.popup;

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

public final class ShowBlackContentTipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tv;

    public ShowBlackContentTipBinding(@NonNull ConstraintLayout root, @NonNull TextView tv) {
        this.root = root;
        this.tv = tv;
    }

    @NonNull
    public static ShowBlackContentTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false builds the root's layout params for that parent,
        // while the returned view stays the layout root that bind expects.
        View view = inflater.inflate(R.layout.show_black_content_tip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ShowBlackContentTipBinding bind(@NonNull View view) {
        TextView tv = BindingViews.required(view, R.id.tv);
        return new ShowBlackContentTipBinding((ConstraintLayout) view, tv);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
