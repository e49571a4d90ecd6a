/*
 * Lays out text items as tappable tags that run left to right and wrap onto new rows, and tracks
 * which of them are checked. The constructor reads XML styling into fields, and each item reads
 * those fields when it is created. setList replaces all children with ItemTextView instances. Each
 * one is wired to a single shared ItemClickListener, which toggles or moves the checked state and
 * reports a position to an OnItemClickListener2. onMeasure and onLayout walk the visible children
 * with the same wrap test, so the reported size matches the placed rows. SavedState carries the
 * item texts and one selected index across recreation.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.syderio.director.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行选择标签布局
 */

public class MultiLineChooseLayoutRelation extends ViewGroup {

    //默认文字颜色
    private final int defaultTextColor = Color.rgb(73, 193, 32);
    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white, so an unset background or checked
     * text color resolves to white.
     */
    private final int unsetColorA = -1;
    private final int unsetColorB = -1;
    private final int defaultCheckedBackgroundColor = Color.rgb(73, 193, 32);
    private int textColor;
    private int backgroundColor;
    private int checkedTextColor;
    private int checkedBackgroundColor;
    /**
     * Shared by all items; each updateColors call clears it, and ItemTextView.onDraw reads it to
     * decide whether to rebuild the background.
     */
    private boolean colorsDirty = false;

    /**
     * Holds eight values in the x/y pair order GradientDrawable.setCornerRadii expects (top-left,
     * top-right, bottom-right, bottom-left), and every item's background uses this one array.
     */
    private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Border width in pixels for each item background; this 0 is also the fallback passed to
     * getDimension when the attribute is absent.
     */
    private int strokeWidth = 0;
    /**
     * Only the default color of these lists is used, as the border color; applyStateColors
     * replaces a null list the first time an item draws.
     */
    private ColorStateList textColorStateList;
    private ColorStateList checkedTextColorStateList;
    /**
     * Already in pixels because it comes from getDimension, so items apply it with COMPLEX_UNIT_PX
     * to avoid scaling it twice.
     */
    private float textSize;
    //item之间的间距
    private int horizontalSpacing;
    private int verticalSpacing;
    private int horizontalPadding;
    private int verticalPadding;
    /**
     * Defaults to true; ItemClickListener uses it to choose between toggling one item and moving a
     * single selection.
     */
    private boolean multiSelect;
    /**
     * When false, ItemClickListener ignores clicks, so checked states change only through code;
     * items still receive touches because each calls setClickable(true).
     */
    private boolean clickable;
    private boolean singleLine;
    /**
     * Either a pixel size or a negative LayoutParams constant such as WRAP_CONTENT, as set up in
     * the constructor.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * -1 means no limit; it is only applied to single-line items of fixed width.
     */
    private int maxEms;
    //item点击回调接口
    private OnItemClickListener2 onItemClickListener;
    /**
     * One instance serves every item and identifies the tapped item from the View passed to
     * onClick.
     */
    private ItemClickListener itemClickListener = new ItemClickListener();
    /**
     * These initializers run after super() returns and before the constructor body, so
     * getResources works here and the defaults exist when the attributes are read.
     */
    private final float defaultTextSize = spToPx(13);
    private final float defaultHorizontalSpacing = dpToPx(8);
    private final float defaultVerticalSpacing = dpToPx(4);
    private final float defaultHorizontalPadding = dpToPx(0);
    private final float defaultVerticalPadding = dpToPx(0);

