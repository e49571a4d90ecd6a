/*
 * Looks up the nine views FeederStatusMainActivity declares with @BindView and writes them into
 * its fields, then nulls them again on unbind. The base binding is set up before these lookups and
 * torn down after the fields are cleared, which mirrors construction in reverse.
 */
package com.syderio.director.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.rulerview.RulerView;

public class FeederStatusMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeederStatusMainActivity target;

  @UiThread
  public FeederStatusMainActivity_ViewBinding(FeederStatusMainActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view has
    // another type. The layout must therefore contain all four rulers, the four lists and the
    // swipe layout.
    target.rulerView1 = Utils.findRequiredViewAsType(source, R.id.rulerView1, "field 'rulerView1'", RulerView.class);
    target.rulerView2 = Utils.findRequiredViewAsType(source, R.id.rulerView2, "field 'rulerView2'", RulerView.class);
    target.rulerView3 = Utils.findRequiredViewAsType(source, R.id.rulerView3, "field 'rulerView3'", RulerView.class);
    target.rulerView4 = Utils.findRequiredViewAsType(source, R.id.rulerView4, "field 'rulerView4'", RulerView.class);
    target.refreshRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.refresh_rv_1, "field 'refreshRecyclerView1'", RefreshRecyclerView.class);
    target.refreshRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.refresh_rv_2, "field 'refreshRecyclerView2'", RefreshRecyclerView.class);
    target.refreshRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.refresh_rv_3, "field 'refreshRecyclerView3'", RefreshRecyclerView.class);
    target.refreshRecyclerView4 = Utils.findRequiredViewAsType(source, R.id.refresh_rv_4, "field 'refreshRecyclerView4'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FeederStatusMainActivity target = this.target;
    // Dropping target first turns a repeated unbind into an IllegalStateException rather than a
    // second pass over cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulerView1 = null;
    target.rulerView2 = null;
    target.rulerView3 = null;
    target.rulerView4 = null;
    target.refreshRecyclerView1 = null;
    target.refreshRecyclerView2 = null;
    target.refreshRecyclerView3 = null;
    target.refreshRecyclerView4 = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
