/*
 * Connects AlbumMadeTotalMainActivity fields to views in its inflated layout. The constructor lets
 * the base binding attach shared views first, then looks up each required id, casts it to the
 * field's type and assigns it. unbind reverses this by clearing every field and then calling the
 * base unbind.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragFloatActionButton;

public class AlbumMadeTotalMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumMadeTotalMainActivity target;

  /**
   * Each lookup fails fast with the quoted field name if the id is absent or the view has another
   * type, so a layout change surfaces at bind time rather than as a later null.
   */
  @UiThread
  public AlbumMadeTotalMainActivity_ViewBinding(AlbumMadeTotalMainActivity target, View source) {
    super(target, source);

    // Kept so unbind can reach the same activity and so a second unbind can be detected.
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tv_class_count = Utils.findRequiredViewAsType(source, R.id.tv_class_count, "field 'tv_class_count'", TextView.class);
    target.tv_student_count = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tv_student_count'", TextView.class);
    target.tv_made_count = Utils.findRequiredViewAsType(source, R.id.tv_made_count, "field 'tv_made_count'", TextView.class);
    target.tv_buy_count = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'tv_buy_count'", TextView.class);
    target.tv_school_set = Utils.findRequiredViewAsType(source, R.id.tv_school_set, "field 'tv_school_set'", TextView.class);
    target.ll_set = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'll_set'", LinearLayout.class);
    target.iv_school_set = Utils.findRequiredViewAsType(source, R.id.iv_school_set, "field 'iv_school_set'", ImageView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", DragFloatActionButton.class);
  }

  /**
   * Clearing the target first makes a second call throw instead of silently nulling fields twice.
   */
  @Override
  public void unbind() {
    AlbumMadeTotalMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.tv_class_count = null;
    target.tv_student_count = null;
    target.tv_made_count = null;
    target.tv_buy_count = null;
    target.tv_school_set = null;
    target.ll_set = null;
    target.iv_school_set = null;
    target.fab = null;

    // Runs last so the base class releases its own views after this subclass's fields are gone.
    super.unbind();
  }
}
