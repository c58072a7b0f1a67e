/*
 * Coordinates startup reporting: startReport posts a startup event, notifies AdSdkContext, may
 * send the register report and, on its first call only, schedules a delayed task through
 * TaskExecutor. initAnalytics sets the debug flag, installs a ReportListener as the ReportQueue
 * sender and submits a setup task built with the application context.
 */
package vm;

import android.content.Context;

import androidx.annotation.NonNull;

import cl.EventPoster;
import cl.RegisterReporter;

import el.MediaFollowManagerInterface;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ml.TaskExecutor;

import s.AdView;
import s.FrameParser;

import wa.ReportConfig;

import xm.ReportManager;

import yk.PreferenceUtils;

import zm.ReportExecutor;
import zm.ReportQueue;

/**
 * 启动上报管理器
 * 负责启动上报的调度与初始化
 * 采用双重检查锁实现线程安全的单例模式，确保在并发环境下只有一个实例被创建
 */
public final class StartupReporter {

    /** 单例实例，使用volatile确保多线程环境下的可见性 */
    public static volatile StartupReporter instance;
    
    /** 原子布尔值，标记上报是否已经开始，防止重复上报 */
    public final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * 发送启动事件，按需上报注册，并且只调度一次延迟上报
     */
    public static void startReport(StartupReporter reporter, Context context, boolean withUserOnline, boolean checkRegisterFlag) {
        MediaFollowManagerInterface event = new MediaFollowManagerInterface();
        event.type = 1;
        EventPoster.post(event);
        AdSdkContext.getInstance().onStartupReport();
        // The register report is sent on every call when checkRegisterFlag is false; otherwise
        // only while the key_need_report_register preference is true.
        if (!checkRegisterFlag || PreferenceUtils.getBoolean(context, "key_need_report_register")) {
            RegisterReporter.report(context);
        }
        // The started flag, never reset here, makes only the first call schedule a report; later
        // calls still post the event and may send the register report.
        if (reporter.started.compareAndSet(false, true)) {
            reporter.scheduleReport(context, withUserOnline);
        }
    }

    /**
     * 获取StartupReporter的单例实例
     * 采用双重检查锁定模式，既保证了线程安全，又避免了不必要的同步开销
     * 只有在第一次获取实例时才会创建对象
     * 
     * @return StartupReporter的唯一实例
     */
    public static StartupReporter getInstance() {
        if (instance == null) {
            synchronized (StartupReporter.class) {
                if (instance == null) {
                    instance = new StartupReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报状态标志
     */
    public boolean pending = false;

    /**
     * 初始化上报组件
     * 设置报告监听器，并提交上报初始化任务
     * 
     * @param context 应用上下文，用于获取ApplicationContext避免内存泄漏
     * @param debug 为true时开启调试标志
     */
    public final void initAnalytics(@NonNull Context context, boolean debug, boolean initByUserWhenStartReport) {
        // 获取应用级别的Context，避免持有Activity等可能导致内存泄漏的引用
        Context t = context.getApplicationContext();

        // 创建上报管理器的回调监听器实现
        ReportManager.Listener listener = new ReportManager.Listener() {};

        ReportListener reportListener = new ReportListener();

        AtomicBoolean reportInitialized = ReportManager.initialized;

        // Passing false leaves ReportConfig.debug untouched, so it cannot switch an earlier true
        // value back off.
        if (debug) {
            ReportConfig.debug = debug;
        }

        // 设置全局报告监听器，用于处理上报结果
        ReportQueue.Holder.INSTANCE.sender = reportListener;

        // Submitted after the sender is installed, so the setup task runs with the ReportListener
        // already in place.
        ReportExecutor.execute(new AdView(t, 5, listener, 1));
    }

    public final void scheduleReport(Context context, boolean withUserOnline) {
        FrameParser task = new FrameParser(this, context, withUserOnline);
        // startReport keeps this to one schedule per reporter, but each direct call creates a new
        // FrameParser holding this reporter and schedules it again.
        TaskExecutor.schedule(
                task,
                !withUserOnline ? new Random().nextInt(60) + 60L : 1, // 随机60-119分钟或1分钟
                TimeUnit.MINUTES
        );
    }
}
