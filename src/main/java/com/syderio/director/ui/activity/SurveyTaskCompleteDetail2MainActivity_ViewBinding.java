/*
 * Binds the activity's view fields to the inflated layout: after the base binding runs, the
 * constructor looks up each of the fifteen views by id in source and stores it in the matching
 * field. unbind nulls the same fields and then calls the base unbind. It can run only once,
 * because it releases its reference to the activity.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.tencent.qcloud.tuikit.tuichat.R;

public class SurveyTaskCompleteDetail2MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private SurveyTaskCompleteDetail2MainActivity target;

    @UiThread
    public SurveyTaskCompleteDetail2MainActivity_ViewBinding(SurveyTaskCompleteDetail2MainActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        target.edt_add_comment = Utils.findRequiredViewAsType(source, R.id.edt_add_comment, "field 'edt_add_comment'", EditText.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.tv_submit_t = Utils.findRequiredViewAsType(source, R.id.tv_submit_t, "field 'tv_submit_t'", TextView.class);
        target.rl_add_comment = Utils.findRequiredViewAsType(source, R.id.rl_add_comment, "field 'rl_add_comment'", RelativeLayout.class);
        // view_line needs no cast because the activity declares it as a plain View.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.iv_media = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'iv_media'", ImageView.class);
        target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
        target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", AppCompatImageView.class);
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", AppCompatImageView.class);
        target.ll_frame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'll_frame'", LinearLayout.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.frame_data = Utils.findRequiredViewAsType(source, R.id.frame_data, "field 'frame_data'", FrameLayout.class);
        target.rl_reply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rl_reply'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SurveyTaskCompleteDetail2MainActivity target = this.target;
        // A second unbind finds target null and throws instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ll_null = null;
        target.edt_add_comment = null;
        target.tv_submit = null;
        target.tv_submit_t = null;
        target.rl_add_comment = null;
        target.view_line = null;
        target.iv_media = null;
        target.ll_submit = null;
        target.iv_picture = null;
        target.iv_video = null;
        target.ll_frame = null;
        target.iv_delete = null;
        target.frame_data = null;
        target.rl_reply = null;

        super.unbind();
    }
}
