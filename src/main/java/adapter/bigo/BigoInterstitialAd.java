/*
 * Loads and shows a Bigo interstitial and forwards its events to the BaseAdAdapter callbacks. load
 * keeps the loaded InterstitialAd in interstitialAd and, for a priced ad, attaches bid info to the
 * ad-info entry from the map. show needs that ad and does not use its Activity argument; it sets
 * the interaction listener and posts the SDK show call to the main thread. destroy releases and
 * clears the ad, and tryCloseAdActivity lets the framework finish an ad activity left on top.
 */
package adapter.bigo;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.optimobi.ads.ad.data.OptAdInfoInner;
import com.optimobi.ads.admanager.log.AdLog;

import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

import lifecycle.ActivityUtils;
import bid.AdConfig;
import executor.MainThreadExecutor;
import base.AdContext;
import base.BaseAdAdapter;

public final class BigoInterstitialAd extends BaseAdAdapter {

    public final String tag = BigoInterstitialAd.class.getSimpleName();
    /**
     * Non-null only between a successful load and destroy; show returns false while it is null.
     */
    public InterstitialAd interstitialAd;
    public String adId = "";

    public BigoInterstitialAd(AdContext adContext) {
        super(adContext, 1);
    }

    @Override
    public final boolean show(@Nullable Activity activity) {
        AdLog.d("third", "[Bigo] [插页] 开始调用show，adId：" + adId);
        if (this.interstitialAd == null) {
            return false;
        }
        // Clicks, closes and impressions map to onClick, onClose, and onImpression plus onShown.
        // Show errors go to onShowFailed with -4002 and the SDK code, and onAdOpened reports
        // nothing.
        this.interstitialAd.setAdInteractionListener(new AdInteractionListener() {
            @Override public void onAdClicked() {
                AdLog.d("third", "[Bigo] [插页] 点击，adId：" + adId);
                onClick();
            }

            @Override public void onAdClosed() {
                AdLog.d("third", "[Bigo] [插页] 关闭，adId：" + adId);
                onClose();
            }

            @Override public void onAdError(@NonNull AdError adError) {
                int errorCode = adError.getCode();
                AdLog.d("third", "[Bigo] [开屏] show失败，adId：" + adId + " code：" + errorCode + " message：" + adError.getMessage());
                onShowFailed(-4002, errorCode, tag + " | " + adError.getMessage());
            }

            @Override public void onAdImpression() {
                AdLog.d("third", "[Bigo] [插页] show成功，adId：" + adId);
                onImpression();
                onShown();
            }

            @Override public void onAdOpened() {
            }
        });
        if (this.interstitialAd != null) {
            AdLog.d("third", "[Bigo] [插页] 开始show，adId：" + adId);
            // The field is read again when the posted task runs. A destroy() between posting and
            // running nulls it and the show is skipped, even though this call has already returned
            // true.
            MainThreadExecutor.getInstance().post(() -> {
                InterstitialAd ad = interstitialAd;
                if (ad != null) {
                    ad.show();
                }
            });

            return true;
        }
        return false;
    }

    @Override
    public final void destroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            // Clearing the field makes later show calls return false and stops an already posted
            // show task from showing the ad.
            this.interstitialAd = null;
        }
    }

    @Override
    public final boolean tryCloseAdActivity() {
        final Activity activity = ActivityUtils.ActivityHolder.TopActivityProvider.getTopActivity();
        // The top activity is finished only if it passes the check with the "sg.bigo.ads." prefix
        // and is not already finishing. onClose is reported right away, and false means nothing
        // was closed.
        if (activity != null && com.mbridge.msdk.playercommon.a_2.d(activity, "sg.bigo.ads.")) {  //ads SDK
            if (!activity.isFinishing()) {
                activity.finish();
                onClose();
                return true;
            }
        }
        return false;
    }


    @Override
    public final void onBidResult(String adId, AdConfig adInfo) {

    }


    @Override
    public final void load(String adId, Map<String, Object> map) {
        this.adId = adId;
        AdLog.d("third", "[Bigo] [插页] 开始加载，adId：" + adId);

        OptAdInfoInner dataInfoInner = null;
        try {
            if (map != null) {
                // A missing key gives null, and a value of the wrong type throws a
                // ClassCastException that is swallowed. In both cases no bid info is attached,
                // though the price is still recorded.
                dataInfoInner = (OptAdInfoInner) map.get("arg_ad_data_info");
            }
        } catch (Exception ignore) {
        }

        final OptAdInfoInner dataInfo = dataInfoInner;

        InterstitialAdRequest request = new InterstitialAdRequest.Builder().withSlotId(adId).build();
        InterstitialAdLoader loader = new InterstitialAdLoader.Builder().withAdLoadListener(new AdLoadListener<InterstitialAd>() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ads) {
                AdLog.d("third", "[Bigo] [插页] 加载成功，adId：" + adId);
                // a usable bid price is reported and attached to the ad info for win/loss notification
                if (ads != null && ads.getBid() != null) {
                    double price = ads.getBid().getPrice();
                    // Prices under 1e-10 count as no bid, so 0.0 is skipped. A price of 1.2 goes
                    // to setBidPrice and, with dataInfo present, into a USD AdConfig marked as
                    // bidding with a notifier bound to this ad.
                    if (!(price < 1e-10)) {
                        setBidPrice(price);
                        if (dataInfo != null) {
                            AdConfig bidInfo = new AdConfig(price, "USD", "", new BigoInterstitialBidNotifier(ads));
                            bidInfo.bidding = true;
                            dataInfo.setBidInfo(bidInfo);
                        }
                    }
                }
                // Stored before onLoaded so a show started from that callback can find the ad.
                interstitialAd = ads;
                onLoaded();
            }

            @Override
            public void onError(@NonNull AdError error) {
                int errorCode = error.getCode();
                AdLog.d("third", "[Bigo] [插页] 加载失败，adId：" + adId + " code：" + error.getCode() + " message：" + error.getMessage());
                // -1001 marks a load failure for the base class; the SDK code and message follow
                // it.
                onLoadFailed(-1001, errorCode, error.getMessage());
            }
        }).build();

        loader.loadAd(request);
    }
}
