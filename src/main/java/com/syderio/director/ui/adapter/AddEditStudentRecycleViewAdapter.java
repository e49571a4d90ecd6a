/*
 * Edits a list of StudentParents rows. The name, card and phone fields write back into the row's
 * item while they have focus, the relation field opens a bottom popup of fixed labels, and a
 * delete icon asks the AddStudentPresenter to remove the row. The popup is built on first use and
 * shared by every row. selectedPosition remembers which row opened it, so the popup's done button
 * writes the chosen label into that row's data and, when the row is on screen, into its field.
 */
package com.syderio.director.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.bean.StudentParents;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.presenter.AddStudentPresenter;
import com.syderio.director.widget.MultiLineChooseLayoutRelation;
import com.syderio.director.widget.AnchoredPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class AddEditStudentRecycleViewAdapter extends BaseQuickAdapter<StudentParents, BaseViewHolder> implements LoadMoreModule {

    /**
     * Two keyed choices, "0" and "1", built once in the constructor.
     */
    private List<CustomKeyValue> sexOptions;
    /**
     * Stays null until the first relation tap, then is reused for every row.
     */
    private AnchoredPopupWindow popupWindow;  // 把popupWindow保存起来
    private View popupView;

    /**
     * Supplies the window that the popup is shown in, placed at the bottom through Gravity.BOTTOM.
     */
    private LinearLayout parentLayout;
    /**
     * Filled when the popup is built. Its order matches the indexes the popup's chooser reports,
     * so index 0 is the first label added.
     */
    private List<String> relationLabels;
    /**
     * Must be set before a delete icon is tapped, since handleItemClick calls it without a null
     * check.
     */
    private AddStudentPresenter actionListener;

    /**
     * Data index of the row whose relation field opened the popup. It is set on every open and
     * read when done is tapped.
     */
    private int selectedPosition;

    public AddEditStudentRecycleViewAdapter(List<StudentParents> data, LinearLayout llParentLayout) {
        super(R.layout.item_add_student_new, data);
        initSexOptions();
        this.parentLayout = llParentLayout;
    }

    public void setActionListener(AddStudentPresenter actionListener){
        this.actionListener = actionListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, StudentParents item) {
        if (item == null) {
            return;
        }

        ((EditText) holder.getView(R.id.et_item_name)).setText(item.Name == null ? "" : item.Name);
        ((EditText) holder.getView(R.id.et_item_card)).setText(item.Card == null ? "" : item.Card);
        ((EditText) holder.getView(R.id.et_item_phone)).setText(item.CellPhone == null ? "" : item.CellPhone);

        // Each watcher captures this bind's holder and item. Non-empty text is copied into the
        // item, and empty text stores "" rather than null. All three fields follow this pattern,
        // and each watcher is added only when its field gains focus and removed when the field
        // loses it.
        TextWatcher textWatcherName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isEmpty(((EditText) holder.getView(R.id.et_item_name)).getText().toString())) {
                    item.Name = ((EditText) holder.getView(R.id.et_item_name)).getText().toString();
                } else {
                    item.Name = "";
                }
            }
        };

        // Focus also drives the soft keyboard, which is shown on gain and hidden on loss. This
        // listener replaces the one from the previous bind.
        holder.getView(R.id.et_item_name).setOnFocusChangeListener((view, hasFocus) -> {
            //得到焦点
            if (hasFocus) {
                KeyboardUtils.showSoftInput(view);
                ((EditText) holder.getView(R.id.et_item_name)).addTextChangedListener(textWatcherName);
            }//失去焦点
            else {
                KeyboardUtils.hideSoftInput(view);
                ((EditText) holder.getView(R.id.et_item_name)).removeTextChangedListener(textWatcherName);
            }
        });

        TextWatcher textWatcherPhone = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isEmpty(((EditText) holder.getView(R.id.et_item_phone)).getText().toString())) {
                    item.CellPhone = ((EditText) holder.getView(R.id.et_item_phone)).getText().toString();
                } else {
                    item.CellPhone = "";
                }
            }
        };

        holder.getView(R.id.et_item_phone).setOnFocusChangeListener((view, hasFocus) -> {
            //得到焦点
            if (hasFocus) {
                KeyboardUtils.showSoftInput(view);
                ((EditText) holder.getView(R.id.et_item_phone)).addTextChangedListener(textWatcherPhone);
            }//失去焦点
            else {
                KeyboardUtils.hideSoftInput(view);
                ((EditText) holder.getView(R.id.et_item_phone)).removeTextChangedListener(textWatcherPhone);

            }
        });

        TextWatcher textWatcherCard = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isEmpty(((EditText) holder.getView(R.id.et_item_card)).getText().toString())) {
                    item.Card = ((EditText) holder.getView(R.id.et_item_card)).getText().toString();
                } else {
                    item.Card = "";
                }
            }
        };

        holder.getView(R.id.et_item_card).setOnFocusChangeListener((view, hasFocus) -> {
            //得到焦点
            if (hasFocus) {
                KeyboardUtils.showSoftInput(view);
                ((EditText) holder.getView(R.id.et_item_card)).addTextChangedListener(textWatcherCard);
            }//失去焦点
            else {
                KeyboardUtils.hideSoftInput(view);
                ((EditText) holder.getView(R.id.et_item_card)).removeTextChangedListener(textWatcherCard);

            }
        });
        // An empty or null Relation shows a placeholder prompt instead of a label.
        holder.setText(R.id.et_select_relation, StringUtils.isEmpty(item.Relation) ? "请选择" : item.Relation);

        // The relation and delete taps pass the item rather than a position, so each handler finds
        // the row's index at click time.
        holder.getView(R.id.et_select_relation).setOnClickListener(view -> showPopupWindow(item, view));
        holder.getView(R.id.iv_kill).setOnClickListener(view -> handleItemClick(item, view));
    }

    /**
     * Hides the keyboard first, then builds the popup on the first call and records the tapping
     * row. The popup is shown only if it is not already showing, so a tap while it is open just
     * updates selectedPosition.
     */
    private void showPopupWindow(StudentParents item, View view) {
        KeyboardUtils.hideSoftInput(view);
        if (popupWindow == null){
            createPopupWindow();
        }
        this.selectedPosition = getItemPosition(item);
        if (popupWindow != null && !popupWindow.isShowing()){
            popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM,  0, 0);
        }
    }

    private void handleItemClick(StudentParents item, View view) {
        // Removal happens only when the click is not a fast repeat, and the presenter does the
        // removing. The position is looked up at click time, so it is current after earlier
        // removals.
        if (!AppUtils2.isFastClick()) {
            actionListener.removeParent(getItemPosition(item));
        }
    }

    /**
     * Always dismisses the popup. A negative selected index means no label was chosen, and the row
     * keeps its relation. The on-screen field is looked up at the data index plus one, one row
     * ahead of the data; for example, selectedPosition 2 is adapter position 3. If that row is off
     * screen the lookup returns null and only the data changes, which the next bind then shows.
     */
    private void onRelationSelected(MultiLineChooseLayoutRelation multiLineChooseLayoutRelation, View view) {
        popupWindow.dismiss();
        if (multiLineChooseLayoutRelation.getSelectedIndex() >=0 ){
            TextView textView = (TextView) getViewByPosition(selectedPosition + 1, R.id.et_select_relation);
            if (textView != null){
                textView.setText(relationLabels.get(multiLineChooseLayoutRelation.getSelectedIndex()));
            }
            // Writing to the data as well as the view keeps the choice after the row is rebound or
            // recycled.
            getData().get(selectedPosition).Relation = relationLabels.get(multiLineChooseLayoutRelation.getSelectedIndex());
        }
    }

    private void dismissPopup(View view) {
        popupWindow.dismiss();
    }

    /**
     * Sets twelve labels in fixed order. Done passes the chooser's selection to
     * onRelationSelected, and the dismiss area closes the popup without changing any row.
     */
    private void initPopupView(View view) {
        relationLabels = new ArrayList<>();
        relationLabels.add("爸爸");
        relationLabels.add("妈妈");
        relationLabels.add("爷爷");
        relationLabels.add("奶奶");
        relationLabels.add("外公");
        relationLabels.add("外婆");
        relationLabels.add("叔叔");
        relationLabels.add("姑姑");
        relationLabels.add("姨姨");
        relationLabels.add("伯伯");
        relationLabels.add("舅舅");
        relationLabels.add("亲友");

        MultiLineChooseLayoutRelation multiLineChooseLayoutRelation = view.findViewById(R.id.multiWrapView);
        multiLineChooseLayoutRelation.setList(relationLabels);

        View done = view.findViewById(R.id.done);
        done.setOnClickListener(view1 -> onRelationSelected(multiLineChooseLayoutRelation, view1));
        view.findViewById(R.id.view_dismiss).setOnClickListener(view12 -> dismissPopup(view12));

    }

    private void initSexOptions() {
        sexOptions = new ArrayList<>();
        CustomKeyValue haveValue = new CustomKeyValue();
        haveValue.Key = "0";
        haveValue.Name = "是";
        CustomKeyValue noValue = new CustomKeyValue();
        noValue.Key = "1";
        noValue.Name = "否";

        sexOptions.add(haveValue);
        sexOptions.add(noValue);
    }

    /**
     * Inflates the relation layout without a parent, wires it through initPopupView, then wraps it
     * in a popup that is full width and as tall as its content. Focusable lets the popup take
     * input, and the mask color is a semi-transparent black. Calling this again replaces the popup
     * and rebuilds relationLabels.
     */
    public void createPopupWindow() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.relation_popup_window, null);
        initPopupView(popupView);
        popupWindow = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopUpAnim);
        popupWindow.setAnimStyle(-1);
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        popupWindow.clearAnchors();
        popupWindow.resetBounds();
    }

}
