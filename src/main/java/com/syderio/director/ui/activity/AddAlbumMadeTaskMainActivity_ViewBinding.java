/*
 * Looks up seven views (four text views, two buttons and a linear layout) by id in the given root
 * view and stores each into the matching field of an AddAlbumMadeTaskMainActivity. unbind later
 * nulls the same fields. The constructor must run on the UI thread after the layout exists, and
 * unbind works only once per binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AddAlbumMadeTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind; null afterwards marks this binding as
   * released.
   */
  private AddAlbumMadeTaskMainActivity target;

  @UiThread
  public AddAlbumMadeTaskMainActivity_ViewBinding(AddAlbumMadeTaskMainActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class, and names the field in its message.
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.tv_date_1 = Utils.findRequiredViewAsType(source, R.id.tv_date_1, "field 'tv_date_1'", TextView.class);
    target.tv_date_2 = Utils.findRequiredViewAsType(source, R.id.tv_date_2, "field 'tv_date_2'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", Button.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", Button.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddAlbumMadeTaskMainActivity target = this.target;
    // A second unbind fails here rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mode = null;
    target.tv_date_1 = null;
    target.tv_date_2 = null;
    target.tv_class = null;
    target.btn_reset = null;
    target.btn_sure = null;
    target.ll = null;

    // The parent's views are released after this class's own fields.
    super.unbind();
  }
}
