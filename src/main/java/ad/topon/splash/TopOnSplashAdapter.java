/*
 * Wraps a TopOn splash ad so it can be used through SplashAdBase. load builds an ATSplashAd and
 * turns its load, show, click, dismiss and bidding callbacks into the base class's events, with
 * eCPM values set and reported along the way. show needs a ready ad: it picks a container view in
 * the activity and posts a runnable to finish the display. The fields hold state shared between
 * the listener callbacks and the public methods. Platform 26, when it is a ToponPlatform, keeps a
 * record of loaded placement ids: a successful load adds adId, releaseAd removes it, and a load is
 * failed if its placement is already recorded.
 */
package ad.topon.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.newsdetail2.DetailActionRunnable;
import app.callbacks2.DispatchRunnable2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.g.bk_2;
import com.anythink.network.admob.AdmobATSplashAdapter;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.applovin.exoplayer2.b.z_2;
import com.mbridge.msdk.playercommon.a_2;
import com.optimobi.ads.adapter.topon.ToponPlatform;
import com.optimobi.ads.admanager.log.AdLog;

import base.AdContext;
import tl.AdPlatform;
import base.SplashAdBase;
import appcontext.AppContextHolder;
import config.ClickLimitConfig;
import vm.PlatformConfigHolder;
import ecpm.AdEcpmInfo;
import bid.AdConfig;
import threading.MainThreadExecutor;
import util.ActivityUtils;
import utils.TaskExecutor;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TopOnSplashAdapter extends SplashAdBase {
    /**
     * Replaced on every load. hide sets it to null, after which isNotReady returns true and show
     * returns false until the next load.
     */
    public ATSplashAd splashAd;
    /**
     * Set by show, either to a new FrameLayout it adds to the activity or to an existing view
     * found by resource name. hide and onAdDismiss make it GONE but never detach it.
     */
    public ViewGroup container;
    /**
     * Placement id from the latest load and the key used with the platform's loaded-id record. It
     * stays empty until load runs.
     */
    public String adId = "";
    /**
     * Stays -1 until onAdLoaded maps the network. Any value above -1 sends show and click events
     * through the network-specific callbacks instead of the plain ones.
     */
    public int networkId = -1;
    /**
     * Reset by show and compared against ClickLimitConfig in onAdClick, so the limit counts clicks
     * per show, not per load.
     */
    public int clickCount = 0;
    /**
     * Scheduled only when a network-4 source wins bidding. It is cancelled in onAdLoaded, show,
     * destroy and the custom-adapter path.
     */
    public RunnableScheduledFuture<?> timeoutFuture;

    public TopOnSplashAdapter(AdContext adContext) {
        super(adContext);
    }

    private void cancelTimeout() {
        if (timeoutFuture != null) {
            // Nulling the field after cancelling makes later calls skip the cancel, so repeated
            // destroy or show calls are harmless.
            TaskExecutor.cancel(timeoutFuture);
            timeoutFuture = null;
        }
    }

    @Override
    public void destroy() {
        cancelTimeout();
        releaseAd();
    }

    @Override
    public boolean show(@Nullable final Activity activity) {
        // Cancelling and releasing happen before any readiness check, so the placement leaves the
        // loaded record even when show returns false.
        cancelTimeout();
        releaseAd();
        AdLog.d("third", "[Topon] [开屏] 开始调用show，adId：" + adId);
        clickCount = 0;
        if (activity != null && splashAd != null && splashAd.isAdReady()) {
            AdLog.d("third", "[Topon] [开屏] 开始show，adId：" + adId);
            // A missing intent is replaced by an empty one, so the extra below reads as null and
            // the default container path is used.
            Intent intent = activity.getIntent();
            if (intent == null) {
                intent = new Intent();
            }

            // If present, the extra names an id resource in the activity's package that is used as
            // the ad container.
            String adContainerViewTag = intent.getStringExtra("mintegral_intent_key_splash_ad_container");
            if (TextUtils.isEmpty(adContainerViewTag)) {
                // This path uses the first child of the content view as the parent and returns
                // false when content has no children.
                View rootView = activity.findViewById(android.R.id.content);
                ViewGroup adRootView;
                if (rootView != null && ((ViewGroup) rootView).getChildCount() > 0) {
                    adRootView = (ViewGroup) ((ViewGroup) rootView).getChildAt(0);
                } else {
                    return false;
                }

                if (adRootView == null) {
                    return false;
                }

                Context context = adRootView.getContext();
                // The new container gets full width and wrap-content height and is appended after
                // the parent's existing children.
                container = new FrameLayout(context);
                container.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                adRootView.addView(container, params);
                // The runnable gets this adapter and the activity. Because it is posted, it runs
                // only after show has already returned true.
                MainThreadExecutor.get().post(new z_2(this, activity, 5));
            } else {
                // getIdentifier returns 0 for an unknown name, so the check below rejects tags
                // that match no id.
                int containerViewId =
                        activity.getResources().getIdentifier(adContainerViewTag, "id", activity.getPackageName());

                if (containerViewId <= 0) {
                    return false;
                }
                container = (ViewGroup) activity.findViewById(containerViewId);
                if (container == null) {
                    return false;
                }
                container.setVisibility(View.VISIBLE);
                MainThreadExecutor.get().post(new DetailActionRunnable(this, activity, 1));
            }
            // True only means a container was prepared and the runnable posted. Actual display is
            // reported later through onAdShow.
            return true;
        }
        return false;
    }

    public void releaseAd() {
        // If platform 26 is not a ToponPlatform, nothing is removed and the placement stays
        // recorded.
        AdPlatform adPlatform = PlatformConfigHolder.getInstance().getAdPlatform(26);
        if (adPlatform instanceof ToponPlatform) {
            ((ToponPlatform) adPlatform).removeLoadedAdId(adId);
        }
    }

    @Override
    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        splashAd = null;
    }

    @Override
    public boolean isNotReady() {
        if (splashAd != null) {
            return !splashAd.isAdReady();
        }
        return true;
    }

    @Override
    public boolean tryCloseAdActivity() {
        Activity activity = ActivityUtils.ActivityHolder.TopActivityProvider.getTopActivity();
        // The top activity is finished only if a_2.d matches it for one of the two names and it is
        // not already finishing. The result tells the caller whether an activity was finished.
        if (activity != null
                && (a_2.d(activity, "com.google.android.gms.ads.AdActivity")
                || a_2.d(activity, "sg.bigo.ads.")) && !activity.isFinishing()) {
            activity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBidResult(String s, AdConfig config) {

    }

    @Override
    public void load(int s, final String placementId, Map<String, Object> map) {
        // The listener logs with the captured placementId, but releaseAd and addLoadedAdId read
        // this field, which a later load overwrites.
        this.adId = placementId;

        AdLog.d("third", "[Topon] [开屏] 开始加载，adId：" + placementId);

        // The ad is built with the application context from AppContextHolder, not an activity. An
        // activity is supplied only later, in show.
        Context context = AppContextHolder.get().getContext();
        splashAd = new ATSplashAd(context, placementId, new ATSplashExListener() {

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtra) {
                AdLog.d("third", "[Topon] [开屏] 关闭，adId：" + placementId);

                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                onDismissed();
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                // Stays 0 unless the loaded top ad maps to network 4 and the reflective read below
                // succeeds.
                double ecpm = 0;
                if (splashAd != null && splashAd.checkAdStatus() != null && splashAd.checkAdStatus().getATTopAdInfo() != null) {
                    ATAdInfo atAdInfo = splashAd.checkAdStatus().getATTopAdInfo();
                    if (atAdInfo != null) {
                        networkId = TopOnUtils.toNetworkId(atAdInfo.getNetworkFirmId());
                        if (networkId == 4) {
                            // A network-4 load arriving here cancels the runnable scheduled in
                            // onAdSourceBiddingFilled.
                            if (timeoutFuture != null) {
                                TaskExecutor.cancel(timeoutFuture);
                            }

                            // Reads the AdMob price from the adapter's unit group info via reflection
                            try {
                                // Any failure here, such as a missing field or a different adapter
                                // type, is caught and leaves ecpm at 0.
                                Field field = atAdInfo.getClass().getDeclaredField("a");
                                field.setAccessible(true);
                                Object obj = field.get(atAdInfo);
                                if (obj instanceof AdmobATSplashAdapter) {
                                    bk_2 unitGroupInfo = ((AdmobATSplashAdapter) obj).getUnitGroupInfo();
                                    if (unitGroupInfo != null) {
                                        Field field2 = unitGroupInfo.getClass().getDeclaredField("J");
                                        field2.setAccessible(true);
                                        ecpm = field2.getDouble(unitGroupInfo);
                                    }
                                }
                            } catch (Throwable tr) {
                                tr.printStackTrace();
                            }
                        }
                    }
                }
                // Set before the platform checks, so the value is recorded even if the load is
                // then failed.
                setEcpm(ecpm);

                AdPlatform adPlatform = PlatformConfigHolder.getInstance().getAdPlatform(26);
                if (!(adPlatform instanceof ToponPlatform)) {
                    // Fails with -2006 when platform 26 is not a ToponPlatform, so the loaded
                    // record cannot be consulted.
                    onLoadFailed(-2006, 0,
                            "load interstitial exception, platformId = 26error : adPlatform error adId : " + placementId);
                    return;
                }

                if (((ToponPlatform) adPlatform).hasLoadedAdId(placementId)) {
                    // Fails with -2009 when this placement is still recorded from an earlier load
                    // that was never shown, destroyed or released.
                    onLoadFailed(-2009, 0,
                            "load interstitial exception, platformId = 26error : ad has loaded adId : " + placementId);
                    return;
                }

                boolean result = (splashAd != null && splashAd.checkAdStatus() != null && splashAd.checkAdStatus().getATTopAdInfo() != null);
                if (result) {
                    ATAdInfo atAdInfo = splashAd.checkAdStatus().getATTopAdInfo();
                    // A top ad served through a custom adapter is turned into load failure 3, even
                    // though TopOn reported success.
                    if (atAdInfo != null && TopOnUtils.isCustomAdapter(atAdInfo.getExtInfoMap())) {
                        cancelTimeout();
                        AdLog.d("third", "[Topon] [开屏] 加载到自定义Adapter，强制失败，adId：" + placementId);
                        onLoadFailed(3, 0, "load failed custom");
                    } else {
                        // Marks the placement as loaded. It stays marked until releaseAd runs,
                        // which happens from show, destroy or a load that finds nothing ready.
                        AdPlatform loadedPlatform = PlatformConfigHolder.getInstance().getAdPlatform(26);
                        if (loadedPlatform instanceof ToponPlatform) {
                            ((ToponPlatform) loadedPlatform).addLoadedAdId(adId);
                        }
                        if (atAdInfo != null) {
                            networkId = TopOnUtils.toNetworkId(atAdInfo.getNetworkFirmId());
                        }
                        if (atAdInfo != null) {
                            // Example: if usesReflectedEcpm is true for a firm, the reported value
                            // is the reflected ecpm, or 0 when the network was not 4 or reflection
                            // failed. Otherwise TopOn's own getEcpm value is reported.
                            if (TopOnUtils.usesReflectedEcpm(atAdInfo.getNetworkFirmId())) {
                                reportEcpm(ecpm);
                            } else {
                                reportEcpm(atAdInfo.getEcpm());
                            }
                        }
                        AdLog.d("third", "[Topon] [开屏] 加载成功，adId：" + placementId);
                        if (networkId > -1) {
                            onLoadedNetwork(networkId);
                        } else {
                            onLoaded();
                        }
                    }
                } else {
                    // Reached when the status check no longer yields a top ad, despite the loaded
                    // callback.
                    int code = -9999;
                    String message = "failedToReceiveAd";
                    AdLog.d("third", "[Topon] [开屏] 加载失败，adId：" + placementId + " code：" + code + " message：" + message);
                    onLoadFailed(code, 0, message);
                }
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                AdLog.d("third", "[Topon] [开屏] show成功，adId：" + placementId);
                if (networkId > -1) {
                    onShownNetwork(networkId);
                    // Only network 4 also reports a show-time eCPM built from the shown ad info.
                    if (networkId == 4) {
                        AdEcpmInfo adEcpmInfo = TopOnUtils.buildEcpmInfo(entity, 5);
                        reportShowEcpm(adEcpmInfo);
                    }
                } else {
                    onShown();
                }
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                AdLog.d("third", "[Topon] [开屏] 点击，adId：" + placementId);
                if (networkId > -1) {
                    onClickedNetwork(networkId);
                } else {
                    onClicked();
                }

                clickCount++;
                int limit = ClickLimitConfig.getInstance().getMaxClicks();
                // Example: with a limit of 3, the third click after show finishes the top activity
                // if a_2.d matches it. A limit of 0 or less turns this off.
                if (limit > 0 && clickCount >= limit) {
                    Activity activity = ActivityUtils.ActivityHolder.TopActivityProvider.getTopActivity();
                    if (activity != null
                            && a_2.d(activity, "com.google.android.gms.ads.AdActivity") && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                // eCPM is zeroed before the failure is reported, so no stale price survives a
                // failed load.
                setEcpm(0);

                int code;
                String message;
                if (adError != null) {
                    String origin = adError.getCode();
                    message = adError.getDesc();
                    try {
                        // Example: code "4001" gives 4001, while "abc" or null gives -100. The
                        // parsed TopOn code goes in the second slot, and -1001 is always the
                        // first.
                        code = Integer.parseInt(origin);
                    } catch (Exception e) {
                        code = -100;
                    }
                } else {
                    code = -100;
                    message = "failedToReceiveAd";
                }
                AdLog.d("third", "[Topon] [开屏] 加载失败，adId：" + placementId + " code：" + code + " message：" + message);
                onLoadFailed(-1001, code, message);
            }

            @Override
            public void onAdLoadTimeout() {
                // Only the price is reset here, and no load failure is reported from this
                // callback.
                setEcpm(0);
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(final Context context, ATAdInfo entity, ATNetworkConfirmInfo networkInfo) {

            }
        }, 20000, "");

        // Handles per-source bidding events: all are logged, and only network-4 results have
        // further effects.
        splashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                if (atAdInfo != null) {
                    AdLog.d("third", "[Topon] [开屏] Source开始竞价，adId："
                            + placementId + " atAdInfo:" + atAdInfo.getAdsourceId());
                }
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                if (atAdInfo != null) {
                    AdLog.d("third", "[Topon] [开屏] Source竞价成功，adId："
                            + placementId + " atAdInfo:" + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm());
                    if (TopOnUtils.toNetworkId(atAdInfo.getNetworkFirmId()) == 4) {
                        // Schedules the runnable 30 ms later and keeps the future, so onAdLoaded,
                        // show or destroy can cancel it.
                        timeoutFuture = TaskExecutor.schedule(new DispatchRunnable2(TopOnSplashAdapter.this, atAdInfo, 6),
                                30L, TimeUnit.MILLISECONDS);
                    }
                }
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                if (atAdInfo != null) {
                    AdLog.d("third", "[Topon] [开屏] Source竞价失败，adId："
                            + placementId + " atAdInfo:" + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm());
                    if (TopOnUtils.toNetworkId(atAdInfo.getNetworkFirmId()) == 4) {
                        // Only a network-4 bidding failure reaches onBiddingFailed. Failures on
                        // other networks are only logged.
                        onBiddingFailed();
                    }
                }
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
            }
        });

        // A not-ready new ad clears this placement from the loaded record, so onAdLoaded does not
        // reject the coming result as a duplicate.
        if (!splashAd.isAdReady()) {
            releaseAd();
        }

        // Starts the request. The outcome arrives only through the listeners set above, which is
        // why both are attached first.
        splashAd.loadAd();
    }

}
