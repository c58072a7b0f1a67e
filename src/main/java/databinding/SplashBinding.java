/*
 * Binds R.layout.activity_new_guide_location to fifteen child views of a ConstraintLayout root:
 * eight TextViews, three LottieAnimationViews, a LinearLayout, two ImageViews and a plain View.
 * inflate creates the view detached, attaches it on request, and calls bind. bind finds each child
 * by id in field order and passes them all to the constructor. Every field is marked @NonNull.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.BindingViews;
import com.airbnb.lottie.LottieAnimationView;
import com.localnews.android.telrenia.kr.R;

public final class SplashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView privacyService;

    @NonNull
    public final TextView tvCityName;

    @NonNull
    public final TextView tvCityConfirm;

    @NonNull
    public final LottieAnimationView lottieLocation;

    @NonNull
    public final LinearLayout llLocation;

    @NonNull
    public final LottieAnimationView lottieRipple;

    @NonNull
    public final TextView actionOk;

    @NonNull
    public final TextView actionNo;

    @NonNull
    public final LottieAnimationView lottieGeo;

    @NonNull
    public final ImageView countryFlg;

    @NonNull
    public final ImageView icDrop;

    /**
     * Typed as plain View, so the layout may use any view type for select_language, but only View
     * methods are exposed here.
     */
    @NonNull
    public final View selectLanguage;

    @NonNull
    public final TextView language;

    @NonNull
    public final TextView locationSet;

    @NonNull
    public final TextView locationSetDesc;

    /**
     * Eight parameters are TextView and three are LottieAnimationView, so same-typed arguments
     * swapped by position compile without error; each one is stored as given.
     */
    public SplashBinding(@NonNull ConstraintLayout root, @NonNull TextView privacyService, @NonNull TextView tvCityName, @NonNull TextView tvCityConfirm, @NonNull LottieAnimationView lottieLocation, @NonNull LinearLayout llLocation, @NonNull LottieAnimationView lottieRipple, @NonNull TextView actionOk, @NonNull TextView actionNo, @NonNull LottieAnimationView lottieGeo, @NonNull ImageView countryFlg, @NonNull ImageView icDrop, @NonNull View selectLanguage, @NonNull TextView language, @NonNull TextView locationSet, @NonNull TextView locationSetDesc) {
        this.root = root;
        this.privacyService = privacyService;
        this.tvCityName = tvCityName;
        this.tvCityConfirm = tvCityConfirm;
        this.lottieLocation = lottieLocation;
        this.llLocation = llLocation;
        this.lottieRipple = lottieRipple;
        this.actionOk = actionOk;
        this.actionNo = actionNo;
        this.lottieGeo = lottieGeo;
        this.countryFlg = countryFlg;
        this.icDrop = icDrop;
        this.selectLanguage = selectLanguage;
        this.language = language;
        this.locationSet = locationSet;
        this.locationSetDesc = locationSetDesc;
    }

    /**
     * The inflater is told not to attach, so the returned view is the layout root rather than
     * parent; addView then attaches it when asked, which requires a non-null parent.
     */
    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_new_guide_location, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup uses the id that matches its field, e.g. R.id.action_ok fills actionOk. The root
     * is cast to ConstraintLayout only after all fifteen lookups, and the constructor call must
     * list the locals in parameter order.
     */
    @NonNull
    public static SplashBinding bind(@NonNull View view) {
        TextView privacyService = BindingViews.required(view, R.id.privacy_service);
        TextView tvCityName = BindingViews.required(view, R.id.tv_city_name);
        TextView tvCityConfirm = BindingViews.required(view, R.id.tv_city_confirm);
        LottieAnimationView lottieLocation = BindingViews.required(view, R.id.lottie_location);
        LinearLayout llLocation = BindingViews.required(view, R.id.ll_location);
        LottieAnimationView lottieRipple = BindingViews.required(view, R.id.lottie_ripple);
        TextView actionOk = BindingViews.required(view, R.id.action_ok);
        TextView actionNo = BindingViews.required(view, R.id.action_no);
        LottieAnimationView lottieGeo = BindingViews.required(view, R.id.lottie_geo);
        ImageView countryFlg = BindingViews.required(view, R.id.country_flg);
        ImageView icDrop = BindingViews.required(view, R.id.ic_drop);
        View selectLanguage = BindingViews.required(view, R.id.select_language);
        TextView language = BindingViews.required(view, R.id.language);
        TextView locationSet = BindingViews.required(view, R.id.location_set);
        TextView locationSetDesc = BindingViews.required(view, R.id.location_set_desc);
        return new SplashBinding((ConstraintLayout) view, privacyService, tvCityName, tvCityConfirm, lottieLocation, llLocation, lottieRipple, actionOk, actionNo, lottieGeo, countryFlg, icDrop, selectLanguage, language, locationSet, locationSetDesc);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
