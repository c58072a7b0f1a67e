/*
 * Wraps the view_local_top_news_big layout: a LinearLayout root with a media icon, a news image
 * and an ImageView named newsImageLayout, plus media name, publish time, title and tv_top_1 texts.
 * inflate always adds the new view to the given parent and then hands it to the private
 * constructor, which finds each child itself by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ViewLocalTopNewsBigBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivMediaIcon;

    @NonNull
    public final ImageView ivNewsImage;

    @NonNull
    public final ImageView newsImageLayout;

    @NonNull
    public final TextView tvMediaName;

    @NonNull
    public final TextView tvPublishTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTop1;

    private ViewLocalTopNewsBigBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.ivMediaIcon = root.findViewById(R.id.iv_media_icon);
        this.ivNewsImage = root.findViewById(R.id.iv_news_image);
        this.newsImageLayout = root.findViewById(R.id.news_image_layout);
        this.tvMediaName = root.findViewById(R.id.tv_media_name);
        this.tvPublishTime = root.findViewById(R.id.tv_publish_time);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvTop1 = root.findViewById(R.id.tv_top_1);
    }

    /**
     * Returns LinearLayout rather than View, so callers can reach the root's LinearLayout API
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewLocalTopNewsBigBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The view is inflated unattached so the parent supplies layout params, then added
        // explicitly. There is no attach flag, so every call attaches.
        View root = inflater.inflate(R.layout.view_local_top_news_big, parent, false);
        parent.addView(root);
        return new ViewLocalTopNewsBigBinding((LinearLayout) root);
    }
}
