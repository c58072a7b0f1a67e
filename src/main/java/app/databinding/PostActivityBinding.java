/*
 * Gives typed access to the views of the post_activity layout, so callers avoid repeated lookups.
 * inflate builds the view tree from that layout and passes its root to bind. bind fetches 28 child
 * views by id through BindingViews.required, casts the root to ConstraintLayout and hands
 * everything to the constructor in its fixed parameter order. Every field is final and set once,
 * so a binding always points at the tree it was built from; a second inflate gives a separate tree
 * and a separate binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.localnews.android.telrenia.kr.R;

/**
 * Implementing ViewBinding lets generic code accept any binding and reach its root through getRoot
 * alone.
 */
public final class PostActivityBinding implements ViewBinding {
    /**
     * The outermost view of the layout. bind casts the view it receives to this type, so a root of
     * any other class fails there with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View header;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final View guidelinesView;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final RecyclerView listSelectTag;

    @NonNull
    public final RecyclerView listPic;

    @NonNull
    public final LinearLayout llBottomTag;

    @NonNull
    public final LinearLayout llElectionCamp;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final RecyclerView listTag;

    @NonNull
    public final ImageView ivMoreTag;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvPost;

    @NonNull
    public final LinearLayout llLocation;

    @NonNull
    public final MaterialCardView cardRepublic;

    @NonNull
    public final MaterialCardView cardDemocracy;

    @NonNull
    public final MaterialCardView cardNeutral;

    @NonNull
    public final TextView tvTxtSum;

    @NonNull
    public final TextView tvRepublicCheck;

    @NonNull
    public final TextView tvDemocracyCheck;

    @NonNull
    public final TextView tvNeutralCheck;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView ivAddTip;

    @NonNull
    public final FrameLayout tagLayout;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final Button agreeButton;

    /**
     * Only stores its arguments; it does no lookup or check. A caller building a binding directly
     * must keep this order: swapping two arguments of the same type, such as the three
     * RecyclerViews, still compiles but wires the wrong view to a field.
     */
    public PostActivityBinding(@NonNull ConstraintLayout root, @NonNull View header, @NonNull NestedScrollView scrollView, @NonNull View guidelinesView, @NonNull TextView tvCity, @NonNull RecyclerView listSelectTag, @NonNull RecyclerView listPic, @NonNull LinearLayout llBottomTag, @NonNull LinearLayout llElectionCamp, @NonNull EditText etContent, @NonNull TextView tvTip, @NonNull RecyclerView listTag, @NonNull ImageView ivMoreTag, @NonNull TextView tvCancel, @NonNull TextView tvPost, @NonNull LinearLayout llLocation, @NonNull MaterialCardView cardRepublic, @NonNull MaterialCardView cardDemocracy, @NonNull MaterialCardView cardNeutral, @NonNull TextView tvTxtSum, @NonNull TextView tvRepublicCheck, @NonNull TextView tvDemocracyCheck, @NonNull TextView tvNeutralCheck, @NonNull ImageView ivPic, @NonNull ImageView ivClose, @NonNull TextView ivAddTip, @NonNull FrameLayout tagLayout, @NonNull MaterialCardView cardView, @NonNull Button agreeButton) {
        this.root = root;
        this.header = header;
        this.scrollView = scrollView;
        this.guidelinesView = guidelinesView;
        this.tvCity = tvCity;
        this.listSelectTag = listSelectTag;
        this.listPic = listPic;
        this.llBottomTag = llBottomTag;
        this.llElectionCamp = llElectionCamp;
        this.etContent = etContent;
        this.tvTip = tvTip;
        this.listTag = listTag;
        this.ivMoreTag = ivMoreTag;
        this.tvCancel = tvCancel;
        this.tvPost = tvPost;
        this.llLocation = llLocation;
        this.cardRepublic = cardRepublic;
        this.cardDemocracy = cardDemocracy;
        this.cardNeutral = cardNeutral;
        this.tvTxtSum = tvTxtSum;
        this.tvRepublicCheck = tvRepublicCheck;
        this.tvDemocracyCheck = tvDemocracyCheck;
        this.tvNeutralCheck = tvNeutralCheck;
        this.ivPic = ivPic;
        this.ivClose = ivClose;
        this.ivAddTip = ivAddTip;
        this.tagLayout = tagLayout;
        this.cardView = cardView;
        this.agreeButton = agreeButton;
    }

