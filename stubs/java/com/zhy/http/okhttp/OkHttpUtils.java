// Stand-in for hongyang's okhttputils (com.zhy.http.okhttp.OkHttpUtils): a shared OkHttpClient,
// request builders, and callbacks delivered on the main thread.
package com.zhy.http.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpUtils init(Context context) {
        return this;
    }

    /**
     * With debug on, every request and its response code are logged under tag.
     */
    public OkHttpUtils debug(boolean debug, String tag) {
        if (debug) {
            client = client.newBuilder().addInterceptor(chain -> {
                Log.d(tag, chain.request().method() + " " + chain.request().url());
                okhttp3.Response response = chain.proceed(chain.request());
                Log.d(tag, response.code() + " " + chain.request().url());
                return response;
            }).build();
        }
        return this;
    }

    /**
     * Sets the connect, read and write timeouts, in milliseconds.
     */
    public OkHttpUtils timeout(long millis) {
        client = client.newBuilder()
                .connectTimeout(millis, TimeUnit.MILLISECONDS)
                .readTimeout(millis, TimeUnit.MILLISECONDS)
                .writeTimeout(millis, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
