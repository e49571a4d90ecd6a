/*
 * Fills a seven-slot week strip from one selected yyyy-MM-dd date. It shows the Monday-to-Sunday
 * week around that date, marks the selected slot in white, tints today's slot red and records the
 * seven dates in slot order. selectedDate and dates are the shared state, and showWeek writes
 * both. previousWeek and nextWeek move selectedDate by seven days, rebuild the strip through
 * showWeek, then post the new date on the default EventBus. openCookBookForWeek passes the same
 * date to another screen. Every method except showWeek and setSelectedDate parses selectedDate, so
 * it must already hold a date in that pattern.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.model.bean.MessageEventSelectCookBook;
import com.syderio.director.view.MenuItemViews;
import com.syderio.director.ui.activity.CookBookForWeekActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Every day slot is reached through getView(), called afresh for each text view and layout, so the
 * bound MenuItemViews must be present for the whole of showWeek.
 */
public class WeekCalendarPresenter extends BasePresenter<MenuItemViews> {
    //所有的七天
    ArrayList<String> dates = new ArrayList<>();
    /**
     * Current focus day as a yyyy-MM-dd string. showWeek overwrites it; previousWeek, nextWeek and
     * openCookBookForWeek parse it back through dateFormat.
     */
    String selectedDate;
    /**
     * One pattern for all parsing and formatting in the class, so a stored string and a freshly
     * formatted one compare equal. SimpleDateFormat keeps mutable state, so this shared instance
     * should only be used from one thread.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The activity goes to BasePresenter; openCookBookForWeek later starts the next screen from
     * that inherited activity field.
     */
    public WeekCalendarPresenter(BaseActivity activity) {
        super(activity);
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    /**
     * Stores the string as given, with no parsing or check, and neither redraws the strip nor
     * touches dates. It must match yyyy-MM-dd, or the next parse in previousWeek, nextWeek or
     * openCookBookForWeek fails.
     */
    public void setSelectedDate(String date) {
        selectedDate = date;
    }

    /**
     * Returns the live list: Monday first, seven entries after one showWeek on an empty list.
     * previousWeek and nextWeek swap in a new list, so a reference taken before a week change
     * keeps the old week's dates.
     */
    public ArrayList<String> getDates() {
        return dates;
    }

    /**
     * 上一周
     */
    @SuppressLint("WrongConstant")
    public void previousWeek() {
        // Starts from the selected day, not from Monday, so the weekday is kept. A selected
        // Thursday becomes the Thursday one week earlier, and showWeek marks that same slot again.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(selectedDate, dateFormat));
        // Calendar.add rolls the month and year as needed. A selected day 3 becomes day 24, 25, 26
        // or 27 of the previous month when that month has 28, 29, 30 or 31 days.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        // showWeek appends and never clears. Without a fresh list here, the old week's seven dates
        // would stay in front of the new seven.
        dates = new ArrayList<>();
        // showWeek writes the shifted date back into selectedDate. Because it runs before the post
        // below, the event carries the new date, not the one this method started from.
        showWeek(TimeUtils.date2String(calendar.getTime(), dateFormat));

        //通知刷新数据
        EventBus.getDefault().post(new MessageEventSelectCookBook(20206, selectedDate));
    }

    /**
     * 下一周
     */
    @SuppressLint("WrongConstant")
    public void nextWeek() {
        // Mirror of previousWeek with the opposite sign, and the same order applies: replace
        // dates, then showWeek, then post.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(selectedDate, dateFormat));
        // A selected day 28 in a 30-day month becomes day 5 of the next month: 28 + 7 = 35, and 35
        // - 30 = 5.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        // Replaced for the same reason as in previousWeek: showWeek only appends.
        dates = new ArrayList<>();
        showWeek(TimeUtils.date2String(calendar.getTime(), dateFormat));

        //通知刷新数据
        EventBus.getDefault().post(new MessageEventSelectCookBook(20206, selectedDate));
    }

    /**
     * 文字颜色高亮化
     *
     * @param date 要设置文字高亮化的日期
     * @param dateText  日期
     * @param labelText 字
     */
    public void highlightToday(Date date, TextView dateText, TextView labelText) {
        // Both sides go through the same yyyy-MM-dd pattern, so only the calendar day is compared
        // and the time of day plays no part. Any other day is left as it is, keeping whatever text
        // colour it already had.
        if (TimeUtils.date2String(date, dateFormat).equals(TimeUtils.getNowString(dateFormat))) {
            // Color.parseColor reads eight hex digits as alpha first. labelText gets the same red as
            // dateText at 0x88 alpha, so the label is a faded copy of the day number.
            labelText.setTextColor(Color.parseColor("#88FF6F61"));
            dateText.setTextColor(Color.parseColor("#FFFF6F61"));
        }
    }

    public void openCookBookForWeek() {
        Calendar calendar = Calendar.getInstance();
        // The Calendar is never moved. The "day" extra is therefore the selected day itself,
        // re-formatted as yyyy-MM-dd, and not the Monday of its week.
        calendar.setTime(TimeUtils.string2Date(selectedDate, dateFormat));
        Intent intent = new Intent(activity, CookBookForWeekActivity.class);
        intent.putExtra("day", TimeUtils.date2String(calendar.getTime(), dateFormat));
        // Starts the screen through the activity handed to the constructor, using its startIntent
        // method.
        activity.startIntent(intent);
    }

    /**
     * Rebuilds the strip for the week containing showDate, with weeks running Monday to Sunday.
     * The selected slot is painted white on the selected-date background. Every other slot gets
     * its day number, plus the red tint only if it is today. Seven yyyy-MM-dd strings are appended
     * to dates, Monday first. The list is never cleared here, so callers must start from an empty
     * one, as previousWeek and nextWeek do.
     */
    @SuppressLint("WrongConstant")
    public void showWeek(String showDate) {
        // Set first because each case below adds selectedDate itself for the selected slot rather
        // than re-formatting the moving calendar.
        this.selectedDate = showDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(selectedDate, dateFormat));
        int get_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January reads 0 and needs the +1.
        int get_month = calendar.get(Calendar.MONTH) + 1;
        int get_date = calendar.get(Calendar.DAY_OF_MONTH);
        // Pads the month to two digits: month 3 gives year + ".03", month 11 gives year + ".11".
        // Year and month come from the selected day, so a week spanning two months shows the month
        // of the selected day.
        String showMouth = "" + get_year + "." + (get_month < 10 ? "0" + get_month : get_month);
        getView().getLabelText().setText(showMouth);
        // 2131232540: 选中日期的背景
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            // Sunday is the last slot. The walk goes back six days to Monday, then forward one day
            // at a time; a selected Sunday numbered 3, after a 28-day month, starts the strip at
            // 25. selectedDate is added after Saturday, so dates stays in Monday-to-Sunday order
            // with Sunday at index 6.
            case Calendar.SUNDAY://星期日
                // The selected slot is set white and never passes through highlightToday, so it
                // stays white even when it is today.
                getView().getQuaternaryText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getExtraText().setTextColor(Color.parseColor("#FFFFFF"));
                // Uses get_date, read before the calendar moves; after the add calls below,
                // calendar no longer points at the selected day.
                getView().getQuaternaryText().setText(get_date + "");
                getView().getDaySevenLayout().setBackgroundResource(2131232540);
                calendar.add(Calendar.DATE, -6);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                // Each slot pairs a number view with a label view, and footerText with hintText is
                // the Monday pair. highlightToday only changes colour, so running it before
                // setText does not matter.
                highlightToday(calendar.getTime(), getView().getFooterText(), getView().getHintText());
                getView().getFooterText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getDayFiveText(), getView().getHeadText());
                getView().getDayFiveText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                // Saturday is added just above, then the selected Sunday, which closes the list at
                // seven entries.
                dates.add(selectedDate);
                highlightToday(calendar.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // The selected day is Monday, so it opens the list at index 0 and the walk only moves
            // forward through the other six slots, ending at Sunday.
            case Calendar.MONDAY://星期一
                getView().getFooterText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getHintText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getFooterText().setText(get_date + "");
                getView().getDayOneLayout().setBackgroundResource(2131232540);
                dates.add(selectedDate);
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getDayFiveText(), getView().getHeadText());
                getView().getDayFiveText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Steps back one day to Monday, then adds the selected day at index 1 from
            // selectedDate. The slot texts come straight from the calendar, which still sits on
            // Monday.
            case Calendar.TUESDAY://星期二
                getView().getSecondaryText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getPrimaryText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getSecondaryText().setText(get_date + "");
                getView().getDayTwoLayout().setBackgroundResource(2131232540);
                calendar.add(Calendar.DATE, -1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                dates.add(selectedDate);
                highlightToday(calendar.getTime(), getView().getFooterText(), getView().getHintText());
                getView().getFooterText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                // The +2 jumps from Monday over the selected Tuesday, whose slot was already
                // filled above, straight to Wednesday.
                calendar.add(Calendar.DATE, 2);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getDayFiveText(), getView().getHeadText());
                getView().getDayFiveText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Same pattern two days back: Monday, then Tuesday, then the selected day at index 2,
            // then a +2 jump to Thursday.
            case Calendar.WEDNESDAY://星期三
                getView().getValueText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getNoteText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getValueText().setText(get_date + "");
                getView().getDayThreeLayout().setBackgroundResource(2131232540);
                calendar.add(Calendar.DATE, -2);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getFooterText(), getView().getHintText());
                getView().getFooterText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                // Added after Tuesday and before the +2 jump, so the list order still matches the
                // slot order.
                dates.add(selectedDate);
                highlightToday(calendar.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 2);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getDayFiveText(), getView().getHeadText());
                getView().getDayFiveText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Three days back to Monday; the selected day goes in at index 3, after Wednesday, and
            // the +2 jump lands on Friday.
            case Calendar.THURSDAY://星期四
                getView().getInfoText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getCaptionText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getInfoText().setText(get_date + "");
                getView().getDayFourLayout().setBackgroundResource(2131232540);
                calendar.add(Calendar.DATE, -3);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getFooterText(), getView().getHintText());
                getView().getFooterText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                dates.add(selectedDate);
                highlightToday(calendar.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                // Skips the selected Thursday, which was already drawn white above, and lands on
                // Friday.
                calendar.add(Calendar.DATE, 2);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getDayFiveText(), getView().getHeadText());
                getView().getDayFiveText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Four days back to Monday; the selected day goes in at index 4, after Thursday, and
            // the +2 jump lands on Saturday.
            case Calendar.FRIDAY://星期五
                getView().getDayFiveText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getHeadText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getDayFiveText().setText(get_date + "");
                getView().getDayFiveLayout().setBackgroundResource(2131232540);
                calendar.add(Calendar.DATE, -4);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getFooterText(), getView().getHintText());
                getView().getFooterText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                dates.add(selectedDate);
                highlightToday(calendar.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                // Skips the selected Friday and lands on Saturday, leaving Saturday and Sunday to
                // fill.
                calendar.add(Calendar.DATE, 2);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getTertiaryText(), getView().getStatusText());
                getView().getTertiaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // Five days back to Monday; the selected day goes in at index 5, after Friday, and the
            // +2 jump lands directly on Sunday.
            case Calendar.SATURDAY://星期六
                getView().getTertiaryText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getStatusText().setTextColor(Color.parseColor("#FFFFFF"));
                getView().getTertiaryText().setText(get_date + "");
                getView().getDaySixLayout().setBackgroundResource(2131232540);
                calendar.add(Calendar.DATE, -5);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getFooterText(), getView().getHintText());
                getView().getFooterText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getSecondaryText(), getView().getPrimaryText());
                getView().getSecondaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getValueText(), getView().getNoteText());
                getView().getValueText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getInfoText(), getView().getCaptionText());
                getView().getInfoText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                calendar.add(Calendar.DATE, 1);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                dates.add(selectedDate);
                highlightToday(calendar.getTime(), getView().getDayFiveText(), getView().getHeadText());
                getView().getDayFiveText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                // Skips the selected Saturday and lands on Sunday, the last of the seven slots.
                calendar.add(Calendar.DATE, 2);
                dates.add(TimeUtils.date2String(calendar.getTime(), dateFormat));
                highlightToday(calendar.getTime(), getView().getQuaternaryText(), getView().getExtraText());
                getView().getQuaternaryText().setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                break;
            // DAY_OF_WEEK always yields one of the seven constants above, so this branch leaves
            // the strip and dates untouched only in form.
            default:
                break;
        }
    }
}
