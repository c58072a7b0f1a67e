/*
 * Binds the activity_browser_mode layout, which has three image-and-text pairs and three plain
 * views named for modes, plus a text view, under a ConstraintLayout root. inflate inflates the
 * layout and passes it to bind, which finds all ten children by id and stores them with the root.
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

public final class ActivityBrowserModeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivBig;

    @NonNull
    public final TextView tvBig;

    @NonNull
    public final ImageView ivSmall;

    @NonNull
    public final TextView tvSmall;

    @NonNull
    public final ImageView ivNo;

    @NonNull
    public final TextView tvNo;

    @NonNull
    public final TextView browserDesc;

    /**
     * The three mode fields are typed as plain View, so any view class in the layout satisfies
     * them, but only View methods are available without a cast.
     */
    @NonNull
    public final View bigMode;

    @NonNull
    public final View smallMode;

    @NonNull
    public final View noMode;

    /**
     * The arguments are stored in the order given; passing two views of the same type in swapped
     * order compiles but binds the wrong fields.
     */
    public ActivityBrowserModeBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBig, @NonNull TextView tvBig, @NonNull ImageView ivSmall, @NonNull TextView tvSmall, @NonNull ImageView ivNo, @NonNull TextView tvNo, @NonNull TextView browserDesc, @NonNull View bigMode, @NonNull View smallMode, @NonNull View noMode) {
        this.root = root;
        this.ivBig = ivBig;
        this.tvBig = tvBig;
        this.ivSmall = ivSmall;
        this.tvSmall = tvSmall;
        this.ivNo = ivNo;
        this.tvNo = tvNo;
        this.browserDesc = browserDesc;
        this.bigMode = bigMode;
        this.smallMode = smallMode;
        this.noMode = noMode;
    }

    @NonNull
    public static ActivityBrowserModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets its layout params apply while
        // attachment stays under the caller's control.
        View view = inflater.inflate(R.layout.activity_browser_mode, parent, false);
        // A true attachToParent needs a non-null parent, because parent.addView runs on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityBrowserModeBinding bind(@NonNull View view) {
        // Each lookup takes the id from R.id, so a field follows the layout element with that id
        // whatever its position.
        ImageView ivBig = BindingViews.required(view, R.id.iv_big);
        TextView tvBig = BindingViews.required(view, R.id.tv_big);
        ImageView ivSmall = BindingViews.required(view, R.id.iv_small);
        TextView tvSmall = BindingViews.required(view, R.id.tv_small);
        ImageView ivNo = BindingViews.required(view, R.id.iv_no);
        TextView tvNo = BindingViews.required(view, R.id.tv_no);
        TextView browserDesc = BindingViews.required(view, R.id.browser_desc);
        // bigMode, smallMode and noMode are fetched as plain View, matching their field types.
        View bigMode = BindingViews.required(view, R.id.big_mode);
        View smallMode = BindingViews.required(view, R.id.small_mode);
        View noMode = BindingViews.required(view, R.id.no_mode);
        // The root must be a ConstraintLayout; another root type makes this cast throw
        // ClassCastException.
        return new ActivityBrowserModeBinding((ConstraintLayout) view, ivBig, tvBig, ivSmall, tvSmall, ivNo, tvNo, browserDesc, bigMode, smallMode, noMode);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
