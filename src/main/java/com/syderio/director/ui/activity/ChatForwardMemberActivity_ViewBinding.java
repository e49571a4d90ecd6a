/*
 * Wires ChatForwardMemberActivity's fields to layout views. The constructor lets the base binding
 * attach its own views, then looks up each id in source and stores the typed view in the matching
 * field; unbind clears those fields and then the base ones. The work, class, student and teacher
 * sections each get count text, list, arrow and header, while only work, class and teacher also
 * get a select-all box. A binding is single use: after unbind it holds no target, and a second
 * unbind throws.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the 21 views of ChatForwardMemberActivity: count, list, arrow, header and select-all box of
 * each receiver section, plus the send button and the selection text.
 */
public class ChatForwardMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private ChatForwardMemberActivity target;

    @UiThread
    public ChatForwardMemberActivity_ViewBinding(ChatForwardMemberActivity target, View source) {
        // The base class binds its views first, so they are ready before the subclass fields are
        // set.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.tv_work_count = Utils.findRequiredViewAsType(source, R.id.tv_work_count, "field 'tv_work_count'", TextView.class);
        target.rv_work = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'rv_work'", RecyclerView.class);
        target.iv_work = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'iv_work'", ImageView.class);
        target.ll_work = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'll_work'", LinearLayout.class);
        target.cb_select_work = Utils.findRequiredViewAsType(source, R.id.cb_select_work, "field 'cb_select_work'", CheckBox.class);
        target.tv_class_count = Utils.findRequiredViewAsType(source, R.id.tv_class_count, "field 'tv_class_count'", TextView.class);
        target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
        target.iv_class = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'iv_class'", ImageView.class);
        target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", LinearLayout.class);
        target.cb_select_class = Utils.findRequiredViewAsType(source, R.id.cb_select_class, "field 'cb_select_class'", CheckBox.class);
        // The student section binds count, list, arrow and header but no select-all checkbox.
        target.tv_student_count = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tv_student_count'", TextView.class);
        target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
        target.iv_student = Utils.findRequiredViewAsType(source, R.id.iv_student, "field 'iv_student'", ImageView.class);
        target.ll_student = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'll_student'", LinearLayout.class);
        target.tv_teacher_count = Utils.findRequiredViewAsType(source, R.id.tv_teacher_count, "field 'tv_teacher_count'", TextView.class);
        target.rv_teacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rv_teacher'", RecyclerView.class);
        target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
        target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
        target.cb_select_teacher = Utils.findRequiredViewAsType(source, R.id.cb_select_teacher, "field 'cb_select_teacher'", CheckBox.class);
        // The send button and selection text sit outside the four sections.
        target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatForwardMemberActivity target = this.target;
        // A second unbind throws IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding keeps no reference to the activity.
        this.target = null;

        // Nulling each field lets the views be released with the layout; the activity must not
        // touch them after this.
        target.tv_work_count = null;
        target.rv_work = null;
        target.iv_work = null;
        target.ll_work = null;
        target.cb_select_work = null;
        target.tv_class_count = null;
        target.rv_class = null;
        target.iv_class = null;
        target.ll_class = null;
        target.cb_select_class = null;
        target.tv_student_count = null;
        target.rv_student = null;
        target.iv_student = null;
        target.ll_student = null;
        target.tv_teacher_count = null;
        target.rv_teacher = null;
        target.iv_teacher = null;
        target.ll_teacher = null;
        target.cb_select_teacher = null;
        target.btn_send = null;
        target.tv_select = null;

        // The base bindings are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
