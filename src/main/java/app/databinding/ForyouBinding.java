/*
 * Holds direct references to a view group with three numbered entries, each made of an item view,
 * an icon, a media name and a title. Nothing here inflates or searches a layout. Whoever builds it
 * passes every view to the constructor, and getRoot hands back the outer LinearLayoutCompat.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ForyouBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final View item1;

    @NonNull
    public final View item2;

    @NonNull
    public final View item3;

    @NonNull
    public final ImageView ivIcon1;

    @NonNull
    public final ImageView ivIcon2;

    @NonNull
    public final ImageView ivIcon3;

    @NonNull
    public final TextView tvMediaName1;

    @NonNull
    public final TextView tvMediaName2;

    @NonNull
    public final TextView tvMediaName3;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvTitle3;

    /**
     * The arguments are positional and many share a type, so swapping two TextView arguments still
     * compiles but points a field at the wrong widget. The class never checks that a numbered icon
     * or text sits inside the item view with the same number.
     */
    public ForyouBinding(@NonNull LinearLayoutCompat root, @NonNull View item1, @NonNull View item2, @NonNull View item3, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3, @NonNull TextView tvMediaName1, @NonNull TextView tvMediaName2, @NonNull TextView tvMediaName3, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3) {
        this.root = root;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.tvMediaName1 = tvMediaName1;
        this.tvMediaName2 = tvMediaName2;
        this.tvMediaName3 = tvMediaName3;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
    }

    /**
     * Returns the LinearLayoutCompat given as root, which is the view a caller adds to a parent or
     * sets as content.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
