/*
 * Lets the user pick chats to forward a message to, sorted into work groups, class groups,
 * students and teachers, and returns the choice to the caller. ChatGroupListPresenter3 fills and
 * toggles the four collapsible lists through the ChatForwardMemberView getters and holds the
 * selection. EventBus events update the section counts and the selected label. Registration
 * happens in onStart and ends in onDestroy. Sending asks for confirmation first, then finishes
 * with result code 101, carrying the selected chats and a map of conversation keys.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.bean.MessageEventGroupCount;
import com.syderio.director.model.bean.MessageEventUpdateCount;
import com.syderio.director.presenter.ChatGroupListPresenter3;
import com.syderio.director.view.ChatForwardMemberView;
import com.syderio.director.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天消息转发，选择接收者
 */
public class ChatForwardMemberActivity extends BaseActivity<ChatForwardMemberView, ChatGroupListPresenter3> implements ChatForwardMemberView {
    /**
     * Section sizes taken from the last MessageEventGroupCount. They all start at zero, so
     * refreshGroupCounts changes nothing until such an event arrives.
     */
    int workCount = 0, classCount = 0, studentCount = 0, teacherCount = 0;

    /**
     * 群列表
     */
    @BindView(R.id.tv_work_count)
    TextView tv_work_count;

    @BindView(R.id.rv_work)
    RecyclerView rv_work;

    @BindView(R.id.iv_work)
    ImageView iv_work;

    @BindView(R.id.ll_work)
    LinearLayout ll_work;

    @BindView(R.id.cb_select_work)
    CheckBox cb_select_work;

    @BindView(R.id.tv_class_count)
    TextView tv_class_count;

    @BindView(R.id.rv_class)
    RecyclerView rv_class;

    @BindView(R.id.iv_class)
    ImageView iv_class;

    @BindView(R.id.ll_class)
    LinearLayout ll_class;

    @BindView(R.id.cb_select_class)
    CheckBox cb_select_class;

    /**
     * 学生列表
     */
    @BindView(R.id.tv_student_count)
    TextView tv_student_count;

    @BindView(R.id.rv_student)
    RecyclerView rv_student;

    @BindView(R.id.iv_student)
    ImageView iv_student;

    @BindView(R.id.ll_student)
    LinearLayout ll_student;

    /**
     * 老师列表
     */
    @BindView(R.id.tv_teacher_count)
    TextView tv_teacher_count;

    @BindView(R.id.rv_teacher)
    RecyclerView rv_teacher;

    @BindView(R.id.iv_teacher)
    ImageView iv_teacher;

    @BindView(R.id.ll_teacher)
    LinearLayout ll_teacher;

    @BindView(R.id.cb_select_teacher)
    CheckBox cb_select_teacher;

    @BindView(R.id.btn_send)
    Button btn_send;

    @BindView(R.id.tv_select)
    TextView tv_select;

