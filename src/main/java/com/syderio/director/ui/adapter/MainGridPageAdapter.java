/*
 * Presents one page of a longer item list to a grid: the whole list is shared across pages, and
 * pageIndex and pageSize pick the window of it this adapter shows. getCount, getItem, getItemId
 * and getView all turn a page-local position into a list index by adding pageIndex * pageSize.
 * Each cell shows the item's name and icon resource through a ViewHolder kept in the view's tag.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MainNewBean;

import java.util.List;

/**
 * Shows one page of a paged grid of items.
 */
public class MainGridPageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int pageIndex;
    private int pageSize;
    private List<MainNewBean> items;

    /**
     * pIndex is zero-based and size must be positive; the list is kept by reference.
     */
    public MainGridPageAdapter(Context context, List<MainNewBean> listData, int pIndex, int size) {
        inflater = LayoutInflater.from(context);
        this.items = listData;
        this.pageIndex = pIndex;
        this.pageSize = size;
    }

    @Override
    public int getCount() {
        int count = 0;

        // the last page holds only the remaining items
        if (items.size() <= (pageIndex + 1) * pageSize) {
            // With 10 items and pageSize 8, page 0 has 8 cells and page 1 has 10 - 8 = 2; an empty
            // list on page 0 gives 0. pageIndex must name a page that starts inside the list.
            count = items.size() - pageIndex * pageSize;
        } else {
            count = pageSize;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list indexes, so they stay unique across all pages sharing the list.
        return position + pageIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up the two child views only once per cell view; a recycled view
        // reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_index, parent,
                    false);
            holder = new ViewHolder();
            holder.label = ((TextView) convertView.findViewById(R.id.tv_title));
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Converts to a list index, e.g. position 1 on page 1 with pageSize 8 reads item 9.
        position += pageIndex * pageSize;
        holder.label.setText(items.get(position).name);
        holder.icon.setImageResource(items.get(position).iconRes);
        return convertView;
    }

    class ViewHolder {
        public TextView label;
        public ImageView icon;
    }
}
