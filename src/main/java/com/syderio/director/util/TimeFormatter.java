/*
 * Turns date-time strings into display text, mostly by parsing them with TimeUtils and comparing
 * the result's calendar fields with the current moment. Each method that parses catches any
 * exception and falls back, usually to the input string unchanged, to 0 for calculateAge and to a
 * single space for formatRelativeDate, so callers get no exceptions from these methods. Several
 * methods reuse one Calendar: it first supplies today's fields and is then moved to the parsed
 * date. The private timeDiffMillis and parseMillis use the fixed pattern yyyy-MM-dd HH:mm:ss and
 * serve formatRemainingTime; formatSeconds works on a plain number.
 */
package com.syderio.director.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.app.base.BaseApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    /**
     * 格式化日期字符串
     *
     * @param datetime 日期时间字符串
     * @param myFmt    转换的格式
     * @return 格式化后的字符串
     */
    public static String formatDateString(String datetime, final SimpleDateFormat myFmt) {
        // A null input yields a single space rather than null; a parse failure returns the input
        // unchanged.
        String dateStr = " ";
        if (datetime == null) {
            return dateStr;
        }
        try {
            // string2Date without a format uses TimeUtils' default pattern; a string it cannot
            // parse ends in the catch below.
            Date date = TimeUtils.string2Date(datetime);
            dateStr = TimeUtils.date2String(date, myFmt);
        } catch (Exception e) {
            return datetime;
        }
        return dateStr;
    }

    /**
     * 日期时间 断点显示(日期与时间换行)
     *
     * @param datetime 日期时间字符串
     * @return String
     */
    public static String formatSmartTimeBreak(String datetime) {

        String dateStr = " ";
        if (datetime == null) {
            return dateStr;
        }
        try {
            // Today's year, month and day are read before the same Calendar is moved to the parsed
            // date, so these two blocks must stay in this order.
            final Calendar now = Calendar.getInstance();
            final int curYear = now.get(Calendar.YEAR);
            final int curMonth = now.get(Calendar.MONTH);
            final int curDay = now.get(Calendar.DAY_OF_MONTH);

            Date date = TimeUtils.string2Date(datetime);
            now.setTime(date);
            final int year = now.get(Calendar.YEAR);
            final int month = now.get(Calendar.MONTH);
            final int day = now.get(Calendar.DAY_OF_MONTH);

            // Three cases: same day shows only HH:mm; same year shows month and day, a line break,
            // then the time; any other year shows yyyy/MM/dd, a line break, then the time.
            if (curYear == year && curMonth == month && curDay == day) {
                //当日
                //HH:mm
                return TimeUtils.date2String(now.getTime(), new SimpleDateFormat("HH:mm"));
            } else if (curYear == year) {
                //MM月dd日 换行 HH:mm
                return TimeUtils.date2String(now.getTime(), new SimpleDateFormat("MM月dd日\nHH:mm"));
            } else {
                //yyyy/MM/dd 换行 HH:mm
                return TimeUtils.date2String(now.getTime(), new SimpleDateFormat("yyyy/MM/dd\nHH:mm"));
            }
        } catch (Exception e) {
            return datetime;
        }
    }

    /**
     * 日期时间 断点显示
     *
     * @param datetime 日期时间字符串
     * @return 格式化后的字符串
     */
    public static String formatSmartTime(String datetime) {

        String dateStr = " ";
        if (datetime == null) {
            return dateStr;
        }
        try {
            final Calendar now = Calendar.getInstance();
            final int curYear = now.get(Calendar.YEAR);
            final int curMonth = now.get(Calendar.MONTH);
            final int curDay = now.get(Calendar.DAY_OF_MONTH);

            Date date = TimeUtils.string2Date(datetime);
            now.setTime(date);
            final int year = now.get(Calendar.YEAR);
            final int month = now.get(Calendar.MONTH);
            final int day = now.get(Calendar.DAY_OF_MONTH);

            // Same three-way choice as formatSmartTimeBreak, but date and time stay on one line
            // separated by a space.
            if (curYear == year && curMonth == month && curDay == day) {
                //当日
                //HH:mm
                return TimeUtils.date2String(now.getTime(), new SimpleDateFormat("HH:mm"));
            } else if (curYear == year) {
                //MM月dd日 HH:mm
                return TimeUtils.date2String(now.getTime(), new SimpleDateFormat("MM月dd日 HH:mm"));
            } else {
                //yyyy/MM/dd HH:mm
                return TimeUtils.date2String(now.getTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm"));
            }
        } catch (Exception e) {
            return datetime;
        }
    }

    /**
     * 消息发送的时间显示
     *
     * @param datetime 日期时间字符串
     * @return 格式化后的字符串
     */
    public static String formatMessageTime(String datetime) {

        String dateStr = " ";
        if (datetime == null) {
            return dateStr;
        }
        try {
            final Calendar now = Calendar.getInstance();
            final int curYear = now.get(Calendar.YEAR);
            final int curMonth = now.get(Calendar.MONTH);
            final int curDay = now.get(Calendar.DAY_OF_MONTH);

            Date date = TimeUtils.string2Date(datetime);
            now.setTime(date);
            final int year = now.get(Calendar.YEAR);
            final int month = now.get(Calendar.MONTH);
            final int day = now.get(Calendar.DAY_OF_MONTH);
            // Unlike the two smart formats, a time from today still shows month and day; only the
            // year decides which pattern is used.
            if (curYear == year) {
                //MM月dd日 HH:mm
                return TimeUtils.date2String(now.getTime(), new SimpleDateFormat("MM月dd日 HH:mm"));
            } else {
                //yyyy/MM/dd HH:mm
                return TimeUtils.date2String(now.getTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm"));
            }
        } catch (Exception e) {
            return datetime;
        }
    }

    /**
     * 计算年龄
     */
    public static int calculateAge(final String birth) {

        // Null or empty input gives 0, as do unparsable strings and birth dates in the current or
        // a later year.
        if (TextUtils.isEmpty(birth)) {
            return 0;
        }
        int age = 0;
        try {
            final Calendar now = Calendar.getInstance();
            final int curYear = now.get(Calendar.YEAR);
            final int curMonth = now.get(Calendar.MONTH);
            final int curDay = now.get(Calendar.DAY_OF_MONTH);
            String info = "curYear=" + curYear + ",curMonth=" + curMonth + ",curDay=" + curDay;

            Date date = TimeUtils.string2Date(birth);
            now.setTime(date);
            final int changeYear = now.get(Calendar.YEAR);
            final int changeMonth = now.get(Calendar.MONTH);
            final int changeDay = now.get(Calendar.DAY_OF_MONTH);
            // Age starts as the difference in calendar years and drops by one if this year's
            // birthday has not come yet; Calendar.MONTH is zero-based on both sides, so the
            // comparison holds. Example: year difference 30, birth month index 5 day 20, today
            // month index 5 day 10, gives 29.
            age = curYear - changeYear;
            info = "age=" + age;

            // A birth year equal to or after the current year returns 0 before any birthday
            // adjustment, so the result is never negative.
            if (age <= 0) {
                return 0;
            } else {
                if (curMonth < changeMonth) {
                    age--;
                } else if (curMonth == changeMonth && curDay < changeDay) {
                    age--;
                }
                info = "changeYear=" + changeYear + ",changeMonth=" + changeMonth + ",changeDay=" + changeDay + "," + age;
                return age;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 某个日期距离指定时间的剩余时间 或 当前时间
     * 超过3天之后显示天数，3天之内显示小时，分，秒
     *
     * @param date   某个日期字符串
     * @param field  日历域 Calendar.HOUR_OF_DAY DAY_OF_WEEK DAY_OF_MONTH Calendar.DAY_OF_YEAR,
     * @param amount 日历域数
     * @return 格式化后的字符串
     */
    public static String formatRemainingTime(String date, Integer field, Integer amount) {
        // Null input returns null.
        if (date == null) {
            return date;
        }
        try {
            long diff;
            // With field and amount, the target is the parsed date shifted by amount units of that
            // Calendar field, e.g. DAY_OF_MONTH and 7 means a week after date; without them the
            // distance is between date and now. Both paths parse with yyyy-MM-dd HH:mm:ss.
            if (field != null && amount != null) {
                SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateTime = TimeUtils.string2Date(date, dateFmt);
                Calendar c = Calendar.getInstance();
                c.setTime(dateTime);
                c.add(field, amount);
                dateTime = c.getTime();
                // Math.abs makes past and future targets look the same, so the text gives distance
                // only, not direction.
                diff = Math.abs(System.currentTimeMillis() - dateTime.getTime());
            } else {
                diff = Math.abs(timeDiffMillis(date, TimeUtils.getNowString()));
            }

            // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms and fits in an int; at or above it only
            // whole days are shown, rounded down, e.g. 3.9 days gives "3天".
            if (diff >= 3 * 24 * 60 * 60 * 1000) {

                long days = diff / (1000 * 60 * 60 * 24);

                date = days + "天";
            } else {
                // Below three days the result is HH:mm:ss with hours not capped at 24, e.g.
                // 90,061,000 ms is 25 h, 1 min, 1 s and prints "25:01:01".
                long hours = diff / (1000 * 60 * 60);
                long minutes = (diff - hours * 1000 * 60 * 60) / (1000 * 60);
                long second = (diff - hours * 1000 * 60 * 60 - minutes * 1000 * 60) / 1000;

                date = "";
                // diff is non-negative here, so each part gets either its two-digit branch or its
                // zero-padded branch.
                if (hours >= 10) {
                    date += hours;
                } else if (hours >= 0) {
                    date += "0" + hours;
                }
                date += ":";

                if (minutes >= 10) {
                    date += minutes;
                } else if (minutes >= 0) {
                    date += "0" + minutes;
                }
                date += ":";

                if (second >= 10) {
                    date += second;
                } else if (second >= 0) {
                    date += "0" + second;
                }
            }
        } catch (Exception e) {
            return date;
        }

        return date;
    }

    /**
     * 格式化时间
     *
     * @param datetime 时间字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateMonthDay(String datetime) {
        // Starts as the input, so a failed parse returns the raw string.
        String dateStr = datetime;
        try {
            final Calendar now = Calendar.getInstance();
            final int curYear = now.get(Calendar.YEAR);

            Date date = TimeUtils.string2Date(datetime);
            now.setTime(date);
            final int year = now.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence + 1; single-digit month and day are zero-padded
            // by hand, e.g. month 3 prints as 03.
            final int month = now.get(Calendar.MONTH) + 1;
            final int day = now.get(Calendar.DAY_OF_MONTH);

            if (curYear == year) {
                //MM月dd日
                dateStr = (month < 10 ? "0" + month : month) + "月" + (day < 10 ? "0" + day : day) + "日";
            } else {
                //yyyy年MM月dd日
                dateStr = year + "年" + (month < 10 ? "0" + month : month) + "月" + (day < 10 ? "0" + day : day) + "日";
            }
        } catch (Exception e) {
            return datetime;
        }
        return dateStr;
    }

    /**
     * 格式化成：
     * 刚刚  x分钟前  x小时前
     * 前天
     * 昨天
     * x月x日
     * xxxx年x月x日
     *
     * @param mills 日期时间字符串
     */
    public static String formatRelativeTime(String mills) {
        String dateStr = null;
        try {
            final Calendar now = Calendar.getInstance();
            final long curMills = System.currentTimeMillis();
            final int curYear = now.get(Calendar.YEAR);

            // Zeroing hour, minute and second gives the start of today; stepping back one and then
            // one more day gives the starts of yesterday and of the day before.
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            long startMills = now.getTimeInMillis();
            now.add(Calendar.DAY_OF_YEAR, -1);
            long yesterdayStartMills = now.getTimeInMillis();
            now.add(Calendar.DAY_OF_YEAR, -1);
            long beforeToYesterdayStartMills = now.getTimeInMillis();

            // mills is parsed as a date-time string with TimeUtils' default pattern.
            long mill = TimeUtils.string2Millis(mills);
            now.setTimeInMillis(mill);
            final int year = now.get(Calendar.YEAR);
            final int month = now.get(Calendar.MONTH) + 1;
            final int day = now.get(Calendar.DAY_OF_MONTH);
            // Any moment since midnight, including a future one, counts as today; for a future
            // time m is negative and so below 1, giving 刚刚. Example: 125 minutes ago gives m =
            // 125, then 125 / 60 = 2 and "2小时前".
            if (mill >= startMills) {
                //今天
                long m = (curMills - mill) / (60 * 1000);
                if (m < 1) {
                    dateStr = "刚刚";
                } else if (m < 60) {
                    //m分钟前
                    dateStr = m + "分钟前";
                } else {
                    m = m / 60;
                    dateStr = m + "小时前";
                }
            } else if (mill >= yesterdayStartMills) {
                //昨天
                dateStr = "昨天";
            } else if (mill >= beforeToYesterdayStartMills) {
                //前天
                dateStr = "前天";
            } else {
                //mm月dd日
                //yyyy年mm月dd日
                if (curYear == year) {
                    // Older dates drop the year only when it matches the current year; month and
                    // day are zero-padded.
                    dateStr = (month < 10 ? "0" + month : month) + "月" + (day < 10 ? "0" + day : day) + "日";
                } else {
                    dateStr = year + "年" + (month < 10 ? "0" + month : month) + "月" + (day < 10 ? "0" + day : day) + "日";
                }
            }
        } catch (Exception e) {
            return mills;
        }
        return dateStr;
    }

    /**
     * Returns end minus start in milliseconds, so a negative result means endTime comes first.
     */
    private static long timeDiffMillis(String startTime, String endTime) {
        final long startMillis = parseMillis(startTime);
        final long endMillis = parseMillis(endTime);
        return endMillis - startMillis;
    }

    /**
     * SimpleDateFormat is not thread-safe, and a new one per call keeps calls independent; a parse
     * failure becomes an unchecked IllegalArgumentException, which formatRemainingTime's catch
     * turns into returning its input.
     */
    private static long parseMillis(String date) {
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFmt.parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds; hours are not capped at 24 and get at
     * least two digits, e.g. 3725 seconds gives "01:02:05", or "01:02" when showSecond is false.
     */
    public static String formatSeconds(final long seconds, final boolean showSecond) {
        long hours = seconds / (60 * 60);
        final long leftSeconds = seconds % (60 * 60);
        final long minutes = leftSeconds / 60;
        final long second = leftSeconds % 60;

        String timeStr = "";
        if (hours >= 10) {
            timeStr += hours + ":";
        } else {
            timeStr += "0" + hours + ":";
        }

        if (minutes >= 10) {
            timeStr += minutes;
        } else {
            timeStr += "0" + minutes;
        }
        if (showSecond) {
            timeStr += ":";
            if (second >= 10) {
                timeStr += second;
            } else {
                timeStr += "0" + second;
            }
        }
        return timeStr;
    }

    /**
     * Null input, like any exception below, returns a single space.
     */
    public static String formatRelativeDate(Date date) {
        if (date == null) {
            return " ";
        }
        String timeStr;
        try {
            Calendar now = Calendar.getInstance();
            final int curDay = now.get(Calendar.DAY_OF_YEAR);
            final int curYear = now.get(Calendar.YEAR);

            now.setTime(date);
            final int day = now.get(Calendar.DAY_OF_YEAR);
            final int year = now.get(Calendar.YEAR);
            int minute = now.get(Calendar.MINUTE);
            // The hour is not padded but the minute is, e.g. 9:05 or 14:30.
            timeStr = now.get(Calendar.HOUR_OF_DAY) + ":";
            if (minute < 10) {
                timeStr += "0" + minute;
            } else {
                timeStr += minute;
            }

            int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
            if (curDay == day && curYear == year) {
                return timeStr;
            }
            BaseApp.getAppContext2();
            if (curDay - day == 1 && curYear == year) {
                return "昨天" + timeStr;
            }
            // Older dates get year/month/day without zero padding, then the time, with a trailing
            // space.
            timeStr = year + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH) + " " + timeStr + " ";
        } catch (Exception e) {
            return " ";
        }
        return timeStr;
    }
}
