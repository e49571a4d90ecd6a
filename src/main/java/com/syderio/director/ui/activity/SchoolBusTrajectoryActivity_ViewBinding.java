/*
 * Binds the trajectory activity's indicator, pager, date label, arrow row, refresh layout and
 * no-data image by id through ButterKnife, and nulls them again on unbind. The base binding
 * handles the base activity's views: it is called first in the constructor and last in unbind.
 * Each lookup checks the view's type, so a layout mismatch fails while binding.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity_ViewBinding;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;

public class SchoolBusTrajectoryActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SchoolBusTrajectoryActivity target;

    @UiThread
    public SchoolBusTrajectoryActivity_ViewBinding(SchoolBusTrajectoryActivity target, View source) {
        // The base class binds its own views first, then the six fields of this class are looked
        // up.
        super(target, source);
        this.target = target;
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView,
                "field 'indicatorView'", ScrollIndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager,
                "field 'viewPager'", ViewPager.class);
        // Here the tv_date field is bound from the plain tv_date id. The bus-track screen instead
        // binds its tv_date field from tv_date_bus.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date,
                "field 'tv_date'", TextView.class);
        target.ll_arrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow,
                "field 'll_arrow'", LinearLayout.class);

        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh,
                "field 'srl_refresh'", SwipeRefreshLayout.class);

        // findRequiredViewAsType throws if the id is absent from the layout or is not an
        // ImageView. The quoted field name appears only in that message.
        target.iv_nodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata,
                "field 'iv_nodata'", ImageView.class);
    }

    @Override
    public void unbind() {
        SchoolBusTrajectoryActivity target = this.target;
        // A second unbind finds the target already cleared and throws IllegalStateException, so
        // the fields are never nulled twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorView = null;
        target.viewPager = null;
        target.tv_date = null;
        target.ll_arrow = null;
        target.srl_refresh = null;
        target.iv_nodata = null;
        // The base unbind comes after all six fields of this class are released.
        super.unbind();
    }
}
