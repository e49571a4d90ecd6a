/*
 * Lists cookbook category names. Tapping a row does not call the presenter. It posts a
 * MessageEvent with code 20200 and the category name to the default EventBus, so any subscriber
 * for that event can react. The list is held by reference, and its size is read on each layout
 * pass.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.FoodClassifyPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FoodClassifyOneRecycleAdapter extends RecyclerView.Adapter<FoodClassifyOneRecycleAdapter.ClassifyViewHolder> {
    private Context context;
    ArrayList<CookBookModel> cookBooks;
    private FoodClassifyPresenter callback;

    public FoodClassifyOneRecycleAdapter(Context context, ArrayList<CookBookModel> cookBooks, FoodClassifyPresenter callback) {
        this.context = context;
        this.cookBooks = cookBooks;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_food_classify, viewGroup, false);
        return new ClassifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyViewHolder classifyViewHolder, int position) {
        // Rows show only the Name field. The click listener is replaced on every bind, so recycled
        // holders never keep an old row's handler.
        classifyViewHolder.nameView.setText(cookBooks.get(position).Name);
        classifyViewHolder.itemLayout.setOnClickListener((view) -> {
            // The name is read from the list at click time using the position captured at bind,
            // then posted with code 20200 and an empty third argument.
            EventBus.getDefault().post(new MessageEvent(20200, cookBooks.get(position).Name,""));
        });
    }



    @Override
    public int getItemCount() {
        return cookBooks.size();
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        LinearLayout itemLayout;

        ClassifyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_msgName);
            itemLayout = itemView.findViewById(R.id.rl);
        }
    }
}
