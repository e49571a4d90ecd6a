/*
 * Shows the chosen foods as a row of names, each with a delete button. Pressing delete posts a
 * MessageEventSelectFoodMaterial carrying the tapped CookBookModel on the default EventBus, then
 * removes it from the list and tells the RecyclerView which rows moved.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.model.bean.MessageEventSelectFoodMaterial;
import com.yalantis.ucrop.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectedFoodHorRecycleViewRecycleAdapter
    extends RecyclerView.Adapter<SelectedFoodHorRecycleViewRecycleAdapter.FoodViewHolder> {

  private Context context;
  ArrayList<CookBookModel> foods;

  public SelectedFoodHorRecycleViewRecycleAdapter(Context context,
                                                  ArrayList<CookBookModel> foods) {
    this.context = context;
    // The list is held by reference, so removals made here are seen by whoever passed it in.
    this.foods = foods;
  }

  @Override
  public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_selected_food_recycleview,
        parent, false);
    return new FoodViewHolder(view);

  }

  @Override
  public void onBindViewHolder(FoodViewHolder holder, int position) {
    holder.nameText.setText(foods.get(position).Name != null ? foods
        .get(position).Name : "");

    holder.deleteButton.setOnClickListener(v -> {
      // The event is posted before the removal, while foods.get(position) still returns the tapped
      // item.
      EventBus.getDefault().post(new MessageEventSelectFoodMaterial(
          20202, foods.get(position)));
      foods.remove(position);
      this.notifyItemRemoved(position);
      // Rebinds every row after the removed one so its click handler captures its new index; e.g.
      // removing index 1 of 4 leaves 3 items and rebinds positions 1 and 2 (count 3 - 1 = 2).
      this.notifyItemRangeChanged(position, foods.size() - position);
    });
  }

  @Override
  public int getItemCount() {
    return foods.size();
  }

  class FoodViewHolder extends RecyclerView.ViewHolder {

    TextView nameText;
    ImageView deleteButton;

    FoodViewHolder(View itemView) {
      super(itemView);

      nameText = itemView.findViewById(R.id.tv_name);
      deleteButton = itemView.findViewById(R.id.image);
    }
  }
}
