/*
 * Links the bus-track activity's fields to views in its layout through ButterKnife and releases
 * them again. The constructor lets the base binding handle the base activity's views, then looks
 * up each view by id and checks its type before assigning it. unbind works in the reverse order:
 * it nulls this class's fields first and then lets the base class clear its own.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.ProgressWebView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SchoolBusNewMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SchoolBusNewMainActivity target;

    @UiThread
    public SchoolBusNewMainActivity_ViewBinding(SchoolBusNewMainActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView,
                "field 'mWebView'", ProgressWebView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.mScrollLayout,
                "field 'mScrollLayout'", NestedScrollView.class);

        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head,
                "field 'rl_head'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
                "field 'recyclerView'", RecyclerView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content,
                "field 'll_content'", LinearLayout.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no,
                "field 'tv_no'", TextView.class);
        target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date,
                "field 'll_date'", LinearLayout.class);
        // The field is named tv_date but is bound from the id tv_date_bus. Renaming either side
        // needs this line changed too.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date_bus,
                "field 'tv_date'", TextView.class);

        target.ll_student_pop = Utils.findRequiredViewAsType(source, R.id.ll_student_pop,
                "field 'll_student_pop'", LinearLayout.class);
        target.tv_name_student = Utils.findRequiredViewAsType(source, R.id.tv_name_student,
                "field 'tv_name_student'", TextView.class);
        target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head,
                "field 'image_head'", RoundedImageView.class);

    }

    @Override
    public void unbind() {
        // The target is copied to a local and the stored reference cleared before any field is
        // nulled. A second unbind call therefore finds null and throws instead of clearing twice.
        SchoolBusNewMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mScrollLayout = null;
        target.rl_head = null;
        target.recyclerView = null;
        target.ll_content = null;
        target.tv_no = null;
        target.ll_date = null;
        target.tv_date = null;
        target.ll_student_pop = null;
        target.tv_name_student = null;
        target.image_head = null;

        // The base class unbinds last, after this subclass has released all eleven of its fields.
        super.unbind();
    }
}
