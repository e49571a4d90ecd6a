/*
 * Binds the seven view fields of LeaveEditStudentActivity to their layout IDs when constructed and
 * nulls them again on unbind. The base binding runs first when binding and last when unbinding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class LeaveEditStudentActivity_ViewBinding extends BaseActivity_ViewBinding {
   private LeaveEditStudentActivity target;

   @UiThread
   public LeaveEditStudentActivity_ViewBinding(LeaveEditStudentActivity target, View source) {
      super(target, source);
      this.target = target;
      // Each lookup is required: a missing view, or one of another class, makes
      // findRequiredViewAsType throw with the quoted field name in the message.
      target.editText = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'editText'", EditText.class);
      target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnSubmit'", Button.class);
      target.linearLayoutStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'linearLayoutStart'", LinearLayout.class);
      target.textViewStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'textViewStart'", TextView.class);
      target.linearLayoutEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'linearLayoutEnd'", LinearLayout.class);
      target.textViewEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'textViewEnd'", TextView.class);
      target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
   }

   @Override
   public void unbind() {
      LeaveEditStudentActivity target = this.target;
      // A second unbind finds target already null and throws, so each binding can be unbound only
      // once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first marks the binding as used before the fields are nulled.
         this.target = null;
         target.editText = null;
         target.btnSubmit = null;
         target.linearLayoutStart = null;
         target.textViewStart = null;
         target.linearLayoutEnd = null;
         target.textViewEnd = null;
         target.tv_type = null;
         super.unbind();
      }
   }
}
