/*
 * Static helpers for the app: phone dialing, a reversible character XOR, calendar arithmetic
 * returning "yyyy-MM-dd" strings, startup setup of download, chat and preference settings, a
 * global click throttle, JSON and MD5 checks, launching a WeChat mini program, and parsing date
 * strings into Calendar objects. The methods do not call one another. The only shared state is
 * lastClickTime, which only isFastClick reads and writes. The date methods use
 * Calendar.getInstance and SimpleDateFormat, so they follow the device's default time zone and
 * locale.
 */
package com.syderio.director.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.lzy.okserver.OkDownload;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.TUIConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils2 {

    /**
     * Epoch milliseconds of the last click isFastClick accepted, shared by every caller; it starts
     * at 0, so the first click is never treated as fast.
     */
    private static long lastClickTime = 0;

    public static void dialPhone(Context context, String phone) { // 根据电话号码拨号
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static String xorChars(String input) { // 异或转码01
        char[] charArray = input.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Every char is XORed with the same fixed key, so running xorChars on its own output
            // gives back the input, with the length unchanged.
            charArray[i] ^= 0x74;
        }
        return new String(charArray);
    }

    @SuppressLint("WrongConstant") // 获取上个月的第一天
    public static String getLastDayOfPrevMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();//获取实例
        calendar.set(Calendar.YEAR, year);//设置年
        calendar.set(Calendar.MONTH, month);//设置月,从0-11
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置日，第一天
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);//设置时分秒
        // month is zero-based. Stepping back one day from the 1st lands in the previous month, and
        // resetting the day to 1 gives that month's first day: month 2 (March) goes to March 1,
        // then the last day of February, then February 1, giving year-02-01; month 0 crosses into
        // December of year - 1.
        calendar.add(Calendar.DAY_OF_MONTH, -1);//日期减一
        calendar.getTime();
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置日为第一天
        return TimeUtils.date2String(calendar.getTime(), new SimpleDateFormat("yyyy-MM-dd"));
    }

    //上个月的最后一天
    @SuppressLint("WrongConstant")
    public static String getLastDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        //设置年份
        cal.set(Calendar.YEAR, year);
        //设置月份
        cal.set(Calendar.MONTH, month);
        //设置日历中月份的第1天
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        //日期减一
        cal.add(Calendar.DAY_OF_MONTH, -1);
        // The result is the last day of the month before month: month 2 (March) steps back from
        // March 1 to February 28 or 29, depending on the year. The 23:59:59 time is dropped by the
        // date-only pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return TimeUtils.date2String(cal.getTime(), sdf);
    }

    //月的第一天
    public static String getCurrentMonthStart() {

        Calendar calendar = Calendar.getInstance(); //创建Calendar实例
        calendar.setTime(new Date());    //设置当前日期
        // Only the day changes, so the current time of day is kept, but the pattern drops it.
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return TimeUtils.date2String(calendar.getTime(), sdf);
    }

    //本周一
    public static String getWeekStart() {

        Calendar calendar = Calendar.getInstance(); //创建Calendar实例
        calendar.setTime(new Date());    //设置当前日期

        // 获取今天是本周的第几天
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is numbered SUNDAY = 1 to SATURDAY = 7 whatever the first-day setting. A
        // Sunday is first moved back to Saturday, so it counts as the end of the week that began
        // on the previous Monday.
        if (Calendar.SUNDAY == dayOfWeek) {
            calendar.add(Calendar.DATE, -1);
        }
        //本周一就是当前时间向前推本周的天数
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // This adds MONDAY (2) minus the day number. Wednesday (4) moves back 2 days and Monday
        // moves 0. A Sunday, already moved to Saturday (7), goes back 5 more, ending 6 days before
        // the original Sunday.
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - day);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return TimeUtils.date2String(calendar.getTime(), sdf);
    }

    /**
     * Points OkDownload at the app's download directory, creates the app folders, sets the TUI
     * paths and default avatar, and resets the stored "deny_permission" flag to false on every
     * call.
     */
    public static void initAppConfig() {
        OkDownload.getInstance().setFolder(FileUtils2.getDownloadDir());
        FileUtils2.createDirs();
        TUIConfig.initPath();
        TUIConfig.setDefaultAvatarImage(R.drawable.default_avatar);
        SPUtils.getInstance().put("deny_permission", false);
    }

    public static boolean isFastClick() { // 判断是否为快速点击
        long currClickTime = System.currentTimeMillis();
        // A click within 1000 ms of the last accepted one returns true and leaves lastClickTime
        // unchanged, so the window counts from the last accepted click: clicks 600 ms and then
        // 1100 ms after it give true, then false.
        if (currClickTime - lastClickTime <= 1000) {    // 防止快速点击
            return true;
        }
        lastClickTime = currClickTime;
        return false;
    }

    public static boolean isJson(String input) {
        try {
            // Text in square brackets is parsed as an array and anything else as an object, so
            // "[1" goes to the object parser and fails. A null input throws NullPointerException;
            // only JSONException maps to false.
            if (input.startsWith("[") && input.endsWith("]")) {
                new JSONArray(input);
            } else {
                new JSONObject(input);
            }
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    @NonNull
    public static String md5(String string) {
        // Null or empty input returns "" rather than the digest of zero bytes.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // The 0xff mask stops sign extension: without it, byte 0xF3 (-13) would print as
                // fffffff3. One-digit values are padded, so 0x0A becomes 0a and a digest gives 32
                // lowercase hex characters.
                String temp = Integer.toHexString(b & 0xff); // 将每个byte按16进制转换为String类型
                if (temp.length() == 1) { // 不足2位前面补0
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void launchMiniProgram(Context context, String userName, String path, int miniprogramType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();//拉起小程序对象
        req.userName = userName;//小程序原始id
        req.miniprogramType = miniprogramType;//小程序的类型，其中：miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE为正式版；miniprogramType=WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_PREVIEW为预览版；miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST为体验版
        req.path = path;//拉起小程序的path路径
        api.sendReq(req);
    }

    public static Calendar parseDate(final String dateStr) {

        Calendar calendar = Calendar.getInstance();//获取实例
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // If dateStr does not parse as yyyy-MM-dd, the calendar stays at the current moment, so a
        // bad string looks the same as now to the caller.
        Date date = TimeUtils.string2Date(dateStr, formatter);
        if (null != date) {
            calendar.setTime(date);
        }
        return calendar;
    }

    public static Calendar parseDateWithFormat(final String dateStr, SimpleDateFormat formatter) {

        Calendar calendar = Calendar.getInstance();//获取实例
        // This has the same fallback to the current moment as parseDate when parsing with
        // formatter fails.
        Date date = TimeUtils.string2Date(dateStr, formatter);
        if (null != date) {
            calendar.setTime(date);
        }
        return calendar;
    }
}