    /**
     * Each section whose count is above zero gets an "(n)" label, and its select-all box is shown
     * and wired to the presenter; for example, workCount 3 sets "(3)". A count of zero leaves that
     * section untouched. Students have no select-all box. This runs on every count event, so each
     * listener is replaced, not stacked.
     */
    private void refreshGroupCounts() {
        if (workCount > 0) {
            tv_work_count.setText("(" + workCount + ")");
            cb_select_work.setVisibility(View.VISIBLE);
            cb_select_work.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    presenter.onJoinedSelectAll(isChecked);
                }
            });
        }
        if (classCount > 0) {
            tv_class_count.setText("(" + classCount + ")");
            cb_select_class.setVisibility(View.VISIBLE);
            cb_select_class.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    presenter.onClassSelectAll(isChecked);
                }
            });
        }
        if (studentCount > 0) {
            tv_student_count.setText("(" + studentCount + ")");
        }
        if (teacherCount > 0) {
            tv_teacher_count.setText("(" + teacherCount + ")");
            cb_select_teacher.setVisibility(View.VISIBLE);
            cb_select_teacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    presenter.onTeacherSelectAll(isChecked);
                }
            });
        }
    }

    /**
     * 发送
     */
    private void onSendClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("data", presenter.getSelectedChats());

        // 选择的会话Key
        HashMap<String, Boolean> conversationKeys = new HashMap<>();
        // 群/单聊
        boolean isGroup = false;
        // Each chat becomes one map entry. The key is its group id when that is non-empty,
        // otherwise its user id, and the value tells whether it is a group. For example, group
        // "g1" gives g1→true, and user "u7" with no group id gives u7→false. Equal keys keep only
        // the last entry, and a null or empty list gives an empty map.
        ArrayList<ChatGroupListBean> list = presenter.getSelectedChats();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // 有群ID即为群聊
                isGroup = !TextUtils.isEmpty(list.get(i).getGroupId());
                ChatGroupListBean bean = list.get(i);
                conversationKeys.put(isGroup ? bean.getGroupId() : bean.getUserId(), isGroup);
            }
        }
        intent.putExtra("forward_select_conversation_key", conversationKeys);
        // The result code is 101, not RESULT_OK, so the caller must check for 101 to read the
        // extras.
        setResult(101, intent);
        finish();
    }

    /**
     * 点击取消
     */
    private void onCancelClick(View v) {
        // Cancel only closes the confirm dialog and leaves the selection as it is.
        dismissDialog();
    }

    /**
     * 发送之前的二次确认
     * 带有确定和取消按钮
     */
    private void showForwardConfirmDialog(View v) {
        // Sending happens only through this dialog, so the result is set only after the user
        // confirms.
        showTwoButtonDialog("转发信息至已选择聊天", "发送", "取消", v1 -> onSendClick(v1), v1 -> onCancelClick(v1));
    }

    @Override
    protected ChatGroupListPresenter3 createPresenter() {
        return new ChatGroupListPresenter3(this);
    }

    @Override
    public void afterInitData() {
        // 发送按钮点击
        btn_send.setOnClickListener(v -> showForwardConfirmDialog(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_send_main;
    }

    @Override
    public void initView() {
        // All four lists start collapsed; the header clicks below ask the presenter to expand or
        // collapse them.
        rv_work.setVisibility(View.GONE);
        rv_class.setVisibility(View.GONE);
        rv_student.setVisibility(View.GONE);
        rv_teacher.setVisibility(View.GONE);
        presenter.initLists();
        /**
         * 工作群的点击展开或不展开
         */
        ll_work.setOnClickListener(v -> onWorkLayoutClick(v));

        /**
         * 班级群的点击展开或不展开
         */
        ll_class.setOnClickListener(v -> onClassLayoutClick(v));
        ll_student.setOnClickListener(v -> onStudentLayoutClick(v));
        ll_teacher.setOnClickListener(v -> onTeacherLayoutClick(v));

        // The student section stays visible only when this preference is true. SPUtils returns
        // false for a missing key, so by default the section is hidden.
        boolean isShowStudentImGroup = SPUtils.getInstance().getBoolean("ShowStudentImGroup");
        if (!isShowStudentImGroup) {
            ll_student.setVisibility(View.GONE);
        }
        // Applies whatever counts are held now; later count events call this again.
        refreshGroupCounts();
    }

    /**
     * The presenter reaches the layout's views through these getters, so each one must keep
     * returning the view of its own section.
     */
    @Override
    public TextView getWorkCountView() {
        return tv_work_count;
    }

    @Override
    public RecyclerView getWorkRecyclerView() {
        return rv_work;
    }

    @Override
    public ImageView getWorkIcon() {
        return iv_work;
    }

    @Override
    public TextView getClassCountView() {
        return tv_class_count;
    }

    @Override
    public RecyclerView getClassRecyclerView() {
        return rv_class;
    }

    @Override
    public ImageView getClassIcon() {
        return iv_class;
    }

    @Override
    public TextView getStudentCountView() {
        return tv_student_count;
    }

    @Override
    public RecyclerView getStudentRecyclerView() {
        return rv_student;
    }

    @Override
    public ImageView getStudentIcon() {
        return iv_student;
    }

    @Override
    public TextView getTeacherCountView() {
        return tv_teacher_count;
    }

    @Override
    public RecyclerView getTeacherRecyclerView() {
        return rv_teacher;
    }

    @Override
    public ImageView getTeacherIcon() {
        return iv_teacher;
    }

    @Override
    public CheckBox getWorkCheckBox() {
        return cb_select_work;
    }

    @Override
    public CheckBox getClassCheckBox() {
        return cb_select_class;
    }

    @Override
    public CheckBox getTeacherCheckBox() {
        return cb_select_teacher;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly. Any exception while reading counts
     * or refreshing is caught, so event delivery goes on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventGroupCount event) {
        try {
            workCount = event.getWorkGroupCount();
            classCount = event.getClassGroupCount();
            studentCount = event.getStudentGroupCount();
            teacherCount = event.getTeacherCount();
            refreshGroupCounts();
        } catch (Exception ex) {
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, and onStart runs again each time
        // the screen comes back to the foreground, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateCount event) {
        // Only code 1 is handled. It rewrites the label with the presenter's current selection
        // size, e.g. "已选: 2个聊天" for two chats; other codes are ignored.
        switch (event.code) {
            case 1:
                tv_select.setText("已选: " + presenter.getSelectedChats().size() + "个聊天");
                break;
        }
    }


    /**
     * 工作列表的点击
     */
    private void onWorkLayoutClick(View v) {
        // The presenter decides whether the section expands or collapses.
        presenter.toggleJoinedGroups();
    }

    /**
     * 班级列表的点击
     */
    private void onClassLayoutClick(View v) {
        presenter.toggleClassGroups();
    }

    /**
     * 学生列表的点击
     */
    private void onStudentLayoutClick(View v) {
        presenter.toggleBabyClasses();
    }

    /**
     * 老师列表的点击
     */
    private void onTeacherLayoutClick(View v) {
        presenter.toggleTeachers();
    }
}
