/*
 * Sets up the base library's logging from a single, lazily created instance: init turns logging on
 * or off by whether the app is debuggable and sets the global tag.
 */
package com.evdenix.baselibrary;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.evdenix.baselibrary.base.Constants;

/**
 * 基础库启动配置, BaseApp 在主进程启动时调用一次
 */
public class BaseLauncher {

    /**
     * volatile makes the double-checked locking work: another thread never sees a half-built
     * instance.
     */
    private static volatile BaseLauncher mInstance;

    private BaseLauncher() {
    }

    public static BaseLauncher getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (BaseLauncher.class) {
                if (mInstance == null) {
                    mInstance = new BaseLauncher();
                }
            }
        }
        return mInstance;
    }

    /**
     * Logs carry the app tag and are written only by debuggable builds.
     */
    public void init(Application application) {
        LogUtils.getConfig()
                .setLogSwitch(AppUtils.isAppDebug(application.getPackageName()))
                .setGlobalTag(Constants.Tag);
    }
}
