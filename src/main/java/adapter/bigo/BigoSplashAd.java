/*
 * Loads and shows a Bigo splash ad and reports its events through the SplashAdBase callbacks. load
 * builds a request with the app name and, when one is set, the app logo. On success it keeps the
 * SplashAd in splashAd, records a usable price with setEcpm and attaches bid info to the ad-info
 * entry from the map. show needs a non-null Activity and a loaded ad; it sets the listener and
 * posts the SDK show to the main thread. destroy releases and clears the ad, and
 * tryCloseAdActivity can finish a leftover ad activity.
 */
package adapter.bigo;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.optimobi.ads.ad.data.OptAdInfoInner;
import com.optimobi.ads.admanager.log.AdLog;

import java.util.Map;

import lifecycle.ActivityUtils;
import config.AppContextHolder;
import bid.AdConfig;
import executor.MainThreadExecutor;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

import base.AdContext;
import base.SplashAdBase;

public final class BigoSplashAd extends SplashAdBase {

    public String adId = "";

    public static final int DEFAULT_CODE = 0;

    public SplashAd splashAd;

    public BigoSplashAd(AdContext adContext) {
        super(adContext);
    }

    @Override
    public final boolean show(@Nullable Activity activity) {
        AdLog.d("third", "[Bigo] [开屏] 开始调用show，adId：" + adId);
        if (activity == null) return false;
        if (this.splashAd == null) return false;
        // Close reports onDismissed, impression reports onImpression and onShown, and errors
        // report onShowFailed with -4002. Finish and skip are only logged, so dismissal reaches
        // the base class through onAdClosed or tryCloseAdActivity.
        this.splashAd.setAdInteractionListener(new SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLog.d("third", "[Bigo] [开屏] 点击，adId：" + adId);
                onClicked();
            }

            @Override
            public void onAdClosed() {
                AdLog.d("third", "[Bigo] [开屏] 关闭，adId：" + adId);
                onDismissed();
            }

            @Override
            public void onAdError(@NonNull AdError adError) {
                int errorCode = adError.getCode();
                AdLog.d("third", "[Bigo] [开屏] show失败，adId：" + adId + " code：" + errorCode + " message：" + adError.getMessage());
                onShowFailed(-4002, errorCode, "b | " + adError.getMessage());
            }

            @Override
            public void onAdFinished() {
                AdLog.d("third", "[Bigo] [开屏] Finish，adId：" + adId);
            }

            @Override
            public void onAdImpression() {
                AdLog.d("third", "[Bigo] [开屏] show成功，adId：" + adId);
                onImpression();
                onShown();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdSkipped() {
                AdLog.d("third", "[Bigo] [开屏] Skip，adId：" + adId);
            }
        });
        if (this.splashAd != null) {
            AdLog.d("third", "[Bigo] [开屏] 开始show，adId：" + adId);
            final SplashAd ad = this.splashAd;
            MainThreadExecutor.getInstance().post(() -> {
                // The ad captured at post time is shown only if the field still holds that same
                // object. A destroy() or a newer load before the task runs therefore keeps a stale
                // or destroyed ad from showing, though true has already been returned either way.
                if (splashAd == ad) ad.show();
            });
            return true;
        }
        return false;
    }

    @Override
    public final void destroy() {
        if (this.splashAd != null) {
            this.splashAd.destroy();
            // Clearing the field makes the identity check in a pending show task fail and makes
            // later show calls return false.
            this.splashAd = null;
        }
    }

    @Override
    public final boolean tryCloseAdActivity() {
        // The top activity is closed only when the check against the "sg.bigo.ads." prefix passes
        // and it is not already finishing. onDismissed is reported right after finish().
        final Activity activity = ActivityUtils.ActivityHolder.TopActivityProvider.getTopActivity();
        if (activity != null && com.mbridge.msdk.playercommon.a_2.d(activity, "sg.bigo.ads.")) {
            if (!activity.isFinishing()) {
                activity.finish();
                onDismissed();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onBidResult(String adId, AdConfig adInfo) {

    }

    @Override
    public final void load(int i, String adId, Map<String, Object> map) {
        this.adId = adId;
        AdLog.d("third", "[Bigo] [开屏] 开始加载，adId：" + adId);

        OptAdInfoInner dataInfoInner = null;
        try {
            if (map != null) {
                // A missing key or a value of the wrong type leaves dataInfo null; in the second
                // case the ClassCastException is swallowed. Either way only the eCPM is recorded.
                dataInfoInner = (OptAdInfoInner) map.get("arg_ad_data_info");
            }
        } catch (Exception ignore) {
        }

        final OptAdInfoInner dataInfo = dataInfoInner;

        SplashAdRequest request;
        int appLogo = AppContextHolder.getAppInfo().appLogo;
        String appName = AppContextHolder.getAppInfo().appName;
        // A logo value of -1 or below means none is set, so the request carries only the app name.
        // Values of 0 and above are passed as the logo.
        if (appLogo > -1) {
            request = new SplashAdRequest.Builder().withSlotId(adId).withAppLogo(appLogo).withAppName(appName).build();
        } else {
            request = new SplashAdRequest.Builder().withSlotId(adId).withAppName(appName).build();
        }
        SplashAdLoader loader = new SplashAdLoader.Builder().withAdLoadListener(new AdLoadListener<SplashAd>() {
            @Override
            public void onAdLoaded(@NonNull SplashAd ads) {
                AdLog.d("third", "[Bigo] [开屏] 加载成功，adId：" + adId);
                // a usable bid price is reported and attached to the ad info for win/loss notification
                if (ads != null && ads.getBid() != null) {
                    double price = ads.getBid().getPrice();
                    // Prices under 1e-10 count as no bid. A price of 0.8 is stored with setEcpm,
                    // unlike the banner and interstitial, which call setBidPrice. It is also
                    // wrapped in a USD bidding AdConfig when dataInfo exists.
                    if (!(price < 1e-10)) {
                        setEcpm(price);
                        if (dataInfo != null) {
                            AdConfig bidInfo = new AdConfig(price, "USD", "", new BigoSplashBidNotifier(ads));
                            bidInfo.bidding = true;
                            dataInfo.setBidInfo(bidInfo);
                        }
                    }
                }
                // Stored before onLoaded so a show started from that callback finds the ad.
                BigoSplashAd.this.splashAd = ads;
                onLoaded();
            }

            @Override
            public void onError(@NonNull AdError adError) {
                int errorCode = adError.getCode();
                AdLog.d("third", "[Bigo] [开屏] 加载失败，adId：" + adId + " code：" + errorCode + " message：" + adError.getMessage());
                // -1001 tells the base class this was a load failure; the SDK code and message
                // follow it.
                onLoadFailed(-1001, errorCode, adError.getMessage());
            }
        }).build();
        loader.loadAd(request);
    }
}
