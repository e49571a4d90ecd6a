/*
 * Loads the students of a class into a selectable list and reports which ids are chosen.
 * loadStudents requests the class's album list, and onAlbumResponse moves the already selected
 * student to the front and builds the adapter with a flag saying whether it did so.
 * getSelectedStudentIds then reads the current selection back from that adapter.
 */
package com.syderio.director.presenter;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetStudentAlbumListResponse;
import com.syderio.director.view.SimpleListViews;
import com.syderio.director.ui.adapter.SelectStudentsRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectStudentsPresenter extends BasePresenter<SimpleListViews> {

    /**
     * Null until a non-empty list arrives, so getSelectedStudentIds returns an empty list before
     * then.
     */
    SelectStudentsRecycleAdapter studentAdapter;

    public SelectStudentsPresenter(BaseActivity activity) {
        super(activity);
    }

    // The already selected student, if present, is moved to the top of the list
    private void onAlbumResponse(String selectedStudentId, GetStudentAlbumListResponse response) {
        int errorCode = response.code;
        activity.dismissProgress();
        if (errorCode == 200) {
            // A null or empty list leaves any previous adapter and the view unchanged.
            if (response.data != null && response.data.size() > 0) {
                // Passed to the adapter to say whether the first row is the preselected student.
                boolean selected = false;
                List<GetStudentAlbumListResponse.StudentAlbumDetailData> list = new ArrayList<>();
                GetStudentAlbumListResponse.StudentAlbumDetailData currData = null;
                // Scans every row; with duplicate StudentId values the last match is the one
                // moved. For example, rows A, B, C with B selected become B, A, C.
                for (int i = 0; i < response.data.size(); i++) {
                    if (selectedStudentId.equals(response.data.get(i).StudentId)) {
                        currData = response.data.get(i);
                    }
                }
                if (currData != null) {
                    list.add(currData);
                    // Removing it from response.data before addAll keeps it from appearing twice.
                    response.data.remove(currData);
                    selected = true;
                }
                list.addAll(response.data);
                studentAdapter = new SelectStudentsRecycleAdapter(activity, list, selected);
                // The adapter is already stored when the view is gone, so getSelectedStudentIds
                // still reads from it.
                if (getView() == null)
                    return;
                getView().getRecyclerView().setAdapter(studentAdapter);
            }
        } else {
            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = UiUtils.getString(R.string.text_error_default);
            }
            errorMessage = FaceErrorMessages.prefixErrorMessage(response.code, errorMessage);
            handleError(errorCode, errorMessage);
        }
    }

    private void cancelAlbumRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * selectedStudentId is captured for the response and has equals called on it, so it must not
     * be null. The request always passes 0 and 1000 after the class id.
     */
    public void loadStudents(String selectedStudentId, String classId) {
        subscription = DirectorApi.getInstance().getStudentAlbumList(classId, 0, 1000)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAlbumResponse(selectedStudentId, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelAlbumRequest(dialog));
    }

    /**
     * Returns a new empty list before any adapter exists; otherwise it returns the list the
     * adapter provides.
     */
    public ArrayList<String> getSelectedStudentIds() {
        ArrayList<String> ids = new ArrayList<>();
        if (studentAdapter != null) {
            ids = studentAdapter.getSelectedStudentIds();
        }
        return ids;
    }
}
