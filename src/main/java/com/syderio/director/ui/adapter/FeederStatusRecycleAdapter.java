/*
 * Draws one row per class with two horizontal bars whose widths scale with the approved and
 * not-approved counts. colorMode is fixed at construction and applies a single colour theme to
 * every row. The last row also shows footer labels and legend icons. All bars share one scale
 * animation instance, which is restarted on each bind.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.response.GetFeederStatusResponse;
import com.syderio.director.util.UiUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FeederStatusRecycleAdapter extends RecyclerView.Adapter<FeederStatusRecycleAdapter.StatusViewHolder> {
    private Context context;
    /**
     * Each entry supplies ClassName, ApprovalNum and NotApprovalNum for one row.
     */
    List<GetFeederStatusResponse.ClassCount> classCounts;
    Animation animation;
    /**
     * Chosen once in the constructor; values 0 to 3 select a theme in onBindViewHolder.
     */
    int colorMode;

    public FeederStatusRecycleAdapter(Context context, List<GetFeederStatusResponse.ClassCount> classCounts, int colorMode) {
        this.context = context;
        this.classCounts = classCounts;
        this.colorMode = colorMode;
        // Scales X from 0 to 1 and keeps Y at 1, pivoted at the left edge (pivot 0 relative to
        // self). Bars therefore grow rightward over 1500 ms. The one instance is shared by every
        // bar in the list.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f,
                1f, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation = scaleAnimation;
        animation.setDuration(1500);
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_attendance, viewGroup, false);
        return new StatusViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull StatusViewHolder statusViewHolder, int position) {
        statusViewHolder.classNameView.setText(classCounts.get(position).ClassName);
        // Appending "" turns the count into text, so setText is not given an int that would be
        // read as a resource id.
        statusViewHolder.approvedView.setText(classCounts.get(position).ApprovalNum + "");
        statusViewHolder.notApprovedView.setText(classCounts.get(position).NotApprovalNum + "");

        RelativeLayout.LayoutParams l_1 = (RelativeLayout.LayoutParams) statusViewHolder.approvedBar.getLayoutParams();
        // Bar width in dp is count × 2 + 2, then converted to pixels. For example, 10 approved
        // gives 22 dp, and 0 gives a 2 dp stub, so an empty bar still shows.
        l_1.width = UiUtils.dp2px(Integer.valueOf(classCounts.get(position).ApprovalNum) * 2 + 2);
        statusViewHolder.approvedBar.setLayoutParams(l_1);

        RelativeLayout.LayoutParams l_2 = (RelativeLayout.LayoutParams) statusViewHolder.notApprovedBar.getLayoutParams();
        l_2.width = UiUtils.dp2px(Integer.valueOf(classCounts.get(position).NotApprovalNum) * 2 + 2);
        statusViewHolder.notApprovedBar.setLayoutParams(l_2);

        // Only the final row shows the footer labels and legend icons. Other rows must hide them
        // explicitly, because holders from the last row can be recycled into middle rows.
        if (position == classCounts.size()-1) {
            statusViewHolder.footerLabelTwo.setVisibility(View.VISIBLE);
            statusViewHolder.footerLabelOne.setVisibility(View.VISIBLE);
            statusViewHolder.iconFirst.setVisibility(View.VISIBLE);
            statusViewHolder.iconSecond.setVisibility(View.VISIBLE);
        } else {
            statusViewHolder.footerLabelTwo.setVisibility(View.GONE);
            statusViewHolder.footerLabelOne.setVisibility(View.GONE);
            statusViewHolder.iconFirst.setVisibility(View.GONE);
            statusViewHolder.iconSecond.setVisibility(View.GONE);
        }

        // A colorMode outside 0 to 3 matches no case. The row then keeps the text colour, bar
        // drawables and icons from the layout or a previous bind.
        switch (this.colorMode) {
            case 0:
                statusViewHolder.classNameView.setTextColor(Color.parseColor("#FFFF7BAE"));
                statusViewHolder.approvedBar.setBackgroundResource(R.drawable.gradient_bar_pink_l);
                statusViewHolder.notApprovedBar.setBackgroundResource(R.drawable.gradient_bar_pink_r);
                statusViewHolder.iconFirst.setImageResource(2131100312);
                statusViewHolder.iconSecond.setImageResource(2131100311);
                break;
            case 1:
                statusViewHolder.classNameView.setTextColor(Color.parseColor("#FFFFB561"));
                statusViewHolder.approvedBar.setBackgroundResource(R.drawable.gradient_bar_yellow_l);
                statusViewHolder.notApprovedBar.setBackgroundResource(R.drawable.gradient_bar_yellow_r);
                statusViewHolder.iconFirst.setImageResource(2131100534);
                statusViewHolder.iconSecond.setImageResource(2131100533);
                break;
            case 2:
                statusViewHolder.classNameView.setTextColor(Color.parseColor("#FF979BFE"));
                statusViewHolder.approvedBar.setBackgroundResource(R.drawable.gradient_bar_blue_l);
                statusViewHolder.notApprovedBar.setBackgroundResource(R.drawable.gradient_bar_blue_r);
                statusViewHolder.iconFirst.setImageResource(2131099710);
                statusViewHolder.iconSecond.setImageResource(2131099709);
                break;
            case 3:
                statusViewHolder.classNameView.setTextColor(Color.parseColor("#FF6ED9D7"));
                statusViewHolder.approvedBar.setBackgroundResource(R.drawable.gradient_bar_green_dark_l);
                statusViewHolder.notApprovedBar.setBackgroundResource(R.drawable.gradient_bar_green_dark_r);
                statusViewHolder.iconFirst.setImageResource(2131100043);
                statusViewHolder.iconSecond.setImageResource(2131100042);
                break;
        }

        // Both bars start the same shared Animation, so each bind restarts the growth for every
        // bar using it.
        statusViewHolder.approvedBar.startAnimation(animation);
        statusViewHolder.notApprovedBar.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        return classCounts.size();
    }

    class StatusViewHolder extends RecyclerView.ViewHolder {

        TextView classNameView;
        TextView approvedView;
        TextView notApprovedView;
        TextView footerLabelTwo;
        TextView footerLabelOne;
        RoundedImageView iconFirst;
        RoundedImageView iconSecond;
        ImageView approvedBar;
        ImageView notApprovedBar;

        StatusViewHolder(@NonNull View itemView) {
            super(itemView);
            classNameView = itemView.findViewById(R.id.tv_name);
            approvedView = itemView.findViewById(R.id.tv_num_one);
            notApprovedView = itemView.findViewById(R.id.tv_num_two);
            // tv_label_two is assigned to footerLabelOne and tv_label to footerLabelTwo. Both are
            // shown or hidden together, so the swap does not change behaviour.
            footerLabelOne = itemView.findViewById(R.id.tv_label_two);
            footerLabelTwo = itemView.findViewById(R.id.tv_label);
            iconFirst = itemView.findViewById(R.id.iv_icon_one);
            iconSecond = itemView.findViewById(R.id.iv_icon_two);
            approvedBar = itemView.findViewById(R.id.iv_bar_left);
            notApprovedBar = itemView.findViewById(R.id.iv_bar_right);
        }
    }

}
