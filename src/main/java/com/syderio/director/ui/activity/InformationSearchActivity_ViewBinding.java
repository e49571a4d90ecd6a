/*
 * Connects InformationSearchActivity to its layout: the constructor finds each required view by id
 * under the given root and stores it in the matching activity field, and unbind releases them
 * again. BaseActivity_ViewBinding handles the views shared with BaseActivity, so it runs first on
 * binding and last on unbinding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class InformationSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private InformationSearchActivity target;

  @UiThread
  public InformationSearchActivity_ViewBinding(InformationSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is absent or the view is not of the given class.
    target.ibtn_back = Utils.findRequiredViewAsType(source, 2131362778, "field 'ibtn_back'", ImageButton.class);
    target.ibtn_del = Utils.findRequiredViewAsType(source, 2131362781, "field 'ibtn_del'", ImageButton.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.rl_history = Utils.findRequiredViewAsType(source, 2131363844, "field 'rl_history'", RelativeLayout.class);
    target.ibtn_clear = Utils.findRequiredViewAsType(source, 2131362779, "field 'ibtn_clear'", ImageButton.class);
    target.rv_history = Utils.findRequiredViewAsType(source, 2131363970, "field 'rv_history'", RecyclerView.class);
    target.rl_result = Utils.findRequiredViewAsType(source, 2131363887, "field 'rl_result'", RelativeLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InformationSearchActivity target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtn_back = null;
    target.ibtn_del = null;
    target.tv_search = null;
    target.edt_search = null;
    target.rl_history = null;
    target.ibtn_clear = null;
    target.rv_history = null;
    target.rl_result = null;
    target.ll_nodata = null;
    target.rv_list = null;

    super.unbind();
  }
}
