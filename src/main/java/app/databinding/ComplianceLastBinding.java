/*
 * Binds a view tree that holds two text views, a LikeShareView, a ReadSourceView and a
 * RecyclerView under a ConstraintLayout root. inflate creates the tree and hands it to bind, which
 * collects the five children by id and passes them to the constructor. The fields are final and
 * set once, so each inflated tree needs its own binding.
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
import com.telrenia.android.localnews.widget.news.detail.ReadSourceView;

public final class ComplianceLastBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView moreContent;

    @NonNull
    public final LikeShareView likeShareView;

    @NonNull
    public final ReadSourceView readSourceView;

    @NonNull
    public final RecyclerView tags;

    @NonNull
    public final TextView aiNewsStatement;

    public ComplianceLastBinding(@NonNull ConstraintLayout root, @NonNull TextView moreContent, @NonNull LikeShareView likeShareView, @NonNull ReadSourceView readSourceView, @NonNull RecyclerView tags, @NonNull TextView aiNewsStatement) {
        this.root = root;
        this.moreContent = moreContent;
        this.likeShareView = likeShareView;
        this.readSourceView = readSourceView;
        this.tags = tags;
        this.aiNewsStatement = aiNewsStatement;
    }

    @NonNull
    public static ComplianceLastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. With attachToRoot false the call returns
        // the inflated root rather than the parent, which is the view bind must receive.
        View view = inflater.inflate(R.layout.item_news_last_paragraph_content_compliance, parent, false);
        // addView runs on parent directly, so attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ComplianceLastBinding bind(@NonNull View view) {
        // Lookups run in field order, and each result goes to the constructor in the same
        // position.
        TextView moreContent = BindingViews.required(view, R.id.more_content);
        LikeShareView likeShareView = BindingViews.required(view, R.id.like_share_view);
        ReadSourceView readSourceView = BindingViews.required(view, R.id.read_source_view);
        RecyclerView tags = BindingViews.required(view, R.id.tags);
        TextView aiNewsStatement = BindingViews.required(view, R.id.ai_news_statement);
        // Casting the root throws ClassCastException if bind receives a view that is not a
        // ConstraintLayout.
        return new ComplianceLastBinding((ConstraintLayout) view, moreContent, likeShareView, readSourceView, tags, aiNewsStatement);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
