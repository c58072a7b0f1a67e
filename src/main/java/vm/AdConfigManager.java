/*
 * Holds the app's ad configuration and decides where it comes from: a cached server response, then
 * a JSON asset, then a remote request sent through ApiCallRunner. load queues ConfigCallback
 * instances in pendingCallbacks and either answers them at once from local config or starts a
 * request whose RemoteConfigCallback answers them. getPlacementRule and load refresh in the
 * background when needsRefresh reports a changed app version or a request older than three hours.
 * The shared loading flag lets one remote request run at a time, and an accepted response replaces
 * configData, updates the cache and may register new platforms through syncAdPlatforms.
 */
package vm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.optimobi.ads.ad.data.AdnData;
import com.optimobi.ads.ad.data.GlobalConfig;
import com.optimobi.ads.admanager.log.AdLog;
import com.optimobi.ads.optAdApi.config.OptAdPlatformConfig;
import com.optimobi.ads.optAdApi.helper.OptLoaderHelper;
import com.optimobi.ads.optBean.net.AdConfigReq;
import com.optimobi.ads.optBean.net.AdConfigRsp;
import com.optimobi.ads.optBean.net.AdPlacementData;
import com.optimobi.ads.optLib.net.ApiException;
import com.optimobi.ads.optUtils.AdIdUtil;

import cl.EventPoster;

import app.support.DrawableCache;

import el.ConfigUpdatedEvent;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import com.telrenia.android.localnews.LocalNewsApp;

import nm.AdConfigData;

import pl.ConfigUpdateHandler;

import pm.AppContextHolder;

import qm.CacheStore;

import rm.ApiCallback;
import rm.ApiCallRunner;

import network.AdNetworkAdapter;
import sl.AdNetworkAdapterFactory;

import tl.AdPlatform;
import tl.AdPlatformFactory;

import um.AdConfigService;
import um.ApiManager;

import wa.InstallTimeStore;

import wm.BackgroundScheduler;

import com.facebook.internal.GsonProvider;
import app.support.NetworkUtils;

/** 广告配置管理器 - 线程安全的单例模式
 * 负责管理广告配置的加载、更新和回调机制
 */
public final class AdConfigManager {

    /**
     * 本地配置文件路径（assets）
     */
    public String localConfigAsset;
    /**
     * 配置加载状态标识，防止并发加载
     */
    public volatile AtomicBoolean loading;

    /**
     * 广告配置数据，包含所有广告相关配置
     */
    @Nullable
    public AdConfigData configData = null;