    public MultiLineChooseLayoutRelation(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayoutRelation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The integer indexes below are positions in the MultiLineChooseItemTags styleable array,
        // and each getter returns its fallback when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiLineChooseItemTags);
        try {
            textColor = typedArray.getColor(16, defaultTextColor);
            backgroundColor = typedArray.getColor(0, unsetColorA);
            checkedTextColor = typedArray.getColor(12, unsetColorB);
            checkedBackgroundColor = typedArray.getColor(10, defaultCheckedBackgroundColor);
            textSize = typedArray.getDimension(17, defaultTextSize);
            horizontalSpacing = (int) typedArray.getDimension(6, defaultHorizontalSpacing);
            verticalSpacing = (int) typedArray.getDimension(21, defaultVerticalSpacing);
            horizontalPadding = (int) typedArray.getDimension(5, defaultHorizontalPadding);
            verticalPadding = (int) typedArray.getDimension(20, defaultVerticalPadding);
            multiSelect = typedArray.getBoolean(8, true);
            clickable = typedArray.getBoolean(3, true);
            singleLine = typedArray.getBoolean(13, false);
            // The width is read as a plain integer and treated as sp, so 60 becomes 120 pixels at
            // a scaled density of 2.0. A negative value such as WRAP_CONTENT (-2) is kept as is,
            // so it still works as a layout constant.
            itemWidth = typedArray.getInt(22, ItemLayoutParams.WRAP_CONTENT);
            if (itemWidth >= 0) {
                itemWidth = spToPx(itemWidth);
            }
            itemHeight = typedArray.getInt(4, ItemLayoutParams.WRAP_CONTENT);
            if (itemHeight >= 0) {
                itemHeight = spToPx(itemHeight);
            }
            // maxEms drops to -1 whenever the width is not a fixed size, so limiting by ems is
            // only combined with a fixed width.
            maxEms = typedArray.getInt(7, -1);
            if (itemWidth < 0)
                maxEms = -1;

            // Any nonzero per-corner radius wins: all four corners then come from the per-corner
            // values, unset ones staying 0, and the shared radius is ignored. For example, a
            // top-left of 8 alone gives one rounded corner and three square ones.
            float cornerRadius = typedArray.getDimension(9, 0);
            float cornerRadiusTopLeft = typedArray.getDimension(18, 0);
            float cornerRadiusTopRight = typedArray.getDimension(19, 0);
            float cornerRadiusBottomLeft = typedArray.getDimension(1, 0);
            float cornerRadiusBottomRight = typedArray.getDimension(2, 0);
            if (cornerRadiusTopLeft != 0 || cornerRadiusTopRight != 0 || cornerRadiusBottomLeft != 0 || cornerRadiusBottomRight != 0) {
                cornerRadii[0] = cornerRadiusTopLeft;
                cornerRadii[1] = cornerRadiusTopLeft;
                cornerRadii[2] = cornerRadiusTopRight;
                cornerRadii[3] = cornerRadiusTopRight;
                cornerRadii[4] = cornerRadiusBottomRight;
                cornerRadii[5] = cornerRadiusBottomRight;
                cornerRadii[6] = cornerRadiusBottomLeft;
                cornerRadii[7] = cornerRadiusBottomLeft;
            } else {
                cornerRadii[0] = cornerRadius;
                cornerRadii[1] = cornerRadius;
                cornerRadii[2] = cornerRadius;
                cornerRadii[3] = cornerRadius;
                cornerRadii[4] = cornerRadius;
                cornerRadii[5] = cornerRadius;
                cornerRadii[6] = cornerRadius;
                cornerRadii[7] = cornerRadius;

            }
            // Either list may be null here; applyStateColors fills them in on the first draw.
            textColorStateList = typedArray.getColorStateList(14);
            checkedTextColorStateList = typedArray.getColorStateList(11);
            strokeWidth = (int) typedArray.getDimension(15, strokeWidth);


        } finally {
            // Recycling in finally releases the TypedArray even if a getter throws, and it must
            // not be read after this.
            typedArray.recycle();
        }
    }

    /**
     * The new item copies the styling fields as they are at this moment and shares the single
     * click listener.
     */
    private void addItem(CharSequence text) {
        TextView item = new ItemTextView(getContext(), text);
        item.setOnClickListener(itemClickListener);
        addView(item);
    }

    /**
     * Keeps the fractional result, unlike spToPx, which truncates.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Truncates toward zero, so 13 sp at a scale of 2.625 gives 34 pixels instead of 34.125.
     */
    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

