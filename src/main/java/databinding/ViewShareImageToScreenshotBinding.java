/*
 * Wraps the view_share_image_to_screenshot layout: two TextViews for the news source and title,
 * and three ImageViews for a QR code, the news cover and the source icon, all under a
 * ConstraintLayout root. inflate produces the tree, and bind resolves the five children by id
 * through BindingViews.required. The constructor keeps them in final fields, so one binding
 * belongs to one tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ViewShareImageToScreenshotBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvNewsSource;

    @NonNull
    public final TextView tvNewsTitle;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivNewsCover;

    @NonNull
    public final ImageView ivNewsSource;

    public ViewShareImageToScreenshotBinding(@NonNull ConstraintLayout root, @NonNull TextView tvNewsSource, @NonNull TextView tvNewsTitle, @NonNull ImageView ivQrCode, @NonNull ImageView ivNewsCover, @NonNull ImageView ivNewsSource) {
        this.root = root;
        this.tvNewsSource = tvNewsSource;
        this.tvNewsTitle = tvNewsTitle;
        this.ivQrCode = ivQrCode;
        this.ivNewsCover = ivNewsCover;
        this.ivNewsSource = ivNewsSource;
    }

    @NonNull
    public static ViewShareImageToScreenshotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false but a real parent keeps parent's layout parameters on
        // the root. The addView after it is the only attach step, so a true attachToParent
        // requires a non-null parent.
        View view = inflater.inflate(R.layout.view_share_image_to_screenshot, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewShareImageToScreenshotBinding bind(@NonNull View view) {
        TextView tvNewsSource = BindingViews.required(view, R.id.tv_news_source);
        TextView tvNewsTitle = BindingViews.required(view, R.id.tv_news_title);
        ImageView ivQrCode = BindingViews.required(view, R.id.iv_qr_code);
        ImageView ivNewsCover = BindingViews.required(view, R.id.iv_news_cover);
        ImageView ivNewsSource = BindingViews.required(view, R.id.iv_news_source);
        // The root cast expects a ConstraintLayout at the top of the layout.
        return new ViewShareImageToScreenshotBinding((ConstraintLayout) view, tvNewsSource, tvNewsTitle, ivQrCode, ivNewsCover, ivNewsSource);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
