/*
 * Turns the week's video opening times into one message line per day, with the day's name followed
 * by each start-end range. Null or empty input gives the fallback message.
 */
package com.syderio.director.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.syderio.director.model.response.GetCurentWeekTimeResponse;

import java.util.List;

/**
 * Shows when the class videos can be watched: each weekday with its time ranges.
 */
public class DialogShowVideoOpenTiem extends AlertDialog {
    // Week 0 is Sunday.
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public DialogShowVideoOpenTiem(Context context, List<GetCurentWeekTimeResponse.CurentWeekTimeData> weeks) {
        super(context);
        setTitle("视频开放时间");
        StringBuilder text = new StringBuilder();
        if (weeks != null) {
            for (GetCurentWeekTimeResponse.CurentWeekTimeData week : weeks) {
                // Week values 0 to 6 map to 周日 to 周六. Any other number is printed as it is, e.g. 7
                // shows "7".
                text.append(week.Week >= 0 && week.Week < WEEK_DAYS.length ? WEEK_DAYS[week.Week] : String.valueOf(week.Week));
                if (week.TimeIntervals != null) {
                    for (GetCurentWeekTimeResponse.TimeIntervalsBean interval : week.TimeIntervals) {
                        text.append("  ").append(interval.StarTime).append("-").append(interval.EndTime);
                    }
                }
                text.append('\n');
            }
        }
        // trim drops the final newline. Nothing appended means the fallback text is shown.
        setMessage(text.length() > 0 ? text.toString().trim() : "暂无开放时间");
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
