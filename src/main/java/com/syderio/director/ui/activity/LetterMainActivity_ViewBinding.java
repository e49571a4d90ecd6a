/*
 * Binds the views that LetterMainActivity needs and clears them again. The constructor looks up
 * six views in the inflated layout and stores them in the activity's fields, after the base
 * binding has run. unbind nulls those fields and then hands off to the base class, so the two
 * calls must come in that order and only once each.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.RefreshRecyclerView;

public class LetterMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity between construction and unbind; it is null after unbinding, and that is
   * how a second unbind is detected.
   */
  private LetterMainActivity target;

  @UiThread
  public LetterMainActivity_ViewBinding(LetterMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, so a layout
    // change breaks binding rather than leaving a null field.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.edt_comment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edt_comment'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'll_arrow'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  public void unbind() {
    LetterMainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.edt_comment = null;
    target.tv_submit = null;
    target.ll_arrow = null;
    target.tv_date = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
