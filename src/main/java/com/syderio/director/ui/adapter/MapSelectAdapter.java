/*
 * Lists map POI results with their title and snippet, showing the selected marker only on the row
 * whose layout position equals selectedPosition.
 */
package com.syderio.director.ui.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;

import java.util.List;

public class MapSelectAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    
    /**
     * -1 matches no row, so every marker starts hidden.
     */
    private int selectedPosition = -1;

    public MapSelectAdapter(List<PoiItem> data) {
        super(R.layout.item_poi_location, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiItem item) {
        holder.setText(R.id.tv_detail, item.getSnippet())
                .setText(R.id.title, item.getTitle())
                .setGone(R.id.ic_selected, holder.getLayoutPosition() != selectedPosition);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value; rows redraw only after the caller notifies the adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
