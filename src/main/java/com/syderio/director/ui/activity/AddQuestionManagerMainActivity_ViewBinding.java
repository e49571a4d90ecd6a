/*
 * Binds the add row and the drag list of the question editor to their views and clears them again
 * on unbind, on top of the base activity bindings.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragRecyclerView;

public class AddQuestionManagerMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddQuestionManagerMainActivity target;

    @UiThread
    public AddQuestionManagerMainActivity_ViewBinding(AddQuestionManagerMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required, so a layout without either id fails here instead of leaving a
        // null field.
        target.ll_add_question = Utils.findRequiredViewAsType(source, R.id.ll_add_question, "field 'll_add_question'", LinearLayout.class);
        target.dragRecyclerView = Utils.findRequiredViewAsType(source, R.id.dragRecyclerView, "field 'dragRecyclerView'", DragRecyclerView.class);
    }

    @Override
    public void unbind() {
        AddQuestionManagerMainActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity fields are nulled before the base class unbinds its own views.
        target.ll_add_question = null;
        target.dragRecyclerView = null;

        super.unbind();
    }
}
