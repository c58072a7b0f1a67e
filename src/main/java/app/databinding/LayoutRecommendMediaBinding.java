/*
 * Binds an input row whose root is a LinearLayout. It holds an EditText, an ImageView and a
 * TextView named searchButton. bind receives an already existing view, fetches the three children
 * by id and builds the instance; with no inflate here, the caller provides that view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

/** layout_recommend_media: the name of a media to recommend, its clear icon and submit button. */
public final class LayoutRecommendMediaBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final ImageView icClose;

    @NonNull
    public final TextView searchButton;

    public LayoutRecommendMediaBinding(@NonNull LinearLayout root, @NonNull EditText inputText,
                                       @NonNull ImageView icClose, @NonNull TextView searchButton) {
        this.root = root;
        this.inputText = inputText;
        this.icClose = icClose;
        this.searchButton = searchButton;
    }

    @NonNull
    public static LayoutRecommendMediaBinding bind(@NonNull View view) {
        // The children are fetched in constructor order. Each local's declared type sets what
        // BindingViews.required returns for that id.
        EditText inputText = BindingViews.required(view, R.id.input_text);
        ImageView icClose = BindingViews.required(view, R.id.ic_close);
        TextView searchButton = BindingViews.required(view, R.id.search_button);
        // Unlike the other bind methods here, which cast to ConstraintLayout, this one casts the
        // root to LinearLayout. A view with any other root type makes it throw ClassCastException.
        return new LayoutRecommendMediaBinding((LinearLayout) view, inputText, icClose, searchButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
