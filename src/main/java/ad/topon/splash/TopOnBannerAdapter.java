/*
 * Wraps a TopOn ATBannerView as a BaseAdAdapter. load sizes the view to the screen width, attaches
 * a source-status listener and a banner listener, and starts loading; the listeners turn SDK
 * events into the base callbacks. When a bidding source of network type 4 fills, a BiddingTask is
 * scheduled and kept in timeoutTask. onBannerLoaded cancels that task and works out an eCPM by
 * reflection, falling back to fallbackEcpm and then the placement eCPM. A loaded-id set is shared
 * through the ToponPlatform registered under 26: a successful load adds adId, and loading, show
 * and destroy remove it.
 */
package ad.topon.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.g.bk_2;
import com.anythink.network.admob.AdmobATBannerAdapter;
import com.optimobi.ads.adapter.topon.ToponPlatform;
import com.optimobi.ads.admanager.log.AdLog;

import app.AppContextHolder;
import bidding.BiddingTask;
import config.AdConfig;
import core.AdContext;
import core.AdPlatform;
import core.BaseAdAdapter;
import ecpm.AdEcpmInfo;
import mainthread.MainThreadExecutor;
import vm.PlatformConfigHolder;
import scheduler.TaskExecutor;
import show.ShowTask;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * <p>Topon：Banner适配器</p>
 */
public final class TopOnBannerAdapter extends BaseAdAdapter {

    /**
     * Set by load and used as the key in ToponPlatform's loaded-id set, so it stays empty until
     * load runs.
     */
    public String adId = ""; //广告位id

    /**
     * banner广告
     */
    public ATBannerView bannerView;

    /**
     * 当前的banner view高度
     */
    public int adHeight = 0;

    /**
     * 当前加载成功的平台类型
     */
    public int networkType = -1;

    /**
     * Read only in onBannerLoaded, when reflection gives no positive eCPM; nothing in this class
     * assigns it, so it stays 0 unless set from outside.
     */
    public double fallbackEcpm = 0;// 备用ECPM

    /**
     * 竞价成功后的延时任务
     */
    public RunnableScheduledFuture<?> timeoutTask;

    public TopOnBannerAdapter(AdContext context){
        super(context, 0);
    }

    /**
     * Does nothing; all setup and loading happen in load.
     */
    @Override
    public void preload(String adId, int adType, AdConfig platformConfig, Map<String, Object> adapterConfig) {

    }

