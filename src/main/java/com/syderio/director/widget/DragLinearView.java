/*
 * Lays out its visible children in square cells of a four-column grid sized from the width it is
 * given, with the add cell kept as the last child. itemViews mirrors the child order of the
 * picture cells. setItems, the delete button and drag reordering each change that list and the
 * children together. updateAddView hides the add cell once the count reaches maxRows times four.
 * Most listeners are read when an event happens, but onLoadImage is called while each view is
 * built, so the item view listener must be set before setItems for it to run.
 */
package com.syderio.director.widget;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures, four to a row, ending with an add cell. A picture can be tapped,
 * removed with its corner button, or held and dragged to another place; getItemViewList gives
 * the pictures in the order shown, each view tagged with its item's tag.
 */
public class DragLinearView extends ViewGroup {
    /**
     * Cells per row; also the factor from maxRows to the picture cap.
     */
    private static final int COLUMNS = 4;

    /**
     * A picture to show and the tag its view carries.
     */
    public static class DragItem {
        public final String imagePath;
        public final Object tag;

        public DragItem(String imagePath, Object tag) {
            this.imagePath = imagePath;
            this.tag = tag;
        }
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface ItemViewListener {
        void onItemClick(View itemView, Object tag);

        /**
         * After the picture of an item was put into its image view.
         */
        void onLoadImage(ImageView imageView, Object tag);
    }

    public interface ItemDelListener {
        void onItemDeleted(View itemView, Object tag);
    }

    /**
     * Picture cells in shown order; the add cell is never in this list.
     */
    private final List<View> itemViews = new ArrayList<>();
    private final TextView addView;
    private final int spacing;
    /**
     * Integer.MAX_VALUE stands for no row limit; capacity() widens to long so the product can't
     * overflow.
     */
    private int maxRows = Integer.MAX_VALUE;
    private OnAddClickListener onAddClickListener;
    private ItemViewListener itemViewListener;
    private ItemDelListener itemDelListener;
    /**
     * The cell being held during a drag, otherwise null; every cell's drag listener reads it.
     */
    private View draggedView;

    public DragLinearView(Context context) {
        this(context, null);
    }

    public DragLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
        addView = new TextView(context);
        addView.setText("+");
        addView.setTextSize(32);
        addView.setTextColor(0xFF999999);
        addView.setGravity(Gravity.CENTER);
        GradientDrawable border = new GradientDrawable();
        border.setColor(0xFFF5F5F5);
        border.setStroke(dp(1), 0xFFCCCCCC);
        addView.setBackground(border);
        addView.setOnClickListener(v -> {
            if (onAddClickListener != null) {
                onAddClickListener.onAddClick();
            }
        });
        // Added first, so picture cells inserted at indexes below it leave it as the last child.
        addView(addView);
    }

    private int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        // Only the add cell is updated; pictures beyond a lowered limit stay shown.
        updateAddView();
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnItemViewListener(ItemViewListener itemViewListener) {
        this.itemViewListener = itemViewListener;
    }

    public void setOnItemViewDelListener(ItemDelListener itemDelListener) {
        this.itemDelListener = itemDelListener;
    }

    /**
     * Adds the items after the pictures already shown, as far as maxRows leaves room.
     */
    public void setItems(List<DragItem> items) {
        for (DragItem item : items) {
            // Stops at the cap: with maxRows 2 and 6 pictures already shown, only two of the new
            // items are added.
            if (itemViews.size() >= capacity()) {
                break;
            }
            View itemView = createItemView(item);
            itemViews.add(itemView);
            // Index size minus one puts the new cell just before the add cell, so the child order
            // matches itemViews.
            addView(itemView, itemViews.size() - 1);
        }
        updateAddView();
    }

    public List<View> getItemViewList() {
        return itemViews;
    }

    private long capacity() {
        // For example maxRows 3 gives 12; with the default Integer.MAX_VALUE the long product
        // stays positive.
        return (long) maxRows * COLUMNS;
    }

    private void updateAddView() {
        addView.setVisibility(itemViews.size() < capacity() ? VISIBLE : GONE);
    }

    private View createItemView(DragItem item) {
        Context context = getContext();
        FrameLayout itemView = new FrameLayout(context);
        itemView.setTag(item.tag);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemView.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Glide.with(context).load(item.imagePath).into(imageView);

        TextView deleteView = new TextView(context);
        deleteView.setText("×");
        deleteView.setTextColor(Color.WHITE);
        deleteView.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(0xCCE53935);
        deleteView.setBackground(badge);
        itemView.addView(deleteView, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));

        itemView.setOnClickListener(v -> {
            if (itemViewListener != null) {
                itemViewListener.onItemClick(v, v.getTag());
            }
        });
        deleteView.setOnClickListener(v -> {
            // The list and the children are both updated so their orders keep matching, and the
            // add cell comes back once the count drops below the cap.
            itemViews.remove(itemView);
            removeView(itemView);
            updateAddView();
            if (itemDelListener != null) {
                itemDelListener.onItemDeleted(itemView, itemView.getTag());
            }
        });
        itemView.setOnLongClickListener(v -> {
            // Remembered so the drag listeners on the other cells know which view to move; the
            // empty ClipData only fills the argument startDragAndDrop requires.
            draggedView = v;
            v.startDragAndDrop(ClipData.newPlainText("", ""), new DragShadowBuilder(v), null, 0);
            // Fades the original while its shadow follows the finger; DRAG_ENDED restores it.
            v.setAlpha(0.3f);
            return true;
        });
        // Dragging over another picture moves the dragged one into its place.
        itemView.setOnDragListener((target, event) -> {
            // Every cell gets the drag events, so the target is whichever other cell the shadow
            // enters.
            if (event.getAction() == DragEvent.ACTION_DRAG_ENTERED && draggedView != null && target != draggedView) {
                // The dragged cell takes the target's index and the cells between shift one place:
                // in A B C D, dragging A onto C gives to = 2, then B C D, then B C A D.
                int to = itemViews.indexOf(target);
                itemViews.remove(draggedView);
                itemViews.add(to, draggedView);
                // The child is moved the same way; since the add cell comes after all pictures,
                // child indexes equal itemViews indexes.
                removeView(draggedView);
                addView(draggedView, to);
            } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED && draggedView != null) {
                draggedView.setAlpha(1f);
                draggedView = null;
            }
            return true;
        });

        // Runs while the cell is built, so it only fires if the listener was set before setItems.
        if (itemViewListener != null) {
            itemViewListener.onLoadImage(imageView, item.tag);
        }
        return itemView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Cell side is width minus padding and three gaps, split by four: 1080 px with no padding
        // and a 6dp gap at density 3 (18 px) gives (1080 - 54) / 4 = 256.
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
        int cells = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children, such as the hidden add cell, take no cell and add no row.
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
                cells++;
            }
        }
        // Ceiling division: 5 cells give 2 rows, 0 cells give 0.
        int rows = (cells + COLUMNS - 1) / COLUMNS;
        // Spacing only goes between rows: 2 rows of 256 with an 18 px gap give 530 plus padding.
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Cells are square, so the measured width serves as both sides.
            int size = child.getMeasuredWidth();
            // index counts only visible children, so GONE views leave no hole; index 5 lands in
            // column 1 of row 1.
            int left = getPaddingLeft() + (index % COLUMNS) * (size + spacing);
            int top = getPaddingTop() + (index / COLUMNS) * (size + spacing);
            child.layout(left, top, left + size, top + size);
            index++;
        }
    }
}
