/*
 * Wires the school introduction detail screen's views into the activity's fields by id when
 * constructed, and clears them again on unbind. The constructor first lets the base binding attach
 * its own views, then looks up each field in the source view. unbind reverses this by nulling
 * every field the constructor set before passing control to the base class. The two lists match
 * field for field, so a newly bound view has to be added in both places.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.DragFloatActionButton;

public class SchoolIntroducDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SchoolIntroducDetailActivity target;

    @UiThread
    public SchoolIntroducDetailActivity_ViewBinding(SchoolIntroducDetailActivity target, View source) {
        // The base class binds its views first; unbind calls the base class last, so the two steps
        // mirror each other.
        super(target, source);

        // Holding the activity lets unbind reach its fields later, and a non-null value marks the
        // binding as still live.
        this.target = target;

        // Every lookup is required: a missing id, or a view that is not an instance of the given
        // class, throws at construction, so the activity's layout must contain each id below. The
        // quoted field name only appears in that error message.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.iv_conver = Utils.findRequiredViewAsType(source, R.id.iv_conver, "field 'iv_conver'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        // From here the fields alternate between LinearLayout or RelativeLayout views and
        // TextView, RecyclerView or ImageView views. Each is found on its own by its id, so how
        // they nest in the layout does not affect binding.
        target.ll_introduc = Utils.findRequiredViewAsType(source, R.id.ll_introduc, "field 'll_introduc'", LinearLayout.class);
        target.tv_introduc = Utils.findRequiredViewAsType(source, R.id.tv_introduc, "field 'tv_introduc'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_telphone = Utils.findRequiredViewAsType(source, R.id.tv_telphone, "field 'tv_telphone'", TextView.class);
        target.ll_environment = Utils.findRequiredViewAsType(source, R.id.ll_environment, "field 'll_environment'", LinearLayout.class);
        // Binding only assigns the RecyclerViews; no adapter or layout manager is set on them
        // here.
        target.rv_environment = Utils.findRequiredViewAsType(source, R.id.rv_environment, "field 'rv_environment'", RecyclerView.class);
        target.ll_mien = Utils.findRequiredViewAsType(source, R.id.ll_mien, "field 'll_mien'", LinearLayout.class);
        target.rv_mien = Utils.findRequiredViewAsType(source, R.id.rv_mien, "field 'rv_mien'", RecyclerView.class);
        target.ll_qualification = Utils.findRequiredViewAsType(source, R.id.ll_qualification, "field 'll_qualification'", LinearLayout.class);
        target.rv_qualification = Utils.findRequiredViewAsType(source, R.id.rv_qualification, "field 'rv_qualification'", RecyclerView.class);
        target.ll_honor = Utils.findRequiredViewAsType(source, R.id.ll_honor, "field 'll_honor'", LinearLayout.class);
        target.rv_honor = Utils.findRequiredViewAsType(source, R.id.rv_honor, "field 'rv_honor'", RecyclerView.class);
        target.ll_information = Utils.findRequiredViewAsType(source, R.id.ll_information, "field 'll_information'", LinearLayout.class);
        target.rl_object = Utils.findRequiredViewAsType(source, R.id.rl_object, "field 'rl_object'", RelativeLayout.class);
        target.tv_object = Utils.findRequiredViewAsType(source, R.id.tv_object, "field 'tv_object'", TextView.class);
        target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.rl_plan = Utils.findRequiredViewAsType(source, R.id.rl_plan, "field 'rl_plan'", RelativeLayout.class);
        target.tv_plan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tv_plan'", TextView.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rl_material = Utils.findRequiredViewAsType(source, R.id.rl_material, "field 'rl_material'", RelativeLayout.class);
        target.tv_material = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'tv_material'", TextView.class);
        target.rl_other = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rl_other'", RelativeLayout.class);
        target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
        target.iv_other = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'iv_other'", ImageView.class);
        target.iv_music = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'iv_music'", ImageView.class);
        // The class check uses the custom DragFloatActionButton type, so the views with these two
        // ids must be that class or a subclass of it.
        target.dfab_edit = Utils.findRequiredViewAsType(source, R.id.dfab_edit, "field 'dfab_edit'", DragFloatActionButton.class);
        target.dfab_dateil = Utils.findRequiredViewAsType(source, R.id.dfab_dateil, "field 'dfab_dateil'", DragFloatActionButton.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so its fields can still be cleared after the
        // shared reference is reset.
        SchoolIntroducDetailActivity target = this.target;
        // Calling unbind a second time fails here because the first call already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views, so they are not
        // kept alive through these fields once unbind has run.
        target.srl_refresh = null;
        target.iv_conver = null;
        target.tv_name = null;
        target.ll_content = null;
        target.ll_introduc = null;
        target.tv_introduc = null;
        target.tv_address = null;
        target.tv_telphone = null;
        target.ll_environment = null;
        target.rv_environment = null;
        target.ll_mien = null;
        target.rv_mien = null;
        target.ll_qualification = null;
        target.rv_qualification = null;
        target.ll_honor = null;
        target.rv_honor = null;
        target.ll_information = null;
        target.rl_object = null;
        target.tv_object = null;
        target.rl_money = null;
        target.tv_money = null;
        target.rl_plan = null;
        target.tv_plan = null;
        target.rl_time = null;
        target.tv_time = null;
        target.rl_material = null;
        target.tv_material = null;
        target.rl_other = null;
        target.tv_other = null;
        target.iv_other = null;
        target.iv_music = null;
        target.dfab_edit = null;
        target.dfab_dateil = null;

        // The base class unbinds last, which reverses the order used in the constructor.
        super.unbind();
    }
}
