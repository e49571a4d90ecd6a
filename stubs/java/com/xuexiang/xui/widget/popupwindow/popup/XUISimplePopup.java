// Stand-in for XUI's (com.xuexiang.xui) XUISimplePopup: a popup list of AdapterItems under an anchor;
// the item tapped goes to the OnPopupItemClickListener and closes the popup.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;

import java.util.List;

public class XUISimplePopup<T extends AdapterItem> {
    private final Context context;
    private final XUISimpleAdapter<T> adapter;
    private PopupWindow popupWindow;

    public XUISimplePopup(Context context, List<T> items) {
        this.context = context;
        this.adapter = new XUISimpleAdapter<>(context, items);
    }

    public XUISimplePopup<T> create(OnPopupItemClickListener<T> listener) {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(adapter, adapter.getItem(position), position);
            }
        });
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        return this;
    }

    /** Shows the list below the anchor. */
    public void showDown(View anchor) {
        if (popupWindow == null) {
            create(null);
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface OnPopupItemClickListener<T extends AdapterItem> {
        void onItemClick(XUISimpleAdapter<T> adapter, T item, int position);
    }
}
