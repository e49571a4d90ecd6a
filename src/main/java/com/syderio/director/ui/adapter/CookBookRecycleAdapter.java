/*
 * Binds each meal of a week's cookbook as a card showing its type, food names text and photos, and
 * lets a single card switch into an editing form. Every bind resets the card to view mode, because
 * the edit state lives only in the views. Saving the typed food names and picking new photos are
 * both handed to CookBookWeekPresenter with this card's bean, adapters and grids.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.CookBookBean;
import com.syderio.director.presenter.CookBookWeekPresenter;
import com.syderio.director.ui.activity.CookBookShowActivity;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.tencent.qcloud.tuicore.R;

import java.util.ArrayList;
import java.util.List;

public class CookBookRecycleAdapter extends RecyclerView.Adapter<CookBookRecycleAdapter.Holder> {

    private Context context;
    /**
     * The caller's meal beans, read directly for every bind and callback.
     */
    List<CookBookBean> cookBooks;
    CookBookWeekPresenter presenter;
    FullyGridLayoutManager firstGridLayoutManager;
    FullyGridLayoutManager secondGridLayoutManager;

    public CookBookRecycleAdapter(Context context, List<CookBookBean> cookBooks, CookBookWeekPresenter presenter) {
        this.context = context;
        this.cookBooks = cookBooks;
        this.presenter = presenter;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.common_cookbook_recycle_item, parent, false);
        return new Holder(itemView);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(Holder holder, @SuppressLint("RecyclerView") int position) {
        // Null type or food names show as blank text.
        holder.mealTypeText.setText(cookBooks.get(position).MealTypeName != null ? cookBooks.get(position).MealTypeName : "");
        holder.foodNamesText.setText(cookBooks.get(position).FoodNames != null ? cookBooks.get(position).FoodNames : "");

        // For example, position 6 gives (6+5) % 4 = 3, so the card uses p3, and the backgrounds
        // repeat every four rows.
        switch ((position+5) % 4) {
            case 1:
                holder.itemBackground.setBackgroundResource(R.drawable.p1);
                break;
            case 2:
                holder.itemBackground.setBackgroundResource(R.drawable.p2);
                break;
            case 3:
                holder.itemBackground.setBackgroundResource(R.drawable.p3);
                break;
            case 0:
                holder.itemBackground.setBackgroundResource(R.drawable.p4);
                break;
        }

        // Rebinding always leaves edit mode, so a recycled holder that was being edited shows the
        // view layout again.
        holder.editButton.setVisibility(View.VISIBLE);
        holder.saveButton.setVisibility(View.GONE);
        holder.secondImageList.setVisibility(View.GONE);
        holder.firstImageList.setVisibility(View.VISIBLE);
        holder.foodNamesInput.setVisibility(View.GONE);
        holder.foodNamesText.setVisibility(View.VISIBLE);

        // firstAdapter is placed in secondImageList (editable) and secondAdapter in firstImageList
        // (read-only). refreshImages gets them in swapped order, so the presenter receives the
        // read-only adapter and firstImageList first.
        SelectGridImageAdapter firstAdapter = new SelectGridImageAdapter(context);
        SelectGridImageAdapter secondAdapter = new SelectGridImageAdapter(context);
        holder.editButton.setOnClickListener(v -> expandFoodNames(holder, position, v));
        holder.saveButton.setOnClickListener(v -> saveFoodNames(position, holder, v));
        firstGridLayoutManager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        holder.firstImageList.setLayoutManager(firstGridLayoutManager);
        // The decoration is added only on first bind, since recycled holders keep their
        // decorations. This grid uses spacing 10 while the editable grid uses 0.
        if (holder.firstImageList.getItemDecorationCount() == 0) {
            holder.firstImageList.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 10, true, false));
        }
        secondAdapter.setShowDeleteButton(false);
        firstAdapter.setAddClickListener(() -> refreshImages(position, secondAdapter, firstAdapter, holder));
        secondAdapter.setOnItemClickListener((imageIndex, view) -> previewFirstImage(position, imageIndex, view));
        // The read-only grid hides delete buttons and is capped at the current photo count, e.g. 2
        // photos gives max 2. A null list gives 0 and an empty list.
        secondAdapter.setMaxCount(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList.size() : 0);
        secondAdapter.setMedias(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList : new ArrayList<>());

        holder.firstImageList.setAdapter(secondAdapter);
        secondGridLayoutManager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        holder.secondImageList.setLayoutManager(secondGridLayoutManager);
        holder.secondImageList.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
        firstAdapter.setOnItemClickListener((imageIndex, view) -> previewSecondImage(position, imageIndex, view));
        // The editable grid allows up to four photos.
        firstAdapter.setMaxCount(4);
        firstAdapter.setMedias(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList : new ArrayList<>());

        holder.secondImageList.setAdapter(firstAdapter);
    }

    /**
     * Puts this card in edit mode and fills the input with the current food names. A null
     * FoodNames gives an empty input.
     */
    private void expandFoodNames(Holder holder, int position, View v) {
        // 切换编辑界面
        holder.editButton.setVisibility(View.GONE);
        holder.saveButton.setVisibility(View.VISIBLE);
        holder.secondImageList.setVisibility(View.VISIBLE);
        holder.firstImageList.setVisibility(View.GONE);
        holder.foodNamesInput.setVisibility(View.VISIBLE);
        holder.foodNamesText.setVisibility(View.GONE);
        holder.foodNamesInput.setText(cookBooks.get(position).FoodNames);
    }

    /**
     * Sends the typed names with the bean, holder and position to the presenter, then hides the
     * keyboard. The cast requires the context to be a CookBookShowActivity.
     */
    private void saveFoodNames(int position, Holder holder, View v) {
        presenter.saveMeal(cookBooks.get(position), holder.foodNamesInput.getText().toString(), holder, position);
        KeyboardUtil.hideKeyboard((CookBookShowActivity) context);
    }

    /**
     * The presenter does the picking and updates both adapters and grids itself.
     */
    private void refreshImages(int position, SelectGridImageAdapter firstAdapter, SelectGridImageAdapter secondAdapter, Holder holder) {
        presenter.pickMealImages(cookBooks.get(position), firstAdapter, secondAdapter, holder.firstImageList, holder.secondImageList);
    }

    /**
     * Opens the preview at the tapped index over the meal's photos. It needs localMediaArrayList
     * to be non-null and ignores an empty list.
     */
    private void previewFirstImage(int position, int imageIndex, View view) {
        if (cookBooks.get(position).localMediaArrayList.size() > 0) {
            PictureSelectorUtil.preview(context, imageIndex, cookBooks.get(position).localMediaArrayList, false);
        }
    }

    /**
     * Same preview for taps in the editable grid.
     */
    private void previewSecondImage(int position, int imageIndex, View view) {
        if (cookBooks.get(position).localMediaArrayList.size() > 0) {
            PictureSelectorUtil.preview(context, imageIndex, cookBooks.get(position).localMediaArrayList, false);
        }
    }

    @Override
    public int getItemCount() {
        return cookBooks.size();
    }

    /**
     * The field names follow their roles, not the ids: editButton is tv_cancel, saveButton is
     * tv_confirm, and foodNamesText is tv_content.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView mealTypeText;
        TextView foodNamesText;
        TextView editButton;
        TextView saveButton;
        EditText foodNamesInput;
        RelativeLayout itemBackground;
        RecyclerView firstImageList;
        RecyclerView secondImageList;
        Holder(View view) {
            super(view);
            mealTypeText = view.findViewById(R.id.tv_mealType);
            foodNamesText = view.findViewById(R.id.tv_content);
            editButton = view.findViewById(R.id.tv_cancel);
            saveButton = view.findViewById(R.id.tv_confirm);
            foodNamesInput = view.findViewById(R.id.tv_foodNames);
            itemBackground = view.findViewById(R.id.rl_cookBookBg);
            firstImageList = view.findViewById(R.id.recycler);
            secondImageList = view.findViewById(R.id.mRecyclerView);
        }
    }

}
