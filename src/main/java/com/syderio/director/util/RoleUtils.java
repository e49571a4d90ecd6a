/*
 * Maps this app's package name to role-specific values: a display name, an app type code, a role
 * code and per-vendor push channel ids. Also holds fixed Chinese labels for class scope, leave
 * type and visibility codes. Three packages are known, and any other package falls to the
 * defaults: a fixed viewer label, 0, or channel id 0. The only stored data read is user names from
 * SPUtils.
 */
package com.syderio.director.util;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.app.base.BaseApp;

public final class RoleUtils {
    /**
     * Known package names. The switches below compare getPackageName() with these, so any other
     * package id takes the default branches.
     */
    public final static String APP_TYPE_BABY = "com.syderio.mybaby";
    public final static String APP_TYPE_TEACHER = "com.syderio.teacher";
    public final static String APP_TYPE_CLERK = "com.syderio.director";

    /**
     * Type codes returned by getAppType; an unknown package gets 0.
     */
    public final static int APP_TYPE_CODE_BABY = 1;
    public final static int APP_TYPE_CODE_TEACHER = 2;
    public final static int APP_TYPE_CODE_CLERK = 4;

    /**
     * Role codes returned by getAppRole; the baby package has no role of its own and gets
     * APP_ROLE_DEFAULT.
     */
    public final static int APP_ROLE_TEACHER = 2;
    public final static int APP_ROLE_CLERK = 3;
    public final static int APP_ROLE_DEFAULT = 0;

    /**
     * Only the baby package appends nameSuffix, to the stored defaultBabyName. The other two known
     * packages append a fixed role word to the stored trueName, and unknown packages get a fixed
     * viewer label.
     */
    public static String getUserDisplayName(Activity context, String nameSuffix) {
        switch (context.getPackageName()) {
            case RoleUtils.APP_TYPE_BABY:
                return SPUtils.getInstance().getString("defaultBabyName") + (nameSuffix);
            case RoleUtils.APP_TYPE_TEACHER:
                return SPUtils.getInstance().getString("trueName") + "教师";
            case RoleUtils.APP_TYPE_CLERK:
                return SPUtils.getInstance().getString("trueName") + "园长";
            default:
                return "观众";
        }
    }

    public static int getAppType(Activity context) {
        switch (context.getPackageName()) {
            case RoleUtils.APP_TYPE_BABY:
                return APP_TYPE_CODE_BABY;
            case RoleUtils.APP_TYPE_TEACHER:
                return APP_TYPE_CODE_TEACHER;
            case RoleUtils.APP_TYPE_CLERK:
                return APP_TYPE_CODE_CLERK;
            default:
                return 0;
        }
    }

    public static int getAppRole(Activity context) {
        switch (context.getPackageName()) {
            case RoleUtils.APP_TYPE_TEACHER:
                return APP_ROLE_TEACHER;
            case RoleUtils.APP_TYPE_CLERK:
                return APP_ROLE_CLERK;
            default:
                return APP_ROLE_DEFAULT;
        }
    }

    /**
     * Reads the package from the application context, so it needs no Activity and IMUtils can call
     * it during push registration. Keys are lowercase vendor names matched case-sensitively; an
     * unknown key or package returns 0.
     */
    public static long getPushChannelId(String manufacturer){
        long channelId = 0;
        switch (BaseApp.getAppContext2().getPackageName()){
            case RoleUtils.APP_TYPE_BABY: {
                if ("huawei".equals(manufacturer)) {//华为
                    channelId = 20391;
                } else if ("xiaomi".equals(manufacturer)) {//小米
                    channelId = 20410;
                } else if ("oppo".equals(manufacturer)) {
                    channelId = 20416;
                } else if ("vivo".equals(manufacturer)) {
                    channelId = 20415;
                } else if ("meizu".equals(manufacturer)) {
                    channelId = 20414;
                }
                break;
            }

            case RoleUtils.APP_TYPE_TEACHER: {
                // 老师
                if ("huawei".equals(manufacturer)) {//华为
                    channelId = 20418;
                } else if ("xiaomi".equals(manufacturer)) {//小米
                    channelId = 20419;
                } else if ("oppo".equals(manufacturer)) {
                    channelId = 20423;
                } else if ("vivo".equals(manufacturer)) {
                    channelId = 20420;
                } else if ("meizu".equals(manufacturer)) {
                    channelId = 20421;
                }
                break;
            }
            case RoleUtils.APP_TYPE_CLERK: {
                // 园长
                if ("huawei".equals(manufacturer)) {//华为
                    channelId = 20425;
                } else if ("xiaomi".equals(manufacturer)) {//小米
                    channelId = 20424;
                } else if ("oppo".equals(manufacturer)) {
                    channelId = 20428;
                } else if ("vivo".equals(manufacturer)) {
                    channelId = 20426;
                } else if ("meizu".equals(manufacturer)) {
                    channelId = 20427;
                }
                break;
            }
        }
        return channelId;
    }

    /**
     * 获取班级范围
     */
    public static String getClassScopeLabel(String classScope) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric input. Numbers
        // outside 0 to 4 return the empty label.
        String label = "";
        switch (Integer.parseInt(classScope)) {
            case 0:
                label = "全校";
                break;
            case 1:
                label = "本班";
                break;
            case 2:
                label = "私密";
                break;
            case 3:
                label = "教师+本班";
                break;
            case 4:
                label = "仅教师";
                break;
        }
        return label;
    }

    /**
     * Codes 0 to 10 map to fixed leave type names; any other value returns the unknown label.
     */
    public static String getLeaveTypeName(int type) {
        switch (type) {
            case 0:
                return "事假";
            case 1:
                return "病假";
            case 2:
                return "其他";
            case 3:
                return "婚假";
            case 4:
                return "年假";
            case 5:
                return "调休";
            case 6:
                return "产假";
            case 7:
                return "陪产假";
            case 8:
                return "丧假";
            case 9:
                return "出差";
            case 10:
                return "培训";
            default:
                return "未知";

        }
    }

    /**
     * Full label for a visibility code from 0 to 4; any other value returns the select prompt.
     */
    public static String getVisibilityLabel(int visibility) {
        switch (visibility) {
            case 0:
                return "全校教师及家长可见";
            case 1:
                return "所选班级教师及家长可见";
            case 2:
                return "仅自己可见";
            case 3:
                return "全校教师及所选班级家长可见";
            case 4:
                return "全校教师可见";
            default:
                return "请选择";
        }
    }

    /**
     * Uses its own numbering, separate from getVisibilityLabel. Code 0 is not handled and returns
     * the select prompt, and code 2 means whole-school teachers here but self-only there.
     */
    public static String getVisibilityShortLabel(int visibility) {
        switch (visibility) {
            case 1:
                return "全校教师及家长";
            case 2:
                return "全校教师";
            case 3:
                return "所选班级教师及家长";
            case 4:
                return "全校教师及所选班级家长";
            default:
                return "请选择";
        }
    }
}
