/*
 * Shows one class's detail screen. It reads the class id and name from the launching intent,
 * fetches the class details from DirectorApi, and binds the teachers into a horizontal list inside
 * a header view and the students into a two-column grid below it. The toolbar subtitle opens a
 * popup leading to promotion, removal and graduation screens, each handed the current student
 * list. A draggable floating button opens a menu to add a student or pick a teacher. All requests
 * share one `subscription` field, and child-screen results and EventBus messages trigger reloads
 * or teacher assignment.
 */
package com.syderio.director.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.model.bean.MessageEventUpdateStudentList;
import com.syderio.director.model.bean.MyTeachers;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.SchoolInfoResponse;
import com.syderio.director.ui.adapter.MyClassHeadRecycleViewRecycleAdapter;
import com.syderio.director.ui.adapter.MySchoolClassRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.SubActionButton;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.FloatingActionMenu;
import com.example.zhouwei.library.CustomPopWindow;

import rx.Subscription;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolDetailMainActivity extends BaseActivity {

    @BindView(R.id.refresh_recyclerview)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.fab)
    DragFloatActionButton floatingActionButton;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Both live inside headerView and are looked up in initData, not bound by ButterKnife.
     */
    TextView titleView;
    ImageView enrollCodeButton;

    /**
     * Comes from the intent extras and is the key for every API call here and for every child
     * screen.
     */
    private String classId;
    private String className;
    private String name;

    MySchoolClassRecycleViewAdapter studentAdapter;
    private ArrayList<ClassInfoSimple> classes;

    GridLayoutManager gridLayoutManager;
    LayoutInflater inflater;
    /**
     * Replaced wholesale by each successful detail response and passed to child screens as a
     * Serializable extra.
     */
    public ArrayList<StudentDetailInfo> students;

    /**
     * Also the backing list of teacherAdapter; onDeleteResult removes from it by adapter position,
     * so list indices and adapter positions must stay aligned.
     */
    public ArrayList<MyTeachers> teachers;
    View headerView;
    /**
     * Each request assigns this handle, so the cancel callbacks and onDestroy act only on the most
     * recently started request.
     */
    Subscription subscription;
    private FloatingActionMenu floatingMenu;
    private MyClassHeadRecycleViewRecycleAdapter teacherAdapter;
    private RecyclerView teacherRecyclerView;
    View popupView;
    /**
     * Stays null until initPopWindow runs in afterInitData; showPop checks for that, while the
     * open* handlers are reachable only from views inside the popup itself.
     */
    CustomPopWindow popWindow = null;

    private void openEnrollCodeShare(View view) {
        Intent intent = new Intent(SchoolDetailMainActivity.this, SchoolCodeShareMainActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        SchoolDetailMainActivity.this.startActivity(intent);
    }

    /**
     * Request code 2000; a RESULT_OK reply closes the menu and reloads without a dialog in
     * onActivityResult.
     */
    private void openAddStudent(View view) {
        Intent intent = new Intent(this, AddEditStudentMainActivity.class)
                .putExtra("classId", classId)
                .putExtra("className", className);
        startActivityForResult(intent, 2000);
    }

    /**
     * Request code 1000; the reply carries the chosen teacher's "id" and a "postType" that
     * onActivityResult forwards to assignTeacher.
     */
    private void openTeacherCheck(View view) {
        startActivityForResult(new Intent(this, TeacherCheckMainActivity.class), 1000);
    }

    /**
     * Dismisses the popup first, then hands over the student list plus name and classes from the
     * launching intent.
     */
    private void openPromotion(View view) {
        popWindow.dissmiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("students", students);
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        bundle.putString("name", name);
        bundle.putSerializable("classes", classes);
        Intent intent = new Intent(this, StudentPromotionMainActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same bundle as the promotion screen, without name and classes.
     */
    private void openStudentRemove(View view) {
        popWindow.dissmiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("students", students);
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        Intent intent = new Intent(this, StudentRemoveMainActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openGraduation(View view) {
        popWindow.dissmiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("students", students);
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        Intent intent = new Intent(this, StudentGraduationMainActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_detail_main;
    }

    /**
     * Ignores the clicked view and anchors the popup to the toolbar subtitle instead.
     */
    private void showPopFromToolbar(View view) {
        showPop(mToolbarSubTitle);
    }


    /**
     * A null payload leaves the screen unchanged. Grid, span lookup and header are created on the
     * first call only, while the teacher adapter is rebuilt and the student list refilled on every
     * call.
     */
    private void bindClassInfo(SchoolInfoResponse.MyClassDetaiInfo classInfo) {
        if (classInfo == null) {
            return;
        }


        teachers = classInfo.Teachers;
        students = classInfo.Students;

        // The title uses the class name from the response, whereas the className field from the
        // intent is what the student adapter and child screens receive.
        setTitle(classInfo.ClassName == null ? "" : classInfo.ClassName);
        setSubTitle("学生管理");
        setToolbarSubTitleClickListener(view -> showPopFromToolbar(view));

        titleView.setText(classInfo.ClassName == null ? "" : classInfo.ClassName);

        if (studentAdapter == null) {
            studentAdapter = new MySchoolClassRecycleViewAdapter(this, className, classId);

            // With two spans, position 0 (the header) gets span 2 and each student gets span 1, so
            // students fill two per row.
            gridLayoutManager = new GridLayoutManager(this, 2);
            refreshRecyclerView.setLayoutManager(gridLayoutManager);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // the header (view type 0) takes the whole row
                @Override
                public int getSpanSize(int position) {
                    return studentAdapter.getItemViewType(position) == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });

            refreshRecyclerView.setAdapter(studentAdapter);
            // The response arrives through the main-thread scheduler, so this runs only after
            // initData has finished inflating headerView, even though the request starts before
            // that.
            studentAdapter.setHeaderView(headerView);
        }

        if (teachers != null) {
            teacherAdapter = new MyClassHeadRecycleViewRecycleAdapter(this, teachers);
            // The teacher list sits inside the header, so it is found through headerView rather
            // than the activity layout.
            teacherRecyclerView = headerView.findViewById(R.id.my_class_head_recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL,
                    false);
            teacherRecyclerView.setLayoutManager(linearLayoutManager);
            teacherRecyclerView.setAdapter(teacherAdapter);
        }

        // Clearing before adding makes a reload replace the grid contents instead of appending
        // duplicates.
        if (students != null) {
            studentAdapter.clearData();
            studentAdapter.addData(students);
            refreshRecyclerView.notifyDataChanged();
        }
    }

    /**
     * Builds the student-management popup once; its three rows open the promotion, removal and
     * graduation screens.
     */
    private void initPopWindow() {
        popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow, null);
        LinearLayout promotionLayout = popupView.findViewById(R.id.gradeLayout);
        LinearLayout removeLayout = popupView.findViewById(R.id.roomLayout);
        LinearLayout graduationLayout = popupView.findViewById(R.id.graduationLayout);
        promotionLayout.setOnClickListener(view -> openPromotion(view));
        removeLayout.setOnClickListener(view -> openStudentRemove(view));
        graduationLayout.setOnClickListener(view -> openGraduation(view));

        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * Shared error path for the load, assign and delete requests: it stops both the dialog and the
     * swipe spinner, then shows the network-error text.
     */
    public void onRequestError(Throwable throwable) {
        LogUtils.e(throwable.getLocalizedMessage());
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        showProgress(UiUtils.getString(R.string.network_error));
    }

    private void onLoginExpiredDeleteConfirm(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Code 200 means success, 10010 or 10011 means the login expired, and any other code shows the
     * server message or the network-error text.
     */
    private void onDeleteResult(int position, CustomResponse response) {
        dismissProgress();
        if (response.code == 200) {
            showSuccessToast("删除成功");
            teachers.remove(position);
            teacherAdapter.notifyItemRemoved(position);
            // Rebinds everything after the removed row. Example: with 5 teachers, deleting
            // position 1 leaves 4, so the range is (1, 3).
            teacherAdapter.notifyItemRangeChanged(position, teachers.size() - position);
        } else if (response.code == 10011 || response.code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.login_information_expired), "确定", true, this::onLoginExpiredDeleteConfirm);
        } else {
            showProgress((response.msg == null) ? UiUtils.getString(R.string.network_error) : response.msg);
        }
    }

    private void cancelDeleteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Removes teachers.get(position) from the class by calling updateClassTeacher with -1 as its
     * last argument, the same endpoint assignTeacher uses.
     */
    private void deleteStudent(int position, View view) {
        dismissDialog();
        subscription = DirectorApi.getInstance().updateClassTeacher(teachers.get(position).Id, classId, -1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDeleteResult(position, response), this::onRequestError);
        // Dismissing this progress dialog unsubscribes, so onDeleteResult never runs for a
        // cancelled request.
        showDialogWithDismiss(UiUtils.getString(R.string.request_in_progress), dialogInterface -> cancelDeleteRequest(dialogInterface));
    }

    private void dismissDeleteDialog(View view) {
        dismissDialog();
    }

    /**
     * The position is an index into teachers and is captured by the confirm lambda.
     */
    public void showDeleteConfirm(int position) {
        showTwoButtonDialog("确定删除吗？", "确定", "取消", view -> deleteStudent(position, view), view -> dismissDeleteDialog(view));
    }

    /**
     * Confirming the success dialog reloads with a progress dialog so the new teacher appears in
     * the header.
     */
    private void onAssignSuccessConfirm(View view) {
        dismissDialog();
        loadSchoolInfo(true);
    }

    private void onLoginExpiredAssignConfirm(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onAssignResult(CustomResponse response) {
        dismissProgress();
        if (response.code == 200) {
            showSimpleDialog("分配成功", "确定", true, this::onAssignSuccessConfirm);
        } else if (response.code == 10011 || response.code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.login_information_expired), "确定", true, this::onLoginExpiredAssignConfirm);
        } else {
            showProgress((response.msg == null) ? UiUtils.getString(R.string.network_error) : response.msg);
        }
    }

    private void cancelAssignRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The id and postType come from the teacher-picker result; success shows a dialog whose
     * confirm reloads the class.
     */
    public void assignTeacher(String id, int position) {
        subscription = DirectorApi.getInstance().updateClassTeacher(id, classId, position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAssignResult(response), this::onRequestError);
        showDialogWithDismiss(UiUtils.getString(R.string.request_in_progress), dialogInterface -> cancelAssignRequest(dialogInterface));
    }

    private void cancelLoadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onLoginExpiredLoadConfirm(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Stops both indicators because either the progress dialog or the swipe spinner may be
     * showing, depending on who started the load.
     */
    private void onSchoolInfoResult(SchoolInfoResponse response) {
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        if (response.code == 200) {
            bindClassInfo(response.data);
        } else if (response.code == 10011 || response.code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.login_information_expired), "确定", true, this::onLoginExpiredLoadConfirm);
        } else {
            showProgress((response.msg == null) ? UiUtils.getString(R.string.network_error) : response.msg);
        }
    }

    /**
     * Callers pass false when the swipe spinner already gives feedback or the reload is silent
     * (swipe refresh, child results, events); only true adds a cancellable dialog.
     */
    public void loadSchoolInfo(boolean withDialog) {
        subscription = DirectorApi.getInstance().getClassDetail(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSchoolInfoResult(response), this::onRequestError);
        if (withDialog) {
            showDialogWithDismiss(UiUtils.getString(R.string.request_in_progress), dialogInterface -> cancelLoadRequest(dialogInterface));
        }
    }

    private void refreshData() {
        loadSchoolInfo(false);
    }

    @Override
    public void initData() {
        // The extras must be present, because they are dereferenced without a check; an empty
        // classId skips the initial load.
        Bundle extras = getIntent().getExtras();
        classId = (String) extras.get("classId");
        className = (String) extras.get("className");
        name = (String) extras.get("name");
        classes = (ArrayList<ClassInfoSimple>) extras.getSerializable("classes");

        if (!StringUtils.isEmpty(classId)) {
            loadSchoolInfo(true);
        }

        // The guard keeps a second initData call from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.class_detail_main_recyclerview_header, null);
        titleView = headerView.findViewById(R.id.classTitleTextView);
        enrollCodeButton = headerView.findViewById(R.id.enrollCodeButton);

        swipeRefreshLayout.setColorSchemeColors(android.graphics.Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        // Only a stored value of exactly 0 hides the enroll-code button; any other value leaves it
        // visible.
        if (SPUtils.getInstance().getInt("EnrollCodeEnable") == 0) {
            enrollCodeButton.setVisibility(View.GONE);
        }

        enrollCodeButton.setOnClickListener(this::openEnrollCodeShare);
    }

    public void initFloatingMenu() {
        // One builder is reused, and each build() call yields a separate sub-button from the
        // content view set just before it.
        SubActionButton.SubActionButtonBuilder itemBuilder = new SubActionButton.SubActionButtonBuilder(this);
        ImageView addStudentIcon = new ImageView(this);
        addStudentIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView editStudentIcon = new ImageView(this);
        editStudentIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        addStudentIcon.setImageResource(R.drawable.image_add_student);
        editStudentIcon.setImageResource(R.drawable.image_edit_student);
        FrameLayout addStudentView = itemBuilder.setContentView(addStudentIcon).build();
        addStudentView.setOnClickListener(this::openAddStudent);
        FrameLayout editStudentView = itemBuilder.setContentView(editStudentIcon).build();
        editStudentView.setOnClickListener(this::openTeacherCheck);

        floatingMenu = new FloatingActionMenu.FloatingActionMenuBuilder(this)
                .addSubActionView(addStudentView)
                .addSubActionView(editStudentView)
                .attachTo(floatingActionButton)
                .build();

        // When the button snaps to an edge, the menu gets a different arc for that side and is
        // closed; exceptions from the menu are ignored.
        floatingActionButton.setListener(new DragFloatActionButton.DragListener() {
            @Override
            public void onStickToLeft() {
                try {
                    floatingMenu.setStartAngle(270);
                    floatingMenu.setEndAngle(0);
                    floatingMenu.close(true);
                } catch (Exception e) {
                }
            }

            @Override
            public void onStickToRight() {
                try {
                    floatingMenu.setStartAngle(180);
                    floatingMenu.setEndAngle(270);
                    floatingMenu.close(true);
                } catch (Exception e) {
                }
            }
        });

        // Calling setRotation before each animation fixes the start angle, so the button turns 0
        // to 45 degrees on open and 45 to 0 on close.
        floatingMenu.setStateChangeListener(new FloatingActionMenu.FloatingMenuListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                floatingActionButton.setRotation(0);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, pvhR);
                animation.start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                floatingActionButton.setRotation(45);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(floatingActionButton, pvhR);
                animation.start();
            }
        });
    }

    /**
     * Popup and menu are built here; showPop's null check and the floatingMenu.close calls in
     * onActivityResult rely on them existing.
     */
    @Override
    public void afterInitData() {
        initPopWindow();
        initFloatingMenu();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Only RESULT_OK replies act. Code 1000 assigns the picked teacher, code 2000 reloads after a
     * student was added, and anything else is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode && requestCode == 1000) {
            String teacherId = data.getStringExtra("id");
            int postType = data.getIntExtra("postType", -1);
            floatingMenu.close(true);
            assignTeacher(teacherId, postType);
        } else if (Activity.RESULT_OK == resultCode && requestCode == 2000) {
            floatingMenu.close(true);
            loadSchoolInfo(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest request so its callbacks don't touch views of a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void showPop(View anchor) {
        if (popWindow != null) {
            // Shifts the popup 40dp left of the anchor's left edge.
            popWindow.showAsDropDown(anchor, -UiUtils.dp2px(40), 0);
        }
    }

    /**
     * Delivered on the main thread; only message 0 triggers a silent reload, and other values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateStudentList event) {
        if (event.getMessage() == 0) {
            loadSchoolInfo(false);
        }
    }
}
