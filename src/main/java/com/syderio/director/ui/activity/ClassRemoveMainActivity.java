/*
 * A screen for selecting and removing classes from a searchable list, with loading, checking and
 * deletion done by ClassRemovePresenter. initView loads with an empty keyword, and the search
 * button loads with the typed keyword. Pull-to-refresh reloads with an empty keyword, then clears
 * the search box and the select-all box. The select-all CheckBox calls checkAll or uncheckAll, and
 * getCheckBox hands it to the presenter.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.presenter.ClassRemovePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.view.ClassRemoveView;
import com.syderio.director.widget.RefreshRecyclerView;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class ClassRemoveMainActivity extends BaseActivity<ClassRemoveView, ClassRemovePresenter>
        implements ClassRemoveView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.iv_check)
    CheckBox iv_check;

    @BindView(R.id.btn_remove)
    Button btn_remove;

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_remove;
    }

    @Override
    protected ClassRemovePresenter createPresenter() {
        return new ClassRemovePresenter(this);
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.title_class_remove));
        // Starts with an empty keyword, the same one refresh uses.
        presenter.loadClasses("", true);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is off, so the list shows only what a single loadClasses call returns.
        refreshRecyclerView.setLoadMoreEnable(false);

        iv_check.setOnCheckedChangeListener(this::onSelectAllChanged);
        btn_remove.setOnClickListener(this::onRemoveClick);

        tv_search.setOnClickListener(this::onSearchClick);
    }

    private void onRefresh() {
        // Passes false where initView and search pass true; the presenter decides what that flag
        // means.
        presenter.loadClasses("", false);
        edt_search.setText("");
        // If the box was checked, this fires onSelectAllChanged, which calls uncheckAll.
        iv_check.setChecked(false);
    }

    /**
     * Also runs when code changes the box, not only on user taps.
     */
    private void onSelectAllChanged(CompoundButton view, boolean checked) {
        if (checked) {
            presenter.checkAll();
        } else {
            presenter.uncheckAll();
        }
    }

    private void onRemoveClick(View view) {
        presenter.deleteCheckedClasses();
    }

    private void onSearchClick(View view) {
        // Hides the keyboard before the keyword is read and the search starts.
        KeyboardUtil.hideKeyboard(this);
        presenter.loadClasses(edt_search.getText().toString(), true);
    }

    @Override
    public CheckBox getCheckBox() {
        return iv_check;
    }
}
