/*
 * Lists the live cameras available to the user in a two-column grid and tracks which camera is
 * selected. fetchLive loads the live info, keeps its status and voice setting, and refills the
 * adapter. On the first successful load it selects camera 0 and posts a MessageEventVideoClassroom
 * of type 20103 on the default EventBus. Clicks post the same event while liveStatus is 1.
 * cameraId and selectedPos are shared by clicks, the next/previous navigation and fetchWeekTime,
 * which shows the current camera's open times in a dialog. initView must run first so that the
 * adapter and the click and refresh listeners are attached.
 */
package com.syderio.director.presenter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.LiveCamera;
import com.syderio.director.model.bean.MessageEventVideoClassroom;
import com.syderio.director.model.response.GetCurentWeekTimeResponse;
import com.syderio.director.model.response.GetMyLiveResponse;
import com.syderio.director.view.RefreshListViews;
import com.syderio.director.ui.adapter.VideoClassroomListAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.DialogShowVideoOpenTiem;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoClassroomPresenter2 extends BasePresenter<RefreshListViews> {
    /**
     * Created empty in the constructor, so it exists before initView and before any navigation
     * call.
     */
    public VideoClassroomListAdapter listAdapter;
    private String cameraId;
    private Subscription requestSubscription;
    /**
     * Starts at 1, so clicks post events until a response reports a different status.
     */
    private int liveStatus = 1;
    /**
     * Cleared after any successful response, even one with no cameras, so automatic selection of
     * camera 0 can happen at most once.
     */
    private boolean firstLoad = true;
    /**
     * Index into the adapter's data for the current camera; it is updated by clicks and by the
     * next and previous methods.
     */
    private int selectedPos = 0;

    public VideoClassroomPresenter2(BaseActivity activity) {
        super(activity);
        listAdapter = new VideoClassroomListAdapter(new ArrayList<>());
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * An out-of-range pos, or any other exception, is swallowed and nothing changes.
     */
    public void setLocalPath(String localPath, int pos) {
        try {
            listAdapter.getData().get(pos).localPath = localPath;
            listAdapter.notifyItemChanged(pos);
        } catch (Exception e) {

        }
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void initView() {
        if (getView() == null) return;
        getView().getRefreshLayout().setColorSchemeResources(2131099829);
        getView().getRecyclerView().setLayoutManager(new GridLayoutManager(activity, 2));
        getView().getRecyclerView().setAdapter(listAdapter);
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCameraClicked(adapter, view, position);
        });
        getView().getRefreshLayout().setOnRefreshListener(() -> {
            onRefresh();
        });
    }

    public void fetchLive(boolean showDialog) {
        // Uses the shared subscription field from the base presenter, separate from
        // requestSubscription.
        subscription = DirectorApi.getInstance().getMyLive(null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleLiveResponse(customResponse), e -> {
                    onLiveError(e);
                });

        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelLiveRequest);
        }
    }

    private void handleLiveResponse(GetMyLiveResponse response) {
        int stateCode = response.code;
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        if (stateCode == 200) {
            // Status is updated only when data is present; otherwise the previous liveStatus
            // stays.
            if (response.data != null) liveStatus = response.data.Status;
            listAdapter.refreshLocalFiles();
            listAdapter.setNewData(response.data == null ? null : response.data.LiveCameras);
            if (response.data != null && response.data.LiveCameras != null && response.data.LiveCameras.size() > 0) {
                LiveCamera liveCamera = response.data.LiveCameras.get(0);
                if (firstLoad) {
                    cameraId = liveCamera.CameraId;//首次进来默认第一个为选中的
                    selectedPos = 0;
                    MessageEventVideoClassroom messageEventVideoClassroom = new MessageEventVideoClassroom();
                    messageEventVideoClassroom.setId(liveCamera.CameraId);
                    messageEventVideoClassroom.setName(liveCamera.Name);
                    messageEventVideoClassroom.setType(20103);
                    messageEventVideoClassroom.setCurrentPos(0);
                    messageEventVideoClassroom.setClassId(liveCamera.ClassId);
                    messageEventVideoClassroom.setViewLevel(liveCamera.ViewLevel);
                    EventBus.getDefault().post(messageEventVideoClassroom);
                }
            }
            // The Voice flag from the response is stored under the "play_voice" preference key.
            if (response.data != null) SPUtils.getInstance().put("play_voice", response.data.Voice);
            firstLoad = false;
        } else {
            handleError(stateCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
        activity.dismissProgress();
    }

    /**
     * The throwable is handled even when the view is gone; only stopping the spinner needs the
     * view.
     */
    private void onLiveError(Throwable e) {
        handleThrowable(e);
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
    }

    private void cancelLiveRequest(LoadingDialog dialog) {
        // The request is cancelled only when the adapter already has items; while the list is
        // empty, closing the dialog leaves the request running.
        if (subscription != null && listAdapter.getData().size() != 0)
            subscription.unsubscribe();
    }

    private void onRefresh() {
        fetchLive(false);
    }

    public void fetchWeekTime() {
        // Uses the current cameraId, which is set only by setCameraId, by the first load or by a
        // click.
        requestSubscription = DirectorApi.getInstance().getCurentWeekTime(cameraId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> handleWeekTime(customResponse), this::handleThrowable);
        // Its own subscription field lets the cancel callback stop this request without touching
        // the live list request.
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelWeekRequest);
    }

    private void handleWeekTime(GetCurentWeekTimeResponse response) {
        int statusCode = response.code;
        if (statusCode == 200) {
            DialogShowVideoOpenTiem dialog = new DialogShowVideoOpenTiem(activity, response.data);
            dialog.show();
        } else {
            handleError(statusCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
        activity.dismissProgress();
    }

    private void cancelWeekRequest(LoadingDialog dialog) {
        if (requestSubscription != null)
            requestSubscription.unsubscribe();
    }

    public LiveCamera getNextCamera() {
        if (listAdapter != null) {
            // The index is advanced before the item is read. For example, with 4 cameras and
            // selectedPos 2, this returns item 3 and leaves selectedPos at 3; the next call
            // returns null. cameraId is not changed here.
            if (selectedPos != listAdapter.getItemCount() - 1) {
                return listAdapter.getItem(++selectedPos);
            }
        }
        return null;
    }

    public LiveCamera getPrevCamera() {
        if (listAdapter != null) {
            // At index 0 this returns null and leaves the selection unchanged; otherwise it moves
            // back one row first.
            if (selectedPos != 0) {
                return listAdapter.getItem(--selectedPos);
            }
        }
        return null;
    }

    private void onCameraClicked(BaseQuickAdapter adapter, View view, int position) {
        try {
            LiveCamera liveCamera = (LiveCamera) adapter.getItem(position);
            // The selection and cameraId change on every click, but the event below is posted only
            // while liveStatus is 1.
            selectedPos = position;
            cameraId = liveCamera.CameraId;
            if (liveStatus == 1) {
                MessageEventVideoClassroom messageEventVideoClassroom = new MessageEventVideoClassroom();
                messageEventVideoClassroom.setId(liveCamera.CameraId);
                messageEventVideoClassroom.setName(liveCamera.Name);
                // Unlike the first-load event, this one carries the clicked position rather than
                // 0.
                messageEventVideoClassroom.setCurrentPos(position);
                messageEventVideoClassroom.setType(20103);
                messageEventVideoClassroom.setClassId(liveCamera.ClassId);
                messageEventVideoClassroom.setViewLevel(liveCamera.ViewLevel);
                EventBus.getDefault().post(messageEventVideoClassroom);
            }
        } catch (Exception e) {

        }
    }
}
