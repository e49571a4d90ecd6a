/*
 * Shows a list of MyTeachers as cards, each with a name, a phone number, a role label and an
 * avatar. RecyclerView calls onCreateViewHolder to inflate a row and cache its views in
 * ClassHeadViewHolder. It then calls onBindViewHolder to fill those views by position from the
 * teachers list, which getItemCount also reads. Tapping the shadow layout dials the teacher.
 * Tapping the whole row passes the position to the hosting activity's showDeleteConfirm.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MyTeachers;
import com.syderio.director.ui.activity.SchoolDetailMainActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.FpShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyClassHeadRecycleViewRecycleAdapter extends RecyclerView.Adapter<MyClassHeadRecycleViewRecycleAdapter.ClassHeadViewHolder> {
    private Context context;

    /**
     * The list is stored as given, not copied, so later edits by the caller are what getItemCount
     * and onBindViewHolder read.
     */
    List<MyTeachers> teachers;

    public MyClassHeadRecycleViewRecycleAdapter(Context context, List<MyTeachers> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    /**
     * Requires context to be a SchoolDetailMainActivity. Any other Context makes this cast throw
     * ClassCastException when the row is tapped.
     */
    private void openDetail(int position, View v) {
        ((SchoolDetailMainActivity) context).showDeleteConfirm(position);
    }

    @Override
    public void onBindViewHolder(ClassHeadViewHolder holder, int position) {
        // A null Name or Cellphone is shown as empty text.
        holder.nameText.setText(teachers.get(position).Name != null ? teachers.get(position).Name : "");
        holder.cellphoneText.setText(teachers.get(position).Cellphone != null ? teachers.get(position).Cellphone : "");
        // Type values 0 to 3 map to four fixed role labels. Any other Type leaves typeText with
        // whatever it held before.
        if (teachers.get(position).Type == 0) {
            holder.typeText.setText("班主任");
        } else if(teachers.get(position).Type == 1) {
            holder.typeText.setText("副班主任");
        } else if (teachers.get(position).Type == 2) {
            holder.typeText.setText("保育员");
        } else if(teachers.get(position).Type == 3) {
            holder.typeText.setText("任课老师");
        }

        // ImgUrl is first resolved through ImageLoader.getImageUrl and then loaded into the
        // rounded avatar view.
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(teachers.get(position).ImgUrl, 0), 1, 0, holder.avatar, 2131231217);
        // Cellphone is read when the card is tapped, and a null number is dialled as an empty
        // string.
        holder.shadowLayout.setOnClickListener(v -> {
            AppUtils2.dialPhone(context, teachers.get(position).Cellphone != null ? teachers.get(position).Cellphone : "");
        });
        holder.itemLayout.setOnClickListener(v -> {
            openDetail(position, v);
        });
    }

    @Override
    public ClassHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_class_head_recycleview, parent, false);
        return new ClassHeadViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    class ClassHeadViewHolder extends RecyclerView.ViewHolder {
        TextView cellphoneText, nameText, typeText;
        FpShadowLayout shadowLayout;
        RelativeLayout itemLayout;
        RoundedImageView avatar;
        ClassHeadViewHolder(View view) {
            super(view);
            cellphoneText = view.findViewById(2131364742);
            nameText = view.findViewById(R.id.tv_name);
            typeText = view.findViewById(2131364681);
            shadowLayout = view.findViewById(2131363872);
            avatar = view.findViewById(R.id.iv_head);
            itemLayout = view.findViewById(2131363833);
        }
    }
}
