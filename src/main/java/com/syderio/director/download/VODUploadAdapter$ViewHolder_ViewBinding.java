/*
 * Binds the views of one upload list row to the fields of a VODUploadAdapter.ViewHolder and wires
 * their listeners to its methods. The constructor looks up each view by ID, casts it to the field
 * type and stores it. Clicks on the image, redownload and remove views call imageClick, restart
 * and remove, and check changes on iv_check call onCheckedChanged. The four views that received
 * listeners are kept in fields so unbind can detach them after clearing every holder field. unbind
 * may run only once.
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

public class VODUploadAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, which marks the binding as cleared.
     */
    private VODUploadAdapter.ViewHolder target;

    /**
     * Views that carry listeners, kept only so unbind can remove those listeners.
     */
    private View viewImage;

    private View viewCheck;

    private View viewRedownload;

    private View viewRemove;

    @UiThread
    public VODUploadAdapter$ViewHolder_ViewBinding(final VODUploadAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the row layout lacks the ID. The description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'imageClick'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
        viewImage = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the previous click
        // has been handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imageClick();
            }
        });
        // The name view is looked up with an ID from the tuichat R class, unlike the ucrop R used
        // for the other views.
        target.name = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuikit.tuichat.R.id.name, "field 'name'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.downloadSize = Utils.findRequiredViewAsType(source, R.id.downloadSize, "field 'downloadSize'", TextView.class);
        target.netSpeed = Utils.findRequiredViewAsType(source, R.id.netSpeed, "field 'netSpeed'", TextView.class);
        // The layout ID progress is bound to the pbProgress field.
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'pbProgress'", WaveProgress.class);
        view = Utils.findRequiredView(source, R.id.redownload, "field 'redownload' and method 'restart'");
        target.redownload = Utils.castView(view, R.id.redownload, "field 'redownload'", AppCompatImageView.class);
        viewRedownload = view;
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
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
        target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", CheckBox.class);
        viewCheck = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // castParam narrows the CompoundButton passed by Android to CheckBox before
                // forwarding. The listener fires whenever the checked state changes, including
                // through setChecked from code.
                target.onCheckedChanged(Utils.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckedChanged", 0, CheckBox.class), p1);
            }
        });
        // The remove view only needs a click listener, so it is not stored on the holder.
        view = Utils.findRequiredView(source, R.id.remove, "method 'remove'");
        viewRemove = view;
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
        VODUploadAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the holder's references to the row's views.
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

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the released holder.
        viewImage.setOnClickListener(null);
        viewImage = null;
        viewRedownload.setOnClickListener(null);
        viewRedownload = null;
        ((CompoundButton) viewCheck).setOnCheckedChangeListener(null);
        viewCheck = null;
        viewRemove.setOnClickListener(null);
        viewRemove = null;
    }
}
