/*
 * Keeps the registry of ad platforms that AdConfigManager fills and starts their network adapters,
 * and also implements zzgfp through a and d. Its two fields change role with the constructor: the
 * no-argument one, used by getInstance, sets guard to an AtomicBoolean and leaves platformConfig
 * to hold an OptAdPlatformConfig; the two-argument one stores a zzbxn and a zzbxu there, which a
 * and d cast back.
 */
package vm;

import android.app.Application;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzbep;
import com.google.android.gms.internal.ads.zzbxn;
import com.google.android.gms.internal.ads.zzbxu;
import com.google.android.gms.internal.ads.zzgfp;
import com.optimobi.ads.optAdApi.config.OptAdPlatformConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import network.AdNetworkAdapter;
import sl.AdNetworkAdapterFactory;

import tl.AdPlatform;

/**
 * 平台配置持有者类
 * 用于存储和管理与广告平台相关的配置信息
 */
public final class PlatformConfigHolder implements zzgfp {

    /**
     * Shared holder that AdConfigManager.syncAdPlatforms reads and fills.
     */
    public static PlatformConfigHolder instance;

    /**
     * 获取PlatformConfigHolder的单例实例
     *
     * @return PlatformConfigHolder的唯一实例
     */
    public static PlatformConfigHolder getInstance() {
        if (instance == null) {
            synchronized (PlatformConfigHolder.class) {
                if (instance == null) {
                    instance = new PlatformConfigHolder();
                }
            }
        }
        return instance;
    }

    /**
     * a and d need an instance built here, since they cast platformConfig to zzbxn and guard to
     * zzbxu.
     */
    public PlatformConfigHolder(zzbxn service, zzbxu callback) {
        this.platformConfig = service;
        this.guard = callback;
    }

    /**
     * getAdPlatform and init need this form; platformConfig stays null until init or
     * AdConfigManager.syncAdPlatforms sets it.
     */
    public PlatformConfigHolder(){
        this.guard = new AtomicBoolean(false);
    }

    /**
     * 平台配置对象（或广告服务客户端）
     */
    public Object platformConfig;
    /**
     * 状态标识原子布尔值（或服务回调）
     */
    public final Object guard;

    @Override
    public final void a(Object parcelFileDescriptor) {
        ParcelFileDescriptor object = (ParcelFileDescriptor) parcelFileDescriptor;
        try {
            // The zzbep.S1 flag read through zzba.zzc() picks between calling M0, which also
            // receives guard, and F; a RemoteException from either is only logged.
            if ((Boolean) zzba.zzc().a(zzbep.S1)) {
                ((zzbxn) this.platformConfig).M0(object, (zzbxu) this.guard);
            } else {
                ((zzbxn) this.platformConfig).F(object);
            }
        } catch (RemoteException remoteException) {
            zze.zzb("Service can't call client", remoteException);
        }
    }

    @Override
    public final void d(Throwable error) {
        try {
            ((zzbxn) this.platformConfig).B(zzbb.zzb(error));
        } catch (RemoteException remoteException) {
            zze.zzb("Service can't call client", (Throwable) remoteException);
        }
    }

    @Nullable
    public final AdPlatform getAdPlatform(int adnId) {
        // Returns null when no config is set, when it has no platform map, or when the id is not
        // registered.
        return this.platformConfig != null && ((OptAdPlatformConfig) platformConfig).getAdPlatforms() != null ? (AdPlatform) ((OptAdPlatformConfig) this.platformConfig).getAdPlatforms().get(adnId) : null;
    }

    public final void init(@NonNull Application application, @Nullable OptAdPlatformConfig optAdPlatformConfig) {
        // A null argument installs an empty config, replacing any platforms AdConfigManager had
        // already added.
        if (optAdPlatformConfig == null) {
            this.platformConfig = new OptAdPlatformConfig();
        } else {
            this.platformConfig = optAdPlatformConfig;
        }

        synchronized (this.guard) {
            // Adapters start only on the first init call of this holder; later calls still replace
            // platformConfig but start no adapter.
            if (((AtomicBoolean) this.guard).compareAndSet(false, true)) {
                for (int i = 0; i < ((OptAdPlatformConfig) this.platformConfig).getAdPlatforms().size(); i++) {
                    AdNetworkAdapter adApi = AdNetworkAdapterFactory.getAdapter(((OptAdPlatformConfig) this.platformConfig).getAdPlatforms().keyAt(i));
                    if (adApi != null) {
                        adApi.init(application);
                    }
                }
            }

        }

    }
}
