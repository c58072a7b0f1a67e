/*
 * Binds the block inflated from R.layout.item_news_last_paragraph_content. It holds a more-content
 * text, two separate LikeShareView instances, a tags RecyclerView, a source text with a companion
 * View (action_source_enhance), and a statement text. inflate inflates the layout and hands its
 * root to bind, which fetches all seven children by id and builds the instance with the
 * ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.LikeShareView;

public final class LastParagraphBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView moreContent;

    /**
     * This is bound from id like_share and is a different view from likeShareView, so updates made
     * through one field do not reach the other.
     */
    @NonNull
    public final LikeShareView likeShare;

    /**
     * This second LikeShareView comes from id like_share_view. Both fields have the same type, so
     * only their ids tell them apart.
     */
    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final RecyclerView tags;

    @NonNull
    public final TextView actionSource;

    /**
     * This is typed as a plain View, so any view class is accepted for id action_source_enhance.
     */
    @NonNull
    public final View actionSourceEnhance;

    @NonNull
    public final TextView aiNewsStatement;

    public LastParagraphBinding(@NonNull ConstraintLayout root, @NonNull TextView moreContent, @NonNull LikeShareView likeShare, @NonNull LikeShareView likeShareView, @NonNull RecyclerView tags, @NonNull TextView actionSource, @NonNull View actionSourceEnhance, @NonNull TextView aiNewsStatement) {
        this.root = root;
        this.moreContent = moreContent;
        this.likeShare = likeShare;
        this.likeShareView = likeShareView;
        this.tags = tags;
        this.actionSource = actionSource;
        this.actionSourceEnhance = actionSourceEnhance;
        this.aiNewsStatement = aiNewsStatement;
    }

    @NonNull
    public static LastParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only lends layout params during inflation. Attaching happens
        // explicitly below and requires that parent whenever attachToParent is true.
        View view = inflater.inflate(R.layout.item_news_last_paragraph_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LastParagraphBinding bind(@NonNull View view) {
        // The children are fetched in constructor order. Each local's declared type sets the
        // result type of BindingViews.required for that id.
        TextView moreContent = BindingViews.required(view, R.id.more_content);
        LikeShareView likeShare = BindingViews.required(view, R.id.like_share);
        LikeShareView likeShareView = BindingViews.required(view, R.id.like_share_view);
        RecyclerView tags = BindingViews.required(view, R.id.tags);
        TextView actionSource = BindingViews.required(view, R.id.action_source);
        View actionSourceEnhance = BindingViews.required(view, R.id.action_source_enhance);
        TextView aiNewsStatement = BindingViews.required(view, R.id.ai_news_statement);
        // Position decides each field. likeShare and likeShareView share a type, as do the three
        // TextViews, so this argument list must follow the constructor exactly.
        return new LastParagraphBinding((ConstraintLayout) view, moreContent, likeShare, likeShareView, tags, actionSource, actionSourceEnhance, aiNewsStatement);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
