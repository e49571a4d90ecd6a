/*
 * Binds each meal of a day's cookbook as a card with a nested list of the meal's foods and two
 * four-column photo grids: a read-only grid shown when the card is collapsed, and an editable grid
 * with an add listener shown in edit mode. Tapping expand puts the card in edit mode and sets the
 * bean's showArrow, so later binds keep the food list editable; collapseRow undoes this. Photo
 * picking runs through the presenter's confirm callback and then the picture selector.
 * uploadRunnable then compresses the picks off the UI thread, appends them to the meal, and
 * refreshes both grids on the UI thread. The pick's target row, adapters and grids are handed to
 * the runnable through fields.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.CookBookBean;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.presenter.CookBookPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.fragment.CookBookDLOneFragment;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.qcloud.tuicore.R;

import java.util.ArrayList;
import java.util.List;

public class CookBookDLFragmentOneRecycleAdapter extends RecyclerView.Adapter<CookBookDLFragmentOneRecycleAdapter.Holder> {

    private Context context;
    /**
     * The meal beans are mutated in place (showArrow, Foods, localMediaArrayList), and the list
     * itself is the caller's, so the caller sees every change made here.
     */
    List<CookBookBean> cookBooks;
    CookBookPresenter presenter;
    CookBookDLOneFragment fragment;
    /**
     * These layout manager fields are replaced on every bind, so they only ever refer to the row
     * bound last.
     */
    FullyGridLayoutManager firstGridLayoutManager;
    FullyGridLayoutManager secondGridLayoutManager;
    RecyclerView.LayoutManager mealLayoutManager;

    public CookBookDLFragmentOneRecycleAdapter(Context context, List<CookBookBean> cookBooks, CookBookPresenter presenter, CookBookDLOneFragment fragment) {
        this.context = context;
        this.cookBooks = cookBooks;
        this.presenter = presenter;
        this.fragment = fragment;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.common_cookbook_detail_recycle_item, parent, false);
        return new Holder(itemView);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(Holder holder, @SuppressLint("RecyclerView") int position) {
        // A null meal type name shows as blank text instead of failing in setText.
        holder.mealTypeText.setText(cookBooks.get(position).MealTypeName != null ? cookBooks.get(position).MealTypeName : "");
        // A fresh layout manager and food adapter are built on each bind, so the nested list
        // always reflects the bean's current Foods and showArrow.
        mealLayoutManager = new LinearLayoutManager(context);
        holder.foodList.setLayoutManager((LinearLayoutManager)mealLayoutManager);
        // The row index lets food edits be routed back to this meal, and showArrow is the
        // adapter's initial editable flag. A null Foods list becomes an empty list that is not
        // stored back on the bean.
        CookBookDetailRecycleAdapter adapter = new CookBookDetailRecycleAdapter(
                context,
                cookBooks.get(position).Foods == null ? new ArrayList<>() : cookBooks.get(position).Foods,
                fragment,
                position,
                cookBooks.get(position).showArrow
        );
        holder.foodList.setAdapter(adapter);

        // Rows cycle through the backgrounds by index. Position 0 gives 1 (p1), position 1 gives 2
        // (p2), position 2 gives 3 (p3) and position 3 gives 0 (p4).
        switch ((position+5) % 4) {
            case 1:
                holder.mealTypeBackground.setBackgroundResource(R.drawable.p1);
                break;
            case 2:
                holder.mealTypeBackground.setBackgroundResource(R.drawable.p2);
                break;
            case 3:
                holder.mealTypeBackground.setBackgroundResource(R.drawable.p3);
                break;
            case 0:
                holder.mealTypeBackground.setBackgroundResource(R.drawable.p4);
                break;
        }

        // Each lambda captures this bind's position and holder, and every bind sets the listeners
        // again, so a recycled holder never keeps a previous row's listeners.
        holder.expandButton.setOnClickListener(v -> expandRow(holder, position, adapter, v));
        holder.foodsButton.setOnClickListener(v -> showFoods(position, v));
        holder.editButton.setOnClickListener(v -> editMeal(position, holder, v));

        // firstAdapter ends up in secondImageList (the editable grid) and secondAdapter in
        // firstImageList (the read-only grid). requestPickImages receives them in the opposite
        // order, so its left adapter and left grid are the same pair.
        SelectGridImageAdapter firstAdapter = new SelectGridImageAdapter(context);
        SelectGridImageAdapter secondAdapter = new SelectGridImageAdapter(context);
        firstGridLayoutManager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        holder.firstImageList.setLayoutManager(firstGridLayoutManager);
        // Holders are recycled, so the spacing decoration is added only when none exists yet.
        // Adding one on every bind would stack the spacing.
        if (holder.firstImageList.getItemDecorationCount() == 0) {
            holder.firstImageList.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
        }
        // The read-only grid hides delete buttons and is capped at the number of stored images,
        // e.g. 3 stored images gives max 3. A null list counts as 0 with an empty list.
        secondAdapter.setShowDeleteButton(false);
        // Tapping add on the editable grid starts a pick for this row.
        firstAdapter.setAddClickListener(() -> requestPickImages(position, secondAdapter, firstAdapter, holder));
        secondAdapter.setOnItemClickListener((imageIndex, view) -> previewFirstImage(position, imageIndex, view));
        secondAdapter.setMaxCount(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList.size() : 0);
        secondAdapter.setMedias(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList : new ArrayList<>());

        holder.firstImageList.setAdapter(secondAdapter);
        secondGridLayoutManager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        holder.secondImageList.setLayoutManager(secondGridLayoutManager);
        if (holder.secondImageList.getItemDecorationCount() == 0) {
            holder.secondImageList.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 0, true, false));
        }
        firstAdapter.setOnItemClickListener((imageIndex, view) -> previewSecondImage(position, imageIndex, view));
        // The editable grid is capped at four, matching the picker quota of 4 minus the images
        // already stored.
        firstAdapter.setMaxCount(4);
        firstAdapter.setMedias(cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList : new ArrayList<>());

        holder.secondImageList.setAdapter(firstAdapter);

        // The empty hint shows only when the meal has no photos, no foods and is not in edit mode.
        // Any one of these hides it.
        if ((cookBooks.get(position).localMediaArrayList == null || cookBooks.get(position).localMediaArrayList.size() == 0)
                && (cookBooks.get(position).Foods == null || cookBooks.get(position).Foods.size() == 0)
                && !cookBooks.get(position).showArrow) {
            holder.emptyHint.setVisibility(View.VISIBLE);
        } else {
            holder.emptyHint.setVisibility(View.GONE);
        }
    }

    /**
     * These fields hold the target of the latest pick. onResult sets them just before submitting
     * uploadRunnable, and the runnable reads them when compression finishes, so a later pick
     * overwrites an earlier one.
     */
    private RecyclerView leftRecycler;
    private RecyclerView rightRecycler;
    private SelectGridImageAdapter leftImageAdapter;
    private SelectGridImageAdapter rightImageAdapter;
    private ArrayList<LocalMedia> pendingMedia;
    private int selectedPosition;

    // Processes the picked images in the background, then shows them in both image grids
    private final Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            // pendingMedia must already hold the picks. On success it is replaced by the
            // compressed results, and the grid update is posted to the UI thread because views
            // must be touched there.
            PictureHelper.convertAndCompress(pendingMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> images) {
                    pendingMedia = PictureHelper.toLocalMedia(images);
                    ThreadUtils.runOnUiThread(this::updateImages);
                }
                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> images, String msg) {
                    // On failure only an error toast is shown on the UI thread, and no images are
                    // added to the meal.
                    ThreadUtils.runOnUiThread(() -> ((BaseActivity) context).showErrorToast("图片处理失败，请重试"));
                }
                private void updateImages() {
                    // localMediaArrayList is non-null here because onResult creates it before the
                    // runnable is submitted.
                    cookBooks.get(selectedPosition).localMediaArrayList.addAll(pendingMedia);

                    leftImageAdapter.setMedias(cookBooks.get(selectedPosition).localMediaArrayList != null ? cookBooks.get(selectedPosition).localMediaArrayList : new ArrayList<>());
                    rightImageAdapter.setMedias(cookBooks.get(selectedPosition).localMediaArrayList != null ? cookBooks.get(selectedPosition).localMediaArrayList : new ArrayList<>());
                    // Both grids are capped at four after the append, and setting the adapters
                    // again makes each grid redraw with the updated list.
                    rightImageAdapter.setMaxCount(4);
                    leftImageAdapter.setMaxCount(4);
                    rightRecycler.setAdapter(rightImageAdapter);
                    leftRecycler.setAdapter(leftImageAdapter);

                    ((BaseActivity) context).dismissProgress();
                }
            });
        }

    };

    /**
     * The picker is launched inside the callback given to presenter.onDialogConfirm. Its quota is
     * 4 minus the stored images, e.g. 1 stored photo allows up to 3 more, and a null list counts
     * as 0.
     */
    private void requestPickImages(int position, SelectGridImageAdapter firstAdapter, SelectGridImageAdapter secondAdapter, Holder holder) {
        presenter.onDialogConfirm(() -> {
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                            SelectMimeType.ofImage(),
                            2,
                            true,
                            false,
                            false,
                            4 - (cookBooks.get(position).localMediaArrayList != null ? cookBooks.get(position).localMediaArrayList.size() : 0),
                            0,
                            new ArrayList<>(),
                            2,
                            2,
                            null,
                            new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // The list is created even when nothing was picked, so later
                                    // appends and previews find a list.
                                    if (cookBooks.get(position).localMediaArrayList == null) {
                                        cookBooks.get(position).localMediaArrayList = new ArrayList<>();
                                    }
                                    // A null or empty result returns without showing the loading
                                    // dialog or starting work.
                                    if (result != null && result.size() > 0) {
                                        pendingMedia = result;
                                        leftImageAdapter = firstAdapter;
                                        rightImageAdapter = secondAdapter;
                                        selectedPosition = position;
                                        leftRecycler = holder.firstImageList;
                                        rightRecycler = holder.secondImageList;
                                        ((BaseActivity) context).showDialogWithDismiss("图片处理中，请稍等", loadingDialog -> cancelUpload(loadingDialog));
                                        // The loading dialog is shown first, and dismissing it
                                        // runs cancelUpload.
                                        ThreadUtils.execute(uploadRunnable);
                                    }
                                }
                                // Asks ThreadUtils to cancel uploadRunnable if it has not run yet.
                                private void cancelUpload(LoadingDialog loadingDialog) {
                                    ThreadUtils.cancel(uploadRunnable);
                                }
                                // A cancelled pick leaves the meal and its grids unchanged.
                                @Override
                                public void onCancel() {
                                }
                            }
                    );
        });
    }

    /**
     * Opens the preview at the tapped image over the meal's full photo list. It needs
     * localMediaArrayList to be non-null and ignores an empty list.
     */
    private void previewFirstImage(int position, int imageIndex, View view) {
        if (cookBooks.get(position).localMediaArrayList.size() > 0) {
            PictureSelectorUtil.preview(context, imageIndex, cookBooks.get(position).localMediaArrayList, false);
        }
    }

    /**
     * Same preview for taps in the editable grid, starting at imageIndex.
     */
    private void previewSecondImage(int position, int imageIndex, View view) {
        if (cookBooks.get(position).localMediaArrayList.size() > 0) {
            PictureSelectorUtil.preview(context, imageIndex, cookBooks.get(position).localMediaArrayList, false);
        }
    }

    /**
     * Puts the card in edit mode by showing the edit button, editable grid and food button and
     * hiding the read-only grid. showArrow is saved on the bean so a rebind passes it on as
     * editable. The current food adapter is made editable and redrawn right away, so the arrows
     * appear without a rebind.
     */
    private void expandRow(Holder holder, int position, CookBookDetailRecycleAdapter adapter, View v) {
        // 切换编辑界面
        holder.expandButton.setVisibility(View.GONE);
        holder.editButton.setVisibility(View.VISIBLE);
        holder.secondImageList.setVisibility(View.VISIBLE);
        holder.firstImageList.setVisibility(View.GONE);
        holder.foodsButton.setVisibility(View.VISIBLE);
        this.cookBooks.get(position).showArrow = true;
        holder.emptyHint.setVisibility(View.GONE);
        adapter.setEditable(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the meal's Foods list, which may be null, and the row index to the presenter.
     */
    private void showFoods(int position, View v) {
        presenter.openFoodClassify(cookBooks.get(position).Foods, position);
    }

    /**
     * Hands the bean, its row index and the holder to the presenter's image upload and save.
     */
    private void editMeal(int position, Holder holder, View view) {
        presenter.uploadImagesAndSave(cookBooks.get(position), position, holder);
    }

    /**
     * Returns a card to view mode and stores the bean at position with showArrow cleared.
     * notifyItemChanged then rebinds the row, which rebuilds the food adapter and recomputes the
     * empty hint. The cast below relies on onBindViewHolder always installing a
     * CookBookDetailRecycleAdapter.
     */
    public void collapseRow(Holder holder, CookBookBean bean, int position) {
        // 切换编辑界面
        holder.expandButton.setVisibility(View.VISIBLE);
        holder.editButton.setVisibility(View.GONE);
        holder.secondImageList.setVisibility(View.GONE);
        holder.firstImageList.setVisibility(View.VISIBLE);
        holder.foodsButton.setVisibility(View.GONE);
        bean.showArrow = false;
        this.cookBooks.set(position, bean);
        ((CookBookDetailRecycleAdapter) holder.foodList.getAdapter()).setEditable(false);
        notifyItemChanged(position);
    }

    /**
     * Foods must be non-null and subPosition must be a valid index, or set throws.
     */
    public void replaceFood(CookBookModel food, int position, int subPosition) {
        this.cookBooks.get(position).Foods.set(subPosition, food);
        this.notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the meal's food list reference, and the rebind builds a new food adapter over it.
     */
    public void setFoods(ArrayList<CookBookModel> fdsForAi, int position) {
        this.cookBooks.get(position).Foods = fdsForAi;
        this.notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cookBooks.size();
    }

    /**
     * Removes by index (List.remove(int)), so Foods must be non-null and subPosition in range.
     */
    public void removeFood(int position, int subPosition) {
        this.cookBooks.get(position).Foods.remove(subPosition);
        this.notifyItemChanged(position);
        this.notifyDataSetChanged();
    }

    /**
     * Views are looked up once per holder. The ids do not follow the field roles: expandButton is
     * tv_cancel, editButton is tv_confirm, emptyHint is mConfirm, and foodsButton is ll.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView mealTypeText;
        TextView expandButton;
        TextView editButton;
        TextView emptyHint;
        RelativeLayout mealTypeBackground;
        RecyclerView firstImageList;
        RecyclerView secondImageList;
        RecyclerView foodList;
        LinearLayout foodsButton;
        Holder(View view) {
            super(view);
            emptyHint = view.findViewById(R.id.mConfirm);
            mealTypeText = view.findViewById(R.id.tv_mealType);
            expandButton = view.findViewById(R.id.tv_cancel);
            editButton = view.findViewById(R.id.tv_confirm);
            mealTypeBackground = view.findViewById(R.id.rl_cookBookBg);
            firstImageList = view.findViewById(R.id.recycler);
            secondImageList = view.findViewById(R.id.mRecyclerView);
            foodList = view.findViewById(R.id.recycler_foods);
            foodsButton = view.findViewById(R.id.ll);
        }
    }

}
