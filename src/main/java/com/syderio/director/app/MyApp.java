/*
 * Sets up process-wide services when the application is created: video playback, HTTP clients for
 * several libraries, the picture selector, emoji, UI kits, list refresh footers and three
 * notification channels. It also supplies CameraX and the picture selector with their
 * configuration through the interfaces it implements. initSdks and initJPush are public and are
 * not run by onCreate, so other code decides when chat, crash reporting, the Aliyun video SDK, the
 * X5 web core and push start. Static fields record the result of the asynchronous license check
 * and whether X5 setup was started.
 */
package com.syderio.director.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.aliyun.svideosdk.AlivcSdkCore;
import com.aliyun.svideosdk.common.AlivcSdkConfig;
import com.aliyun.svideosdk.license.ILicenseNativeInitCallback;
import com.blankj.utilcode.util.Utils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.util.ChatCacheUtil;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.PictureEngineProvider;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okserver.OkDownload;
import com.mm.android.avplaysdk.AVPlaySDK;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.vanwei.netclient.WW_MTS_ClientSDK;
import com.xuexiang.xui.XUI;
import com.yalantis.ucrop.UCropHttpClientStore;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class MyApp extends BaseApp implements IApp, CameraXConfig.Provider {

    /**
     * The license callback in initSdks writes these fields. isLicenseReady stays false until
     * onSuccess fires, and the error fields keep the values from the last onError.
     */
    public static boolean isLicenseReady = false;
    public static int licenseErrorCode = 0;
    public static String licenseErrorMessage;
    /**
     * Set to true as soon as initX5Environment has been called, before either of its callbacks
     * reports.
     */
    public static boolean x5Initialized = false;

    /**
     * Below API 26 this does nothing. Registering an existing id again only updates that channel's
     * name and description, so calling this on every start keeps one channel per id.
     */
    private void createNotificationChannel(String channelName, String channelDescription, String channelId) {
        // 只有在 Android 8.0 (API 26) 及以上版本才需要创建
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 1. 定义通道的重要性
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // 2. 创建 NotificationChannel 对象
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

            channel.setDescription(channelDescription);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Starts the chat layer, then registers ChatCacheUtil's tracker, which is told only of
     * activity lifecycle events that happen after this call.
     */
    private void initLifecycle() {
        IMUtils.initIM(this);
        registerActivityLifecycleCallbacks(new ChatCacheUtil.LifecycleTracker());
    }

    /**
     * Configures OkGo's shared client with full-body logging at INFO, timeouts of 3 * 60 * 1000 =
     * 180,000 ms, HTTP/1.1 only, and cookies kept in a database. OkGo is also set to use no cache,
     * with a retry count of 3.
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);

        builder.addInterceptor(loggingInterceptor);

        builder.readTimeout(3 * 60 * 1000, TimeUnit.MILLISECONDS);   //全局的读取超时时间
        builder.writeTimeout(3 * 60 * 1000, TimeUnit.MILLISECONDS);  //全局的写入超时时间
        builder.connectTimeout(3 * 60 * 1000, TimeUnit.MILLISECONDS);//全局的连接超时时间
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

        //cookie相关
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));            //使用数据库保持cookie

        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)                               //全局统一缓存时间
                .setRetryCount(3);
        // Downloads through OkDownload share a pool whose core size is 3.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);

    }

    private void initXui() {
        //xui
        XUI.init(this);
    }

    /**
     * Builds a separate client for uCrop that allows every cipher suite and TLS version the
     * platform socket has enabled and forces HTTP/1.1. The client is stored in
     * UCropHttpClientStore during onCreate, before any activity starts.
     */
    private void configureHttpClient() {
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledCipherSuites()
                .allEnabledTlsVersions()
                .build();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectionSpecs(Collections.singletonList(spec))
                .protocols(Collections.singletonList(Protocol.HTTP_1_1)) // 强制使用HTTP/1.1
                .build();

        // 注入客户端
        UCropHttpClientStore.INSTANCE.setClient(client);
    }

    @Override
    @NonNull
    public CameraXConfig getCameraXConfig() {
        // CameraX reads this through CameraXConfig.Provider and gets the Camera2 backend.
        return Camera2Config.defaultConfig();
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // A new engine is created on each call.
        return new PictureEngineProvider();
    }

    public void initJPush() {
        // Collection consent is granted before JPush is initialised, and debug mode is switched
        // off afterwards.
        JCollectionAuth.setAuth(getApplicationContext(), true);
        // 初始化极光推送
        JPushInterface.init(getApplicationContext());
        // 关闭极光推送的调试功能
        JPushInterface.setDebugMode(false);
    }

    /**
     * Registers a global player configuration so that video views use the ijk player factory.
     */
    public void initVideoPlayer() {

        //ijk
        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create(MyApp.this))
                .build();

        VideoViewManager.setConfig(config);
    }

    public void initSdks() {
        initLifecycle();
        com.xuexiang.xutil.XUtil.init(this);
        OkHttpUtils.getInstance()
                .init(this)
                .debug(false, "okHttp")
                .timeout(3 * 60 * 1000);
        //初始化播放SDK
        AVPlaySDK.startup(getPackageName());
        //异常信息监控
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.initCrashReport(getApplicationContext());
        CrashReport.setIsDevelopmentDevice(this, false);
        //阿里云
        AlivcSdkConfig sdkConfig = new AlivcSdkConfig();
        // Registration finishes asynchronously and the callbacks record the result in the static
        // fields, so code that reads isLicenseReady right after this call may still see false.
        AlivcSdkCore.registerAsync(getApplicationContext(), sdkConfig, new ILicenseNativeInitCallback() {
            @Override
            public void onSuccess(String activeKey, long startTime, long endTime, long level) {
                isLicenseReady = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                isLicenseReady = false;
                licenseErrorCode = errorCode;
                licenseErrorMessage = errorMsg;
            }
        });
        AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogVerbose);
        AlivcSdkCore.setDebugLoggerLevel(AlivcSdkCore.AlivcDebugLoggerLevel.AlivcDLAll);
        AlivcSdkCore.setLogPath(FileUtils2.getLogPath());

        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        //TBS 设置
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Both callbacks are empty, so nothing here learns whether the X5 core actually loaded.
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成回调
            }

            @Override
            public void onCoreInitFinished() {
                // 内核初始化完成回调
            }
        });
        x5Initialized = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initVideoPlayer();
        WW_MTS_ClientSDK.Init();
        AutoSizeConfig.getInstance().setCustomFragment(true);
        // Registers the application with the utilcode library, whose SPUtils and NetworkUtils
        // helpers HttpClientProvider relies on.
        Utils.init(this);
        initOkGo();
        //init picture
        PictureAppMaster.getInstance().setApp(this);
        // The emoji font is bundled in the app, so EmojiCompat needs no download.
        EmojiCompat.init(new BundledEmojiCompatConfig(this));

        configureHttpClient();

        initXui();

        // The refresh layouts hold no footer of their own; the library needs one to load a list's next pages.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // 创建通知通道
        createNotificationChannel("聊聊", "收到聊聊消息时使用的通知类别", "104564");
        // Channel ids are fixed strings; changing one creates a new channel instead of renaming
        // the old one.
        createNotificationChannel("考勤签到", "教师考勤签到、教师请假等考勤相关功能的通知类别", "104565");
        createNotificationChannel("任务通知", "学校发送通知消息时的通知类别", "104566");

    }

    @Override
    public Context getAppContext() {
        // The application itself serves as the context, since onCreate handed this instance to
        // PictureAppMaster.
        return this;
    }
}
