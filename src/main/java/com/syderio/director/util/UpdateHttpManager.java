/*
 * Implements the update library's HttpManager on top of OkHttpUtils. asyncGet fetches the server's
 * update JSON, maps it into an UpdateAppBean and passes that bean back serialized as JSON;
 * asyncPost hands the response body over unchanged; download either opens an app market or saves
 * the APK to disk while relaying progress. Each network error path reports its text through
 * validateError.
 */
package com.syderio.director.util;

import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.UpdateAppBean;
import com.syderio.director.model.bean.UpdateAppBeanTemp;
import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 更新App 业务请求
 */
public class UpdateHttpManager implements HttpManager {

    /**
     * When false, the "already latest" toast is not shown, so a check can run without visible
     * feedback.
     */
    private boolean showT = true;

    public UpdateHttpManager(boolean isTip) {
        this.showT = isTip;
    }

    // The error text for the update checker: the HTTP status when the server answered, else the exception's.
    private static String validateError(Exception e, Response response) {
        if (response != null && !response.isSuccessful()) {
            return response.code() + " " + response.message();
        }
        return e == null ? "" : String.valueOf(e.getMessage());
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {

        Map headers = new HashMap<>();
        OkHttpUtils.get().url(url).headers(headers)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                // Non-JSON bodies and bodies without a data object are reported as errors before
                // any field is read.
                if (!AppUtils2.isJson(response)) {
                    callBack.onError("Invalid update data");
                    return;
                }
                UpdateAppBeanTemp updateAppBeanTemp = new Gson().fromJson(response, UpdateAppBeanTemp.class);
                if (updateAppBeanTemp == null || updateAppBeanTemp.data == null) {
                    callBack.onError("Invalid update data");
                    return;
                }
                //一般情况下,客户端版本比服务端还低,App要更新
                int vCode = AppUtils.getAppVersionCode();
                UpdateAppBean updateAppBean = new UpdateAppBean();

                final String apkFileUrl = updateAppBeanTemp.data.APPURL;
                // The APK address goes through ImageLoader.getImageUrl; if that returns empty, a
                // fixed relative path is passed through it instead.
                String imgUrl = ImageLoader.getImageUrl(apkFileUrl, 0);
                updateAppBean.apk_file_url = StringUtils.isEmpty(imgUrl) ?
                        ImageLoader.getImageUrl("/download/congmi_director.apk", 0) : imgUrl;
                // Any non-zero IsForced makes the update mandatory; the MD5 is left empty, and the
                // size is the server number with "mb" appended, e.g. 12.5 becomes "12.5mb".
                updateAppBean.constraint = updateAppBeanTemp.data.IsForced == 0 ? false : true;
                updateAppBean.new_md5 = "";
                updateAppBean.new_version = updateAppBeanTemp.data.VERSIONNUMBER;
                updateAppBean.target_size = updateAppBeanTemp.data.APPSIZE + "mb";
                updateAppBean.update_log = updateAppBeanTemp.data.UPDATELOG;
                // An update is offered only when the installed version code is strictly lower than
                // the server's, e.g. 41 installed and 42 on the server gives "Yes"; equal codes
                // give "No".
                if (vCode < updateAppBeanTemp.data.VERSONCODE) {
                    updateAppBean.update = "Yes";
                } else {
                    //需要提示时才显示
                    if (showT == true) {
                        ToastUtils.showShort("已经是最新版本");
                    }
                    updateAppBean.update = "No";
                }
                // For a fixed set of brand names, compared in upper case, goMarket is set to true;
                // other brands keep the bean's default.
                String brand = Build.BRAND;
                brand = brand.toUpperCase();
                if ("HUAWEI".equals(brand) || "OPPO".equals(brand) || "VIVO".equals(brand) || "REDMI".equals(brand) || "XIAOMI".equals(brand)) {
                    //这些品牌跳转应用市场
                    updateAppBean.goMarket = true;
                }
                String data = new Gson().toJson(updateAppBean);
                callBack.onResponse(data);


            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e, response));
            }

        });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // Unlike asyncGet, params are sent as form fields and the raw body is handed back without
        // any check.
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e, response));
            }
        });

    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback, boolean uiThreadCallBack) {

        // The app market is tried only when UI-thread callbacks are requested; if a store opens,
        // the method returns without downloading or calling any callback.
        if (uiThreadCallBack) {
            //如果存在应用商店
            //带着包名去到相应的应用商店
            boolean gotoMarket = AppMarketHelper.getInstance().openAppMarket(BaseApp.getAppContext2(), AppUtils.getAppPackageName());
            if (gotoMarket) {
                return;
            }
        }
        // FileCallBack writes the body into path/fileName and reports progress through inProgress.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, fileName) {
                    @Override
                    public void onResponse(File response, int id) {
                        callback.onResponse(response);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The parent onBefore runs first, then the library's callback is told the
                        // download is starting.
                        super.onBefore(request, id);
                        callback.onBefore();
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callback.onError(validateError(e, response));
                    }

                });
    }
}
