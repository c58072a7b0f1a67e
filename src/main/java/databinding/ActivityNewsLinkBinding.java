/*
 * Holds the news link screen's ConstraintLayout root, a more-news Button, a content LinearLayout
 * and a loading bar as typed fields. Instances come only from the public constructor, given views
 * the caller has already located, and getRoot returns the stored root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityNewsLinkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button actionMoreNews;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ProgressBar loadBar;

    public ActivityNewsLinkBinding(@NonNull ConstraintLayout root, @NonNull Button actionMoreNews, @NonNull LinearLayout content, @NonNull ProgressBar loadBar) {
        this.root = root;
        this.actionMoreNews = actionMoreNews;
        this.content = content;
        this.loadBar = loadBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
