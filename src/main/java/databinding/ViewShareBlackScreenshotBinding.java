/*
 * Wraps the view_share_black_screenshot layout, exposing its news source and news title TextViews
 * under a ConstraintLayout root. inflate creates the tree and optionally adds it to parent, then
 * bind finds both text views by id before the constructor stores them.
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

public final class ViewShareBlackScreenshotBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvNewsSource;

    @NonNull
    public final TextView tvNewsTitle;

    public ViewShareBlackScreenshotBinding(@NonNull ConstraintLayout root, @NonNull TextView tvNewsSource, @NonNull TextView tvNewsTitle) {
        this.root = root;
        this.tvNewsSource = tvNewsSource;
        this.tvNewsTitle = tvNewsTitle;
    }

    @NonNull
    public static ViewShareBlackScreenshotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout parameters. Attaching happens below, and only
        // when attachToParent is true, which then needs a non-null parent.
        View view = inflater.inflate(R.layout.view_share_black_screenshot, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewShareBlackScreenshotBinding bind(@NonNull View view) {
        TextView tvNewsSource = BindingViews.required(view, R.id.tv_news_source);
        TextView tvNewsTitle = BindingViews.required(view, R.id.tv_news_title);
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ViewShareBlackScreenshotBinding((ConstraintLayout) view, tvNewsSource, tvNewsTitle);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