    @NonNull
    public static PostActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is still passed while attachToRoot is false, so LayoutInflater builds layout
        // params for the new root from parent without adding it. Attaching is done separately
        // below, so one bind path serves both cases.
        View view = inflater.inflate(R.layout.post_activity, parent, false);
        // When true, parent must be non-null because addView is called on it, and the view is
        // appended after parent's existing children. When false, the returned root has no parent
        // and the caller must add it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PostActivityBinding bind(@NonNull View view) {
        // Each lookup searches the tree under view by resource id and does not depend on the
        // others. Their results only need to reach the constructor in its parameter order.
        View header = BindingViews.required(view, R.id.header);
        NestedScrollView scrollView = BindingViews.required(view, R.id.scroll_view);
        View guidelinesView = BindingViews.required(view, R.id.guidelines_view);
        TextView tvCity = BindingViews.required(view, R.id.tv_city);
        RecyclerView listSelectTag = BindingViews.required(view, R.id.list_select_tag);
        RecyclerView listPic = BindingViews.required(view, R.id.list_pic);
        LinearLayout llBottomTag = BindingViews.required(view, R.id.ll_bottom_tag);
        LinearLayout llElectionCamp = BindingViews.required(view, R.id.ll_election_camp);
        EditText etContent = BindingViews.required(view, R.id.et_content);
        TextView tvTip = BindingViews.required(view, R.id.tv_tip);
        RecyclerView listTag = BindingViews.required(view, R.id.list_tag);
        ImageView ivMoreTag = BindingViews.required(view, R.id.iv_more_tag);
        TextView tvCancel = BindingViews.required(view, R.id.tv_cancel);
        TextView tvPost = BindingViews.required(view, R.id.tv_post);
        LinearLayout llLocation = BindingViews.required(view, R.id.ll_location);
        // The three cards and the three check text views are fetched by separate ids; nothing here
        // links a card to a text view, so any pairing is the caller's job.
        MaterialCardView cardRepublic = BindingViews.required(view, R.id.card_republic);
        MaterialCardView cardDemocracy = BindingViews.required(view, R.id.card_democracy);
        MaterialCardView cardNeutral = BindingViews.required(view, R.id.card_neutral);
        TextView tvTxtSum = BindingViews.required(view, R.id.tv_txt_sum);
        TextView tvRepublicCheck = BindingViews.required(view, R.id.tv_republic_check);
        TextView tvDemocracyCheck = BindingViews.required(view, R.id.tv_democracy_check);
        TextView tvNeutralCheck = BindingViews.required(view, R.id.tv_neutral_check);
        ImageView ivPic = BindingViews.required(view, R.id.iv_pic);
        ImageView ivClose = BindingViews.required(view, R.id.iv_close);
        TextView ivAddTip = BindingViews.required(view, R.id.iv_add_tip);
        FrameLayout tagLayout = BindingViews.required(view, R.id.tag_layout);
        MaterialCardView cardView = BindingViews.required(view, R.id.card_view);
        Button agreeButton = BindingViews.required(view, R.id.agree_button);
        // The cast comes only after all 28 lookups, so a root of the wrong type is reported after
        // the children were already found.
        return new PostActivityBinding((ConstraintLayout) view, header, scrollView, guidelinesView, tvCity, listSelectTag, listPic, llBottomTag, llElectionCamp, etContent, tvTip, listTag, ivMoreTag, tvCancel, tvPost, llLocation, cardRepublic, cardDemocracy, cardNeutral, tvTxtSum, tvRepublicCheck, tvDemocracyCheck, tvNeutralCheck, ivPic, ivClose, ivAddTip, tagLayout, cardView, agreeButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root typed as View. Callers that need ConstraintLayout methods can read the
        // public root field instead of casting.
        return root;
    }
}
