/*
 * Binds the hot_key_item layout: a ConstraintLayout root with a RecyclerView, a content view, a
 * follow ImageView, a TextView and a MaterialCardView. inflate inflates the tree and optionally
 * attaches it, and bind looks up the five children by id in field order. HotSearchBinding uses the
 * same ids but types llContent as a TextView, while here it stays a plain View, so code written
 * against one binding's llContent does not carry over unchanged.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.localnews.android.telrenia.kr.R;

public final class HotKeyItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView list;

    /**
     * Held only as View, so anything beyond View methods needs a cast by the caller.
     */
    @NonNull
    public final View llContent;

    @NonNull
    public final ImageView ivFollow;

    @NonNull
    public final TextView tvHotKey;

    @NonNull
    public final MaterialCardView card;

    public HotKeyItemBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list, @NonNull View llContent, @NonNull ImageView ivFollow, @NonNull TextView tvHotKey, @NonNull MaterialCardView card) {
        this.root = root;
        this.list = list;
        this.llContent = llContent;
        this.ivFollow = ivFollow;
        this.tvHotKey = tvHotKey;
        this.card = card;
    }

    @NonNull
    public static HotKeyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent's layout params but left unattached. The addView below
        // attaches it only when asked, and then needs a non-null parent.
        View view = inflater.inflate(R.layout.hot_key_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HotKeyItemBinding bind(@NonNull View view) {
        RecyclerView list = BindingViews.required(view, R.id.list);
        View llContent = BindingViews.required(view, R.id.ll_content);
        ImageView ivFollow = BindingViews.required(view, R.id.iv_follow);
        TextView tvHotKey = BindingViews.required(view, R.id.tv_hot_key);
        MaterialCardView card = BindingViews.required(view, R.id.card);
        return new HotKeyItemBinding((ConstraintLayout) view, list, llContent, ivFollow, tvHotKey, card);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
