/*
 * Binding for a layout with no child views bound, only its ConstraintLayout root. inflate builds
 * the tree from activity_localization_content_tag_news and bind wraps the root, so the binding
 * just carries that view to callers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ActivityLocalizationContentTagNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ActivityLocalizationContentTagNewsBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ActivityLocalizationContentTagNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view the layout root. parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.activity_localization_content_tag_news, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityLocalizationContentTagNewsBinding bind(@NonNull View view) {
        return new ActivityLocalizationContentTagNewsBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
