/*
 * Lets the user select students of one class and promote them to a chosen class, with a
 * ClassTransferPresenter handling the list and the dialog through the SelectableListHolder
 * getters. afterInitData reads the students, classes, class id, class name and student name from
 * the intent extras and shows both names. It also turns off pull-to-refresh and passes the data to
 * the presenter. The select-all box and the promotion button get their listeners only after
 * presenter.initData, so no tap reaches the presenter before it holds the data.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.presenter.ClassTransferPresenter;
import com.syderio.director.view.SelectableListHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentPromotionMainActivity extends BaseActivity<SelectableListHolder, ClassTransferPresenter>
    implements SelectableListHolder {
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycleView)
  RefreshRecyclerView refreshRecyclerView;
  @BindView(R.id.iv_check)
  CheckBox iv_check;
  @BindView(2131362068)
  Button btn_promotion;
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(2131364474)
  TextView tv_class_name;
  /**
   * All five fields come from the starting intent's extras and stay null when the intent carries
   * none.
   */
  private List<StudentDetailInfo> students;
  private String className;
  private String classId;
  private String studentName;
  private ArrayList<ClassInfoSimple> classes;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_student_promotion_main;
  }

  @Override
  protected ClassTransferPresenter createPresenter() {
    return new ClassTransferPresenter(this);
  }

  @Override
  public CheckBox getCheckBox() {
    return iv_check;
  }


  @Override
  public RefreshRecyclerView getRecyclerView() {
    return refreshRecyclerView;
  }

  @Override
  public void initView() {
    setTitle(getResources().getString(2131887528));
  }
  @Override
  public void afterInitData() {

    Bundle bundle = getIntent().getExtras();
    // Without extras nothing is read, and null lists and a null id are passed to the presenter
    // below.
    if (bundle != null) {
      students = (List<StudentDetailInfo>) bundle.getSerializable("students");
      className = bundle.getString("className");
      classId = bundle.getString("classId");
      studentName = bundle.getString("name");
      classes = (ArrayList<ClassInfoSimple>) bundle.getSerializable("classes");
      tv_class_name.setText(className);
      tv_name.setText(studentName);
    }
    swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
    // The refresh layout stays in place, but pull gestures are switched off on this screen.
    swipeRefreshLayout.setEnabled(false);
    refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    refreshRecyclerView.setLoadMoreEnable(false);
    presenter.initData(students, classes, classId);

    // Checking the box selects every student through the presenter, and unchecking deselects them.
    iv_check.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChange(buttonView, isChecked));
    btn_promotion.setOnClickListener((v) -> onPromoteClick(v));
  }

  private void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      presenter.selectAllStudents();
    } else {
      presenter.deselectAllStudents();
    }
  }

  /**
   * Promotion begins with the class selection dialog that the presenter shows.
   */
  private void onPromoteClick(View view) {
    presenter.showClassSelectDialog();
  }

  @Override
  public void onDestroy() {
    // The isRegistered check lets this run whether or not the activity was registered with
    // EventBus; this class never registers it.
    super.onDestroy();

    // 最后销毁
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
