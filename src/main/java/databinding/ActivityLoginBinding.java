/*
 * Binds the activity_login layout. inflate inflates the layout and passes it to bind, which finds
 * a back image, three action views, a privacy view and a description text by id and stores them
 * with the ConstraintLayout root.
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

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivBack;

    /**
     * The action and privacy fields are plain View, so any view class in the layout fits, but only
     * View methods are available without a cast.
     */
    @NonNull
    public final View actionLoginGuest;

    @NonNull
    public final View actionLoginGoogle;

    @NonNull
    public final View actionLoginFacebook;

    @NonNull
    public final View privacyService;

    @NonNull
    public final TextView loginDescription;

    /**
     * Views are stored in the order given; the four View parameters share a type, so swapping two
     * of them compiles but binds the wrong fields.
     */
    public ActivityLoginBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBack, @NonNull View actionLoginGuest, @NonNull View actionLoginGoogle, @NonNull View actionLoginFacebook, @NonNull View privacyService, @NonNull TextView loginDescription) {
        this.root = root;
        this.ivBack = ivBack;
        this.actionLoginGuest = actionLoginGuest;
        this.actionLoginGoogle = actionLoginGoogle;
        this.actionLoginFacebook = actionLoginFacebook;
        this.privacyService = privacyService;
        this.loginDescription = loginDescription;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the view is added, if at all, on the next line.
        View view = inflater.inflate(R.layout.activity_login, parent, false);
        // attachToParent true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        // Each child is fetched by its layout id through BindingViews.required.
        ImageView ivBack = BindingViews.required(view, R.id.iv_back);
        View actionLoginGuest = BindingViews.required(view, R.id.action_login_guest);
        View actionLoginGoogle = BindingViews.required(view, R.id.action_login_google);
        View actionLoginFacebook = BindingViews.required(view, R.id.action_login_facebook);
        View privacyService = BindingViews.required(view, R.id.privacy_service);
        TextView loginDescription = BindingViews.required(view, R.id.login_description);
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ActivityLoginBinding((ConstraintLayout) view, ivBack, actionLoginGuest, actionLoginGoogle, actionLoginFacebook, privacyService, loginDescription);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
