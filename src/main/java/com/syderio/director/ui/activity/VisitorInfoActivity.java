/*
 * Shows visitor records in a refreshable list with a name search. Its views are handed to
 * VisitorInfoPresenter through the ScrollFormViews getters, so the presenter fills the list, the
 * empty-state layout and the scroll container. initView sets the title and calendar button and
 * calls presenter.initView. initData starts loading, and afterInitData wires the calendar button,
 * the search button and the keyboard search action.
 */
package com.syderio.director.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.presenter.VisitorInfoPresenter;
import com.syderio.director.view.ScrollFormViews;
import com.syderio.director.ui.base.BaseActivity;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class VisitorInfoActivity extends BaseActivity<ScrollFormViews, VisitorInfoPresenter> implements ScrollFormViews {

    @BindView(R.id.listView)
    RecyclerView listView;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.sv_nodevice)
    ScrollView sv_nodevice;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.edt_search)
    EditText edt_search;

    /**
     * The date picker opens only while the sv_nodevice scroll view is hidden.
     */
    private void onRefreshClick(View v) {
        if(sv_nodevice.getVisibility() == View.GONE) {
            presenter.showDatePicker();
        }
    }

    /**
     * An empty name shows a prompt instead of querying. A non-empty name is sent as the query
     * text, with null as the second argument.
     */
    private void onSearchClick(View v) {
        if(TextUtils.isEmpty(edt_search.getText())){
            showProgress("请输入姓名");
        } else {
            presenter.queryByTime(edt_search.getText().toString(), null);
        }
    }

    @Override
    public ScrollView getScrollContainer() {
        return sv_nodevice;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitores_layout;
    }

    @Override
    protected VisitorInfoPresenter createPresenter() {
        return new VisitorInfoPresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        setMoreButton(true, v -> onRefreshClick(v));

        tv_search.setOnClickListener(v -> onSearchClick(v));

        edt_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Keyboard search repeats the search button's logic. UNSPECIFIED is accepted as well as
        // SEARCH, so Enter reported without a specific action also searches. Returning true
        // consumes the action; any other action falls through to the default handling.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH||actionId== EditorInfo.IME_ACTION_UNSPECIFIED){

                    if(TextUtils.isEmpty(edt_search.getText())){
                        showProgress("请输入姓名");
                    } else {
                        presenter.queryByTime(edt_search.getText().toString(), null);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("访客信息");
        setMoreButtonBackground(R.drawable.icon_calendar);
        presenter.initView();
    }

    @Override
    public EditText getSearchInput() {
        return edt_search;
    }

    @Override
    public LinearLayout getListLayout() {
        return ll_nodata;
    }
}
