/*
 * Finds the submit button and the recycler view of an AddLicenseMainActivity by id in the root
 * view and writes them into its fields, after the base binding resolves its own views. unbind
 * clears both fields and may run only once.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;

public class AddLicenseMainActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private AddLicenseMainActivity target;

    @UiThread
    public AddLicenseMainActivity_ViewBinding(AddLicenseMainActivity target, View source)
    {
        super(target, source);
        this.target = target;
        // Throws at construction if either id is missing or the view has the wrong class, naming
        // the field.
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        AddLicenseMainActivity target = this.target;
        // Blocks a repeated unbind, which would otherwise act on a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btn_submit = null;
        target.recyclerView = null;

        // The base binding's views are released last.
        super.unbind();
    }
}
