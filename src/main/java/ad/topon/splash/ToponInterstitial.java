/*
 * Wraps a TopOn ATInterstitial in the BaseAdAdapter lifecycle. load builds the ATInterstitial
 * once, attaches a bidding-source listener and an ad listener, then starts a load, and those
 * listeners turn SDK events into the base class's notify callbacks. The listeners write
 * networkType, clickCount and timeoutTask, which later click, show and load handling read. A
 * loaded-adId registry held by the ToponPlatform under platform id 26 is used to reject a second
 * loaded ad for the same adId; load, show and destroy clear the entry. show resets clickCount, so
 * the click limits count per showing.
 */
package ad.topon.splash;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.core.common.g.bk_2;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.network.admob.AdmobATInterstitialAdapter;
import com.mbridge.msdk.playercommon.a_2;
import com.optimobi.ads.adapter.topon.ToponPlatform;
import com.optimobi.ads.admanager.log.AdLog;

import bl.AdEcpmInfo;
import ml.ActivityUtils;
import ml.TaskExecutor;
import pm.AppContextHolder;
import rl.AdConfig;
import tasks.AdSourceTask;
import tl.AdContext;
import tl.AdPlatform;
import tl.BaseAdAdapter;
import vm.ClickLimitConfig;
import vm.PlatformConfigHolder;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ToponInterstitial extends BaseAdAdapter {
    /**
     * Clicks since the last show; compared against the configured click limits in
     * onInterstitialAdClicked.
     */
    public int clickCount = 0;
    /**
     * -1 until a load completes; set from the loaded ad's network firm id and used to choose
     * between the ByNetwork notify calls and the plain ones.
     */
    public int networkType = -1;
    public String adId = "";
    public ATInterstitial interstitialAd;
    /**
     * Set when a network-type-4 source fills its bid; cancelled in onInterstitialAdLoaded when the
     * load finishes as type 4.
     */
    public RunnableScheduledFuture<?> timeoutTask;

    public ToponInterstitial(AdContext delegate) {
        super(delegate, 1);
    }

    @Override
    public final void releaseAd() {
        // Only drops the reference, so the next load builds a new ATInterstitial and attaches
        // fresh listeners.
        interstitialAd = null;
    }

    /**
     * Intentionally empty; the adId arrives through load instead.
     */
    @Override
    public final void setAdParams(String adId, AdConfig adConfig) {

    }

    @Override
    public final boolean needsLoad() {
        // True when there is no ad object yet or the SDK reports nothing ready to show.
        return interstitialAd == null || !interstitialAd.isAdReady();
    }

    @Override
    public final void load(String adId, Map<String, Object> adapterInfo) {
        this.adId = adId;
        AdLog.d("third", "[Topon] [插页] 开始加载，adId：" + adId);
        Context context = AppContextHolder.getInstance().getContext();
        // Listeners are attached only when the instance is created; later calls reuse it and just
        // call load again.
        if (null == interstitialAd) {
            interstitialAd = new ATInterstitial(context, adId);
            // A new instance with no ready ad clears any stale registry entry for this adId, so
            // the coming onInterstitialAdLoaded is not rejected as a duplicate.
            if (!interstitialAd.isAdReady()) {
                removeLoadedAdId();
            }
            interstitialAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
                @Override
                public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                    if (atAdInfo != null) {
                        AdLog.d("third", "[Topon] [插页] Source开始竞价，adId：" + adId + " atAdInfo:" + atAdInfo.getAdsourceId());
                    }
                }

                @Override
                public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                    if (atAdInfo != null) {
                        AdLog.d("third", "[Topon] [插页] Source竞价失败，adId：" + adId + " atAdInfo:" + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm());
                        // Only network type 4 reports a failed bid upward; other sources are just
                        // logged.
                        if (TopOnUtils.getNetworkType(atAdInfo.getNetworkFirmId()) == 4) {
                            notifyBiddingFailed();
                        }
                    }
                }

                @Override
                public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                    if (atAdInfo != null) {
                        AdLog.d("third", "[Topon] [插页] Source竞价成功，adId：" + adId + " atAdInfo:" + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm());
                        if (TopOnUtils.getNetworkType(atAdInfo.getNetworkFirmId()) == 4) {
                            // Inside this anonymous class `this` is the source-status listener;
                            // the task runs after 30 ms unless onInterstitialAdLoaded cancels it
                            // first through the stored future.
                            timeoutTask = TaskExecutor.schedule(new AdSourceTask(this, atAdInfo, 6), 30L, TimeUnit.MILLISECONDS);
                        }
                    }
                }

                // Non-bidding source events are not used by this adapter.
                @Override
                public void onAdSourceAttempt(ATAdInfo atAdInfo) {

                }

                @Override
                public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {

                }

                @Override
                public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {

                }
            });
            interstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    AdLog.d("third", "[Topon] [插页] 点击，adId：" + adId);

                    // networkType comes from the most recent successful load.
                    if (networkType > -1) {
                        notifyClickedByNetwork(networkType);
                    } else {
                        notifyClicked();
                    }
                    clickCount++;

                    // A limit of zero or less disables the check; with a limit of 2, the second
                    // click after a show finishes the matching top activity.
                    int admobClickLimit = ClickLimitConfig.getInstance().getAdmobClickLimit();
                    if (admobClickLimit > 0 && clickCount >= admobClickLimit) {
                        Activity activity = ActivityUtils.ActivityHolder.TopActivityProvider.getTopActivity();
                        if (null != activity) {
                            if (a_2.d(activity, "com.google.android.gms.ads.AdActivity") && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                    // Checked independently of the first limit, so one click can pass both checks.
                    int facebookClickLimit = ClickLimitConfig.getInstance().getFacebookClickLimit();
                    if (facebookClickLimit > 0 && clickCount >= facebookClickLimit) {
                        Activity activity = ActivityUtils.ActivityHolder.TopActivityProvider.getTopActivity();
                        if (null != activity) {
                            if (a_2.d(activity, "com.facebook.ads") && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    AdLog.d("third", "[Topon] [插页] 关闭，adId：" + adId);
                    notifyClosed();
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // A failed load carries no bid price.
                    setBiddingPrice(0);
                    // Defaults apply when adError is null; a non-numeric code such as "abc" keeps
                    // -100 while the message still comes from getDesc.
                    int code = -100;           String message = "failedToReceiveAd";
                    if (null != adError) {
                        String errorCode = adError.getCode();
                        message = adError.getDesc();
                        try {
                            code = Integer.parseInt(errorCode);
                        } catch (Exception ignored) {
                        }
                    }
                    AdLog.d("third", "[Topon] [插页] 加载失败，adId：" + adId + " code：" + code + " message：" + message);
                    // -1001 is the adapter's own code; the SDK code travels as the second
                    // argument.
                    notifyLoadFailed(-1001, code, message);
                }

                @Override
                public void onInterstitialAdLoaded() {
                    // Stays 0 unless the loaded source is network type 4 and the reflection below
                    // succeeds.
                    double price = 0;
                    if (null != interstitialAd && null != interstitialAd.checkAdStatus() && null != interstitialAd.checkAdStatus().getATTopAdInfo()) {
                        ATAdInfo atAdInfo = interstitialAd.checkAdStatus().getATTopAdInfo();
                        if (null != atAdInfo) {
                            // Assigned before the platform and duplicate checks, so it is updated
                            // even when the load is later rejected.
                            networkType = TopOnUtils.getNetworkType(atAdInfo.getNetworkFirmId());
                            if (networkType == 4) {
                                if (null != timeoutTask) {
                                    // The load finished, so the pending AdSourceTask from the
                                    // bid-filled callback must not run.
                                    TaskExecutor.cancel(timeoutTask);
                                }

                                // The AdMob price is read by reflection from the adapter's unit group info
                                try {
                                    Field adapterField = atAdInfo.getClass().getDeclaredField("a");
                                    adapterField.setAccessible(true);
                                    Object adapter = adapterField.get(atAdInfo);
                                    if (adapter instanceof AdmobATInterstitialAdapter) {
                                        bk_2 unitGroupInfo = ((AdmobATInterstitialAdapter) adapter).getUnitGroupInfo();
                                        if (unitGroupInfo != null) {
                                            Field priceField = unitGroupInfo.getClass().getDeclaredField("J");
                                            priceField.setAccessible(true);
                                            price = priceField.getDouble(unitGroupInfo);
                                        }
                                    }
                                } catch (Throwable e) {
                                    // Any reflection failure is only printed; price remains 0.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Recorded before the checks below, so rejected loads still carry this price.
                    setBiddingPrice(price);

                    AdPlatform adPlatform = PlatformConfigHolder.getInstance().getAdPlatform(26);
                    // Without a ToponPlatform there is no registry, so the load fails with -2006.
                    if (!(adPlatform instanceof ToponPlatform)) {
                        notifyLoadFailed(-2006, 0,"load interstitial exception, platformId = 26" + "error : adPlatform error adId : " + adId);
                        return;
                    }
                    // Another adapter already holds a loaded ad for this adId; fail with -2009
                    // instead of reporting a second one.
                    if (((ToponPlatform) adPlatform).hasLoadedAdId(adId)) {
                        notifyLoadFailed(-2009, 0, "load interstitial exception, platformId = 26" + "error : ad has loaded adId : " + adId);
                        return;
                    }

                    if (null != interstitialAd && null != interstitialAd.checkAdStatus() && null != interstitialAd.checkAdStatus().getATTopAdInfo()) {
                        ATAdInfo atAdInfo = interstitialAd.checkAdStatus().getATTopAdInfo();
                        // Ads served through a custom adapter are forced to fail with code 3,
                        // after cancelling the base load timeout, and are never registered.
                        if (atAdInfo != null && TopOnUtils.isCustomAdapter(atAdInfo.getExtInfoMap())) {
                            cancelLoadTimeout();
                            AdLog.d("third", "[Topon] [插页] 加载到自定义Adapter，强制失败，adId：" + adId);
                            notifyLoadFailed(3, 0, "load failed custom");
                            return;
                        }

                        // Registering the adId makes other loads for it fail with -2009 until
                        // show, destroy or a load with no ready ad removes it.
                        AdPlatform loadedPlatform = PlatformConfigHolder.getInstance().getAdPlatform(26);
                        if (loadedPlatform instanceof ToponPlatform) {
                            ((ToponPlatform) loadedPlatform).addLoadedAdId(ToponInterstitial.this.adId);
                        }

                        if (atAdInfo != null) {
                            networkType = TopOnUtils.getNetworkType(atAdInfo.getNetworkFirmId());
                            // For these firms the reflected price computed above is used, which is
                            // 0 unless the source was network type 4 and reflection worked;
                            // otherwise the SDK's own ecpm.
                            if (TopOnUtils.usesReflectedPrice(atAdInfo.getNetworkFirmId())) {
                                setEcpm(price);
                            } else {
                                setEcpm(atAdInfo.getEcpm());
                            }
                        }
                        AdLog.d("third", "[Topon] [插页] 加载成功，adId：" + adId);
                        // A known network type is reported with its type; -1 falls back to the
                        // plain loaded callback.
                        if (networkType > -1) {
                            notifyLoadedByNetwork(networkType);
                        } else {
                            notifyLoaded();
                        }
                    } else {
                        // A load callback without top ad info is treated as a failure with code
                        // -9999 and inner code 0.
                        int code = -9999;
                        String message = "failedToReceiveAd";
                        AdLog.d("third", "[Topon] [插页] 加载失败，adId：" + adId + " code：" + code + " message：" + message);
                        notifyLoadFailed(code, 0, message);
                    }
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    AdLog.d("third", "[Topon] [插页] show成功，adId：" + adId);
                    if (networkType > -1) {
                        notifyShownByNetwork(networkType);
                        // Network type 4 also reports ecpm details built from the shown ad's info.
                        if (networkType == 4) {
                            AdEcpmInfo ecpmInfo = TopOnUtils.toEcpmInfo(atAdInfo, 2);
                            reportEcpmInfo(ecpmInfo);
                        }
                    } else {
                        notifyShown();
                    }
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    // Same parsing as the load failure, but the message defaults to an empty
                    // string.
                    int code = -100;
                    String message = "";
                    if (null != adError) {
                        message = adError.getDesc();
                        String errorCode = adError.getCode();
                        try {
                            code = Integer.parseInt(errorCode);
                        } catch (Exception ignored) {
                        }
                    }

                    AdLog.d("third", "[Topon] [插页] show失败，adId：" + adId + " code：" + code + " message：" + message);
                    // -4002 is the adapter's show-failure code; the SDK code is passed through.
                    notifyShowFailed(-4002, code, message);
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                }
            });
        } else {
            if (!interstitialAd.isAdReady()) {
                removeLoadedAdId();
            }
        }
        interstitialAd.load();
    }

    @Override
    public final boolean show(@Nullable Activity activity) {
        // Cancels the load timeout and frees the adId in the registry before anything else, so
        // both happen even when no ad is ready.
        cancelLoadTimeout();
        removeLoadedAdId();
        AdLog.d("third", "[Topon] [插页] 开始调用show，adId：" + adId);
        // Click limits are counted from this show onward.
        clickCount = 0;
        if (null != interstitialAd && interstitialAd.isAdReady()) {
            AdLog.d("third", "[Topon] [插页] 开始show，adId：" + adId);
            interstitialAd.show(activity);
            return true;
        }
        // Nothing ready; the registry entry has already been removed above.
        return false;
    }

    @Override
    public final void destroy() {
        // Keeps interstitialAd, so a later load reuses the same instance and listeners.
        cancelLoadTimeout();
        removeLoadedAdId();
    }

    @Override
    public final boolean closeAdActivity() {
        // Finishes the top activity when a_2.d matches any of the four strings and it is not
        // already finishing; returns true only when an activity was finished.
        Activity activity = ActivityUtils.ActivityHolder.TopActivityProvider.getTopActivity();
        if (null != activity) {
            if ((a_2.d(activity, "com.google.android.gms.ads.AdActivity") || a_2.d(activity, "com.facebook.ads") || a_2.d(activity, "com.mbridge.msdk") || a_2.d(activity, "sg.bigo.ads.")) && !activity.isFinishing()) {
                activity.finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when platform 26 is not a ToponPlatform; uses the adId from the most recent
     * load.
     */
    public final void removeLoadedAdId() {
        AdPlatform adPlatform = PlatformConfigHolder.getInstance().getAdPlatform(26);
        if (adPlatform instanceof ToponPlatform) {
            ((ToponPlatform) adPlatform).removeLoadedAdId(adId);
        }
    }
}
