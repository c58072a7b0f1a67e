/*
 * Gives typed access to the item_post_discuss_paragraph_content layout. inflate builds the tree
 * and bind looks up five children by id: three TextViews, an AvatarView and a CoverImageView. It
 * stores them with the ConstraintLayout root. Fields are final, so one binding stays tied to one
 * inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.AvatarView;
import com.telrenia.android.localnews.widget.CoverImageView;

public final class PostDiscussBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView newsContent;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final TextView sourceName;

    @NonNull
    public final TextView publishTime;

    @NonNull
    public final CoverImageView coverContent;

    public PostDiscussBinding(@NonNull ConstraintLayout root, @NonNull TextView newsContent, @NonNull AvatarView avatarView, @NonNull TextView sourceName, @NonNull TextView publishTime, @NonNull CoverImageView coverContent) {
        this.root = root;
        this.newsContent = newsContent;
        this.avatarView = avatarView;
        this.sourceName = sourceName;
        this.publishTime = publishTime;
        this.coverContent = coverContent;
    }

    @NonNull
    public static PostDiscussBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. A caller that adds child views itself, such as a
        // RecyclerView adapter, should pass attachToParent false, since adding a view that already
        // has a parent throws an IllegalStateException.
        View view = inflater.inflate(R.layout.item_post_discuss_paragraph_content, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null then.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PostDiscussBinding bind(@NonNull View view) {
        TextView newsContent = BindingViews.required(view, R.id.news_content);
        AvatarView avatarView = BindingViews.required(view, R.id.avatar_view);
        TextView sourceName = BindingViews.required(view, R.id.source_name);
        TextView publishTime = BindingViews.required(view, R.id.publish_time);
        CoverImageView coverContent = BindingViews.required(view, R.id.cover_content);
        // The root must be a ConstraintLayout, or this cast throws a ClassCastException after the
        // five lookups.
        return new PostDiscussBinding((ConstraintLayout) view, newsContent, avatarView, sourceName, publishTime, coverContent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
