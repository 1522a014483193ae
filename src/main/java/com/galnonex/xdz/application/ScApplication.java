/*
 * Sets up process-wide state once, when the application process starts. It stores the application
 * and its preferences in shared globals and records the package's version name and code. It starts
 * one worker thread and blocks until that worker's handler exists, then creates a main-thread
 * handler. It installs a crash handler that keeps the previous default handler, and initializes
 * the Baidu map SDK and the overlay manager. Finally, lifecycle callbacks keep a list of live
 * activities and a count of started ones.
 */
package com.galnonex.xdz.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;

import app.overlay.OverlayManager;
import app.overlay.OverlayStyle;
import app.overlay.OverlayUtils;
import app.util.ActivityStack;
import app.util.AppGlobals;
import app.util.HandlerHolder;
import app.util.HandlerThreadTask;
import app.util.PrefsGson;
import app.util.DefaultCallback;
import app.core.CrashHandler;
import app.state.LoginHelper;

import org.jetbrains.annotations.NotNull;

public class ScApplication extends Application {

    public static final int UNSET_FLAG = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before every other step, so the application instance is already in AppGlobals when
        // the later calls below run.
        AppGlobals.application = this;
        // Before anything reads a setting: ServerConfig reads "environment" when it loads.
        PrefsGson.preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // 包名
        String packageName = getPackageName();
        try {
            // If the lookup throws, the empty catch leaves both channel and buildCode at whatever
            // values they already held.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            // The channel global takes the package's versionName, not a separate channel value.
            AppGlobals.channel = packageInfo.versionName; // 版本名
            AppGlobals.buildCode = packageInfo.versionCode; // 内部版本号
        } catch (PackageManager.NameNotFoundException e) {
        }
        // 异步线程
        synchronized (HandlerHolder.class) {
            // The class lock plus this null check mean the worker thread is started at most once.
            if (HandlerHolder.workerThread == null) {
                HandlerHolder.workerThread = new Thread(HandlerThreadTask.INSTANCE);
                HandlerHolder.workerThread.start();
            }
            // Waiting releases the lock, so the worker can publish its handler before anyone posts.
            while (HandlerHolder.workerHandler == null) {
                try {
                    HandlerHolder.class.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, so workerHandler can still be null when
                    // the block finishes.
                    break;
                }
            }
            // Bound to the main looper, so work posted through mainHandler runs on the UI thread.
            HandlerHolder.mainHandler = new Handler(getMainLooper());
        }
        // 崩溃处理：保存原有的处理器后替换为自定义处理器
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Read before the replacement below; reading it afterwards would return crashHandler
        // itself.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // 百度地图初始化
        SDKInitializer.initialize(this);
        // Map coordinates are handled as BD09LL from here on.
        SDKInitializer.setCoordType(CoordType.BD09LL);

        DefaultCallback callback = DefaultCallback.INSTANCE;

        // Both sizes are converted from dp to device pixels before they are handed to
        // OverlayStyle.
        int btnTextSize = OverlayUtils.dpToPx(20, this);
        int btnMarginV = OverlayUtils.dpToPx(10, this);
        OverlayManager.init(this, new OverlayStyle(0.5f, 0, Integer.MIN_VALUE, btnMarginV, btnTextSize, 1), callback);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {
                // Together with the removal in onActivityDestroyed, the stack holds every activity
                // between its create and destroy callbacks.
                ActivityStack.activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(@NotNull Activity activity) {
                // Paired with the decrement in onActivityStopped, so zero means no activity is
                // currently started.
                ++LoginHelper.startedCount;
            }

            @Override
            public void onActivityResumed(@NotNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NotNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NotNull Activity activity) {
                --LoginHelper.startedCount;
            }

            @Override
            public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NotNull Activity activity) {
                ActivityStack.activityStack.remove(activity);
            }
        });
    }

}
