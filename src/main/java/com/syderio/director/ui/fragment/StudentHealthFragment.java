/*
 * Shows one student's health entries in a refreshable list driven by StudentHealthPresenter. The
 * presenter gets the refresh layout, the list and the empty-state layout through
 * CategoryListViews. The student is picked from the "id" argument before the first load.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.StudentHealthPresenter;
import com.syderio.director.view.CategoryListViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

/**
 * 学生健康信息页面
 */
public class StudentHealthFragment extends BaseFragment<CategoryListViews, StudentHealthPresenter> implements CategoryListViews {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_health;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public LinearLayout getListLayout() {
        // Returns the no-data panel, ll_nodata, which the presenter receives under this getter.
        return ll_nodata;
    }

    @Override
    protected StudentHealthPresenter createPresenter() {
        return new StudentHealthPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // Only the spinner colour is set here; the refresh layout itself goes to the presenter
        // through getRefreshLayout.
        srl_refresh.setColorSchemeResources(R.color.blue);
        // Requires arguments carrying an "id" string; without a Bundle, getArguments returns null
        // and this line throws NullPointerException.
        String studentId = getArguments().getString("id");
        presenter.bindStudent(studentId);
        // bindStudent runs first so that this first refresh already queries the chosen student.
        presenter.refresh(true);
    }
}
