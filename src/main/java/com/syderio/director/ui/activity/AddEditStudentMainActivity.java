/*
 * Screen for adding students to a class, shown through a recycler list whose rows a presenter
 * manages. initView sets the title and toolbar action, reads the class id and name from the intent
 * and hands them with the container layout to the presenter. afterInitData then wires the
 * add-parent and share buttons. The toolbar subtitle triggers submission through the presenter,
 * and the share row opens the code-share screen for the same class.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.AddStudentPresenter;
import com.syderio.director.view.ListOnlyHolder;
import com.syderio.director.ui.base.BaseActivity;

import java.util.Objects;

public class AddEditStudentMainActivity extends BaseActivity<ListOnlyHolder, AddStudentPresenter>
        implements ListOnlyHolder
{

    @BindView(2131362030)
    Button btn_add_Parent;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(2131363289)
    LinearLayout ll_share;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Both taken from the launching intent in initView; null if the caller omitted them, and
     * passed on unchanged to the presenter and the share screen.
     */
    private String classId;
    private String className;

    private void onAddParentClick(View view) {
        // The presenter owns the rows; this only asks it to add one.
        presenter.addParentRow();
    }

    private void onShareClick(View view) {
        // Forwards the same class id and name this screen received.
        Intent intent = new Intent(this, SchoolCodeShareMainActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        startActivity(intent);
    }

    private void onSubtitleClick(View view) {
        // Submission is left to the presenter, which has the rows built since init.
        presenter.submit();
    }

    @Override
    protected AddStudentPresenter createPresenter() {
        return new AddStudentPresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_add_edit_student_main;
    }

    @Override
    public void afterInitData() {
        btn_add_Parent.setOnClickListener(this::onAddParentClick);
        ll_share.setOnClickListener(this::onShareClick);
    }

    @Override
    public void initView()
    {
        setTitle("添加学生");
        setSubTitle("确定");
        // The toolbar subtitle acts as the confirm button.
        setToolbarSubTitleClickListener(this::onSubtitleClick);

        // No change animation, so rows don't flicker on update
        Objects.requireNonNull(recycleView.getItemAnimator()).setChangeDuration(0L);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Read before presenter.init so the presenter gets the real class id and name rather than
        // null.
        this.classId = getIntent().getStringExtra("classId");
        this.className = getIntent().getStringExtra("className");
        presenter.init(ll, this.classId, this.className);
    }
}