    @Override
    public void load(final String adId, int adType, Map<String, Object> adapterConfig) {
        // Stored before the listeners are built because they, and releaseLoadedAdId, read the
        // field rather than the parameter.
        this.adId = adId;

        final Context context = AppContextHolder.getInstance().getContext();

        AdLog.d("third", "[Topon] [Banner] 开始加载，adId：" + adId);

        // 获取banner宽高比
        float heightRatio = adType == 1002 ? 1.2f : 6.4f;
        int width = context.getResources().getDisplayMetrics().widthPixels;

        // Example: width 1080 with adType 1002 gives 1080 / 1.2 = 900; any other type gives 1080 /
        // 6.4 = 168.75, truncated to 168.
        this.adHeight = (int) (width / heightRatio);

        bannerView = new ATBannerView(context);
        bannerView.setPlacementId(adId);
        // The view is as wide as the screen but wraps its content vertically; adHeight is not
        // applied to the layout here.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        Map<String, Object> bgMap = new HashMap<>();

        // 自适应宽度与类型
        bgMap.put("adaptive_width", width);
        bgMap.put("adaptive_type", 0);
        // 自适应的方向
        bgMap.put("adaptive_orientation", 0);

        // Local extras go to the SDK with the view, so they must be set before loadAd is called.
        bannerView.setLocalExtra(bgMap);

        // Only the bidding callbacks do work; the attempt and load-result callbacks are left
        // empty.
        bannerView.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceAttempt(ATAdInfo adInfo) {
            }

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                if (atAdInfo != null) {
                    AdLog.d("third", "[Topon] [Banner] Source开始竞价，adId：" + adId
                            + " atAdInfo:" + atAdInfo.getAdsourceId());
                }
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                if (atAdInfo != null) {
                    AdLog.d("third", "[Topon] [Banner] Source竞价成功，adId：" + adId
                            + " atAdInfo:" + atAdInfo.getAdsourceId() + " " + "ecpm:" + atAdInfo.getEcpm());

                    final int networkFirmId = atAdInfo.getNetworkFirmId();
                    final int tempType = TopOnUtils.getNetworkType(networkFirmId);

                    // For network type 4 only, a BiddingTask runs 30 ms after the bid fills unless
                    // onBannerLoaded, show or destroy cancels it through timeoutTask first.
                    if (tempType == 4) {
                        timeoutTask = TaskExecutor.schedule(new BiddingTask(TopOnBannerAdapter.this, atAdInfo, 5), 30, TimeUnit.MILLISECONDS);
                    }
                }
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                if (atAdInfo != null) {
                    AdLog.d("third", "[Topon] [Banner] Source竞价失败，adId：" + adId
                            + " atAdInfo:" + atAdInfo.getAdsourceId() + " " + "ecpm:" + atAdInfo.getEcpm());

                    final int networkFirmId = atAdInfo.getNetworkFirmId();
                    final int tempType = TopOnUtils.getNetworkType(networkFirmId);

                    // A failed bid is passed to the base class only for network type 4; failures
                    // from other networks are logged and otherwise ignored.
                    if (tempType == 4) {
                        onBiddingFailed();
                    }
                }
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo adInfo) {
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
            }
        });

        bannerView.setBannerAdListener(new ATBannerExListener() {

            @Override
            public void onBannerLoaded() {
                // Stays 0.0 unless the top ad is network type 4, and is passed to reportEcpm even
                // when it is 0.
                double ecpm2 = 0.0;
                if (bannerView != null) {
                    if (bannerView.checkAdStatus() != null
                            && bannerView.checkAdStatus().getATTopAdInfo() != null) {
                        ATAdInfo adInfo = bannerView.checkAdStatus().getATTopAdInfo();

                        if (adInfo != null) {
                            networkType = TopOnUtils.getNetworkType(adInfo.getNetworkFirmId());

                            if (networkType == 4) {
                                // 取消延时任务，并通过反射读取AdMob适配器中的ecpm
                                if (timeoutTask != null) {
                                    // The load finished, so the pending BiddingTask must not run.
                                    TaskExecutor.cancel(timeoutTask);
                                }
                                // Reads field "a" of the ad info and, if it holds an
                                // AdmobATBannerAdapter, the double field "J" of its unit group
                                // info. Any reflection failure is caught and logged, leaving ecpm2
                                // at 0.
                                try {
                                    final Class<?> aClass = adInfo.getClass();
                                    final Field aField = aClass.getDeclaredField("a");
                                    aField.setAccessible(true);
                                    Object obj = aField.get(adInfo);

                                    if (obj instanceof AdmobATBannerAdapter) {
                                        AdmobATBannerAdapter admobATBannerAdapter = (AdmobATBannerAdapter)obj;

                                        final bk_2 unitGroupInfo = admobATBannerAdapter.getUnitGroupInfo();

                                        if (unitGroupInfo != null) {
                                            Field ecpmField = unitGroupInfo.getClass().getDeclaredField("J");
                                            ecpmField.setAccessible(true);
                                            ecpm2 = ecpmField.getDouble(unitGroupInfo);
                                        }
                                    }

                                } catch (Throwable t) {
                                    AdLog.d("third", "[Topon] [***] 计算ecpm2异常：" + t.getMessage() + " ***");
                                    t.printStackTrace();
                                }

                                // Written as !(x > 0) so that 0, negative values and NaN all fall
                                // through. Example: reflection yields 0 and fallbackEcpm is 0, so
                                // the placement eCPM from TopOnUtils is used.
                                if (!(ecpm2 > 0)) {
                                    ecpm2 = fallbackEcpm;
                                    if (!(ecpm2 > 0)) {
                                        ecpm2 = TopOnUtils.getPlacementEcpm(adInfo.getPlacementId());
                                    }
                                }
                            }
                        }
                    }
                }

                // 回传ecpm
                reportEcpm(ecpm2);

                // reportEcpm has already run before these checks. An adId that is already in the
                // loaded set fails with -2009, and the set is not touched. A platform that is not
                // a ToponPlatform fails with -2006.
                AdPlatform platform = PlatformConfigHolder.getInstance().getAdPlatform(26);
                if (platform instanceof ToponPlatform) {
                    final ToponPlatform toponPlatform = (ToponPlatform) platform;
                    if (toponPlatform.hasLoadedAdId(adId)) {
                        onLoadFailed(-2009, 0, "load interstitial exception, platformId = 26error : ad has loaded adId : " + adId);
                        return;
                    }
                } else {
                    onLoadFailed(-2006, 0, "load interstitial exception, platformId = 26error : adPlatform error adId : " + adId);
                    return;
                }

                // 开始检查。检查广告是否符合用户定义规则
                if (bannerView != null && bannerView.checkAdStatus() != null && bannerView.checkAdStatus()
                        .getATTopAdInfo() != null) {
                    // Top ad info is read again. A custom adapter is rejected with code 3 after
                    // cancelling the bidding timer, and adId is not marked as loaded.
                    ATAdInfo adInfo = bannerView.checkAdStatus().getATTopAdInfo();
                    // 加载到自定义Adapter时强制失败
                    if (adInfo != null && TopOnUtils.isCustomAdapter(adInfo.getExtInfoMap())) {
                        cancelTimeout();

                        AdLog.d("third", "[Topon] [Banner] 加载到自定义Adapter，强制失败，adId：" + adId);
                        onLoadFailed(3, 0, "load failed custom");
                        return;
                    }

                    // 记录已加载的广告位
                    AdPlatform loadedPlatform = PlatformConfigHolder.getInstance().getAdPlatform(26);
                    // Marks adId as loaded, so another load of the same id that completes before
                    // release takes the -2009 path.
                    if (loadedPlatform instanceof ToponPlatform) {
                        ((ToponPlatform) loadedPlatform).addLoadedAdId(TopOnBannerAdapter.this.adId);
                    }

                    if (adInfo != null) {
                        networkType = TopOnUtils.getNetworkType(adInfo.getNetworkFirmId());
                    }

                    // 设置价格，一些成功情况下的处理
                    if (adInfo != null) {
                        // Calculated-eCPM networks use ecpm2, which is only non-zero for network
                        // type 4. Every other network uses the eCPM the SDK reports.
                        if (TopOnUtils.isCalculatedEcpmNetwork(adInfo.getNetworkFirmId())) {
                            AdLog.d("third", "[Topon] [Banner] 计算ecpm2：" + ecpm2);
                            setEcpm(ecpm2);
                        } else {
                            setEcpm(adInfo.getEcpm());
                        }
                    }

                    AdLog.d("third", "[Topon] [Banner] 加载成功，adId：" + adId);

                    // -1 means no network type was resolved, so the untyped callback is used.
                    if (networkType > -1) {
                        onLoaded(networkType);
                    } else {
                        onLoaded();
                    }
                } else { // 失败回调接口
                    // The SDK reported a load but no top ad info is available, so the load is
                    // turned into a failure with -9999.
                    final int realErrorCode = -9999;
                    final String message = "failedToReceiveAd";
                    AdLog.d("third", "[Topon] [Banner] 加载失败，adId："
                            + adId + " code："
                            + realErrorCode + " message："
                            + message);

                    onLoadFailed(realErrorCode, 0, message);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                // An auto-refresh counts as a new impression and is reported exactly like
                // onBannerShow, including the eCPM info for network type 4.
                AdLog.d("third", "[Topon] [Banner] show成功，adId：" + adId);
                if (networkType > -1) {
                    onShown(networkType);
                    if (networkType == 4) {
                        final AdEcpmInfo usedEcpm = TopOnUtils.buildEcpmInfo(atAdInfo, 1);
                        onShownEcpm(usedEcpm);
                    }
                } else {
                    onShown();
                }
            }

            // Refresh failures are ignored; the banner already on screen stays counted as shown.
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                AdLog.d("third", "[Topon] [Banner] show成功，adId：" + adId);
                if (networkType > -1) {
                    onShown(networkType);
                    if (networkType == 4) {
                        final AdEcpmInfo usedEcpm = TopOnUtils.buildEcpmInfo(atAdInfo, 1);
                        onShownEcpm(usedEcpm);
                    }
                } else {
                    onShown();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                AdLog.d("third", "[Topon] [Banner] 点击，adId：" + adId);
                if (networkType > -1) {
                    onClicked(networkType);
                } else {
                    onClicked();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // Defaults used when adError is null or its code is not numeric. Example: code
                // "2001" becomes 2001, while "abc" keeps -100 but still takes the SDK description
                // as the message.
                int realErrorCode = -100;
                String message = "failedToReceiveAd";

                if (adError != null) {
                    final String errorCode = adError.getCode();
                    message = adError.getDesc();

                    try {
                        final int code = Integer.parseInt(errorCode);
                        realErrorCode = code;
                    } catch (Exception ignore) {

                    }
                }

                // A failed load reports an eCPM of 0. The base failure code is always -1001, with
                // the SDK code passed as the second argument.
                reportEcpm(0);
                AdLog.d("third", "[Topon] [Banner] 加载失败，adId：" + adId + " code："
                        + realErrorCode + " message："
                        + message);

                onLoadFailed(-1001, realErrorCode, message);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // The SDK close event is forwarded with no other cleanup; the timer and the
                // loaded-id set are left as they are.
                AdLog.d("third", "[Topon] [Banner] 关闭，adId：" + adId);
                onClosed();
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo atAdInfo, boolean b) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

        });

        // When no ready ad exists, adId is removed first so this load's own success is not
        // rejected as already loaded. If an ad is ready, the id stays, and a completing load fails
        // with -2009.
        if (bannerView.checkAdStatus() == null || !bannerView.checkAdStatus().isReady()) {
            releaseLoadedAdId();
        }
        bannerView.loadAd();
    }

    @Override
    public final boolean show(ViewGroup container) {
        // Cancelling the timer and releasing adId lets the same placement be loaded again once
        // this banner is shown.
        cancelTimeout();

        releaseLoadedAdId();

        AdLog.d("third", "[Topon] [Banner] 开始调用show，adId：" + adId);

        if (bannerView != null) {
            AdLog.d("third", "[Topon] [Banner] 开始show，adId：" + adId);
            // Display is posted to the main thread as a ShowTask, so true means the task was
            // queued, not that the banner appeared.
            MainThreadExecutor.getInstance().post(new ShowTask(this, container, 6));
            return true;
        }
        return false;
    }

    @Override
    public boolean isUnavailable() {
        // True after releaseView, or whenever the SDK has no status or reports that the ad is not
        // ready.
        return bannerView == null || (bannerView.checkAdStatus() == null
                || !bannerView.checkAdStatus().isReady());
    }

    @Override
    public void releaseView() {
        // Only drops the reference; after this, show returns false and isUnavailable returns true.
        this.bannerView = null;
    }

    @Override
    public void destroy() {
        // Stops any pending BiddingTask and frees the adId slot; bannerView itself is left set.
        cancelTimeout();
        releaseLoadedAdId();
    }

    /**
     * Removes adId from the set of platform 26, and does nothing if that platform is not a
     * ToponPlatform.
     */
    public final void releaseLoadedAdId() {
        AdPlatform platform = PlatformConfigHolder.getInstance().getAdPlatform(26);
        if (platform instanceof ToponPlatform) {
            final ToponPlatform toponPlatform = (ToponPlatform) platform;
            toponPlatform.removeLoadedAdId(adId);
        }
    }
}
