/*
 * Wires one download row. It looks up each view of DownloadAdapter.ViewHolder by id and stores it
 * in the holder's fields. It then attaches listeners that forward the image tap to imageClick, the
 * redownload tap to restart, another tap target to remove, and checkbox changes to
 * onCheckedChanged. The views carrying listeners are kept in fields so unbind can detach every
 * listener and null the holder's fields; calling unbind twice throws IllegalStateException.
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

public class DownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DownloadAdapter.ViewHolder target;
    /**
     * imageView, restartView and removeView, with checkBoxView further down, hold the views whose
     * listeners unbind must clear.
     */
    private View imageView;
    private View restartView;
    private View removeView;

    @UiThread
    public DownloadAdapter$ViewHolder_ViewBinding(DownloadAdapter.ViewHolder target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'imageClick'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
        imageView = view;
        // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself
        // after the previous one, so a quick double tap reaches imageClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imageClick();
            }
        });

        target.name = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuikit.tuichat.R.id.name, "field 'name'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, 2131364160, "field 'status'", TextView.class);
        target.downloadSize = Utils.findRequiredViewAsType(source, 2131364073, "field 'downloadSize'", TextView.class);
        target.netSpeed = Utils.findRequiredViewAsType(source, 2131363504, "field 'netSpeed'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, 2131365100, "field 'pbProgress'", WaveProgress.class);
        View view2 = Utils.findRequiredView(source, 2131363745, "field 'redownload' and method 'restart'");

        target.redownload = Utils.castView(view2, 2131363745, "field 'redownload'", AppCompatImageView.class);
        restartView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.restart();
            }
        });

        target.finished = Utils.findRequiredViewAsType(source, 2131362557, "field 'finished'", AppCompatImageView.class);
        target.image_play = Utils.findRequiredViewAsType(source, 2131362827, "field 'image_play'", AppCompatImageView.class);
        target.swipe_item = Utils.findRequiredViewAsType(source, 2131364206, "field 'swipe_item'", SwipeItemLayout.class);
        // The checkbox gets a checked-change listener rather than a click listener. It therefore
        // also fires when code calls setChecked, as onBindViewHolder does.
        View view3 = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check'");

        target.iv_check = Utils.castView(view3, R.id.iv_check, "field 'iv_check'", CheckBox.class);
        checkBoxView = view3;
        ((CompoundButton) view3).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // castParam checks that the CompoundButton is a CheckBox before passing it on with
                // the new checked state.
                target.onCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckedChanged", 0, CheckBox.class), p1);
            }
        });

        // This view is bound only for its click; the holder has no field for it.
        View view4 = Utils.findRequiredView(source, 2131363757, "method 'remove'");
        removeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.remove();
            }
        });
    }

    private View checkBoxView;

    @CallSuper
    @Override
    public void unbind() {
        DownloadAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first makes any later unbind call reach the exception above.
            this.target = null;
            target.image = null;
            target.name = null;
            target.status = null;
            target.downloadSize = null;
            target.netSpeed = null;
            target.pbProgress = null;
            target.redownload = null;
            target.finished = null;
            target.image_play = null;
            target.swipe_item = null;
            target.iv_check = null;
            imageView.setOnClickListener(null);
            imageView = null;
            restartView.setOnClickListener(null);
            restartView = null;
            ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
            checkBoxView = null;
            removeView.setOnClickListener(null);
            removeView = null;
        }
    }
}
