/*
 * Binds a ConstraintLayout tree with sixteen children: four TextViews, two ImageViews and ten
 * plain Views. Only bind is offered, so the caller obtains the tree first and passes its root.
 * bind looks up each child by id and feeds all sixteen to the constructor in parameter order, and
 * getRoot returns the cast root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class DialogNewsReportBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView fakeTitle;

    @NonNull
    public final TextView fakeDesc;

    /**
     * From here, ten of the fields are typed only as View, so just View methods are available on
     * them without a cast.
     */
    @NonNull
    public final View tagLine;

    @NonNull
    public final View actionTag;

    @NonNull
    public final View vLine1;

    @NonNull
    public final View vLine2;

    @NonNull
    public final View vLine3;

    @NonNull
    public final View actionBlock;

    @NonNull
    public final View actionReport;

    /**
     * icReport and icBlock are the only ImageView fields; reportTitle and blockTitle sit between
     * them in constructor order.
     */
    @NonNull
    public final ImageView icReport;

    @NonNull
    public final TextView reportTitle;

    @NonNull
    public final TextView blockTitle;

    @NonNull
    public final ImageView icBlock;

    @NonNull
    public final View actionNoInterested;

    @NonNull
    public final View actionFakeNews;

    @NonNull
    public final View actionCustomReport;

    /**
     * Seventeen positional arguments, ten of them plain Views, so a swap compiles silently. Keep
     * the order identical to the fields and to the call in bind.
     */
    public DialogNewsReportBinding(@NonNull ConstraintLayout root, @NonNull TextView fakeTitle, @NonNull TextView fakeDesc, @NonNull View tagLine, @NonNull View actionTag, @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLine3, @NonNull View actionBlock, @NonNull View actionReport, @NonNull ImageView icReport, @NonNull TextView reportTitle, @NonNull TextView blockTitle, @NonNull ImageView icBlock, @NonNull View actionNoInterested, @NonNull View actionFakeNews, @NonNull View actionCustomReport) {
        this.root = root;
        this.fakeTitle = fakeTitle;
        this.fakeDesc = fakeDesc;
        this.tagLine = tagLine;
        this.actionTag = actionTag;
        this.vLine1 = vLine1;
        this.vLine2 = vLine2;
        this.vLine3 = vLine3;
        this.actionBlock = actionBlock;
        this.actionReport = actionReport;
        this.icReport = icReport;
        this.reportTitle = reportTitle;
        this.blockTitle = blockTitle;
        this.icBlock = icBlock;
        this.actionNoInterested = actionNoInterested;
        this.actionFakeNews = actionFakeNews;
        this.actionCustomReport = actionCustomReport;
    }

    /**
     * No inflate counterpart exists here; view must be a ConstraintLayout, since it is cast once
     * the lookups are done.
     */
    @NonNull
    public static DialogNewsReportBinding bind(@NonNull View view) {
        TextView fakeTitle = BindingViews.required(view, R.id.fake_title);
        TextView fakeDesc = BindingViews.required(view, R.id.fake_desc);
        View tagLine = BindingViews.required(view, R.id.tag_line);
        View actionTag = BindingViews.required(view, R.id.action_tag);
        View vLine1 = BindingViews.required(view, R.id.v_line1);
        View vLine2 = BindingViews.required(view, R.id.v_line2);
        View vLine3 = BindingViews.required(view, R.id.v_line3);
        View actionBlock = BindingViews.required(view, R.id.action_block);
        View actionReport = BindingViews.required(view, R.id.action_report);
        ImageView icReport = BindingViews.required(view, R.id.ic_report);
        TextView reportTitle = BindingViews.required(view, R.id.report_title);
        TextView blockTitle = BindingViews.required(view, R.id.block_title);
        ImageView icBlock = BindingViews.required(view, R.id.ic_block);
        View actionNoInterested = BindingViews.required(view, R.id.action_no_interested);
        View actionFakeNews = BindingViews.required(view, R.id.action_fake_news);
        View actionCustomReport = BindingViews.required(view, R.id.action_custom_report);
        // The root is cast only after all lookups run, so a view that is not a ConstraintLayout
        // throws ClassCastException here.
        return new DialogNewsReportBinding((ConstraintLayout) view, fakeTitle, fakeDesc, tagLine, actionTag, vLine1, vLine2, vLine3, actionBlock, actionReport, icReport, reportTitle, blockTitle, icBlock, actionNoInterested, actionFakeNews, actionCustomReport);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
