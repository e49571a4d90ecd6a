/*
 * Binds thirteen views of LocationModeSourceActivity, including the MapView, and releases them
 * again. The constructor runs the base binding and then looks up each view by id, storing it in
 * the matching activity field. unbind nulls every one of those fields before unbinding the base
 * class. After unbind the binding has no target, and calling unbind a second time throws.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class LocationModeSourceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between the constructor and unbind; the null test in unbind relies on this.
   */
  private LocationModeSourceActivity target;

  @UiThread
  public LocationModeSourceActivity_ViewBinding(LocationModeSourceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails at once if the id is missing from the layout or the view is of
    // another class. Every field used by the activity is therefore non-null once the constructor
    // returns.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.mScrollLayout, "field 'mScrollLayout'", RelativeLayout.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.ll_student_pop = Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_student_pop'", LinearLayout.class);
    target.tv_name_student = Utils.findRequiredViewAsType(source, R.id.tv_name_student, "field 'tv_name_student'", TextView.class);
    target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", RoundedImageView.class);
    target.aciv_date = Utils.findRequiredViewAsType(source, R.id.aciv_date, "field 'aciv_date'", AppCompatImageView.class);
    target.name_record = Utils.findRequiredViewAsType(source, R.id.name_record, "field 'name_record'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationModeSourceActivity target = this.target;
    // Guards against a double unbind; this.target is cleared before the fields so the guard trips
    // on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields, the MapView among them, drops this binding's references from the
    // activity to the view tree.
    target.mapView = null;
    target.mScrollLayout = null;
    target.rl_head = null;
    target.recyclerView = null;
    target.ll_content = null;
    target.tv_no = null;
    target.ll_date = null;
    target.tv_date = null;
    target.ll_student_pop = null;
    target.tv_name_student = null;
    target.image_head = null;
    target.aciv_date = null;
    target.name_record = null;

    // The base class's bindings are released last, after this class's fields.
    super.unbind();
  }
}
