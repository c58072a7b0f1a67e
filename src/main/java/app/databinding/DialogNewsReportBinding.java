package app.databinding;

import android.view.View;
import android.widget.TextView;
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

    @NonNull
    public final View tagLine;

    @NonNull
    public final View actionTag;

    public DialogNewsReportBinding(@NonNull ConstraintLayout root, @NonNull TextView fakeTitle, @NonNull TextView fakeDesc, @NonNull View tagLine, @NonNull View actionTag) {
        this.root = root;
        this.fakeTitle = fakeTitle;
        this.fakeDesc = fakeDesc;
        this.tagLine = tagLine;
        this.actionTag = actionTag;
    }

    @NonNull
    public static DialogNewsReportBinding bind(@NonNull View view) {
        TextView fakeTitle = BindingViews.required(view, R.id.fake_title);
        TextView fakeDesc = BindingViews.required(view, R.id.fake_desc);
        View tagLine = BindingViews.required(view, R.id.tag_line);
        View actionTag = BindingViews.required(view, R.id.action_tag);
        return new DialogNewsReportBinding((ConstraintLayout) view, fakeTitle, fakeDesc, tagLine, actionTag);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
