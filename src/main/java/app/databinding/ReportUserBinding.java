/*
 * Groups a ConstraintLayout root with two AppCompatTextView children into one immutable holder,
 * filled with views the caller has already found, and getRoot hands back the root so the object
 * can stand wherever a ViewBinding is expected.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ReportUserBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvReportHeader;

    @NonNull
    public final AppCompatTextView tvReportName;

    /**
     * Both text views share one type, so swapping the header and name arguments still compiles but
     * binds each field to the other widget.
     */
    public ReportUserBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView tvReportHeader, @NonNull AppCompatTextView tvReportName) {
        this.root = root;
        this.tvReportHeader = tvReportHeader;
        this.tvReportName = tvReportName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
