/*
 * Builds a title-less dialog whose content is a title text above a list. Its window has a
 * transparent background, is pinned to the bottom and spans the full width. The adapter wraps the
 * items list itself, and show refreshes it, so changes the caller made to that list since setItems
 * appear when the dialog opens. A tap dismisses first and then calls onItemSelected with the
 * position and the element at that position.
 */
package com.syderio.director.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of options under a title, sliding up from the bottom; each option shows its toString().
 * Picking one closes the dialog and hands the option to onItemSelected.
 */
public abstract class OptionPickerDialog<T> extends Dialog {
    private final ListView listView;
    /**
     * The list the adapter shows; never null once the constructor has run.
     */
    private List<T> items;

    public OptionPickerDialog(Context context, List<T> items, String title) {
        super(context);
        // Has to come before setContentView, or the window feature can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        int padding = (int) (14 * density);
        titleView.setPadding(padding, padding, padding, padding);
        content.addView(titleView);

        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // Reads the current items field, so it matches whatever list setItems installed last.
            onItemSelected(position, this.items.get(position));
        });
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the white content visible at the bottom
            // edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setItems(items);
    }

    /**
     * The dialog shows the caller's list itself, as it is when the dialog opens.
     */
    public void setItems(List<T> items) {
        // A null list becomes an empty one, so the dialog shows no rows instead of failing.
        this.items = items == null ? new ArrayList<>() : items;
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, this.items));
    }

    @Override
    public void show() {
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        super.show();
    }

    public abstract void onItemSelected(int position, T item);
}
