/*
 * Drives a two-pane camera picker: a grade and class list, and a two-column grid of cameras for
 * the chosen class. reloadClasses fetches the grades for the school id saved in SPUtils;
 * handleGradeClasses flattens them into header rows and class rows, selects the first class and
 * loads its cameras. Tapping a class row reloads the cameras, and tapping a camera posts it on
 * EventBus and finishes the activity. Both requests share the subscription field, so a new request
 * replaces the handle of the previous one. initViews attaches the adapters and listeners.
 */
package com.syderio.director.presenter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.LiveCamera;
import com.syderio.director.model.bean.MessageEventVideoClassroom;
import com.syderio.director.model.bean.VideoClassroomAllClassBean;
import com.syderio.director.model.response.GetGradeClassesResponse;
import com.syderio.director.model.response.GetMyLiveResponse;
import com.syderio.director.view.VideoClassroomAllView;
import com.syderio.director.ui.adapter.VideoClassroomAllClassAdapter;
import com.syderio.director.ui.adapter.VideoClassroomListAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoClassroomPresenter extends BasePresenter<VideoClassroomAllView> {
    /**
     * The adapters are created with the presenter, so their data lasts across reloads.
     * selectedClassId stays null until a class list arrives or a class is tapped, and onRefresh
     * checks it.
     */
    private VideoClassroomAllClassAdapter allClassAdapter = new VideoClassroomAllClassAdapter(new ArrayList<>());
    private VideoClassroomListAdapter cameraListAdapter = new VideoClassroomListAdapter(new ArrayList<>());
    private String selectedClassId;

    public VideoClassroomPresenter(BaseActivity activity) {
        super(activity);

    }

    /**
     * 取消摄像头加载
     */
    private void cancelClassLoad(LoadingDialog dialog) {
        // The request is cancelled only when the camera grid already holds data; on a first load,
        // dismissing the dialog leaves the request running.
        if (subscription != null) {
            if (cameraListAdapter.getData().size() != 0) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * 点击摄像头列表
     */
    private void onCameraItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Any exception here, such as a failed cast of the item, is caught and the tap does
            // nothing.
            LiveCamera camera = (LiveCamera) adapter.getItem(position);
            MessageEventVideoClassroom eventVideoClassroom = new MessageEventVideoClassroom();
            eventVideoClassroom.setId(camera.CameraId);
            eventVideoClassroom.setName(camera.Name);
            eventVideoClassroom.setType(20103);
            eventVideoClassroom.setClassId(camera.ClassId);
            eventVideoClassroom.setViewLevel(camera.ViewLevel);
            EventBus.getDefault().post(eventVideoClassroom);
            // The activity closes right after posting, so the chosen camera reaches whichever
            // EventBus subscriber handles it.
            activity.finish();
        } catch (Exception e) {

        }
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        // With no classes yet, refreshing reloads the class list without a dialog; otherwise it
        // reloads the cameras of the selected class. If neither case holds, no request is made.
        if (allClassAdapter.getData().size() == 0) {
            reloadClasses(false);
        } else if (selectedClassId != null) {
            loadCameras(false);
        }
    }

    /**
     * 点击班级
     */
    private void onClassItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            final VideoClassroomAllClassBean item = (VideoClassroomAllClassBean) adapter.getItem(position);
            // Header rows only group classes, so tapping one does nothing.
            if (!item.isRoot) {
                // Passes the header and class ids to the adapter, then redraws the whole list so
                // the highlight moves.
                allClassAdapter.setSelectedIds(item.rootId, item.id);
                allClassAdapter.notifyDataSetChanged();
                selectedClassId = item.id;
                if (getView() != null && getView().getListView() != null &&
                    getView().getListView().getLayoutManager() != null) {
                    getView().getListView().scrollToPosition(0);
                }
                loadCameras(true);
                getView().getTvClassName().setText(item.name);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 取消
     */
    private void cancelAllClassLoad(LoadingDialog dialog) {
        // Like cancelClassLoad, this cancels only when the class list already has data.
        if (subscription != null && allClassAdapter.getData().size() != 0) {
            subscription.unsubscribe();
        }
    }

    /**
     * 加载班级列表
     */
    private void loadAllClasses(boolean showDialog) {
        // The school id is read from SPUtils preferences under "schoolId", and the second argument
        // is passed as null.
        subscription = DirectorApi.getInstance()
            .getGradeClasses(SPUtils.getInstance().getString("schoolId"), null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onClassesLoaded(response),
                error -> {
                    // On failure, progress is dismissed before onLoadError; the camera request's
                    // error path does not dismiss it.
                    activity.dismissProgress();
                    onLoadError(error);
                });
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511),
                dialog -> cancelAllClassLoad(dialog));
        }
    }

    /**
     * 加载摄像头
     */
    private void loadCameras(boolean showDialog) {
        subscription = DirectorApi.getInstance()
            .getMyLive(selectedClassId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onCamerasLoaded(response),
                error -> onLoadError(error));
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511),
                dialog -> cancelClassLoad(dialog));
        }
    }

    /**
     * Header ids are the grade index as a string, and class rows carry that index as rootId with
     * the class Key as id. Two grades with classes A, B and C give the rows "0", A, B, "1", C, and
     * A is selected.
     */
    private void handleGradeClasses(List<GetGradeClassesResponse.GetGradeClassesData> data) {
        String rootId;
        String classId;
        List<VideoClassroomAllClassBean> result = new ArrayList<>();
        String selectedRootId = null;
        String selectedChildId = null;
        for (int i = 0; i < data.size(); i++) {
            rootId = String.valueOf(i);
            result.add(new VideoClassroomAllClassBean(true, null, data.get(i).Name, rootId));
            for (GetGradeClassesResponse.ClassListBean child : data.get(i).ClassList) {
                classId = child.Key;
                result.add(new VideoClassroomAllClassBean(false, rootId, child.Name, classId));
                // Only the first class across all grades is selected. If no grade has any class,
                // both selected ids stay null and selectedClassId keeps its earlier value.
                if (selectedRootId == null && selectedChildId == null) {
                    selectedClassId = classId;
                    selectedRootId = rootId;
                    selectedChildId = classId;
                    if (getView() != null) {
                        getView().getTvClassName().setText(child.Name);
                    }
                }
            }
        }
        allClassAdapter.setSelectedIds(selectedRootId, selectedChildId);
        allClassAdapter.setNewData(result);
        // The camera request is sent with a dialog once the list is set.
        loadCameras(true);
    }

    private void onClassesLoaded(GetGradeClassesResponse response) {
        activity.dismissProgress();
        int code = response.code;
        String message = response.msg;
        if (code == 200) {
            handleGradeClasses(response.data);
        } else {
            message = FaceErrorMessages.prefixErrorMessage(code,
                message != null ? message : UiUtils.getString(2131887667));
            handleError(code, message);
        }
    }

    private void onCamerasLoaded(GetMyLiveResponse response) {
        int code = response.code;
        // If the view is detached, the response is dropped before any views are touched; otherwise
        // the refresh spinner stops for both outcomes.
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);

        if (code == 200) {
            cameraListAdapter.setNewData(response.data.LiveCameras);
        } else {
            code = response.code;
            String message = response.msg;
            message = FaceErrorMessages.prefixErrorMessage(code,
                message != null ? message : UiUtils.getString(2131887667));
            handleError(code, message);
        }
        // Progress is dismissed after either branch, but not when the early return above is taken.
        activity.dismissProgress();
    }

    private void onLoadError(Throwable throwable) {
        handleThrowable(throwable);
        if (getView() == null) {
            return;
        }
        // Stops the refresh spinner after handleThrowable has reported the error.
        getView().getRefreshLayout().setRefreshing(false);
    }

    public void reloadClasses(boolean showDialog) {
        loadAllClasses(showDialog);
    }

    public void initViews() {
        // Cameras use a two-column grid and classes a single vertical list; both adapters get
        // their click handlers here.
        getView().getRefreshLayout().setColorSchemeResources(2131099829);
        getView().getListView().setLayoutManager(new GridLayoutManager(activity, 2));
        getView().getListView().setAdapter(cameraListAdapter);
        cameraListAdapter.setOnItemClickListener(
            (adapter, view, position) -> onCameraItemClick(adapter, view, position));
        getView().getRefreshLayout().setOnRefreshListener(() -> onRefresh());
        getView().getClassListView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getClassListView().setAdapter(allClassAdapter);
        allClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            onClassItemClick(adapter, view, position);
        });
    }


}
