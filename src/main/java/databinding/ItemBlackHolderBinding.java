/*
 * Binds the item_black_holder layout: a ConstraintLayout root holding a View vLine, an inner
 * ConstraintLayout content, an AvatarView and two TextViews. inflate creates the tree, and bind
 * resolves the five children by id and passes them with the cast root to the constructor, whose
 * final fields then stay fixed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;
import com.telrenia.android.localnews.widget.AvatarView;

public final class ItemBlackHolderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View vLine;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvInfo;

    public ItemBlackHolderBinding(@NonNull ConstraintLayout root, @NonNull View vLine, @NonNull ConstraintLayout content,
                                  @NonNull AvatarView avatar, @NonNull TextView tvName, @NonNull TextView tvInfo) {
        this.root = root;
        this.vLine = vLine;
        this.content = content;
        this.avatar = avatar;
        this.tvName = tvName;
        this.tvInfo = tvInfo;
    }

    @NonNull
    public static ItemBlackHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches the view, so attachToParent true with a null parent
        // throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.item_black_holder, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemBlackHolderBinding bind(@NonNull View view) {
        // The lookups are written inline in constructor-argument order (v_line, content, avatar,
        // tv_name, tv_info), so each id must name a view of the matching parameter type.
        return new ItemBlackHolderBinding((ConstraintLayout) view, BindingViews.required(view, R.id.v_line),
                BindingViews.required(view, R.id.content), BindingViews.required(view, R.id.avatar),
                BindingViews.required(view, R.id.tv_name), BindingViews.required(view, R.id.tv_info));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
