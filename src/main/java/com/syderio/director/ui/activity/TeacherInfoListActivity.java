package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.PersonListPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.PersonListView;

/**
 * The school's teachers in pages, searchable by name from the search box. A teacher opens for
 * editing; coming back with RESULT_OK reloads the list.
 */
public class TeacherInfoListActivity extends BaseActivity<PersonListView, PersonListPresenter> implements PersonListView {
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @Override
    protected PersonListPresenter createPresenter() {
        return new PersonListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_info_list;
    }

    @Override
    public void initView() {
        setTitle("教职工");
        presenter.initList();
        // The keyboard's search key runs the search with the box's text.
        edt_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.refreshList();
                return true;
            }
            return false;
        });
    }

    @Override
    public void initData() {
        presenter.reloadList(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            presenter.reloadList(false);
        }
    }

    @Override
    public EditText getEditText() {
        return edt_search;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_search;
    }
}
