/*
 * Builds one OkHttpClient per instance, and callers share it through getClient. The client stamps
 * each request with auth, content-type and user-agent headers, steers the request to the disk
 * cache when the device is offline, and retries failed calls. Application interceptors run in the
 * order they are added. The retry interceptor is added last, so it replays a request that already
 * carries the headers and the cache control.
 */
package com.syderio.director.api.client;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.util.SystemUtils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.lzy.okgo.https.HttpsUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientProvider {
    private final OkHttpClient client;

    Interceptor headerInterceptor = chain -> {
        Request original = chain.request();
        Request.Builder request = original.newBuilder();
        // The auth value is read again from the default SPUtils store on every request, so a value
        // saved later applies to the next call without rebuilding the client.
        request.header("auth", SPUtils.getInstance().getString("Cookie"));
        // addHeader appends rather than replaces, so a request that already sets Content-Type goes
        // out with two of them.
        request.addHeader("Content-Type", "application/json; charset=utf-8");
        request.header("User-Agent", AppUtils.getAppVersionName() + " " + DeviceUtils.getSDKVersionCode() + " " + SystemUtils.getVendorId() + " " + DeviceUtils.getModel());
        original = request.build();
        return chain.proceed(original);
    };

    @SuppressLint("MissingPermission")
    Interceptor cacheInterceptor = chain -> {
        // This control is applied only when offline. A max-age of 0 with a max-stale of 365 days
        // lets a cached copy up to a year stale answer the request instead of the network.
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();
        Request request = chain.request();
        if (!NetworkUtils.isConnected()) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }
        Response originalResponse = chain.proceed(request);
        // Connectivity is checked again after the call. Online, the response is relabelled
        // max-age=0. Offline, it is relabelled only-if-cached with max-stale 60*60*24*28 =
        // 2,419,200 seconds.
        if (NetworkUtils.isConnected()) {
            int maxAge = 0;
            // 有网络时 设置缓存超时时间为0
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")//清除头信息
                    .header("Cache-Control", "public ," + "max-age=" + maxAge)
                    .build();
        } else {
            // 无网络时，设置超时为4周
            int maxStale = 60 * 60 * 24 * 28;
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
    };


    public HttpClientProvider() {
        File httpCacheDirectory = new File(BaseApp.getAppContext2().getCacheDir(), "response");
        // The cache lives in the app's cache directory under "response" and is capped at 10 * 1024
        // * 1024 = 10,485,760 bytes.
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(BaseApp.getAppContext2()));
        HttpsUtils.getSslSocketFactory();
        // The connect, read and write timeouts are each 180 * 1000 = 180,000 ms, which is three
        // minutes.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(cacheInterceptor)
                .cache(cache)
                .retryOnConnectionFailure(true)
                .writeTimeout(180 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(180 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(180 * 1000, TimeUnit.MILLISECONDS);
        //自动重试
        RetryInterceptor.RetryConfig retryConfig = new RetryInterceptor.RetryConfig();
        builder.addInterceptor(new RetryInterceptor(retryConfig));
        client = builder.build();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
