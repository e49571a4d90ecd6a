/*
 * Binds the 26 views of SurveyTaskDetailMainActivity that carry @BindView, after the base binding
 * sets the inherited ones. Each lookup uses findRequiredViewAsType, so a missing id or a wrong
 * view type fails when the activity binds rather than later in the presenter. unbind drops the
 * target, nulls every field it set, and then lets the base class clear its own.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class SurveyTaskDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the binding as released.
     */
    private SurveyTaskDetailMainActivity target;

    @UiThread
    public SurveyTaskDetailMainActivity_ViewBinding(SurveyTaskDetailMainActivity target, View source) {
        // The base binding runs first so the inherited fields are set before this class binds its
        // own.
        super(target, source);

        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_detail1 = Utils.findRequiredViewAsType(source, R.id.tv_detail1, "field 'tv_detail1'", TextView.class);
        target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
        // tv_content is looked up through the tuicore R class and scrollView below through the
        // ucrop one. As with every id here, the lookup succeeds only if the constant equals the id
        // in the inflated layout.
        target.tv_content = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tuicore.R.id.tv_content, "field 'tv_content'", TextView.class);
        target.ll_question = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'll_question'", LinearLayout.class);
        target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
        target.btn_sure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btn_sure'", TextView.class);
        target.video_icon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'video_icon'", AppCompatImageView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", RoundedImageView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, com.yalantis.ucrop.R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.image_more = Utils.findRequiredViewAsType(source, R.id.image_more, "field 'image_more'", LinearLayout.class);
        target.ll_approve_status = Utils.findRequiredViewAsType(source, R.id.ll_approve_status, "field 'll_approve_status'", LinearLayout.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_status_reason = Utils.findRequiredViewAsType(source, R.id.tv_status_reason, "field 'tv_status_reason'", TextView.class);
        target.view_line_2 = Utils.findRequiredViewAsType(source, R.id.view_line_2, "field 'view_line_2'", ImageView.class);
        target.ll_approve = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
        target.tv_approve = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tv_approve'", TextView.class);
        target.view_line_3 = Utils.findRequiredViewAsType(source, R.id.view_line_3, "field 'view_line_3'", ImageView.class);
        target.rl_toolBar_more = Utils.findRequiredViewAsType(source, R.id.rl_toolBar_more, "field 'rl_toolBar_more'", LinearLayout.class);
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", LinearLayout.class);
        target.tv_creator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tv_creator'", TextView.class);
        target.tv_creator_class = Utils.findRequiredViewAsType(source, R.id.tv_creator_class, "field 'tv_creator_class'", TextView.class);
        target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    }

    @Override
    public void unbind() {
        SurveyTaskDetailMainActivity target = this.target;
        // A second unbind throws IllegalStateException instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the views go with the binding; after this the activity's
        // getters return null, so the presenter must not use them once unbind has run.
        target.tv_title = null;
        target.tv_detail1 = null;
        target.rl_image = null;
        target.tv_content = null;
        target.ll_question = null;
        target.ll_status = null;
        target.btn_sure = null;
        target.video_icon = null;
        target.iv_bg = null;
        target.tv_count = null;
        target.scrollView = null;
        target.image_more = null;
        target.ll_approve_status = null;
        target.tv_status = null;
        target.tv_status_reason = null;
        target.view_line_2 = null;
        target.ll_approve = null;
        target.tv_approve = null;
        target.view_line_3 = null;
        target.rl_toolBar_more = null;
        target.rl_content = null;
        target.tv_creator = null;
        target.tv_creator_class = null;
        target.tv_times = null;
        target.tv_time = null;
        target.tv_tag = null;

        // Base fields are cleared last, the reverse of the constructor, where the base binds
        // first.
        super.unbind();
    }
}
