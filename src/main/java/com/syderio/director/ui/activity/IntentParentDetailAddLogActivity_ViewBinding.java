/*
 * Binds the three views of IntentParentDetailAddLogActivity with ButterKnife. The constructor
 * looks each id up in the source view and assigns the matching field, throwing if an id is missing
 * or the view has another type. unbind clears the same fields before the base binding clears its
 * own.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class IntentParentDetailAddLogActivity_ViewBinding extends BaseActivity_ViewBinding {
    private IntentParentDetailAddLogActivity target;

    @UiThread
    public IntentParentDetailAddLogActivity_ViewBinding(IntentParentDetailAddLogActivity target, View source) {
        super(target, source);

        this.target = target;

        target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    }

    @Override
    public void unbind() {
        IntentParentDetailAddLogActivity target = this.target;
        // A second unbind throws here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_content = null;
        target.tv_count = null;
        target.btn_save = null;

        super.unbind();
    }
}
