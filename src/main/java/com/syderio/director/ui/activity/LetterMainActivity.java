/*
 * Sets up a refreshable comment list with an input box for one class, taking the class id from the
 * "classId" intent extra. The list, refresh layout, comment field and submit button are handed to
 * a CommentController, which binds the reply list for that class. Apart from the controller and
 * the id, this activity keeps no state of its own. The label at the top shows the class name read
 * from shared preferences, not from the intent.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.presenter.BlankPresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.CommentController;
import com.syderio.director.widget.RefreshRecyclerView;

public class LetterMainActivity extends BaseActivity {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;
    @BindView(R.id.edt_comment)
    EditText edt_comment;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private CommentController letterController;
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_letter_main;
    }

    @Override
    protected BlankPresenter2 createPresenter() {
        return new BlankPresenter2(this);
    }

    @Override
    public void initView() {
        setTitle("家校信箱");
        // A missing extra gives a null classId, which is passed on to bindReplyList unchanged.
        classId = getIntent().getStringExtra("classId");
        // The layout manager is built with BaseApp's application context rather than the activity.
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApp.getAppContext2()));
        refreshRecyclerView.setFooterResource(R.layout.footer_comment);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Load-more is switched on before the controller takes over the list.
        refreshRecyclerView.setLoadMoreEnable(true);
        // swipeRefreshLayout is passed in both the second and fourth argument positions.
        letterController = new CommentController(this, swipeRefreshLayout, refreshRecyclerView, swipeRefreshLayout, edt_comment, tv_submit);
        letterController.bindReplyList(classId, false);
        // tv_date shows the stored class name; it is read once, when the view is set up.
        tv_date.setText(SPUtils.getInstance().getString("className"));
    }

}
