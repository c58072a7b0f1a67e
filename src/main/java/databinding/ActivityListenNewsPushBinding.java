/*
 * Binds the activity_listen_news_push layout. inflate inflates it and passes the view to bind,
 * which finds the buttons, text views, containers and title image by id. The three included news
 * rows are wrapped in nested ItemListenNewsBinding objects, so each row's child views are reached
 * through layoutNews0, layoutNews1 or layoutNews2.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class ActivityListenNewsPushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnRead;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final LinearLayout llNewsContent;

    @NonNull
    public final LinearLayout llListenTitle;

    @NonNull
    public final TextView tvListenTitle;

    @NonNull
    public final ImageView ivListenTitle;

    /**
     * Each layoutNews field wraps one included row, so the row's child views are reached through
     * it rather than through this class.
     */
    @NonNull
    public final ItemListenNewsBinding layoutNews0;

    @NonNull
    public final ItemListenNewsBinding layoutNews1;

    @NonNull
    public final ItemListenNewsBinding layoutNews2;

    public ActivityListenNewsPushBinding(@NonNull ConstraintLayout root, @NonNull Button btnClose, @NonNull Button btnRead, @NonNull TextView tvLocation, @NonNull LinearLayout llRoot, @NonNull LinearLayout llNewsContent, @NonNull LinearLayout llListenTitle, @NonNull TextView tvListenTitle, @NonNull ImageView ivListenTitle, @NonNull ItemListenNewsBinding layoutNews0, @NonNull ItemListenNewsBinding layoutNews1, @NonNull ItemListenNewsBinding layoutNews2) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnRead = btnRead;
        this.tvLocation = tvLocation;
        this.llRoot = llRoot;
        this.llNewsContent = llNewsContent;
        this.llListenTitle = llListenTitle;
        this.tvListenTitle = tvListenTitle;
        this.ivListenTitle = ivListenTitle;
        this.layoutNews0 = layoutNews0;
        this.layoutNews1 = layoutNews1;
        this.layoutNews2 = layoutNews2;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
     */
    @NonNull
    public static ActivityListenNewsPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListenNewsPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params only; attachment follows separately.
        View view = inflater.inflate(R.layout.activity_listen_news_push, parent, false);
        // attachToParent true needs a non-null parent, because parent.addView is called; the
        // one-argument inflate always passes false.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityListenNewsPushBinding bind(@NonNull View view) {
        // Each view is found by its id in activity_listen_news_push.
        Button btnClose = BindingViews.required(view, R.id.btn_close);
        Button btnRead = BindingViews.required(view, R.id.btn_read);
        TextView tvLocation = BindingViews.required(view, R.id.tv_location);
        LinearLayout llRoot = BindingViews.required(view, R.id.ll_root);
        LinearLayout llNewsContent = BindingViews.required(view, R.id.ll_news_content);
        LinearLayout llListenTitle = BindingViews.required(view, R.id.ll_listen_title);
        TextView tvListenTitle = BindingViews.required(view, R.id.tv_listen_title);
        ImageView ivListenTitle = BindingViews.required(view, R.id.iv_listen_title);
        // Each included row is found by its include id and then bound on its own by
        // ItemListenNewsBinding.bind, which looks up the row's children inside that view.
        ItemListenNewsBinding layoutNews0 = ItemListenNewsBinding.bind(BindingViews.required(view, R.id.layout_news0));
        ItemListenNewsBinding layoutNews1 = ItemListenNewsBinding.bind(BindingViews.required(view, R.id.layout_news1));
        ItemListenNewsBinding layoutNews2 = ItemListenNewsBinding.bind(BindingViews.required(view, R.id.layout_news2));
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ActivityListenNewsPushBinding((ConstraintLayout) view, btnClose, btnRead, tvLocation, llRoot, llNewsContent, llListenTitle, tvListenTitle, ivListenTitle, layoutNews0, layoutNews1, layoutNews2);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