    /**
     * Gives children declared in XML ItemLayoutParams; items created in code set their own params
     * in ItemTextView.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ItemLayoutParams(getContext(), attrs);
    }

    /**
     * @return 所有已选中的item的下标
     */
    public ArrayList<Integer> getAllItemSelectedIndex() {
        // Positions come back in ascending child order, and the list is empty when nothing is
        // checked. Every child must be an ItemTextView because getItemView casts it.
        int count = getChildCount();
        ArrayList<Integer> selectedItem = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            ItemTextView child = getItemView(i);
            if (child.checked) {
                selectedItem.add(i);
            }
        }
        return selectedItem;
    }

    /**
     * @return 所有已选中的item的内容
     */
    public ArrayList<String> getAllItemSelectedTextWithListArray() {
        // Same scan as getAllItemSelectedIndex but collects text; it returns an empty list, not
        // null, when nothing is checked.
        int count = getChildCount();
        ArrayList<String> selectedItem = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            ItemTextView child = getItemView(i);
            if (child.checked) {
                selectedItem.add(child.getText().toString());
            }
        }
        return selectedItem;
    }

    /**
     * @return 以String数组的形式返回所有已选中的item的内容
     */
    public String[] getAllItemSelectedTextWithStringArray() {
        int count = getChildCount();
        List<String> selectedItem = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            ItemTextView child = getItemView(i);
            if (child.checked) {
                selectedItem.add(child.getText().toString());
            }
        }
        // The array is sized from the list, so it has exactly one entry per checked item.
        return selectedItem.toArray(new String[selectedItem.size()]);
    }

    /**
     * @return 所有item的内容
     */
    public String[] getAllItemText() {
        // Includes GONE items and keeps child order, which onSaveInstanceState relies on so that
        // the saved index matches the saved texts.
        int count = getChildCount();
        List<String> selectedItem = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            selectedItem.add(getItemView(i).getText().toString());
        }
        return selectedItem.toArray(new String[selectedItem.size()]);
    }

    /**
     * @return 返回被选中的item的下标
     * -1为未被选中
     */
    public int getSelectedIndex() {
        // Returns the lowest checked position, so in multi-select mode later checked items are not
        // reported; an empty layout gives -1.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ItemTextView child = getItemView(i);
            if (child.checked) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return 返回被选中的item
     */
    protected ItemTextView getSelectedItem() {
        int index = getSelectedIndex();
        if (index != -1) {
            return getItemView(index);
        }
        return null;
    }

    /**
     * @return 返回被选中的item中的文本
     */
    protected String getSelectedItemText() {
        if (getSelectedItem() != null)
            return getSelectedItem().getText().toString();
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places visible children in rows, starting at the top-left padding corner; a child starts
        // a new row when its right edge would pass w, the inner right edge. Example: 300 px wide,
        // no padding, 100 px children, 8 px spacing puts the first two at x 0 and 108, and the
        // third wraps because 216 + 100 > 300.
        int paddingLeft = getPaddingLeft();
        int w = r - l - getPaddingRight();
        int x = paddingLeft;
        int y = getPaddingTop();
        int bottomPadding = getPaddingBottom();
        int c = getChildCount();
        int maxHeight = 0;
        for (int i = 0; i < c; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (child.getVisibility() != View.GONE) {
                // onMeasure applies the same test, so the rows placed here match the height it
                // reported.
                if (x + childWidth > w) {
                    x = paddingLeft;
                    // The next row's top is the finished row's tallest child plus verticalSpacing,
                    // and maxHeight restarts from this child.
                    y += maxHeight + verticalSpacing;
                    maxHeight = childHeight;
                } else {
                    maxHeight = Math.max(maxHeight, childHeight);
                }
                child.layout(x, y, x + childWidth, y + childHeight);
                x += childWidth + horizontalSpacing;
            }
        }
    }


    /**
     * getChildAt returns null for an out-of-range index, so callers get null instead of an
     * exception; a child that is not an ItemTextView fails the cast.
     */
    protected ItemTextView getItemView(int selectedIndex) {
        if (getChildAt(selectedIndex) == null)
            return null;
        return (ItemTextView) getChildAt(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured with this view's own specs before the rows are added up.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        int lastHeight = 0;
        int lastMaxTempHeight = 0;
        int lastWidth = 0;
        int lineCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (child.getVisibility() != View.GONE) {
                // The row width excludes horizontal padding, matching onLayout, which starts at
                // paddingLeft and stops at the width minus paddingRight.
                if (lastWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                    lineCount++;
                    lastHeight += lastMaxTempHeight + verticalSpacing;
                    // The new row begins with this child, so its width plus spacing becomes the
                    // running width.
                    lastWidth = childWidth + horizontalSpacing;
                    lastMaxTempHeight = childHeight;
                } else {
                    lastWidth += childWidth + horizontalSpacing;
                    lastMaxTempHeight = Math.max(lastMaxTempHeight, childHeight);
                }
            }
        }

        // Adds the last row, which the loop never closes, plus vertical padding. Example: rows 40
        // and 30 high with verticalSpacing 4 and no padding give 40 + 4 + 30 = 74.
        lastHeight += lastMaxTempHeight + getPaddingTop() + getPaddingBottom();
        int measuredWidth = widthSize;
        // With a single row the width shrinks to the content, trailing spacing included: two 100
        // px items with 8 px spacing give 216 plus padding. Once anything wraps, the full offered
        // width is used.
        if (lineCount == 0) {
            measuredWidth = lastWidth + getPaddingLeft() + getPaddingRight();
        }

        // Only an EXACTLY spec overrides the computed width or height.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : measuredWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : lastHeight);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Items are rebuilt from the saved texts first because the index refers to the rebuilt
        // children. A saved -1 makes getItemView return null, so every item stays unchecked.
        setList(ss.items);
        ItemTextView item = getItemView(ss.selectedIndex);
        if (item != null)
            item.setChecked(true);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // Only the lowest checked position is stored, so in multi-select mode other checked items
        // are not restored.
        ss.items = getAllItemText();
        ss.selectedIndex = getSelectedIndex();
        return ss;
    }

    /**
     * @param itemsIndex 根据指定的下标选中item
     */
    public void setIndexListItemSelected(List<Integer> itemsIndex) {
        // Null or empty input, or a list longer than the child count, returns without change.
        // Otherwise each index is checked without unchecking others and without calling the click
        // listener; null entries are skipped.
        if(itemsIndex == null || itemsIndex.isEmpty() || itemsIndex.size()==0){
            return;
        }
        int count = getChildCount();
        // This compares how many indexes are given, not their values. An index of 10 in a list of
        // two passes here and is dropped when getItemView returns null.
        if(itemsIndex.size()>count){
            return;
        }
        for(int i = 0; i < itemsIndex.size(); i++){
            Integer index = itemsIndex.get(i);
            if (index == null) {
                continue;
            }
            ItemTextView item = getItemView(index);
            if (item != null)
                item.setChecked(true);
        }
    }

    /**
     * Delegates to the varargs overload, so both overloads replace all existing items.
     */
    public void setList(List<String> list) {
        setList(list.toArray(new String[list.size()]));
    }

    public void setList(String... items) {
        // Removing first discards the old checked states, and every new item starts unchecked.
        removeAllViews();
        for (String item : items) {
            addItem(item);
        }
    }

    /**
     * After the superclass state, the Parcel holds the item count, the texts, then the selected
     * index; the Parcel constructor reads them in the same order.
     */
    static class SavedState extends BaseSavedState {
        String[] items;
        int count;
        int selectedIndex;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // The count is read first so readStringArray gets an array of the exact length it
            // expects.
            count = in.readInt();
            items = new String[count];
            in.readStringArray(items);
            selectedIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // count is refreshed from items on every write; items must be non-null, which
            // getAllItemText guarantees in onSaveInstanceState.
            count = items.length;
            out.writeInt(count);
            out.writeStringArray(items);
            out.writeInt(selectedIndex);
        }

        /**
         * Parcelable requires this so the system can rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    public static class ItemLayoutParams extends LayoutParams {

        public ItemLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public ItemLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * A null listener turns off only the callback; clicks still change checked states.
     */
    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * item点击事件回调接口
     */
    public interface OnItemClickListener2 {
        /**
         * position is the clicked item's index in multi-select mode and the lowest checked index
         * in single-select mode; text is the clicked item's text in both.
         */
        void onItemClick(int position, String text);
    }

    class ItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // This listener instance is registered only in addItem, so v is an item created there.
            if (clickable) {
                ItemTextView item = (ItemTextView) v;
                ItemTextView selectedItem = getSelectedItem();
                int selectedIndex = -1;
                if (multiSelect) {
                    // Toggles the tapped item, then finds its position by identity, so the
                    // position is reported whether the item was just checked or unchecked.
                    item.setChecked(!item.checked);
                    int count = getChildCount();
                    for (int i = 0; i < count; i++) {
                        if (getItemView(i) == item) {
                            selectedIndex = i;
                            break;
                        }
                    }
                } else {
                    // Only the lowest checked item is cleared before the tapped one is checked, so
                    // tapping an already checked item leaves it checked.
                    if (selectedItem != null)
                        selectedItem.setChecked(false);
                    item.setChecked(true);
                    selectedIndex = getSelectedIndex();
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(selectedIndex, item.getText().toString());
                }
            }
        }
    }

    /**
     * A label whose look follows checked: updateColors sets its text color, and applyStateColors
     * rebuilds a rounded, bordered background from the layout's shared fields.
     */
    class ItemTextView extends AppCompatTextView {
        private boolean checked = false;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Rect hitRect = new Rect();
        private Context context;

        public ItemTextView(Context context, CharSequence text) {
            super(context);
            paint.setStyle(Paint.Style.FILL);
            this.context = context;
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // itemWidth and itemHeight are either WRAP_CONTENT-style constants or pixel sizes from
            // the constructor.
            ViewGroup.LayoutParams params = new MultiLineChooseLayoutRelation.ItemLayoutParams(itemWidth, itemHeight);
            setLayoutParams(params);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setSingleLine(singleLine);
            // End ellipsizing with maxEms needs both single line and a non-negative maxEms, and
            // the constructor keeps maxEms only with a fixed width.
            if (singleLine && maxEms >= 0) {
                setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                setMaxEms(maxEms);
            }
            setText(text);
            // Lets the item receive clicks and so fire the shared listener.
            setClickable(true);
            updateColors();
        }

        /**
         * Picks the checked or unchecked text color; the background follows at the next draw
         * through applyStateColors.
         */
        private void updateColors() {
            colorsDirty = false;
            if (checked) {
                paint.setColor(checkedBackgroundColor);
                setTextColor(checkedTextColor);
            } else {
                paint.setColor(backgroundColor);
                setTextColor(textColor);
            }
        }

        private void applyStateColors() {
            // Writes the fallbacks back into the layout's fields, so the first item to draw fixes
            // them for all items. With no text list the border is color 0, fully transparent; with
            // no checked list the unchecked list is reused.
            textColorStateList = textColorStateList != null ? textColorStateList : ColorStateList.valueOf(0);
            checkedTextColorStateList = checkedTextColorStateList != null ? checkedTextColorStateList : textColorStateList;
            // Only the list's default color is taken, and it becomes the border color, not the
            // text color.
            int color = (!checked ? textColorStateList : checkedTextColorStateList)
                    .getDefaultColor();

            applyBackground(color);
        }

        private void applyBackground(int color) {
            // Builds a new drawable on each call, using the shared corner radii, the checked or
            // unchecked fill, and a border strokeWidth pixels wide.
            int bgColor = (checked ? checkedBackgroundColor : backgroundColor);

            GradientDrawable backgroundDrawable = null;
            backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setCornerRadii(cornerRadii);//设置圆角
            backgroundDrawable.setColor(bgColor);//设置背景
            backgroundDrawable.setStroke(strokeWidth, color);//设置边框，颜色，粗细
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                setBackgroundDrawable(backgroundDrawable);
            } else {
                setBackground(backgroundDrawable);
            }
        }

        /**
         * Sets the text color directly; the background changes when the view next draws.
         */
        public void setChecked(boolean selected) {
            this.checked = selected;
            updateColors();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // colorsDirty is only ever assigned false, so this runs on each draw and the
            // background matches the current checked state before the text is drawn.
            if (!colorsDirty) {
                applyStateColors();
            }

            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Refreshes colors on press, on a move outside the bounds recorded at ACTION_DOWN, and
            // on release. The event still goes to super, which performs the click that reaches
            // ItemClickListener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getDrawingRect(hitRect);
                    updateColors();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
                        updateColors();
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    updateColors();
                    invalidate();
                    break;
            }

            return super.onTouchEvent(event);
        }

        @Override
        protected boolean getDefaultEditable() {
            return false;
        }

    }
}
