/*
 * Binds the ten views of SchoolActivityAlbumAddFailItemMainActivity from its layout and clears
 * them again, in the Butter Knife binding style. The constructor calls the base binding and then
 * looks up each view by id in source, cast to the field's type. unbind drops its target reference,
 * nulls every field it set and then lets the base class release its own bindings. Its views match
 * SchoolActivityAlbumAddMainActivity_ViewBinding except for the list view: this one binds a
 * RecyclerView.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.R;

public class SchoolActivityAlbumAddFailItemMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity only between construction and unbind; null means the fields were already
     * cleared.
     */
    private SchoolActivityAlbumAddFailItemMainActivity target;

    @UiThread
    public SchoolActivityAlbumAddFailItemMainActivity_ViewBinding(SchoolActivityAlbumAddFailItemMainActivity target,
                                                                  View source) {
        super(target, source);
        this.target = target;

        // The id is R.id.recycler while the field is recyclerView; a layout without that id makes
        // this lookup throw.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.tv_tag_name = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tv_tag_name'", TextView.class);
        target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
        target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
        // Both text inputs are bound as EditText; a layout using another class for either id fails
        // the type check.
        target.edt_describe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'edt_describe'", EditText.class);
        target.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title_name, "field 'edt_title_name'", EditText.class);
        target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
        target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        // Every field set here has a matching null assignment in unbind, so a field added in one
        // place needs the other.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SchoolActivityAlbumAddFailItemMainActivity target = this.target;
        // Calling unbind twice throws instead of nulling fields on an activity already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind hit the check above.
        this.target = null;

        target.recyclerView = null;
        target.tv_tag_name = null;
        target.tv_cancel_upload = null;
        target.tv_submit_upload = null;
        target.edt_describe = null;
        target.edt_title_name = null;
        target.ll_mode = null;
        target.tv_mode_name = null;
        target.tv_count = null;
        target.ll = null;

        // Base class bindings are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
