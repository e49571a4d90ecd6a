/*
 * Draws one leaving-school row per class, in the same way as StudentInOutStatusRecycleAdapter: the
 * class name, the out-of-school and in-school counts, and two bars whose widths grow with those
 * counts. The out values fill the first count, label, icon and bar ids of the row layout and the
 * in values fill the second. The mode picks one of four color themes, the legend is forced visible
 * on the last row only, and one shared ScaleAnimation is started on both bars at every bind.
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
import com.syderio.director.model.response.getGetClassOutSchoolResponse;
import com.syderio.director.util.UiUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class StudentLeaveSchoolStatusRecycleAdapter
    extends RecyclerView.Adapter<StudentLeaveSchoolStatusRecycleAdapter.LeaveSchoolViewHolder> {

  private Context context;
  List<getGetClassOutSchoolResponse.ClassCount> classCounts;
  int mode;
  /**
   * Built once and shared by all rows: X scales from 0 to 1 with Y held at 1, pivoting on the left
   * edge, over 1500 ms.
   */
  Animation animation;

  public StudentLeaveSchoolStatusRecycleAdapter(
      Context context,
      List<getGetClassOutSchoolResponse.ClassCount>classCounts,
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
  public LeaveSchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_student_leave_school_status_recycleview,
        parent, false);
    return new LeaveSchoolViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(LeaveSchoolViewHolder holder, int position) {
    holder.classNameText.setText(classCounts.get(position).ClassName);
    // Concatenation with "" turns the count into a String, so setText never takes it for a string
    // resource id.
    holder.outText.setText("" + classCounts.get(position).OutSchoolNum);
    holder.inText.setText("" + classCounts.get(position).InSchoolNum);

    RelativeLayout.LayoutParams outLp = (RelativeLayout.LayoutParams) holder.outBar
        .getLayoutParams();
    // Width is 5 dp per child plus 2 dp, converted to pixels; e.g. 10 children out gives 52 dp,
    // and zero still gives a 2 dp stub.
    outLp.width = UiUtils.dp2px(
        (Integer.valueOf(classCounts.get(position).OutSchoolNum).intValue()) * 5 + 2);
    holder.outBar.setLayoutParams(outLp);

    RelativeLayout.LayoutParams inLp = (RelativeLayout.LayoutParams) holder.inBar.getLayoutParams();
    // The in-school bar uses the same formula, so the two bars in a row stay on one scale, e.g. 4
    // in school gives 22 dp.
    inLp.width =  UiUtils.dp2px(
        (Integer.valueOf(classCounts.get(position).InSchoolNum).intValue()) * 5 + 2);
    holder.inBar.setLayoutParams(inLp);

    // Only the last row turns the legend labels and icons on. Other rows restore the layout's
    // default visibility.
    if (position == classCounts.size() - 1) {
      holder.inLabel.setVisibility(View.VISIBLE);
      holder.outLabel.setVisibility(View.VISIBLE);
      holder.outIcon.setVisibility(View.VISIBLE);
      holder.inIcon.setVisibility(View.VISIBLE);
    } else {
      holder.inLabel.setVisibility(holder.inLabelDefault);
      holder.outLabel.setVisibility(holder.outLabelDefault);
      holder.outIcon.setVisibility(holder.outIconDefault);
      holder.inIcon.setVisibility(holder.inIconDefault);
    }

    // A mode outside 0 to 3 applies no theme, leaving whatever colors and images the layout or the
    // recycled holder already had.
    switch (this.mode) {
      case 0:
        holder.classNameText.setTextColor(Color.parseColor("#FFFF7BAE"));
        holder.outBar.setBackgroundResource(2131231284);
        holder.inBar.setBackgroundResource(2131231285);
        holder.outIcon.setImageResource(2131100312);
        holder.inIcon.setImageResource(2131100311);
        break;
      case 1:
        holder.classNameText.setTextColor(Color.parseColor("#FFFFB561"));
        holder.outBar.setBackgroundResource(2131231286);
        holder.inBar.setBackgroundResource(2131231287);
        holder.outIcon.setImageResource(2131100534);
        holder.inIcon.setImageResource(2131100533);
        break;
      case 2:
        holder.classNameText.setTextColor(Color.parseColor("#FF979BFE"));
        holder.outBar.setBackgroundResource(2131231288);
        holder.inBar.setBackgroundResource(2131231289);
        holder.outIcon.setImageResource(2131099710);
        holder.inIcon.setImageResource(2131099709);
        break;
      case 3:
        holder.classNameText.setTextColor(Color.parseColor("#FF6ED9D7"));
        holder.outBar.setBackgroundResource(2131231290);
        holder.inBar.setBackgroundResource(2131231291);
        holder.outIcon.setImageResource(2131100043);
        holder.inIcon.setImageResource(2131100042);
        break;
    }

    // Each bind restarts the shared animation, so both bars grow in from the left whenever the row
    // is shown again.
    holder.outBar.startAnimation(animation);
    holder.inBar.startAnimation(animation);

  }

  @Override
  public int getItemCount() {
    return classCounts.size();
  }

  class LeaveSchoolViewHolder extends RecyclerView.ViewHolder {

    TextView classNameText;
    TextView outText;
    TextView inText;
    TextView outLabel;
    TextView inLabel;
    RoundedImageView outIcon;
    RoundedImageView inIcon;
    ImageView inBar;
    ImageView outBar;
    /**
     * Legend visibility as inflated, kept so rows other than the last can return to it after the
     * holder has been used for the last row.
     */
    int inLabelDefault, outLabelDefault, outIconDefault, inIconDefault;

    LeaveSchoolViewHolder(View itemView) {
      super(itemView);

      classNameText = itemView.findViewById(R.id.tv_name);
      outText = itemView.findViewById(2131362266);
      inText = itemView.findViewById(2131362267);
      outLabel = itemView.findViewById(2131364957);
      inLabel = itemView.findViewById(2131364950);
      outIcon = itemView.findViewById(2131365039);
      inIcon = itemView.findViewById(2131365040);
      outBar = itemView.findViewById(2131362801);
      inBar = itemView.findViewById(2131362802);
      // Captured before any bind changes these views, so they reflect the layout file's own
      // settings.
      inLabelDefault = inLabel.getVisibility();
      outLabelDefault = outLabel.getVisibility();
      outIconDefault = outIcon.getVisibility();
      inIconDefault = inIcon.getVisibility();
    }
  }
}
