/*
 * Holds a LinearLayout root and one TextView found inside it. Its only factory is bind, so the
 * caller supplies a view that is already inflated.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.localnews.android.telrenia.kr.R;

public final class LayoutWeatherNoticeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView actionOpen;

    public LayoutWeatherNoticeBinding(@NonNull LinearLayout root, @NonNull TextView actionOpen) {
        this.root = root;
        this.actionOpen = actionOpen;
    }

    /**
     * Looks up the child by id first, then casts view to LinearLayout, which throws
     * ClassCastException if the layout root is any other type.
     */
    @NonNull
    public static LayoutWeatherNoticeBinding bind(@NonNull View view) {
        TextView actionOpen = BindingViews.required(view, R.id.action_open);
        return new LayoutWeatherNoticeBinding((LinearLayout) view, actionOpen);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
