/*
 * Static helpers that read device and runtime state: a numeric vendor id from Build.MANUFACTURER,
 * where a package sits among the running tasks, and whether a named process is running.
 */
package com.syderio.director.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class SystemUtils {
    // 厂商编号 2:华为，3:小米, 4:OPPO, 5:VIVO, 其他:0
    public static int getVendorId(){
        // The name is lowercased and must match exactly. "HUAWEI" gives 2, while a null, empty or
        // unlisted maker gives 0.
        String vendor = Build.MANUFACTURER;
        if(vendor != null && vendor.length() > 0){
            vendor = vendor.toLowerCase();
            switch(vendor){
                case "huawei":
                case "honor":
                case "nova":
                    return 2;
                case "xiaomi":
                    return 3;
                case "oppo":
                    return 4;
                case "vivo":
                    return 5;
            }
        }
        return 0;
    }

    /**
     * 查询指定包名在运行任务中的状态
     * @param context
     * @param packageName 指定包名
     * @return 0：不在任务中， 1：位于栈顶， 2：在任务中但不在栈顶
     */
    public static int getTaskState(Context context, String packageName){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 20 tasks. The first entry is checked alone to report 1; the loop then
        // checks it again among the rest, but by then it cannot match, so a later match reports 2.
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(20);
        if (taskInfoList != null && taskInfoList.size() != 0){
            if (taskInfoList.get(0).topActivity.getPackageName().equals(packageName)){
                return 1; //栈顶
            }
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList){
                if (taskInfo.topActivity.getPackageName().equals(packageName)){
                    return 2; //其他
                }
            }
            return 0;
        }
        return 0;
    }

    public static boolean isProcessRunning(Context context, String processName){
        boolean isRun = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = am.getRunningAppProcesses();
        // Compares full process names exactly and keeps scanning after a match; the result is true
        // if any entry matches.
        for (ActivityManager.RunningAppProcessInfo mInfo : mList) {
            if (mInfo.processName.equals(processName)) {
                isRun = true;
            }
        }
        return isRun;
    }
}
