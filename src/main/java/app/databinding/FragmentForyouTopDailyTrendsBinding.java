/*
 * Holds the views of a block with three numbered entries. Each entry is made of a ConstraintLayout
 * item, a title, a description, an AppCompatTextView named tvHot and a loading view, and the block
 * adds one time label and one LinearLayout named llMore. Nothing here inflates or searches a
 * layout, so every reference comes from the caller through the constructor. getRoot returns the
 * outer LinearLayoutCompat.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentForyouTopDailyTrendsBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final ConstraintLayout item1;

    @NonNull
    public final ConstraintLayout item2;

    @NonNull
    public final ConstraintLayout item3;

    @NonNull
    public final LinearLayout llMore;

    @NonNull
    public final TextView tvDes1;

    @NonNull
    public final TextView tvDes2;

    @NonNull
    public final TextView tvDes3;

    @NonNull
    public final AppCompatTextView tvHot1;

    @NonNull
    public final AppCompatTextView tvHot2;

    @NonNull
    public final AppCompatTextView tvHot3;

    /**
     * tvTime and llMore are single views for the whole block, not one per entry.
     */
    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvTitle3;

    @NonNull
    public final View vLoading1;

    @NonNull
    public final View vLoading2;

    @NonNull
    public final View vLoading3;

    /**
     * Takes eighteen positional arguments, with runs of the same type such as the three titles and
     * the three descriptions. Swapping two of them still compiles and silently binds a field to
     * the wrong widget, and the constructor checks nothing.
     */
    public FragmentForyouTopDailyTrendsBinding(@NonNull LinearLayoutCompat root, @NonNull ConstraintLayout item1, @NonNull ConstraintLayout item2, @NonNull ConstraintLayout item3, @NonNull LinearLayout llMore, @NonNull TextView tvDes1, @NonNull TextView tvDes2, @NonNull TextView tvDes3, @NonNull AppCompatTextView tvHot1, @NonNull AppCompatTextView tvHot2, @NonNull AppCompatTextView tvHot3, @NonNull AppCompatTextView tvTime, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3, @NonNull View vLoading1, @NonNull View vLoading2, @NonNull View vLoading3) {
        this.root = root;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.llMore = llMore;
        this.tvDes1 = tvDes1;
        this.tvDes2 = tvDes2;
        this.tvDes3 = tvDes3;
        this.tvHot1 = tvHot1;
        this.tvHot2 = tvHot2;
        this.tvHot3 = tvHot3;
        this.tvTime = tvTime;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
        this.vLoading1 = vLoading1;
        this.vLoading2 = vLoading2;
        this.vLoading3 = vLoading3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
