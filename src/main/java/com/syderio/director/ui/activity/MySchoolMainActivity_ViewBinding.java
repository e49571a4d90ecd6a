/*
 * Binds the thirteen view fields of MySchoolMainActivity on top of the base binding and releases
 * them in unbind. Some ids come from the imported R class and others are raw integer ids; both are
 * looked up the same way. Every lookup is required, so if the layout lacks an id or holds a view
 * of another type, construction throws at that field and the later fields stay unset.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.RefreshRecyclerView;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class MySchoolMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MySchoolMainActivity target;

  @UiThread
  public MySchoolMainActivity_ViewBinding(MySchoolMainActivity target, View view) {
    super(target, view);
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageButton = Utils.findRequiredViewAsType(view, 2131362798, "field 'imageButton'", DragFloatActionButton.class);
    target.rl_class_manager = Utils.findRequiredViewAsType(view, 2131363818, "field 'rl_class_manager'", RelativeLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(view, 2131363161, "field 'll_back'", LinearLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(view, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_code = Utils.findRequiredViewAsType(view, 2131362932, "field 'iv_code'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.rl_01 = Utils.findRequiredViewAsType(view, 2131363803, "field 'rl_01'", RelativeLayout.class);
    target.rl_02 = Utils.findRequiredViewAsType(view, 2131363804, "field 'rl_02'", RelativeLayout.class);
    target.rl_03 = Utils.findRequiredViewAsType(view, 2131363805, "field 'rl_03'", RelativeLayout.class);
    target.rl_04 = Utils.findRequiredViewAsType(view, 2131363806, "field 'rl_04'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Guards against a second unbind: the stored target is taken and cleared before the fields, so
    // a repeat call finds null and throws. Nulling the fields drops the activity's references to
    // its views.
    MySchoolMainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageButton = null;
    target.rl_class_manager = null;
    target.ll_back = null;
    target.edt_search = null;
    target.tv_search = null;
    target.iv_code = null;
    target.iv_close = null;
    target.rl_01 = null;
    target.rl_02 = null;
    target.rl_03 = null;
    target.rl_04 = null;
    // The base binding clears its own fields only after all thirteen here are released.
    super.unbind();
  }
}
