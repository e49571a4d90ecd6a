/*
 * Assigns the task detail activity's refresh layout, list, mode and date labels, empty-state image
 * and empty-state label from the inflated layout, and clears all seven on unbind. The base binding
 * is built before these lookups and released only after the fields are nulled. Unbind works only
 * once per binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumMadeClassTaskDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AlbumMadeClassTaskDetailMainActivity target;

    @UiThread
    public AlbumMadeClassTaskDetailMainActivity_ViewBinding(AlbumMadeClassTaskDetailMainActivity activity, View view) {
        super(activity, view);
        this.target = activity;
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        activity.recycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        activity.tv_mode = Utils.findRequiredViewAsType(view, R.id.tv_mode, "field 'tv_mode'", TextView.class);
        activity.tv_date_1 = Utils.findRequiredViewAsType(view, R.id.tv_date_1, "field 'tv_date_1'", TextView.class);
        activity.tv_date_2 = Utils.findRequiredViewAsType(view, R.id.tv_date_2, "field 'tv_date_2'", TextView.class);
        // The view under iv_no_msg must be an AppCompatImageView; a view of an unrelated type
        // under that ID fails the type check here.
        activity.iv_no_msg = Utils.findRequiredViewAsType(view, R.id.iv_no_msg, "field 'iv_no_msg'", AppCompatImageView.class);
        activity.tv_no = Utils.findRequiredViewAsType(view, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    public void unbind() {
        AlbumMadeClassTaskDetailMainActivity albumMadeClassTaskDetailMainActivity = this.target;
        // A cleared target marks an earlier unbind, so a second call throws instead of nulling the
        // fields again.
        if (albumMadeClassTaskDetailMainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        albumMadeClassTaskDetailMainActivity.swipeRefreshLayout = null;
        albumMadeClassTaskDetailMainActivity.recycleView = null;
        albumMadeClassTaskDetailMainActivity.tv_mode = null;
        albumMadeClassTaskDetailMainActivity.tv_date_1 = null;
        albumMadeClassTaskDetailMainActivity.tv_date_2 = null;
        albumMadeClassTaskDetailMainActivity.iv_no_msg = null;
        albumMadeClassTaskDetailMainActivity.tv_no = null;
        super.unbind();
    }
}
