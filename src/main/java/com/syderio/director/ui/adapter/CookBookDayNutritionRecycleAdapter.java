/*
 * Shows one row per daily nutrition entry with its name and intake amount. The caller's list is
 * held directly, so changes to it appear only after the caller notifies this adapter.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.DayNutritionBean;
import com.tencent.qcloud.tuicore.R;

import java.util.List;

public class CookBookDayNutritionRecycleAdapter extends RecyclerView.Adapter<CookBookDayNutritionRecycleAdapter.Holder> {

    private Context context;
    List<DayNutritionBean> nutritions;

    public CookBookDayNutritionRecycleAdapter(Context context, List<DayNutritionBean> nutritions) {
        this.context = context;
        this.nutritions = nutritions;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.common_cookbook_nutrition_recycle_item, parent, false);
        return new Holder(itemView);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.nameText.setText(nutritions.get(position).Name);
        // String.valueOf turns the amount into text. If IntakeAmount is an int, setText(int) would
        // instead look it up as a string resource id.
        holder.amountText.setText(String.valueOf(nutritions.get(position).IntakeAmount));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so a null list fails here.
        return nutritions.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView amountText;
        Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            amountText = view.findViewById(R.id.tv_nutrition_amount);
        }
    }

}
