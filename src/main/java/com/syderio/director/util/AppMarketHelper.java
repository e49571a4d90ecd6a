package com.syderio.director.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 跳转到手机应用市场：华为、小米、VIVO、OPPO、应用宝、其他手机品牌。
 */
public class AppMarketHelper {

    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static AppMarketHelper instance;

    /**
     * Maps an upper-cased brand name to the package of that brand's store. Several brands share
     * one package. An unlisted brand, or any input not already upper-case, gets the empty string,
     * which the caller treats as no match.
     */
    private String getMarketPackage(String brandStr) {
        String packageStr = "";
        if ("HUAWEI".equals(brandStr)) {
            packageStr = "com.huawei.appmarket"; // 华为应用市场
        } else if ("OPPO".equals(brandStr)) {
            packageStr = "com.heytap.market";
        } else if ("VIVO".equals(brandStr)) {
            packageStr = "com.bbk.appstore";
        } else if ("XIAOMI".equals(brandStr)) {
            packageStr = "com.xiaomi.market";
        } else if ("REDMI".equals(brandStr)) {
            packageStr = "com.xiaomi.market";
        } else if ("LENOVO".equals(brandStr)) {
            packageStr = "com.lenovo.leos.appstore";
        } else if ("360".equals(brandStr)) {
            packageStr = "com.qihoo.appstore";
        } else if ("MEIZU".equals(brandStr)) {
            packageStr = "com.meizu.mstore"; // 魅族应用商店
        } else if ("HONOR".equals(brandStr)) {
            packageStr = "com.huawei.appmarket";
        } else if ("XIAOLAJIAO".equals(brandStr)) {
            packageStr = "com.zhuoyi.market"; // 小辣椒应用市场
        } else if ("ZTE".equals(brandStr)) {
            packageStr = "zte.com.market"; // 中兴应用市场
        } else if ("NUBIA".equals(brandStr)) {
            packageStr = "com.nubia.neostore"; // 努比亚应用市场
        } else if ("ONEPLUS".equals(brandStr)) {
            packageStr = "com.heytap.market";
        } else if ("MEITU".equals(brandStr)) {
            packageStr = "com.android.mobile.appstore";
        } else if ("SONY".equals(brandStr)) {
            packageStr = "com.android.vending";
        } else if ("GOOGLE".equals(brandStr)) {
            packageStr = "com.android.vending";
        }
        return packageStr;
    }

    /**
     * Lazily builds the shared helper on first use and returns the same object on later calls.
     */
    public static AppMarketHelper getInstance() {
        if (instance == null) {
            instance = new AppMarketHelper();
        }
        return instance;
    }

    /**
     * Returns true when a store activity was started or a fallback store was found installed.
     * Returns false on an empty brand or a caught exception.
     */
    public boolean openAppMarket(Context mContext, String packageName) {
        try {
            // Upper-casing lets the lookup match brand strings reported in any case, e.g. "Abc"
            // becomes "ABC" before the table compare.
            String brandStr = getBrand().toUpperCase();
            if (TextUtils.isEmpty(brandStr)) {
                return false;
            }
            String marketPackage = getMarketPackage(brandStr);
            // No table entry: the two fallback stores are checked in order and the first installed
            // one is used. If neither is installed, the empty package falls through to the launch
            // below.
            if (marketPackage == null || "".equals(marketPackage)) {
                if (isAppInstalled(mContext, "com.baidu.appsearch")) {
                    openMarketWithPackage(mContext, packageName, "com.baidu.appsearch");
                    return true;
                }
                if (isAppInstalled(mContext, "com.tencent.android.qqdownloader")) {
                    openMarketWithPackage(mContext, packageName, "com.tencent.android.qqdownloader");
                    return true;
                }
            }
            return openMarketWithPackage(mContext, packageName, marketPackage);
        } catch (ActivityNotFoundException anfe) {
        } catch (Exception anfe) {
            String errorMessage = "其他错误：" + anfe.getMessage();
        }
        return false;
    }

    /**
     * Public entry for a caller that already knows the store package; any exception from the
     * launch ends as false.
     */
    public boolean openMarketWithPackage(Context mContext, String packageName, String marketPackage) {
        try {
            return launchMarket(mContext, packageName, marketPackage);
        } catch (ActivityNotFoundException anfe) {
        } catch (Exception anfe) {
            String errorMessage = "其他错误：" + anfe.getMessage();
        }
        return false;
    }

    /**
     * 获取手机品牌
     *
     * @return String  品牌
     */
    private String getBrand() {
        // The manufacturer-set brand string, which can come in any case; that is why openAppMarket
        // upper-cases it.
        return Build.BRAND;
    }

    /**
     * 应用是否安装
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 是否安装
     */
    private boolean isAppInstalled(Context context, String packageName) {
        return hasPackage(packageName, context);
    }

    /**
     * 根据包名判断是否存在
     *
     * @param pkg 包名
     * @return boolean 是否存在
     */
    private boolean hasPackage(@NonNull String pkg, Context mContext) {
        // An empty name short-circuits to false without querying the package manager.
        if ("".equals(pkg) || pkg.length() <= 0) {
            return false;
        }
        PackageInfo info = null;
        try {
            // Flag 0 requests no extra package details, since only whether the lookup succeeds
            // matters. A missing package throws NameNotFoundException and leaves info null.
            info = mContext.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException nnfe) {
        }
        return (info != null);
    }

    /**
     * 启动应用市场
     *
     * @param packageName 包名
     * @return boolean 是否成功启动
     */
    private boolean launchMarket(Context mContext, String packageName, String marketPackage) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackage);
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException anfe) {
        } catch (Exception anfe) {
            String errorMessage = "其他错误：" + anfe.getMessage();
        }
        return false;
    }
}
