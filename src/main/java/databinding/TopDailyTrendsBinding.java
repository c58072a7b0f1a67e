/*
 * Holds a LinearLayoutCompat root, a RecyclerView and an AppCompatTextView. It has only a
 * constructor, so callers pass in views they found themselves, and getRoot returns the
 * LinearLayoutCompat.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TopDailyTrendsBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final RecyclerView listDailyTrends;

    @NonNull
    public final AppCompatTextView tvTime;

    /**
     * Stores the three views as given, with no lookup or check beyond the parameter types.
     */
    public TopDailyTrendsBinding(@NonNull LinearLayoutCompat root, @NonNull RecyclerView listDailyTrends, @NonNull AppCompatTextView tvTime) {
        this.root = root;
        this.listDailyTrends = listDailyTrends;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
