/*
 * Sets up the process on start: records the installed version code, installs a crash handler
 * outside release builds, initializes the map SDK and sets analytics debug mode from the build
 * type. It also exposes itself through static fields so other code can reach the application
 * context.
 */
package com.privitra.house;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.privitra.house.api.ApiSDE;
import com.privitra.house.util.CrashHandler;
import com.privitra.house.util.PrivitraLogUtil;
import com.umeng.analytics.MobclickAgent;

public class PriviTraApplication extends Application {
    /**
     * Stays 1 if the package lookup in getAppVersion fails.
     */
    public static int versionCode = 1;
    private static PriviTraApplication instance;
    public static Context applicationCtx;

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        // Both static references are set before the helper initializers below run.
        applicationCtx = this;
        instance = this;
        getAppVersion();
        initCrashConfig(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
        initUmeng();
    }

    private void getAppVersion() {
        try {
            String pkName = this.getPackageName();
            PackageInfo pi = this.getPackageManager().getPackageInfo(pkName,
                    0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            PrivitraLogUtil.e(e.getMessage());
        }
    }

    private void initUmeng() {
        // Analytics debug logging is on only for the test build type.
        MobclickAgent.setDebugMode(ApiSDE.DEV_TYPE == ApiSDE.TEST_TYPE);
    }
    /**********
     * 配置异常捕获
     ***********/
    private void initCrashConfig(Context context) {
        // Crash capture is installed only in build types other than release.
        if (ApiSDE.DEV_TYPE != ApiSDE.RELEASE_TYPE) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(context, this);
        }
    }

    public static PriviTraApplication getInstance(){
        if (instance == null) {
            instance = new PriviTraApplication();
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before classes from secondary dex files are needed.
        MultiDex.install(this);
    }
}
