/*
 * Shows one row per bus with two counts, the people who got off and the people on board, each
 * drawn as a number and as a horizontal bar whose width grows with the count. The constructor
 * builds a single ScaleAnimation that every bind starts on both bars. All rows share the same
 * ruler range. Rows cycle through four color schemes by position, applied to the title, bars,
 * lane, icons and ruler, so row 4 looks like row 0.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.response.GetBusStatusResponse;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.rulerview.RulerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SchoolBusStatusRecycleAdapter extends RecyclerView.Adapter<SchoolBusStatusRecycleAdapter.BusStatusViewHolder> {

    List<GetBusStatusResponse.BusStatus> statusList;
    private Context context;
    Animation barAnimation;

    public SchoolBusStatusRecycleAdapter(Context context, List<GetBusStatusResponse.BusStatus> statusList) {
        this.context = context;
        this.statusList = statusList;
        // Scales X from 0 to 1 with Y held at 1, pivoting on the view's own left edge, so each bar
        // grows rightward over 1500 ms.
        barAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f);
        barAnimation.setDuration(1500);
    }

    @Override
    public void onBindViewHolder(BusStatusViewHolder holder, int position) {
        holder.busNameText.setText(statusList.get(position).BusName);
        holder.downNumText.setText(statusList.get(position).DownNum + "");
        holder.onBoardNumText.setText(statusList.get(position).OnBoardNum + "");

        RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) holder.downBar.getLayoutParams();
        // The value passed to UiUtils.dp2px is 5 per person plus 2, so a count of 0 still gives a
        // 2-unit stub and a count of 8 gives 42.
        downParams.width = UiUtils.dp2px(5 * Integer.valueOf(statusList.get(position).DownNum) + 2);
        holder.downBar.setLayoutParams(downParams);
        RelativeLayout.LayoutParams upParams = (RelativeLayout.LayoutParams) holder.onBoardBar.getLayoutParams();
        upParams.width = UiUtils.dp2px(5 * Integer.valueOf(statusList.get(position).OnBoardNum) + 2);
        holder.onBoardBar.setLayoutParams(upParams);

        // Every row gets the same ruler arguments, whatever its counts are.
        holder.ruler.setRange(0, 42, 10);
        // 根据位置设置数据
        switch ((position + 4) % 4) {
            case 0:
                holder.titleText.setTextColor(Color.parseColor("#FFFF7BAE"));
                holder.downBar.setBackgroundResource(R.drawable.school_bus_track_bar_0);
                holder.onBoardBar.setBackgroundResource(R.drawable.school_bus_track_line_0);
                holder.laneView.setBackgroundResource(R.drawable.school_bus_track_lane_0);

                holder.downIcon.setImageResource(2131100312);
                holder.onBoardIcon.setImageResource(R.color.theme_text_orange);
                holder.ruler.setColor("#FFFF7BAE");
                break;
            case 1:
                holder.titleText.setTextColor(Color.parseColor("#FFFFB561"));
                holder.downBar.setBackgroundResource(R.drawable.school_bus_track_bar_3);
                holder.onBoardBar.setBackgroundResource(R.drawable.school_bus_track_line_3);
                holder.laneView.setBackgroundResource(R.drawable.school_bus_track_lane_3);

                holder.downIcon.setImageResource(R.color.theme_icon_yellow);
                holder.onBoardIcon.setImageResource(R.color.theme_icon_yellow_light);
                holder.ruler.setColor("#FFFFB561");
                break;
            case 2:
                holder.titleText.setTextColor(Color.parseColor("#FF979BFE"));
                holder.downBar.setBackgroundResource(R.drawable.school_bus_track_bar_1);
                holder.onBoardBar.setBackgroundResource(R.drawable.school_bus_track_line_1);
                holder.laneView.setBackgroundResource(R.drawable.school_bus_track_lane_1);

                holder.downIcon.setImageResource(R.color.chart_color_0);
                holder.onBoardIcon.setImageResource(R.color.chart_color_3);
                holder.ruler.setColor("#FF979BFE");
                break;
            case 3:
                holder.titleText.setTextColor(Color.parseColor("#FF6ED9D7"));
                holder.downBar.setBackgroundResource(R.drawable.school_bus_track_bar_2);
                holder.onBoardBar.setBackgroundResource(R.drawable.school_bus_track_line_2);
                holder.laneView.setBackgroundResource(R.drawable.school_bus_track_lane_2);

                holder.downIcon.setImageResource(R.color.theme_text_blue);
                holder.onBoardIcon.setImageResource(R.color.theme_text_green);
                holder.ruler.setColor("#FF6ED9D7");
                break;
        }
        // Because the animation is started on every bind, the bars grow again whenever a row is
        // rebound, including when it scrolls back into view.
        holder.downBar.startAnimation(barAnimation);
        holder.onBoardBar.startAnimation(barAnimation);
    }

    @Override
    public BusStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_school_bus_status, parent, false);
        return new BusStatusViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return statusList.size();
    }

    class BusStatusViewHolder extends RecyclerView.ViewHolder {

        TextView busNameText;
        RulerView ruler;

        TextView titleText;
        TextView downNumText; // 下车人数文字
        TextView onBoardNumText; // 上车人数文字

        View laneView;
        RoundedImageView downIcon;

        RoundedImageView onBoardIcon;

        ImageView downBar; // 下车进度条
        ImageView onBoardBar; // 上车进度条

        BusStatusViewHolder(View itemView) {
            super(itemView);

            busNameText = itemView.findViewById(R.id.busNameText);
            ruler = itemView.findViewById(R.id.ruler);

            titleText = itemView.findViewById(R.id.titleText);
            downNumText = itemView.findViewById(R.id.downNumText);
            onBoardNumText = itemView.findViewById(R.id.onBoardNumText);

            laneView = itemView.findViewById(R.id.laneView);
            downIcon = itemView.findViewById(R.id.downIcon);
            onBoardIcon = itemView.findViewById(R.id.onBoardIcon);

            downBar = itemView.findViewById(R.id.downBar);
            onBoardBar = itemView.findViewById(R.id.onBoardBar);
        }
    }
}
