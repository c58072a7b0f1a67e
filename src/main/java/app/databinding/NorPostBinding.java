/*
 * Binds the nor_post layout to typed fields for one post item: a RecyclerView, several TextViews
 * and ImageViews, an image block, an actions view and a FrameLayout. bind fetches fourteen
 * children through BindingViews.required and passes them, with the root cast to ConstraintLayout,
 * to the constructor. coverContent is the exception: it is not a constructor argument, and the
 * constructor looks it up itself from the root after storing the rest. Both bind and any direct
 * constructor call therefore depend on the root containing a cover_content view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.CoverImageView;
import com.telrenia.android.localnews.widget.PostActionsView;
import com.telrenia.android.localnews.widget.PostImageBlockView;

public final class NorPostBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView subjectRecycler;

    @NonNull
    public final TextView publishText;

    @NonNull
    public final TextView cityName;

    @NonNull
    public final ImageView icLocation;

    @NonNull
    public final View dot;

    @NonNull
    public final TextView cardListImgContent;

    @NonNull
    public final TextView tvMoreImg;

    @NonNull
    public final ImageView imageGroup;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final PostImageBlockView imageBlock;

    @NonNull
    public final PostActionsView actionsView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView subjectName;

    @NonNull
    public final FrameLayout newsLayout;

    @NonNull
    public final CoverImageView coverContent;

    /**
     * Stores the fourteen passed children as given. Of all the fields, only coverContent comes
     * from a lookup made inside the constructor.
     */
    public NorPostBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView subjectRecycler, @NonNull TextView publishText, @NonNull TextView cityName, @NonNull ImageView icLocation, @NonNull View dot, @NonNull TextView cardListImgContent, @NonNull TextView tvMoreImg, @NonNull ImageView imageGroup, @NonNull TextView contentText, @NonNull PostImageBlockView imageBlock, @NonNull PostActionsView actionsView, @NonNull ImageView ivClose, @NonNull TextView subjectName, @NonNull FrameLayout newsLayout) {
        this.root = root;
        this.subjectRecycler = subjectRecycler;
        this.publishText = publishText;
        this.cityName = cityName;
        this.icLocation = icLocation;
        this.dot = dot;
        this.cardListImgContent = cardListImgContent;
        this.tvMoreImg = tvMoreImg;
        this.imageGroup = imageGroup;
        this.contentText = contentText;
        this.imageBlock = imageBlock;
        this.actionsView = actionsView;
        this.ivClose = ivClose;
        this.subjectName = subjectName;
        this.newsLayout = newsLayout;
        // Runs last and uses the root parameter. It therefore happens on every construction path,
        // including callers that build the binding without going through bind.
        this.coverContent = BindingViews.required(root, R.id.cover_content);
    }

    /**
     * The layout is inflated without attaching so that parent only shapes the root's layout
     * params. A true attachToParent requires a non-null parent.
     */
    @NonNull
    public static NorPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.nor_post, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up fourteen ids in field order before casting the root. cover_content is left out here
     * because the constructor resolves it.
     */
    @NonNull
    public static NorPostBinding bind(@NonNull View view) {
        RecyclerView subjectRecycler = BindingViews.required(view, R.id.subject_recycler);
        TextView publishText = BindingViews.required(view, R.id.publish_text);
        TextView cityName = BindingViews.required(view, R.id.city_name);
        ImageView icLocation = BindingViews.required(view, R.id.ic_location);
        View dot = BindingViews.required(view, R.id.dot);
        TextView cardListImgContent = BindingViews.required(view, R.id.card_list_img_content);
        TextView tvMoreImg = BindingViews.required(view, R.id.tv_more_img);
        ImageView imageGroup = BindingViews.required(view, R.id.image_group);
        TextView contentText = BindingViews.required(view, R.id.content_text);
        PostImageBlockView imageBlock = BindingViews.required(view, R.id.image_block);
        PostActionsView actionsView = BindingViews.required(view, R.id.actions_view);
        ImageView ivClose = BindingViews.required(view, R.id.iv_close);
        TextView subjectName = BindingViews.required(view, R.id.subject_name);
        FrameLayout newsLayout = BindingViews.required(view, R.id.news_layout);
        // Arguments follow the constructor's parameter order exactly. Reordering either list would
        // put a view in the wrong field whenever the types happen to match.
        return new NorPostBinding((ConstraintLayout) view, subjectRecycler, publishText, cityName, icLocation, dot, cardListImgContent, tvMoreImg, imageGroup, contentText, imageBlock, actionsView, ivClose, subjectName, newsLayout);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
