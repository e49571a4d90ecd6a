/*
 * Runs a search screen whose queries and history are handled by InformationSearchPresenter, while
 * the activity only owns views and input events. The presenter reaches the search box, history
 * panel, result panel, lists and empty-state layout through the InformationSearchView getters
 * below. Typing toggles a clear button, and emptying the box swaps the result panel back to the
 * history panel. Taps, the keyboard search action and the history clear button go to the
 * presenter, and history is saved on destroy.
 */
package com.syderio.director.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.presenter.InformationSearchPresenter;
import com.syderio.director.view.InformationSearchView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class InformationSearchActivity extends BaseActivity<InformationSearchView, InformationSearchPresenter> implements InformationSearchView {
    /**
     * All view fields are assigned by InformationSearchActivity_ViewBinding's constructor and set
     * back to null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(2131362778)
    ImageButton ibtn_back;
    @BindView(2131362781)
    ImageButton ibtn_del;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(2131363844)
    RelativeLayout rl_history;
    @BindView(2131363970)
    RecyclerView rv_history;
    @BindView(2131362779)
    ImageButton ibtn_clear;
    @BindView(2131363887)
    RelativeLayout rl_result;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private void onBackClicked(View view){
        onBackPressed();
    }

    /**
     * Only empties the text; afterTextChanged then sees an empty value and restores the history
     * panel, hides the result panel and hides this button.
     */
    private void onClearClicked(View view){
        edt_search.setText("");
    }

    private void onSearchClicked(View view){
        presenter.performSearch();
    }

    /**
     * Consumes the action by returning true for the search key and for action id 0, which is both
     * IME_ACTION_UNSPECIFIED and the IME_NULL sent for a hardware Enter key; any other action
     * returns false so default editor handling still runs.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            presenter.performSearch();
            return true;
        }
        return false;
    }
    private void onClearHistoryClicked(View view){
        presenter.clearSearchHistory();
    }

    /**
     * Hands out the EditText itself, so the caller reads whatever is typed at the moment it asks.
     */
    @Override
    public EditText getSearchInput() {
        return edt_search;
    }

    @Override
    protected InformationSearchPresenter createPresenter() {
        return new InformationSearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_search;
    }

    @Override
    public RecyclerView getHistoryRecyclerView() {
        return rv_history;
    }

    @Override
    public RelativeLayout getHistoryLayout() {
        return rl_history;
    }

    @Override
    public RelativeLayout getResultLayout() {
        return rl_result;
    }

    @Override
    public RecyclerView getListRecyclerView() {
        return rv_list;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        ibtn_back.setOnClickListener((v)->{
            onBackClicked(v);
        });

        ibtn_del.setOnClickListener((v) -> {
            onClearClicked(v);
        });

        tv_search.setOnClickListener((v) -> {
            onSearchClicked(v);
        });

        /*
         * 搜索键监听
         **/
        edt_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // setImeOptions just above makes the keyboard show a search key, whose action arrives
        // here.
        edt_search.setOnEditorActionListener((v, actionId, event) -> {
            return onEditorAction(v, actionId, event);
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty covers both null and zero length; non-empty text only reveals
                // the clear button and leaves both panels as they are.
                if (TextUtils.isEmpty(s)) {
                    rl_history.setVisibility(View.VISIBLE);
                    rl_result.setVisibility(View.GONE);
                    ibtn_del.setVisibility(View.GONE);
                } else {
                    ibtn_del.setVisibility(View.VISIBLE);
                }
            }
        });

        ibtn_clear.setOnClickListener((v)->{
            onClearHistoryClicked(v);
        });

    }

    @Override
    public void initView() {
        super.initView();

        // Starts hidden because the box is empty here and the watcher only reacts to later
        // changes.
        ibtn_del.setVisibility(View.GONE);
        presenter.initView();

        // 标题栏和状态栏背景设为白色
        mAppBar.setBackgroundColor((getResources().getColor(com.tencent.qcloud.tuicore.R.color.white)));
        StatusBarUtils.setColor(this, UiUtils.getColor(com.tencent.qcloud.tuicore.R.color.white), 0);
    }

    @Override
    public LinearLayout getNoDataLayout() {
        return ll_nodata;
    }

    @Override
    protected void onDestroy() {
        // Saves history before the base teardown; the null check skips saving when no presenter
        // was set.
        if (presenter != null){
            presenter.saveSearchHistory();
        }
        super.onDestroy();
    }
}
