/*
 * Connects one upload row's views to UploadAdapter.ViewHolder. The constructor looks up each
 * required view in the inflated row and stores it in the holder's field. It also wires clicks on
 * the image, redownload and remove views, and check changes on iv_check, to the holder's methods.
 * The four views that carry listeners are also kept here so unbind can detach them. unbind may run
 * once after the constructor: it clears every holder field and listener, and a second call throws.
 */
package com.syderio.director.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syderio.director.widget.SwipeItemLayout;
import com.littlejie.circleprogress.WaveProgress;
import com.yalantis.ucrop.R;

public class UploadAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private UploadAdapter.ViewHolder target;

  /**
   * Row view that receives the image click, kept only so unbind can remove its listener.
   */
  private View view2131362795;

  /**
   * Row view that receives the redownload click, kept for unbind.
   */
  private View view2131363745;

  /**
   * Row view whose check changes are forwarded, kept for unbind.
   */
  private View view2131362926;

  /**
   * Row view that receives the remove click, kept for unbind.
   */
  private View view2131363757;

  @UiThread
  public UploadAdapter$ViewHolder_ViewBinding(final UploadAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, when the id is absent from the row,
    // so a layout lacking any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'imageClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    view2131362795 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls imageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClick();
      }
    });
    // name's id comes from a different R class than the other views, but the row layout must still
    // contain it.
    target.name = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuikit.tuichat.R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.downloadSize = Utils.findRequiredViewAsType(source, R.id.downloadSize, "field 'downloadSize'", TextView.class);
    target.netSpeed = Utils.findRequiredViewAsType(source, R.id.netSpeed, "field 'netSpeed'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", WaveProgress.class);
    view = Utils.findRequiredView(source, R.id.redownload, "field 'redownload' and method 'restart'");
    target.redownload = Utils.castView(view, R.id.redownload, "field 'redownload'", AppCompatImageView.class);
    view2131363745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restart();
      }
    });
    target.finished = Utils.findRequiredViewAsType(source, R.id.finished, "field 'finished'", AppCompatImageView.class);
    target.image_play = Utils.findRequiredViewAsType(source, R.id.image_play, "field 'image_play'", AppCompatImageView.class);
    target.image_01 = Utils.findRequiredViewAsType(source, R.id.image_01, "field 'image_01'", ImageView.class);
    target.image_02 = Utils.findRequiredViewAsType(source, R.id.image_02, "field 'image_02'", ImageView.class);
    target.image_03 = Utils.findRequiredViewAsType(source, R.id.image_03, "field 'image_03'", ImageView.class);
    target.image_04 = Utils.findRequiredViewAsType(source, R.id.image_04, "field 'image_04'", ImageView.class);
    target.image_05 = Utils.findRequiredViewAsType(source, R.id.image_05, "field 'image_05'", ImageView.class);
    target.image_06 = Utils.findRequiredViewAsType(source, R.id.image_06, "field 'image_06'", ImageView.class);
    target.image_07 = Utils.findRequiredViewAsType(source, R.id.image_07, "field 'image_07'", ImageView.class);
    target.image_08 = Utils.findRequiredViewAsType(source, R.id.image_08, "field 'image_08'", ImageView.class);
    target.image_09 = Utils.findRequiredViewAsType(source, R.id.image_09, "field 'image_09'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.swipe_item = Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipe_item'", SwipeItemLayout.class);
    // iv_check gets a check-change listener instead of a click listener, which is why the view is
    // cast to CompoundButton below.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
    target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", CheckBox.class);
    view2131362926 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the changed button is a CheckBox before passing it on with the new
        // checked state.
        target.onCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckedChanged", 0, CheckBox.class), p1);
      }
    });
    // remove is bound only as a click handler; the holder keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.remove, "method 'remove'");
    view2131363757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadAdapter.ViewHolder target = this.target;
    // Stops a second unbind from reaching the listener fields, which the first call has already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.image = null;
    target.name = null;
    target.status = null;
    target.downloadSize = null;
    target.netSpeed = null;
    target.pbProgress = null;
    target.redownload = null;
    target.finished = null;
    target.image_play = null;
    target.image_01 = null;
    target.image_02 = null;
    target.image_03 = null;
    target.image_04 = null;
    target.image_05 = null;
    target.image_06 = null;
    target.image_07 = null;
    target.image_08 = null;
    target.image_09 = null;
    target.tv_count = null;
    target.swipe_item = null;
    target.iv_check = null;

    // Listeners are detached before the stored views are dropped, so the views no longer reference
    // the holder.
    view2131362795.setOnClickListener(null);
    view2131362795 = null;
    view2131363745.setOnClickListener(null);
    view2131363745 = null;
    ((CompoundButton) view2131362926).setOnCheckedChangeListener(null);
    view2131362926 = null;
    view2131363757.setOnClickListener(null);
    view2131363757 = null;
  }
}
