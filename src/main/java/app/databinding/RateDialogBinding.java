/*
 * Gives typed access to the rate_dialog layout. inflate builds the tree and bind makes eighteen id
 * lookups, then passes them with the ConstraintLayout root to a constructor that takes twenty
 * views. feedbackInput gets no lookup of its own: bind sets it to the same EditText object as
 * reviewContent, so a listener or text change made through one field shows through the other. The
 * five star images are separate fields, so code that treats them as a row must address each one by
 * name.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class RateDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Never looked up by its own id; when built through bind it is the very object stored in
     * reviewContent.
     */
    @NonNull
    public final EditText feedbackInput;

    @NonNull
    public final TextView scrollContent;

    @NonNull
    public final View hideKeyboard;

    @NonNull
    public final ImageView ivHand;

    @NonNull
    public final TextView desc1;

    @NonNull
    public final TextView desc;

    /**
     * actionClose, actionRateGp and actionSubmit are typed as plain View, so without a cast only
     * View methods such as click listeners and visibility are available.
     */
    @NonNull
    public final View actionClose;

    @NonNull
    public final View actionRateGp;

    @NonNull
    public final View actionSubmit;

    @NonNull
    public final EditText reviewContent;

    @NonNull
    public final ImageView ivStar1;

    @NonNull
    public final ImageView ivStar2;

    @NonNull
    public final ImageView ivStar3;

    @NonNull
    public final ImageView ivStar4;

    @NonNull
    public final ImageView ivStar5;

    @NonNull
    public final TextView rateContent;

    @NonNull
    public final TextView tip;

    @NonNull
    public final TextView title;

    /**
     * Called directly, the constructor accepts two different EditTexts for feedbackInput and
     * reviewContent; only bind makes them the same object.
     */
    public RateDialogBinding(@NonNull ConstraintLayout root, @NonNull NestedScrollView scrollView, @NonNull EditText feedbackInput, @NonNull TextView scrollContent, @NonNull View hideKeyboard, @NonNull ImageView ivHand, @NonNull TextView desc1, @NonNull TextView desc, @NonNull View actionClose, @NonNull View actionRateGp, @NonNull View actionSubmit, @NonNull EditText reviewContent, @NonNull ImageView ivStar1, @NonNull ImageView ivStar2, @NonNull ImageView ivStar3, @NonNull ImageView ivStar4, @NonNull ImageView ivStar5, @NonNull TextView rateContent, @NonNull TextView tip, @NonNull TextView title) {
        this.root = root;
        this.scrollView = scrollView;
        this.feedbackInput = feedbackInput;
        this.scrollContent = scrollContent;
        this.hideKeyboard = hideKeyboard;
        this.ivHand = ivHand;
        this.desc1 = desc1;
        this.desc = desc;
        this.actionClose = actionClose;
        this.actionRateGp = actionRateGp;
        this.actionSubmit = actionSubmit;
        this.reviewContent = reviewContent;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
        this.ivStar5 = ivStar5;
        this.rateContent = rateContent;
        this.tip = tip;
        this.title = title;
    }

    @NonNull
    public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no LayoutParams from inflation and is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.rate_dialog, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null then.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RateDialogBinding bind(@NonNull View view) {
        NestedScrollView scrollView = BindingViews.required(view, R.id.scroll_view);
        TextView scrollContent = BindingViews.required(view, R.id.scroll_content);
        View hideKeyboard = BindingViews.required(view, R.id.hide_keyboard);
        ImageView ivHand = BindingViews.required(view, R.id.iv_hand);
        TextView desc1 = BindingViews.required(view, R.id.desc1);
        TextView desc = BindingViews.required(view, R.id.desc);
        View actionClose = BindingViews.required(view, R.id.action_close);
        View actionRateGp = BindingViews.required(view, R.id.action_rate_gp);
        View actionSubmit = BindingViews.required(view, R.id.action_submit);
        EditText reviewContent = BindingViews.required(view, R.id.review_content);
        // Submit is enabled by the review's text (reviewContent) and sends it as feedbackInput: one box.
        EditText feedbackInput = reviewContent;
        // The stars are looked up one by one, in order from iv_star1 to iv_star5.
        ImageView ivStar1 = BindingViews.required(view, R.id.iv_star1);
        ImageView ivStar2 = BindingViews.required(view, R.id.iv_star2);
        ImageView ivStar3 = BindingViews.required(view, R.id.iv_star3);
        ImageView ivStar4 = BindingViews.required(view, R.id.iv_star4);
        ImageView ivStar5 = BindingViews.required(view, R.id.iv_star5);
        TextView rateContent = BindingViews.required(view, R.id.rate_content);
        TextView tip = BindingViews.required(view, R.id.tip);
        TextView title = BindingViews.required(view, R.id.title);
        // Both feedbackInput and reviewContent are passed, so for example getting the text of
        // binding.feedbackInput returns what the user typed into the review_content box.
        return new RateDialogBinding((ConstraintLayout) view, scrollView, feedbackInput, scrollContent, hideKeyboard, ivHand, desc1, desc, actionClose, actionRateGp, actionSubmit, reviewContent, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, rateContent, tip, title);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
