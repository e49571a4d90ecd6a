/*
 * Relays long clicks from the child image adapter up to the outer recycler adapter: it registers
 * as the child's long-click listener and passes the view and both positions on to whatever
 * listener the recycler adapter holds.
 */
package com.syderio.director.ui.adapter;

import android.view.View;

public final class AlbumChildBinder
        implements AlbumAIAllChildImageAdapter.OnItemLongClickListener {
    public final AlbumAIAllRecycleViewAdapter recycleAdapter;
    public final AlbumAIAllChildImageAdapter childAdapter;

    public AlbumChildBinder(AlbumAIAllRecycleViewAdapter recycleAdapter, AlbumAIAllChildImageAdapter childAdapter) {
        this.recycleAdapter = recycleAdapter;
        this.childAdapter = childAdapter;
    }
    /************   各种绑定监听回调   *****************/

    @Override
    public void onItemLongClick(View view, int recyclerPosition, int childPosition) {
        // The recycler adapter's listener is read when the click happens, so a listener set later
        // still receives clicks. With none set, the click is dropped.
        if (recycleAdapter.onItemLongClickListener != null) {
            recycleAdapter.onItemLongClickListener.onItemLongClick(view, recyclerPosition, childPosition);
        }
    }

}
