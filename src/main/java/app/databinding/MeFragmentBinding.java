/*
 * Holds the views of the me page: a CoordinatorLayout root with a profile icon and texts, and
 * favor, follow and read counts. It also holds a notice badge and number, setting icons, and a
 * TabLayout with a ViewPager2. All twenty-one views come in through the constructor, its only
 * entry point. Two extra fields, avatar and nickname, are filled from constructor arguments rather
 * than taken as parameters, giving those views a second name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

public final class MeFragmentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final ShapeableImageView appIcon;

    @NonNull
    public final TextView favorNum;

    @NonNull
    public final TextView followNum;

    @NonNull
    public final AppCompatImageView ivEditNickName;

    @NonNull
    public final AppCompatImageView ivSetting;

    @NonNull
    public final AppCompatImageView ivSettingRed;

    @NonNull
    public final LinearLayout layoutFavor;

    @NonNull
    public final LinearLayout layoutFollow;

    @NonNull
    public final ConstraintLayout layoutNotice;

    @NonNull
    public final LinearLayout layoutRead;

    @NonNull
    public final AppCompatTextView loginLabel;

    @NonNull
    public final View noticeBadge;

    @NonNull
    public final TextView noticeNum;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView readCount;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatImageView thirdType;

    @NonNull
    public final AppCompatTextView tvHeader;

    @NonNull
    public final AppCompatTextView tvJoinTime;

    @NonNull
    public final AppCompatTextView tvLocation;

    /**
     * Typed ImageView, yet it holds the ShapeableImageView passed as appIcon, so changes through
     * either field reach the same widget.
     */
    @NonNull
    public final ImageView avatar;

    /**
     * Typed TextView and set to the AppCompatTextView passed as tvHeader; nickname and tvHeader
     * are one object.
     */
    @NonNull
    public final TextView nickname;

    /**
     * Arguments are matched by position only. Several share a type, such as favorNum, followNum,
     * noticeNum and readCount, all TextView. A swapped pair therefore compiles and binds the wrong
     * views.
     */
    public MeFragmentBinding(@NonNull CoordinatorLayout root, @NonNull ShapeableImageView appIcon, @NonNull TextView favorNum, @NonNull TextView followNum, @NonNull AppCompatImageView ivEditNickName, @NonNull AppCompatImageView ivSetting, @NonNull AppCompatImageView ivSettingRed, @NonNull LinearLayout layoutFavor, @NonNull LinearLayout layoutFollow, @NonNull ConstraintLayout layoutNotice, @NonNull LinearLayout layoutRead, @NonNull AppCompatTextView loginLabel, @NonNull View noticeBadge, @NonNull TextView noticeNum, @NonNull ViewPager2 pager, @NonNull TextView readCount, @NonNull TabLayout tabLayout, @NonNull AppCompatImageView thirdType, @NonNull AppCompatTextView tvHeader, @NonNull AppCompatTextView tvJoinTime, @NonNull AppCompatTextView tvLocation) {
        this.root = root;
        this.appIcon = appIcon;
        this.favorNum = favorNum;
        this.followNum = followNum;
        this.ivEditNickName = ivEditNickName;
        this.ivSetting = ivSetting;
        this.ivSettingRed = ivSettingRed;
        this.layoutFavor = layoutFavor;
        this.layoutFollow = layoutFollow;
        this.layoutNotice = layoutNotice;
        this.layoutRead = layoutRead;
        this.loginLabel = loginLabel;
        this.noticeBadge = noticeBadge;
        this.noticeNum = noticeNum;
        this.pager = pager;
        this.readCount = readCount;
        this.tabLayout = tabLayout;
        this.thirdType = thirdType;
        this.tvHeader = tvHeader;
        this.tvJoinTime = tvJoinTime;
        this.tvLocation = tvLocation;
        // The avatar and the letter shown in its place are app_icon and tv_header.
        this.avatar = appIcon;
        this.nickname = tvHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
