/*
 * App-wide UI helpers built on the global application context from BaseApp: screen metrics cached
 * in static fields by init, dp, px and sp conversions, resource lookups, a blocking bitmap
 * download, and shared Snackbar and Toast instances. getScreenWidth and getScreenHeight call init
 * lazily while their field is zero, so width and height fill on first use; the other metric fields
 * stay zero until init has run.
 */
package com.syderio.director.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syderio.director.app.base.BaseApp;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.google.android.material.snackbar.Snackbar;
import com.tencent.qcloud.tuicore.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * UiUtils
 */
public class UiUtils {

    /**
     * One Toast is kept and reused, so a new message replaces the text of the current toast
     * instead of queuing another.
     */
    public static Toast toast;

    public static int screenWidth;
    public static int screenHeight;
    /**
     * shortSide and longSide are the smaller and larger of width and height, so they do not depend
     * on the orientation at init time, unlike width and height.
     */
    public static int shortSide;
    public static int longSide;

    public static float density;
    public static float scaledDensity;
    public static float xdpi;
    public static float ydpi;
    public static int densityDpi;
    public static int statusBarHeight;
    public static int navigationBarHeight;

    public static Snackbar snackbar;

    /**
     * Fills every metric field from the application context's display metrics; nothing updates
     * them afterwards, so they reflect the configuration at the time of the call. A null context
     * leaves all fields unchanged.
     */
    public static void init(Context context) {
        if (null == context) {
            return;
        }
        final DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        shortSide = screenWidth > screenHeight ? screenHeight : screenWidth;
        longSide = screenWidth < screenHeight ? screenHeight : screenWidth;
        density = dm.density;

        scaledDensity = dm.scaledDensity;
        xdpi = dm.xdpi;
        ydpi = dm.ydpi;
        densityDpi = dm.densityDpi;
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        navigationBarHeight = getNavigationBarHeight(context);

        String info = "screenWidth=" + screenWidth + " screenHeight=" + screenHeight + " density=" + density;
    }

    /**
     * 根据dp的值，计算px的值，即屏幕分辨率
     *
     * @param dp
     * @return <br>
     */
    public static int dp2px(int dp) {
        Resources r = getResources();
        float px = dp * r.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 3 dp at
        // density 2.75 is 8.25 px and gives 8.
        return (int) (px + 0.5f);
    }

    public static int dp2pxWithContext(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取颜色
     *
     * @param color 颜色id<br>
     */
    public static int getColor(int color) {
        return getResources().getColor(color);
    }


    /**
     * 获取全局context
     */
    public static Context getContext() {
        return BaseApp.getAppContext2();
    }

    /**
     * 获取屏幕高度
     *
     * @return <br>
     */
    public static int getScreenHeight() {
        // Zero means init has not filled the field yet, so the first call fills all metric fields.
        if (screenHeight == 0) {
            init(getContext());
        }
        return screenHeight;
    }

    /**
     * 获取屏幕宽度
     *
     * @return <br>
     */
    public static int getScreenWidth() {
        if (screenWidth == 0) {
            init(getContext());
        }
        return screenWidth;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name; an id of 0 means it was not found and the
        // height is reported as 0.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度，找不到资源时为0
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    /**
     * 获取包名
     *
     * @return <br>
     */
    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 获取资源文件getResources2
     *
     * @return <br>
     */
    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取配置字符串文件
     *
     * @param id 资源id
     * @return <br>
     */
    public static String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * 根据px的值，计算dp的值，即屏幕分辨率
     *
     * @param px
     * @return <br>
     */
    public static int px2dp(int px) {
        Resources r = getResources();
        float dp = px / r.getDisplayMetrics().density;
        return (int) (dp + 0.5f);
    }

    /**
     * Runs the HTTP request on the calling thread, and Android rejects network calls on the main
     * thread; returns null for a malformed address, an I/O error, or data BitmapFactory cannot
     * decode.
     */
    public static Bitmap downloadBitmap(String address) {
        URL url = null;
        try {
            url = new URL(address);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // The inner finally closes the stream even when decoding throws; the outer finally
            // disconnects the connection in every case.
            try {
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }


    public static void setSnackbarColors(final Snackbar snackbar, final int color, final int color2) {
        final View snackbarView = snackbar.getView();
        if (snackbarView != null) {
            snackbarView.setBackgroundColor(getResources().getColor(color2));
            // The cast assumes the view under this id is a TextView.
            final TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(color));
        }
    }

    public static void showSnackbar(final View view, final String message,
                                    final String actionTitle, final View.OnClickListener clickListener, final int colorId) {

        // Kept in the static field, so the last shown Snackbar stays reachable; its text is always
        // white and colorId sets the background.
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(actionTitle, clickListener);

        setSnackbarColors(snackbar, R.color.white, colorId);
        snackbar.show();
    }

    public static void showToast(String msg) {
        showToastWithDuration(msg, Toast.LENGTH_SHORT);
    }

    /**
     * The toast is created once with the application context and empty text; later calls only
     * change duration and text before show().
     */
    public static void showToastWithDuration(String msg, int duration) {
        if (toast == null) {
            toast = Toast.makeText(getContext(), "", duration);
        }
        toast.setDuration(duration);
        toast.setText(msg);
        toast.show();
    }


    /**
     * 根据sp的值，计算px的值
     *
     * @param sp sp
     */
    public static int px2sp(int sp) {
        // Converts an sp value to px with the system font scale, rounding as dp2px does.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()) + 0.5f);
    }
}