    /**
     * 同步广告平台配置到PlatformConfigHolder
     * 遍历configData中的广告平台配置，创建并配置相应的广告平台实例
     */
    public static void syncAdPlatforms(AdConfigManager instance) {
        // Without loaded config nothing is registered or filtered; both maps must also be present,
        // otherwise the test-mode filtering below is skipped as well.
        if(instance.configData != null){
            HashMap<Integer, AdnData> adnDataMap = instance.configData.adnDataMap;
            HashMap<Integer, Boolean> integerBooleanHashMap = instance.configData.activeAdnMap;
            if(adnDataMap != null && integerBooleanHashMap != null){
                //转换广告平台配置：将服务端配置转换为AdPlatform对象
                for (Iterator iterator = adnDataMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Integer,AdnData> entry = (Map.Entry) iterator.next();
                    Integer key = entry.getKey();
                    // Only the keys of activeAdnMap are checked, not its values, so an id mapped
                    // to false is still registered.
                    if(!integerBooleanHashMap.containsKey(key))
                        continue;
                    AdnData value = entry.getValue();
                    if(value == null)
                        continue;
                    String sdkKey = value.getSdkKey();
                    // An id already present in PlatformConfigHolder keeps its earlier AdPlatform,
                    // so a changed sdkKey in a newer response is not applied to it.
                    AdPlatform getAdPlatform = PlatformConfigHolder.getInstance().getAdPlatform(key);
                    //忽略已存在的平台配置，避免重复添加
                    if(getAdPlatform == null){
                        AdPlatform adpFactory = AdPlatformFactory.create(key, sdkKey);
                        // When AdPlatformFactory.create returns null, the id is skipped and nothing is
                        // registered for it.
                        if (adpFactory != null) {
                            //将广告平台配置添加到全局配置中
                            PlatformConfigHolder instance1 = PlatformConfigHolder.getInstance();
                            // The holder's config is created here when PlatformConfigHolder.init
                            // has not run yet, so platforms can be added before or without that
                            // call.
                            if (instance1.platformConfig == null) {
                                instance1.platformConfig = new OptAdPlatformConfig();
                            }
                            OptAdPlatformConfig platformConfig = (OptAdPlatformConfig) instance1.platformConfig;
                            platformConfig.addAdPlatform(adpFactory);
                            //初始化广告平台适配器
                            AdNetworkAdapter adapter = AdNetworkAdapterFactory.getAdapter(adpFactory.getAdPlatformId());
                            if (adapter != null) {
                                adapter.init(AppContextHolder.getInstance().getApplication());
                            }

                        }
                    }
                }
                //处理测试模式配置
                GlobalConfig gd = getInstance().getGlobalConfig();
                // Test-mode settings come from the singleton's global config; a non-empty
                // testModeAdnId list turns on verbose logging and then limits the registered
                // platforms to the listed ids.
                if (gd != null && gd.getTestModeAdnId() != null) {
                    if (!gd.getTestModeAdnId().isEmpty()) {
                        AdLog.setLoggingLevel(AdLog.LOG_LEVEL.verbose);
                    }
                    //测试模式下过滤不需要的广告平台
                    PlatformConfigHolder instance1 = PlatformConfigHolder.getInstance();
                    List<Integer> testModeAdnId = gd.getTestModeAdnId();
                    OptAdPlatformConfig platformConfig = (OptAdPlatformConfig) instance1.platformConfig;
                    if(platformConfig != null && platformConfig.getAdPlatforms() != null && testModeAdnId != null && !testModeAdnId.isEmpty()){
                        // Every registered id missing from the test list is removed, including
                        // ones added before this call; registered ids 1, 3 and 7 with test list
                        // [3] leave only 3. The ids are gathered first and removed in a second
                        // loop because removing inside the keyAt loop would shift the positions it
                        // walks.
                        ArrayList<Integer> list = new ArrayList<>();
                        for (int l = 0; l < ((OptAdPlatformConfig) instance1.platformConfig).getAdPlatforms().size(); l++) {
                            int adPlatformId = ((OptAdPlatformConfig) instance1.platformConfig).getAdPlatforms().keyAt(l);
                            if(!testModeAdnId.contains(adPlatformId))
                                list.add(adPlatformId);
                        }

                        for (Iterator iterator1 = list.iterator(); iterator1.hasNext(); ) {
                            Integer getAdnId = (Integer) iterator1.next();
                            ((OptAdPlatformConfig) instance1.platformConfig).removeAdPlatform(getAdnId.intValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile AdConfigManager instance;
    /**
     * Callbacks waiting for config; load adds to it and drains it while holding its lock, while
     * RemoteConfigCallback drains it without that lock, which the concurrent queue allows.
     */
    public final ConcurrentLinkedQueue<ConfigCallback> pendingCallbacks;

    /**
     * 获取AdConfigManager单例实例
     * @return AdConfigManager实例
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public AdConfigManager() {
        new ArrayList<>();
        // Starts false so the first fetchRemoteConfig or load call can claim it with
        // compareAndSet.
        this.loading = new AtomicBoolean(false);
        this.pendingCallbacks = new ConcurrentLinkedQueue<>();

    }

    /** 配置回调接口 */
    public interface ConfigCallback {
        /**
         * 配置数据不可用
         */
        void onUnavailable();

        /**
         * 配置数据可用时的回调
         */
        void onAvailable();
    }

    /**
     * 获取广告平台配置数据
     * @param adnAbility 广告平台能力ID
     * @return 广告平台配置数据
     */
    @Nullable
    public final AdnData getAdnData(int adnAbility) {
        // The field is read once, so a response replacing configData between the null check and
        // the lookup cannot switch the object being read. Returns null with no config or for an id
        // absent from adnDataMap.
        AdConfigData gd = this.configData;
        if (gd != null) {
            return gd.adnDataMap.get(adnAbility);
        }

        return null;
    }

    /**
     * 加载本地配置文件
     * 优先从缓存加载，其次从本地assets文件
     */
    public final void loadLocalConfig(Context c){
        // A response stored by a successful remote fetch under this key wins over the asset file,
        // but only when it carries config data. The second AdConfigData argument is false here and
        // true for the asset.
        AdConfigRsp localData = CacheStore.getObject("key_ad_request_data", AdConfigRsp.class);
        AdLog.d("framework", "读取缓存配置");
        if(localData != null && localData.getAdConfigData() != null){
            AdLog.d("framework", "读取缓存配置成功");
            configData = new AdConfigData(localData, false);
        }else{
            AdLog.d("framework", "无缓存配置");
            // With no asset name set, configData is left as it was, so callers see no config until
            // a remote fetch succeeds.
            if(TextUtils.isEmpty(localConfigAsset)){
                //为空则不处理
                AdLog.d("framework", "无本地配置");
                return;
            }
            //如果为空 从本地获取
            InputStreamReader reader = null;
            try {
                // A missing asset or malformed JSON is only logged and leaves configData
                // unchanged; the reader is closed in finally on both paths.
                InputStream in = c.getAssets().open(localConfigAsset);
                reader = new InputStreamReader(in);
                Gson gson = GsonProvider.getGson();
                localData = gson.fromJson(reader, AdConfigRsp.class);
                configData = new AdConfigData(localData, true);
                AdLog.d("framework", "读取本地配置成功");
            }catch (Exception e){
                AdLog.d("framework", "读取本地配置失败");
            }finally {
                DrawableCache.closeQuietly(reader);
            }
        }
    }

    /**
     * 构建配置请求对象
     * @return 配置请求对象
     */
    public final AdConfigReq buildConfigRequest() {
        // Builds the getAdConfig request body from the SDK init config and device state; null
        // custom dimensions and tags are sent as an empty map and an empty list rather than left
        // out.
        AdConfigReq localAdConfigR = new AdConfigReq();
        AdConfigReq.Dimensions localDimensions = new AdConfigReq.Dimensions();
        localAdConfigR.setDimensions(localDimensions);
        //设置维度信息
        Map<String,String> customs = AdSdkContext.getInstance().initConfig.getCustomDimensions();
        if (customs == null){
            customs = new HashMap<>(0);
        }
        localDimensions.setCustoms(customs);
        //设置标签信息
        List<String> tags = AdSdkContext.getInstance().initConfig.getTags();
        if(tags == null){
            localAdConfigR.setTags(Collections.emptyList());
        }else{
            localAdConfigR.setTags(tags);
        }
        localDimensions.setNetwork(NetworkUtils.getNetworkType(AppContextHolder.getInstance().getContext()));
        if (InstallTimeStore.getInstallTime() > 0L) {
            // Whole days since install, truncated: an install 36 hours ago gives 129,600,000 /
            // 86,400,000 = 1. The interval stays unset when no positive install time is stored.
            localDimensions.setInstallInterval((int)((System.currentTimeMillis() - InstallTimeStore.getInstallTime()) / 86400000L));
        }
        localDimensions.setLmt(AdIdUtil.getLmt());
        localDimensions.setChannel(AdSdkContext.getInstance().initConfig.getChannel());
        localDimensions.setSubChannel(AdSdkContext.getInstance().initConfig.getSubChannel());
        localDimensions.setBusinessLevel(AdSdkContext.getInstance().initConfig.getBusinessLevel());
        localDimensions.setBusinessConsumeAmount(AdSdkContext.getInstance().initConfig.getBusinessConsumeAmount());
        return localAdConfigR;
    }

    /**
     * 获取指定广告位的规则配置
     * @param placementId 广告位ID
     * @return 广告位配置规则
     */
    @Nullable
    public final AdPlacementData.AdPlacementRule getPlacementRule(Context c,String placementId) {
        // Falls back in order to cached or asset config, then to a remote fetch. fetchRemoteConfig
        // only starts a request, so if it has not filled configData by the time it returns, this
        // call still returns null.
        if(configData == null){
            loadLocalConfig(c);
        }
        if(configData == null){
            fetchRemoteConfig(null);
        }
        if(configData != null){
            // A stale config is still used for this lookup while the refresh runs.
            if(needsRefresh(c)){
                // With hourly load control on, the app in the background and BackgroundScheduler
                // asking for a delay, the fetch waits 2 to 40 minutes, since 2 + nextInt(39)
                // ranges over 2..40; nextInt returning 10 gives 12 × 60,000 = 720,000 ms. In debug
                // mode the wait is 20 seconds instead.
                if (AdSdkContext.getInstance().initConfig.isLoadHourlyControl()
                        && LocalNewsApp.Companion.isBackground()
                        && BackgroundScheduler.shouldDelay()) {
                    long delayTime = 1000 * 60 * (2 + new Random().nextInt(39));
                    if (DrawableCache.isDebugMode()) {
                        delayTime = 20000;
                    }
                    AdLog.d("framework", "后台整点初始化控制，开始，delayTime: " + delayTime);
                    BackgroundScheduler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            AdLog.d("framework", "后台整点初始化控制，结束");
                            fetchRemoteConfig(null);
                        }
                    }, delayTime);
                }else{
                    fetchRemoteConfig(null);
                }
            }
            // The rule is chosen by placement id and the current network type.
            return configData.getPlacementRule(placementId, NetworkUtils.getNetworkType(c));
        }
        return null;
    }

    /**
     * 获取全局配置对象
     * @return 全局配置，如果不存在返回null
     */
    @Nullable
    public final GlobalConfig getGlobalConfig() {
        if(configData != null){
            return configData.globalConfig;
        }
        return null;
    }

    /**
     * 注册配置回调 - 异步加载配置流程的核心
     * 按优先级从本地缓存、网络获取配置，确保配置可用后再回调通知
     *
     * @param callback 配置结果回调，可为null
     */
    public final void load(Context context,ConfigCallback callback) {
        // 将回调加入等待队列，在配置就绪后统一通知
        synchronized (pendingCallbacks) {
            // The callback is queued first, so it is answered either by the drain below or by
            // RemoteConfigCallback; a null callback only triggers loading. Holding the queue's
            // lock keeps concurrent load calls from interleaving.
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            //1，尝试直接从缓存获取配置
            if (configData == null) {
                loadLocalConfig(context);
            }
            //2，判断缓存是否可用,有可用的
            if (configData != null) {
                // Existing config answers the callbacks at once; a needed refresh only updates
                // configData for later calls, using the same background delay rule as
                // getPlacementRule.
                if (needsRefresh(context)) {
                    if (AdSdkContext.getInstance().initConfig.isLoadHourlyControl()
                            && LocalNewsApp.Companion.isBackground()
                            && BackgroundScheduler.shouldDelay()) {
                        long delayTime = 1000 * 60 * (2 + new Random().nextInt(39));
                        if (DrawableCache.isDebugMode()) {
                            delayTime = 20000;
                        }
                        AdLog.d("framework", "后台整点初始化控制，开始，delayTime: " + delayTime);
                        BackgroundScheduler.postDelayed(new HourlyInitTask(this), delayTime);
                    } else {
                        fetchRemoteConfig(null);
                    }

                }
                ConfigCallback pool;
                // Drains every queued callback, including ones left by earlier load calls that
                // were waiting for a remote response.
                while ((pool = pendingCallbacks.poll()) != null) {
                    pool.onAvailable();
                }
                return;
            }
            //3，尝试从网络获取配置
            if (loading.compareAndSet(false, true)) {
                AdLog.d("framework", "开始加载远程配置");
                // RemoteConfigCallback applies the response and then answers all queued callbacks
                // with available or unavailable.
                ApiCallRunner.run(
                        ((AdConfigService) ApiManager.getInstance().service).getAdConfig(this.buildConfigRequest()),
                        new RemoteConfigCallback(this));
            }
        }
    }

    /**
     * 从远程服务器获取广告配置
     * @param postInitTask 配置加载完成后的回调任务
     */
    public final void fetchRemoteConfig(Runnable postInitTask) {
        // When a request is already running this call does nothing, and postInitTask is not run
        // either.
        if (loading.compareAndSet(false, true)) {
            AdLog.d("framework", "开始加载远程配置");
             ApiCallRunner.run(
                     ((AdConfigService) ApiManager.getInstance().service).getAdConfig(buildConfigRequest()),
                     new ApiCallback(){
                @Override
                public void onSuccess(Object s) {
                    AdConfigRsp configRsp = (AdConfigRsp) s;
                    // Code 10004 keeps the current config. delayTime is 10,800,000 minus 60,000 to
                    // 299,999 ms, so the stored request time is between 2 h 55 min and 2 h 59 min ago.
                    if (configRsp != null && configRsp.getCode() == 10004) {
                        AdLog.d("framework", "加载远程配置10004");
                        long delayTime = 1000 * 60 * 60 * 3 - (new Double(1000 * 60 * 4 * Math.random()).intValue() + 1000 * 60);
                        // Backdating the stored request time makes needsRefresh report true again
                        // roughly 1 to 5 minutes later, so the server is asked again soon instead
                        // of after three hours.
                        CacheStore.putLong("key_ad_request_time", System.currentTimeMillis() - delayTime);
                    } else if (configRsp != null
                            && configRsp.isSuccess()
                            && configRsp.getAdConfigData() != null
                            && configRsp.getAdConfigData().getPlacements() != null
                            && !configRsp.getAdConfigData().getPlacements().isEmpty()) {
                        AdLog.d("framework", "加载远程配置成功");
                        configData = new AdConfigData(configRsp, false);
                        //缓存配置数据
                        CacheStore.putObject("key_ad_request_data", configRsp);
                        CacheStore.putLong("key_ad_request_time", System.currentTimeMillis());

                        // 记录当前APP版本号，用于判断配置是否需要更新
                        Context context = AppContextHolder.getInstance().getContext();
                        ConfigUpdateHandler.onConfigUpdated(context, configData);
                        // The stored version lets needsRefresh force a fetch once the app version
                        // changes.
                        CacheStore.putString("key_config_loaded_app_version", DrawableCache.getAppVersion(context));
                        EventPoster.post(new ConfigUpdatedEvent());
                        OptLoaderHelper.resetAllAutoLoader();
                        // When the SDK is set for manual platform init, new config neither
                        // registers nor initializes platforms.
                        if (!AdSdkContext.getInstance().manualPlatformInit) {
                            //同步广告平台配置
                            syncAdPlatforms(AdConfigManager.this);
                        }
                    }
                    // postInitTask runs after success and failure alike, but before loading is
                    // cleared, so a fetchRemoteConfig call made from it is ignored.
                    if(postInitTask != null){
                        postInitTask.run();
                    }
                    // Cleared last so no second request starts while this response is being
                    // applied.
                    loading.set(false);
                }

                @Override
                public void onFailure(ApiException e) {
                    AdLog.d("framework", "加载远程配置失败：" + e.toString());
                    if(postInitTask != null){
                        postInitTask.run();
                    }
                    loading.set(false);
                }
            });
        }
    }

    /**
     * 判断是否需要刷新配置
     * @return true-需要刷新，false-不需要刷新
     */
    public final boolean needsRefresh(Context c) {
        // 比较APP版本号，版本号不一致或距上次请求超过3小时则需要刷新
        final String currentAppVersion = DrawableCache.getAppVersion(c);
        // With a matching version and a request four hours earlier, 14,400,000 ms exceeds
        // 10,800,000 and the result is true; a 10004 response backdates the stored time to shorten
        // this window.
        String staticVar = CacheStore.getString("key_config_loaded_app_version");
        return
                !staticVar.equals(currentAppVersion)
                || System.currentTimeMillis() - CacheStore.getLong("key_ad_request_time") > 10800000L;
    }

}
