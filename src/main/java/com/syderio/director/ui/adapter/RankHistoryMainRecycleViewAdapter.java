/*
 * Renders one history card per ranking period, with a title built from the item's Date and up to
 * three top entries in fixed first, second and third slots. When Tops is null or empty, a no-data
 * view replaces the content block. rankType 0 or 2 builds a week title, and any other value builds
 * a month title. rankType also picks the avatar placeholder and the card background. The
 * constructor leaves rankType at 0, so setRankType has to run before binding to get any other
 * style.
 */
package com.syderio.director.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.RankHistoryDetailBean;
import com.syderio.director.util.ImageLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RankHistoryMainRecycleViewAdapter extends BaseQuickAdapter<RankHistoryDetailBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * 排行榜类型（0、2=周，1=月）
     */
    private int rankType;

    /**
     * rankType stays at its default of 0 here, so cards render as weekly ones with default_image
     * placeholders and the rank_history_card_bg2 background until setRankType is called.
     */
    public RankHistoryMainRecycleViewAdapter(List<RankHistoryDetailBean> list) {
        super(R.layout.item_rank_history_main, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankHistoryDetailBean item) {
        if (item == null) {
            return;
        }

        // The title is set only when Date is non-empty; otherwise tv_name is cleared.
        if (!StringUtils.isEmpty(item.Date)) {
            // Date is taken as the first day of the period, and the same Calendar is later
            // advanced to the period's end.
            Date startDate = TimeUtils.string2Date(item.Date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);

            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            StringBuilder weekTitle = new StringBuilder();
            StringBuilder monthTitle = new StringBuilder();
            String monthText, dayText;
            // Month and day are zero-padded to two digits, e.g. month 3 becomes "03" and day 15
            // stays "15".
            if (month < 10) {
                monthText = "0" + month;
            } else {
                monthText = String.valueOf(month);
            }
            if (day < 10) {
                dayText = "0" + day;
            } else {
                dayText = String.valueOf(day);
            }


            // The year is left out when the start falls in the current year. A start of 3 March
            // this year gives "03-03", and one in an earlier year gives "YYYY-03-03".
            if (Calendar.getInstance().get(Calendar.YEAR) == year) {
                weekTitle.append(monthText)
                        .append("-")
                        .append(dayText);
            } else {
                weekTitle.append(year)
                        .append("-")
                        .append(monthText)
                        .append("-")
                        .append(dayText);
            }


            // Adding 6 days gives the last day of a seven-day week. Calendar carries over months
            // and years, e.g. 28 December becomes 3 January of the next year.
            calendar.add(Calendar.DATE, 6);

            weekTitle.append("至");
            int endYear = calendar.get(Calendar.YEAR);
            int endMonth = calendar.get(Calendar.MONTH) + 1;
            int endDay = calendar.get(Calendar.DAY_OF_MONTH);
            String endMonthText, endDayText;
            if (endMonth < 10) {
                endMonthText = "0" + endMonth;
            } else {
                endMonthText = String.valueOf(endMonth);
            }
            if (endDay < 10) {
                endDayText = "0" + endDay;
            } else {
                endDayText = String.valueOf(endDay);
            }


            // The end date is checked against the current year on its own, so a week that crosses
            // a year boundary can show the year on only one side. For example, a week from 28
            // December last year to 3 January this year reads "YYYY-12-28至01-03周排行榜".
            if (Calendar.getInstance().get(Calendar.YEAR) == endYear) {
                weekTitle.append(endMonthText)
                        .append("-")
                        .append(endDayText);
            } else {
                weekTitle.append(endYear)
                        .append("-")
                        .append(endMonthText)
                        .append("-")
                        .append(endDayText);
            }


            weekTitle.append("周排行榜");
            // The month title uses only the start's year and month, e.g. "YYYY年03月排行榜". Both
            // titles are built on every bind, and rankType picks one of them.
            monthTitle.append(year).append("年").append(monthText).append("月排行榜");
            if (rankType == 0 || rankType == 2) {
                helper.setText(R.id.tv_name, weekTitle.toString());
            } else {
                helper.setText(R.id.tv_name, monthTitle.toString());
            }

        } else {
            // The title is cleared explicitly so that a recycled card does not keep the previous
            // item's title.
            helper.setText(R.id.tv_name, "");
        }

        // The content block and the no-data view are mutually exclusive. A null Tops and an empty
        // Tops both count as no data.
        helper.setGone(R.id.rl_content, item.Tops == null || item.Tops.size() == 0);
        helper.setGone(R.id.rl_no_data, item.Tops != null && item.Tops.size() > 0);

        // Slots that have an entry are filled here; the second and third slots are hidden when
        // Tops has no entry for them.
        if (item.Tops != null) {
            if (item.Tops.size() > 0) {
                // The first slot has no hiding branch. With zero entries the whole rl_content
                // block is already gone.
                helper.setVisible(R.id.iv_first, true)
                        .setVisible(R.id.iv_medal_first, true)
                        .setVisible(R.id.tv_first_name, true)
                        .setVisible(R.id.tv_first_score, true)
                        .setText(R.id.tv_first_name, item.Tops.get(0).Name)
                        .setText(R.id.tv_first_score, String.valueOf(item.Tops.get(0).Score));

                // This loadImage overload takes the target view before the placeholder. rankType 0
                // or 1 uses default_image here, and other values use ic_default_avatar.
                ImageLoader.getInstance().loadImage(
                        getContext(),
                        ImageLoader.getImageUrl(item.Tops.get(0).HeadImg, 0),
                        1,
                        0,
                        (ImageView) helper.getView(R.id.iv_first),
                        rankType == 0 || rankType == 1 ? R.drawable.default_image : R.drawable.ic_default_avatar
                );
            }

            if (item.Tops.size() > 1) {
                helper.setVisible(R.id.iv_second, true)
                        .setVisible(R.id.iv_medal_second, true)
                        .setVisible(R.id.tv_second_name, true)
                        .setVisible(R.id.tv_second_score, true)
                        .setText(R.id.tv_second_name, item.Tops.get(1).Name)
                        .setText(R.id.tv_second_score, String.valueOf(item.Tops.get(1).Score));

                ImageLoader.getInstance().loadImage(
                        getContext(),
                        ImageLoader.getImageUrl(item.Tops.get(1).HeadImg, 0),
                        1,
                        0,
                        (ImageView) helper.getView(R.id.iv_second),
                        rankType == 0 || rankType == 1 ? R.drawable.default_image : R.drawable.ic_default_avatar
                );
            } else {
                // All four views of the slot are hidden so that a recycled card which once had a
                // second entry shows nothing stale.
                helper.setVisible(R.id.iv_second, false)
                        .setVisible(R.id.iv_medal_second, false)
                        .setVisible(R.id.tv_second_name, false)
                        .setVisible(R.id.tv_second_score, false);
            }

            if (item.Tops.size() > 2) {
                helper.setVisible(R.id.iv_third, true)
                        .setVisible(R.id.iv_medal_third, true)
                        .setVisible(R.id.tv_third_name, true)
                        .setVisible(R.id.tv_third_score, true)
                        .setText(R.id.tv_third_name, item.Tops.get(2).Name)
                        .setText(R.id.tv_third_score, String.valueOf(item.Tops.get(2).Score));

                ImageLoader.getInstance().loadImage(
                        getContext(),
                        ImageLoader.getImageUrl(item.Tops.get(2).HeadImg, 0),
                        1,
                        0,
                        (ImageView) helper.getView(R.id.iv_third),
                        rankType == 0 || rankType == 1 ? R.drawable.default_image : R.drawable.ic_default_avatar
                );
            } else {
                // Same as the second slot: with two or fewer entries the third slot's four views
                // are hidden.
                helper.setVisible(R.id.iv_third, false)
                        .setVisible(R.id.iv_medal_third, false)
                        .setVisible(R.id.tv_third_name, false)
                        .setVisible(R.id.tv_third_score, false);
            }

        }

        // rankType 0 or 1 uses the bg2 card background, and any other value uses
        // rank_history_card_bg.
        if (rankType == 0 || rankType == 1) {
            helper.setBackgroundResource(R.id.rl_rank_layout, R.drawable.rank_history_card_bg2);
        } else {
            helper.setBackgroundResource(R.id.rl_rank_layout, R.drawable.rank_history_card_bg);
        }


    }

    /**
     * Rows already on screen keep their old title, placeholder and background until they are
     * rebound.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

}
