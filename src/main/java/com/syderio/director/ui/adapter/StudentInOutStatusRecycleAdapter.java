/*
 * Draws one attendance row per class: the class name, the arrived and not-arrived counts, and two
 * horizontal bars whose widths grow with those counts. The mode passed in picks one of four color
 * themes for the name, bars and icons. The legend labels and icons are forced visible on the last
 * row, while other rows get back the visibility each holder recorded when it was inflated. One
 * ScaleAnimation built in the constructor is started on both bars at every bind, so the bars grow
 * in from their left edge each time a row is shown.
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
import com.syderio.director.model.response.getClassAttendanceStatisticsResponse;
import com.syderio.director.util.UiUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class StudentInOutStatusRecycleAdapter
    extends RecyclerView.Adapter<StudentInOutStatusRecycleAdapter.InOutViewHolder> {

  private Context context;
  List<getClassAttendanceStatisticsResponse.ClassCount> classCounts;
  int mode;
  /**
   * Shared by every row: it scales X from 0 to 1 with Y held at 1, pivoting on the view's left
   * edge (pivot X 0 relative to self), over 1500 ms.
   */
  Animation animation;

  public StudentInOutStatusRecycleAdapter(
      Context context,
      List<getClassAttendanceStatisticsResponse.ClassCount> classCounts,
      int mode
  ) {
    this.context = context;
    this.classCounts = classCounts;
    this.mode = mode;

    animation = new ScaleAnimation(
        0.0f, 1.0f, 1.0f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF,
        0.0f);

    animation.setDuration(1500);

  }

  @Override
  public InOutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_student_in_out_status_recycleview,
        parent, false);
    return new InOutViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(InOutViewHolder holder, int position) {
    holder.classNameText.setText(classCounts.get(position).ClassName);
    // Concatenating with "" gives setText a String, so it never receives a bare int, which
    // TextView would read as a string resource id.
    holder.arrivedText.setText("" + classCounts.get(position).ArrivedNum);
    holder.notArrivedText.setText("" + classCounts.get(position).NotArrivedNum);
    RelativeLayout.LayoutParams arrivedLp = (RelativeLayout.LayoutParams) holder.arrivedBar
        .getLayoutParams();
    // Width is 5 dp per child plus 2 dp, converted to pixels, so a count of zero still leaves a 2
    // dp stub; e.g. 8 arrived gives 8 * 5 + 2 = 42 dp.
    arrivedLp.width = UiUtils.dp2px(
        (Integer.valueOf(classCounts.get(position).ArrivedNum).intValue()) * 5 + 2);

    holder.arrivedBar.setLayoutParams(arrivedLp);

    RelativeLayout.LayoutParams notArrivedLp = (RelativeLayout.LayoutParams) holder.notArrivedBar
        .getLayoutParams();
    // Same formula for the not-arrived bar, so both bars share one scale and can be compared
    // directly, e.g. 3 absent gives 17 dp.
    notArrivedLp.width = UiUtils.dp2px(
        (Integer.valueOf(classCounts.get(position).NotArrivedNum).intValue()) * 5 + 2);

    holder.notArrivedBar.setLayoutParams(notArrivedLp);

    // Only the last row turns the legend labels and icons on. Other rows get back the layout's
    // default visibility.
    if (position == classCounts.size() - 1) {
      holder.notArrivedLabel.setVisibility(View.VISIBLE);
      holder.arrivedLabel.setVisibility(View.VISIBLE);
      holder.arrivedIcon.setVisibility(View.VISIBLE);
      holder.notArrivedIcon.setVisibility(View.VISIBLE);
    } else {
      holder.notArrivedLabel.setVisibility(holder.notArrivedLabelDefault);
      holder.arrivedLabel.setVisibility(holder.arrivedLabelDefault);
      holder.arrivedIcon.setVisibility(holder.arrivedIconDefault);
      holder.notArrivedIcon.setVisibility(holder.notArrivedIconDefault);
    }

    // A mode outside 0 to 3 applies no theme, so the row keeps the layout's colors and images or
    // those a recycled holder last received.
    switch (this.mode) {
      case 0:
        holder.classNameText.setTextColor(Color.parseColor("#FFFF7BAE"));
        holder.arrivedBar.setBackgroundResource(2131231284);
        holder.notArrivedBar.setBackgroundResource(2131231285);
        holder.arrivedIcon.setImageResource(2131100312);
        holder.notArrivedIcon.setImageResource(2131100311);
        break;
      case 1:
        holder.classNameText.setTextColor(Color.parseColor("#FFFFB561"));
        holder.arrivedBar.setBackgroundResource(2131231286);
        holder.notArrivedBar.setBackgroundResource(2131231287);
        holder.arrivedIcon.setImageResource(2131100534);
        holder.notArrivedIcon.setImageResource(2131100533);
        break;
      case 2:
        holder.classNameText.setTextColor(Color.parseColor("#FF979BFE"));
        holder.arrivedBar.setBackgroundResource(2131231288);
        holder.notArrivedBar.setBackgroundResource(2131231289);
        holder.arrivedIcon.setImageResource(2131099710);
        holder.notArrivedIcon.setImageResource(2131099709);
        break;
      case 3:
        holder.classNameText.setTextColor(Color.parseColor("#FF6ED9D7"));
        holder.arrivedBar.setBackgroundResource(2131231290);
        holder.notArrivedBar.setBackgroundResource(2131231291);
        holder.arrivedIcon.setImageResource(2131100043);
        holder.notArrivedIcon.setImageResource(2131100042);
        break;
    }

    // Starting the shared animation on every bind replays the grow-in effect each time a row is
    // bound or rebound, including on scroll.
    holder.arrivedBar.startAnimation(animation);
    holder.notArrivedBar.startAnimation(animation);
  }

  @Override
  public int getItemCount() {
    return classCounts.size();
  }

  class InOutViewHolder extends RecyclerView.ViewHolder {

    TextView classNameText;
    TextView arrivedText;
    TextView notArrivedText;
    TextView arrivedLabel;
    TextView notArrivedLabel;
    RoundedImageView arrivedIcon;
    RoundedImageView notArrivedIcon;
    ImageView arrivedBar;
    ImageView notArrivedBar;
    /**
     * Legend visibility as inflated, so the else branch in onBindViewHolder can undo the VISIBLE
     * forced on the last row when the holder is reused for another row.
     */
    int arrivedLabelDefault;
    int notArrivedLabelDefault;
    int arrivedIconDefault;
    int notArrivedIconDefault;

    InOutViewHolder(View itemView) {
      super(itemView);

      classNameText = itemView.findViewById(R.id.tv_name);
      arrivedText = itemView.findViewById(2131362266);
      notArrivedText = itemView.findViewById(2131362267);
      arrivedLabel = itemView.findViewById(2131364957);
      notArrivedLabel = itemView.findViewById(2131364950);
      arrivedIcon = itemView.findViewById(2131365039);
      notArrivedIcon = itemView.findViewById(2131365040);
      arrivedBar = itemView.findViewById(2131362801);
      notArrivedBar = itemView.findViewById(2131362802);
      // Read in the constructor before any bind touches the views, so these hold the layout's own
      // values.
      arrivedLabelDefault = arrivedLabel.getVisibility();
      notArrivedLabelDefault = notArrivedLabel.getVisibility();
      arrivedIconDefault = arrivedIcon.getVisibility();
      notArrivedIconDefault = notArrivedIcon.getVisibility();
    }
  }
}
