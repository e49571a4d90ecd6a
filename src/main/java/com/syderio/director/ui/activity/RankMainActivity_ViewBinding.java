/*
 * Binds RankMainActivity's view fields to views of its inflated layout. The constructor first lets
 * the base binding do its own lookups. It then finds each view by id in source, checks it against
 * the field's type, and stores it on the target. unbind reverses this: it drops the target, nulls
 * every field it set, and hands over to the base. Each @BindView field in the activity needs a
 * matching line in both places, or that field stays null.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class RankMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only between construction and unbind. Its being null marks the binding as already
     * cleared.
     */
    private RankMainActivity target;

    @UiThread
    public RankMainActivity_ViewBinding(RankMainActivity target, View source) {
        // The base binding runs first so that fields declared in BaseActivity are bound before
        // this class's own.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field when the id is
        // missing from source or the view is not of the given class. A layout mismatch therefore
        // shows up at bind time, not later as a null field.
        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tv_rank_rule = Utils.findRequiredViewAsType(source, R.id.tv_rank_rule, "field 'tv_rank_rule'", TextView.class);
        target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
        target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", ScrollIndicatorView.class);
        target.tab_indicator2 = Utils.findRequiredViewAsType(source, R.id.tab_indicator2, "field 'tab_indicator2'", ScrollIndicatorView.class);
        target.tab_indicator3 = Utils.findRequiredViewAsType(source, R.id.tab_indicator3, "field 'tab_indicator3'", ScrollIndicatorView.class);
        target.tab_viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewPager, "field 'tab_viewPager'", ViewPager.class);
        target.tab_viewPager2 = Utils.findRequiredViewAsType(source, R.id.tab_viewPager2, "field 'tab_viewPager2'", ViewPager.class);
        target.tab_viewPager3 = Utils.findRequiredViewAsType(source, R.id.tab_viewPager3, "field 'tab_viewPager3'", ViewPager.class);
        target.roundedImageView01 = Utils.findRequiredViewAsType(source, R.id.roundedImageView01, "field 'roundedImageView01'", RoundedImageView.class);
        target.roundedImageView02 = Utils.findRequiredViewAsType(source, R.id.roundedImageView02, "field 'roundedImageView02'", RoundedImageView.class);
        target.roundedImageView03 = Utils.findRequiredViewAsType(source, R.id.roundedImageView03, "field 'roundedImageView03'", RoundedImageView.class);
        target.iv_top_01 = Utils.findRequiredViewAsType(source, R.id.iv_top_01, "field 'iv_top_01'", ImageView.class);
        target.iv_top_02 = Utils.findRequiredViewAsType(source, R.id.iv_top_02, "field 'iv_top_02'", ImageView.class);
        target.iv_top_03 = Utils.findRequiredViewAsType(source, R.id.iv_top_03, "field 'iv_top_03'", ImageView.class);
        target.tv_01_name = Utils.findRequiredViewAsType(source, R.id.tv_01_name, "field 'tv_01_name'", TextView.class);
        target.tv_02_name = Utils.findRequiredViewAsType(source, R.id.tv_02_name, "field 'tv_02_name'", TextView.class);
        target.tv_03_name = Utils.findRequiredViewAsType(source, R.id.tv_03_name, "field 'tv_03_name'", TextView.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.iv_rank_top = Utils.findRequiredViewAsType(source, R.id.iv_rank_top, "field 'iv_rank_top'", ImageView.class);
        target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.rl_null = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rl_null'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RankMainActivity target = this.target;
        // A second unbind call ends here with an exception instead of quietly clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the guard above holds even if clearing a
        // field throws.
        this.target = null;

        // Nulling each field lets the activity drop its views once unbound, in the same set as the
        // constructor filled.
        target.rl_head = null;
        target.appbar = null;
        target.tv_rank_rule = null;
        target.tv_history = null;
        target.tv_back = null;
        target.iv_back = null;
        target.tab_indicator = null;
        target.tab_indicator2 = null;
        target.tab_indicator3 = null;
        target.tab_viewPager = null;
        target.tab_viewPager2 = null;
        target.tab_viewPager3 = null;
        target.roundedImageView01 = null;
        target.roundedImageView02 = null;
        target.roundedImageView03 = null;
        target.iv_top_01 = null;
        target.iv_top_02 = null;
        target.iv_top_03 = null;
        target.tv_01_name = null;
        target.tv_02_name = null;
        target.tv_03_name = null;
        target.tv_rank = null;
        target.iv_rank_top = null;
        target.roundedImageView = null;
        target.tv_name = null;
        target.tv_count = null;
        target.rl_null = null;

        // The base binding is cleared last, reversing the order of the constructor.
        super.unbind();
    }
}
