/*
 * Shows four collapsible chat-group sections, each with a header row, a count label, an icon and a
 * list, and sends header taps to ChatGroupListPresenter4. Group counts arrive as
 * MessageEventGroupCount on the default EventBus. They are cached in the four count fields and
 * then written to the labels. Mute changes arrive as MessageEventUpdateGroupShutUp and go straight
 * to the presenter. The fragment registers in onStart, unregisters in onDestroy, and hands its
 * bound views out through the ChatGroupAllView getters.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEventGroupCount;
import com.syderio.director.model.bean.MessageEventUpdateGroupShutUp;
import com.syderio.director.presenter.ChatGroupListPresenter4;
import com.syderio.director.view.ChatGroupAllView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupAllFragment
    extends BaseFragment<ChatGroupAllView, ChatGroupListPresenter4>
    implements ChatGroupAllView {
  @BindView(R.id.srl_refresh) SwipeRefreshLayout srl_refresh;
  @BindView(R.id.ll_work) LinearLayout ll_work;
  @BindView(R.id.tv_work_count) TextView tv_work_count;
  @BindView(R.id.iv_work) ImageView iv_work;
  @BindView(R.id.rv_work) RecyclerView rv_work;
  @BindView(R.id.ll_class) LinearLayout ll_class;
  @BindView(R.id.tv_class_count) TextView tv_class_count;
  @BindView(R.id.iv_class) ImageView iv_class;
  @BindView(R.id.rv_class) RecyclerView rv_class;
  @BindView(R.id.ll_student) LinearLayout ll_student;
  @BindView(R.id.tv_student_count) TextView tv_student_count;
  @BindView(R.id.iv_student) ImageView iv_student;
  @BindView(R.id.rv_student) RecyclerView rv_student;
  @BindView(R.id.ll_teacher) LinearLayout ll_teacher;
  @BindView(R.id.tv_teacher_count) TextView tv_teacher_count;
  @BindView(R.id.iv_teacher) ImageView iv_teacher;
  @BindView(R.id.rv_teacher) RecyclerView rv_teacher;
  /**
   * Last counts taken from MessageEventGroupCount, kept on the fragment rather than read back from
   * the labels, so updateCountTexts can write them again whenever it runs.
   */
  int workCount = 0;
  int classCount = 0;
  int studentCount = 0;
  int teacherCount = 0;
  /**
   * The int defaults of 0 cannot tell "no data yet" from a real zero, so this flag records whether
   * any count event has been handled.
   */
  boolean countsReceived = false;

  @Override protected int getLayoutId() {
    return R.layout.layout_chat_list_all;
  }

  @Override public void initViews(View v) {
    super.initViews(v);
    // Every section list starts hidden; showing one again is left to the presenter's toggle
    // methods that the header taps call.
    rv_work.setVisibility(View.GONE);
    rv_class.setVisibility(View.GONE);
    rv_student.setVisibility(View.GONE);
    rv_teacher.setVisibility(View.GONE);
    // Pull-to-refresh is switched off on this screen, even though getRefreshLayout still returns
    // the layout.
    srl_refresh.setEnabled(false);
    presenter.initViews();
    // Taps map exactly as written: work row to toggleTeacherGroups, class row to
    // toggleParentGroups, student row to toggleClasses, teacher row to toggleOtherGroups.
    ll_work.setOnClickListener(v1 -> onWorkClicked(v1));
    ll_class.setOnClickListener(v1 -> onClassClicked(v1));
    ll_student.setOnClickListener(v1 -> onStudentClicked(v1));
    ll_teacher.setOnClickListener(v1 -> onTeacherClicked(v1));

    // SPUtils.getBoolean returns false for a key that was never stored, so the student section
    // stays hidden unless the preference was set to true.
    if (!SPUtils.getInstance().getBoolean("ShowStudentImGroup")) {
      ll_student.setVisibility(View.GONE);
    }

    // Reapplies cached counts if a count event was already handled before these views were set up;
    // before any event this call returns without touching the labels.
    updateCountTexts();
  }

  /**
   * Writes each count as "(n)", so 3 becomes "(3)". Before the first count event the labels keep
   * their current text; after it, a count that drops to 0 is shown as "(0)".
   */
  private void updateCountTexts() {
    if (!countsReceived) return;
    tv_work_count.setText("(" + String.valueOf(workCount) + ")");
    tv_class_count.setText("(" + String.valueOf(classCount) + ")");
    tv_student_count.setText("(" + String.valueOf(studentCount) + ")");
    tv_teacher_count.setText("(" + String.valueOf(teacherCount) + ")");
  }

  private void onWorkClicked(View v) {
    presenter.toggleTeacherGroups();
  }

  private void onClassClicked(View v) {
    presenter.toggleParentGroups();
  }

  private void onStudentClicked(View v) {
    presenter.toggleClasses();
  }

  private void onTeacherClicked(View v) {
    presenter.toggleOtherGroups();
  }

  @Override protected ChatGroupListPresenter4 createPresenter() {
    // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
    return new ChatGroupListPresenter4((BaseActivity) getActivity());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEventGroupCount event) {
    // If a getter throws, the fields read before it keep their new values, countsReceived and the
    // labels stay as they were, and the exception is dropped.
    try {
      workCount = event.getWorkGroupCount();
      classCount = event.getClassGroupCount();
      studentCount = event.getStudentGroupCount();
      teacherCount = event.getTeacherCount();
      countsReceived = true;
      updateCountTexts();
    } catch (Exception ignored) {
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEventUpdateGroupShutUp event) {
    // Passes the group id and mute flag through unchanged.
    presenter.setGroupMuted(event.getGroupId(), event.isShutUp());
  }

  @Override public void onStart() {
    super.onStart();
    // onStart runs each time the fragment becomes visible again, and EventBus throws when an
    // already registered subscriber registers a second time, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Unregistering only here keeps the fragment receiving count and mute events while it is
    // stopped.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Getters required by ChatGroupAllView, each returning the bound field directly, so they return
   * null once the binding has been cleared.
   */
  @Override public SwipeRefreshLayout getRefreshLayout() {
    return srl_refresh;
  }

  @Override public ImageView getWorkIcon() {
    return iv_work;
  }

  @Override public RecyclerView getWorkRecyclerView() {
    return rv_work;
  }

  @Override public TextView getWorkCountText() {
    return tv_work_count;
  }

  @Override public ImageView getClassIcon() {
    return iv_class;
  }

  @Override public RecyclerView getClassRecyclerView() {
    return rv_class;
  }

  @Override public TextView getClassCountText() {
    return tv_class_count;
  }

  @Override public ImageView getStudentIcon() {
    return iv_student;
  }

  @Override public RecyclerView getStudentRecyclerView() {
    return rv_student;
  }

  @Override public TextView getStudentCountText() {
    return tv_student_count;
  }

  @Override public ImageView getTeacherIcon() {
    return iv_teacher;
  }

  @Override public RecyclerView getTeacherRecyclerView() {
    return rv_teacher;
  }

  @Override public TextView getTeacherCountText() {
    return tv_teacher_count;
  }
}
