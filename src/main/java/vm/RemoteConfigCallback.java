/*
 * Handles the response to the remote request started by AdConfigManager.load. It applies an
 * accepted config the same way fetchRemoteConfig's own callback does, then answers every queued
 * ConfigCallback and clears the manager's loading flag.
 */
package vm;

import android.content.Context;

import com.optimobi.ads.admanager.log.AdLog;
import com.optimobi.ads.optAdApi.helper.OptLoaderHelper;
import com.optimobi.ads.optBean.net.AdConfigRsp;
import com.optimobi.ads.optLib.net.ApiException;

import cl.EventPoster;

import app.support.DrawableCache;

import el.ConfigUpdatedEvent;

import nm.AdConfigData;

import pl.ConfigUpdateHandler;

import pm.AppContextHolder;

import qm.CacheStore;

import rm.ApiCallback;

public final class RemoteConfigCallback implements ApiCallback {
    public final AdConfigManager manager;
    public final boolean notifyCallbacks;

    public RemoteConfigCallback(AdConfigManager manager) {
        this.manager = manager;
        // Always true with this constructor, so every response drains the manager's queue.
        this.notifyCallbacks = true;
    }

    @Override
    public final void onSuccess(Object s) {
        AdConfigRsp configRsp = (AdConfigRsp) s;
        // On a 10004 code the request time is backdated so a new fetch becomes due about 1 to 5
        // minutes later, and the existing config stays in place.
        if (configRsp != null && configRsp.getCode() == 10004) {
            AdLog.d("framework", "加载远程配置10004");
            long delayTime = 1000 * 60 * 60 * 3 - (new Double(1000 * 60 * 4 * Math.random()).intValue() + 1000 * 60);
            CacheStore.putLong("key_ad_request_time", System.currentTimeMillis() - delayTime);
        } else if (configRsp != null
                && configRsp.isSuccess()
                && configRsp.getAdConfigData() != null
                && configRsp.getAdConfigData().getPlacements() != null
                && !configRsp.getAdConfigData().getPlacements().isEmpty()) {
            AdLog.d("framework", "加载远程配置成功");
            manager.configData = new AdConfigData(configRsp, false);
            //缓存配置数据
            CacheStore.putObject("key_ad_request_data", configRsp);
            CacheStore.putLong("key_ad_request_time", System.currentTimeMillis());

            // 记录当前APP版本号，用于判断配置是否需要更新
            Context context = AppContextHolder.getInstance().getContext();
            ConfigUpdateHandler.onConfigUpdated(context, manager.configData);
            CacheStore.putString("key_config_loaded_app_version", DrawableCache.getAppVersion(context));
            EventPoster.post(new ConfigUpdatedEvent());
            OptLoaderHelper.resetAllAutoLoader();
            if (!AdSdkContext.getInstance().manualPlatformInit) {
                //同步广告平台配置
                AdConfigManager.syncAdPlatforms(manager);
            }
        }
        // Callbacks are answered after configData is set, so onAvailable observers see the new
        // config.
        if (notifyCallbacks) {
            AdConfigManager.ConfigCallback callback;
            while ((callback = manager.pendingCallbacks.poll()) != null) {
                // The check reads configData after this response, so a rejected response gives
                // onUnavailable unless config was set by another path in the meantime.
                if (manager.configData != null) {
                    callback.onAvailable();
                } else {
                    callback.onUnavailable();
                }
            }
        }
        // Cleared after the queue is drained, so a new request can only start once this response
        // is fully handled.
        manager.loading.set(false);
    }

    @Override
    public final void onFailure(ApiException e) {
        AdLog.d("framework", "加载远程配置失败：" + e.toString());
        if (notifyCallbacks) {
            AdConfigManager.ConfigCallback callback;
            while ((callback = manager.pendingCallbacks.poll()) != null) {
                // A network or API failure answers every waiting callback with onUnavailable, even
                // if config was loaded by another path meanwhile.
                callback.onUnavailable();
            }
        }
        manager.loading.set(false);
    }
}
