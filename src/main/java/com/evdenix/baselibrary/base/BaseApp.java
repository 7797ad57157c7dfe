package com.evdenix.baselibrary.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evdenix.baselibrary.BaseLauncher;
import com.evdenix.baselibrary.R;
import com.evdenix.baselibrary.http.MyOkHttp;
import com.evdenix.baselibrary.http.download_mgr.DownloadMgr;
import com.evdenix.baselibrary.receiver.MyPushReceiver;
import com.mixpush.core.MixPushClient;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Application that sets up app-wide services and exposes them through a static instance. A static
 * block installs the default pull-to-refresh header and footer for every SmartRefreshLayout before
 * any layout is created. onCreate stores the instance. Only in the main process (the one named
 * after the package), it builds an OkHttp client with persistent cookies, logging and 10-second
 * timeouts, wraps it in MyOkHttp and starts DownloadMgr. Push registration runs in every process.
 * BaseActivity and BaseFragment reach mMyOkHttp through getInstance to cancel requests.
 */
public class BaseApp extends Application {
    public DownloadMgr mDownloadMgr;
    public MyOkHttp mMyOkHttp;
    /**
     * Bound to the main thread's looper, because the Application is constructed on the main
     * thread.
     */
    public Handler mHandler = new Handler();
    /**
     * serializeNulls makes Gson write null fields as JSON null instead of leaving them out.
     */
    public Gson mGSon = new GsonBuilder().serializeNulls().create();
    private static BaseApp mInstance;


    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置（优先级最低）
            layout.setPrimaryColorsId(R.color.black, R.color.white);
            // Applied to each layout as it is created, after the layout's colours are set to black
            // primary with white accent.
            ClassicsHeader header = new ClassicsHeader(context);
            //指定为经典Header，默认是 贝塞尔雷达Header
            header.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
            return header;
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer，默认是 BallPulseFooter
            return new ClassicsFooter(context);
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Returns the instance stored by onCreate; if it is called before onCreate, it builds a bare
     * BaseApp whose mMyOkHttp and mDownloadMgr are null.
     */
    public static BaseApp getInstance() {
        if (mInstance == null)
            mInstance = new BaseApp();
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Utils.init(this);
        String processName = ProcessUtils.getCurrentProcessName();
        // Other processes of the app also run onCreate; this name check keeps the HTTP stack and
        // downloads in the main process, so in other processes mMyOkHttp and mDownloadMgr stay
        // null.
        if (!TextUtils.isEmpty(processName) && processName.equals(getPackageName())) {
            initApp();
        }

        MixPushClient.getInstance().setPushReceiver(new MyPushReceiver());
        MixPushClient.getInstance().register(this);
    }

    private void initApp() {
        BaseLauncher.getInstance().init(this);

        // Cookies are cached in memory and persisted to SharedPreferences, so they outlive an app
        // restart.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(getApplicationContext()));
        // 日志拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, headers and cookies included: debuggable
        // builds only.
        interceptor.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // 获取okHttpClient对象
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .addInterceptor(interceptor)
                .build();
        mMyOkHttp = new MyOkHttp(client);

        // The download manager gets the same MyOkHttp instance, and resumeTasks is called right
        // after it is built, in the main process only.
        mDownloadMgr = new DownloadMgr.Builder().myOkHttp(mMyOkHttp).maxDownloadIngNum(5).saveProgressBytes(60200).build();
        mDownloadMgr.resumeTasks();
    }
}
