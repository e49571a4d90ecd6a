/*
 * Lists the foods of one meal and labels each with its materials and gram weights. When editable,
 * tapping a row starts the food material editor for a result through the fragment, sending the
 * food, its index and the parent meal's row index. The editable flag also controls the arrow and
 * can be changed later through setEditable.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.ui.activity.FoodMaterialEditMainActivity;
import com.syderio.director.ui.fragment.CookBookDLOneFragment;
import com.vanwei.app.avlibrary.R;

import java.util.ArrayList;

public class CookBookDetailRecycleAdapter extends RecyclerView.Adapter<CookBookDetailRecycleAdapter.DetailHolder> {
    /**
     * Row index of the parent meal, sent to the editor as "position" so its result can be matched
     * to the meal.
     */
    private int position;
    ArrayList<CookBookModel> foods;
    CookBookDLOneFragment fragment;
    private boolean editable;
    private Context context;

    public CookBookDetailRecycleAdapter(Context context, ArrayList<CookBookModel> foods, CookBookDLOneFragment fragment, int position, boolean showEdit) {
        this.context = context;
        this.foods = foods;
        this.fragment = fragment;
        this.position = position;
        this.editable = showEdit;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.common_cookbook_detail_food_recycle_item, parent, false);
        return new DetailHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int pos) {
        // The label is the name followed by materials in parentheses, e.g. "Rice" with A at 50 and
        // B at 20 gives "Rice(A 50克、B 20克)". A null name gives an empty name part.
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(foods.get(pos).Name != null ? foods.get(pos).Name : "");
        if (foods.get(pos).MaterialList != null && foods.get(pos).MaterialList.size() > 0) {
            nameBuilder.append("(");
            for (int index = 0; index < foods.get(pos).MaterialList.size(); index++) {
                nameBuilder.append(foods.get(pos).MaterialList.get(index).Name);
                nameBuilder.append(" ");
                nameBuilder.append(foods.get(pos).MaterialList.get(index).Phr);
                nameBuilder.append("克");
                // The separator goes only between materials, so the last one is followed directly
                // by ")".
                if (index != foods.get(pos).MaterialList.size() - 1) {
                    nameBuilder.append("、");
                }
            }
            nameBuilder.append(")");
        }
        holder.nameText.setText(nameBuilder.toString());
        // The listener is set on every bind but does nothing while editable is false, so switching
        // modes needs no rebinding of listeners.
        holder.editLayout.setOnClickListener(v -> {
            if (!editable) return;
            Intent intent = new Intent(fragment.getActivity(), FoodMaterialEditMainActivity.class);
            intent.putExtra("data", foods.get(pos));
            intent.putExtra("pos", pos);
            intent.putExtra("position", position);
            // Starting through the fragment delivers the result with request code 2000 to the
            // fragment, not to its activity.
            fragment.startActivityForResult(intent, 2000);
        });
        // The arrow shows the edit state. It changes only on rebind, which is why callers notify
        // after setEditable.
        holder.arrowImage.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * Only sets the flag, and the caller must notify for arrows to update.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    class DetailHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        LinearLayout editLayout;
        ImageView arrowImage;
        DetailHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_food_name);
            editLayout = view.findViewById(R.id.rl);
            arrowImage = view.findViewById(com.yalantis.ucrop.R.id.image);
        }
    }
}
