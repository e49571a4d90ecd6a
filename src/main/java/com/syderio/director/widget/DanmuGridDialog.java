/*
 * Shows a list of strings as a two-column grid in a full-width window near the bottom of the
 * screen, and passes the tapped string to a subclass. The constructor only stores the activity and
 * the list. onCreate builds the grid, swaps a null list for an empty one and sizes the window. A
 * tap goes from the adapter listener through onItemClick to onItemSelected, and then the dialog is
 * cancelled. show() adds the window as unfocusable, sets immersive system UI flags, then makes the
 * window focusable again.
 */
package com.syderio.director.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.ui.adapter.DialogDanmuAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DanmuGridDialog extends Dialog {
    private RecyclerView recyclerView;
    private DialogDanmuAdapter adapter;
    private Activity activity;
    /**
     * Handed to the adapter as the grid's data; it may be null until onCreate replaces it with an
     * empty list.
     */
    private List<String> items;

    public DanmuGridDialog(Activity context, List<String> items) {
        super(context, 2131951620);
        this.activity = context;
        this.items = items;
    }

    /**
     * Hides the status and navigation bars and lays content out behind them. IMMERSIVE_STICKY lets
     * a swipe show the bars briefly without clearing these flags. The call is skipped below API
     * 19, where the sticky flag does not exist.
     */
    private void applyImmersiveFlags(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The window is added while unfocusable, so the immersive flags are already on its decor view
     * before it can take focus. Clearing the flag afterwards lets the grid receive touch and key
     * input again.
     */
    @Override
    public void show() {
        // 设置窗口为不可聚焦
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );

        // 执行显示
        super.show();

        // 应用沉浸式标志
        applyImmersiveFlags(getWindow().getDecorView());

        // 恢复窗口的可聚焦状态
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Reads the string at the tapped position from the adapter, hands it to the subclass, then
     * cancels, so any cancel listener fires. If the cast or onItemSelected throws, the exception
     * is caught and cancel() is not reached, so the dialog stays open.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            onItemSelected(((String) adapter.getItem(position)));
            cancel();
        } catch (Exception e) {

        }
    }

    /**
     * Receives the tapped item's text once per tap, before the dialog closes.
     */
    public abstract void onItemSelected(String gift);


    /**
     * Makes the window span the screen width and wrap its content height, and offsets it
     * vertically by the full display height. For example, on a 1920 px tall display, y is 1920.
     */
    private void setBottomWindowLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = screenHeight;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Hands the edited attribute object back through the dialog's window-attribute callback,
        // so the new position and size are applied.
        onWindowAttributesChanged(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_danmu_lang);
        recyclerView = (RecyclerView) findViewById(2131363966);
        // With two spans, items 0 and 1 share the first row and items 2 and 3 the second. An odd
        // count leaves the last row half filled.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Lets a dialog built with a null list open as an empty grid instead of giving the adapter
        // null.
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new DialogDanmuAdapter(R.layout.item_dialog_danmu_lang, items);
        recyclerView.setAdapter(adapter);
        // The lambda forwards the adapter's callback to onItemClick, which reads the item from the
        // adapter it was passed.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            DanmuGridDialog.this.onItemClick(quickAdapter, view, position);

        });
        setBottomWindowLayout();
        // A tap outside the window cancels the dialog without calling onItemSelected.
        setCanceledOnTouchOutside(true);
    }
}
