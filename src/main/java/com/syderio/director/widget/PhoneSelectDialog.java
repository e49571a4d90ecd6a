/*
 * A dialog listing phone entries, with subclasses supplying onConfirm and dial. The constructor
 * copies the list and chooses the list height. onCreate, run by the platform on first show,
 * inflates the layout, binds the adapter, applies that height and positions the window. Tapping a
 * row calls dial with that entry's number; tapping the confirm view calls onConfirm and then
 * cancels.
 */
package com.syderio.director.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.PhoneBean;

import java.util.ArrayList;
import java.util.List;

public abstract class PhoneSelectDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private TextView confirmView;
    private RecyclerView recyclerView;
    private List<PhoneBean> phones;
    private PhoneAdapter adapter;
    /**
     * Stays 0 only when the list passed in is null, and onCreate then applies it as a zero-pixel
     * list height.
     */
    private int listHeight = 0;

    /**
     * Copying the list means later changes to the caller's list are not shown. More than three
     * entries cap the list at 230dp so it scrolls (for example, density 3.0 gives 690 px); three
     * or fewer wrap their content.
     */
    public PhoneSelectDialog(Activity activity, List<PhoneBean> phones) {
        super(activity, 2131951619);
        this.activity = activity;
        this.phones = new ArrayList<>();
        if (phones != null) {
            this.phones.addAll(phones);
            if (phones.size() > 3) {
                this.listHeight = (int) (230 * Resources.getSystem().getDisplayMetrics().density);
            } else {
                this.listHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    public abstract void onConfirm();

    public abstract void dial(String number);

    /**
     * Any exception from the item lookup or from dial is caught and ignored, and the dialog is not
     * closed here.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            dial(((PhoneBean) adapter.getItem(position)).Number);
        } catch (Exception e) {

        }
    }

    /**
     * Sets width to fill the screen, height to wrap, x to 0 and y to the screen height;
     * onWindowAttributesChanged hands the edited params back to the window.
     */
    private void setupWindow() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = screenHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);
    }

    /**
     * Only the confirm view is given this listener. onConfirm runs before cancel, so it still sees
     * the dialog as open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == 2131364455) {
            onConfirm();
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_choose);
        confirmView = findViewById(2131364455);
        recyclerView = findViewById(2131363975);
        confirmView.setOnClickListener(this);
        adapter = new PhoneAdapter(phones);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Applies the height chosen in the constructor: 230dp in pixels, WRAP_CONTENT, or 0 for a
        // null list.
        recyclerView.getLayoutParams().height = listHeight;
        adapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
        setupWindow();
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * One row layout is bound per PhoneBean from the list the dialog copied.
     */
    private class PhoneAdapter extends BaseQuickAdapter<PhoneBean, BaseViewHolder> implements LoadMoreModule {

        public PhoneAdapter(List<PhoneBean> phones) {
            super(R.layout.item_for_call_phone, phones);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhoneBean item) {
            // The row shows the name, a space, then the number; a null field appears as "null"
            // through string concatenation.
            helper.setText(2131364742, item.Name + " " + item.Number);
        }
    }
}
