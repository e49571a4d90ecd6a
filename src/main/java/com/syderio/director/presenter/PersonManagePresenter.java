/*
 * Drives a paged person list for the school whose id is stored under "schoolId". It fetches ten
 * people per page, appends each batch to the shown list, switches load-more and the empty state,
 * and offers a filter popup that runs one large search by name, code and teaching position. A
 * successful page load chains a request for teaching positions; these feed the position picker,
 * whose picked index becomes a filter key. Edits and deletions change the shown list in place and
 * notify the adapter. Every request is stored in the shared subscription, so the cancel callbacks
 * of loading dialogs stop only the latest request.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.Person;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPagePersonResponse;
import com.syderio.director.model.response.GetTeachPositionResponse;
import com.syderio.director.view.FloatingButtonViews;
import com.syderio.director.ui.activity.PersonManagerActivity;
import com.syderio.director.ui.adapter.PersonManagerRecycleAdapyer;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonManagePresenter extends BasePresenter<FloatingButtonViews> {
    /**
     * 搜索加载图
     */
    AlertDialog loadingDialog;

    /**
     * Built on each successful first-page load over persons; updatePerson and onPersonDeleted call
     * it directly, so a first page must have been bound before them.
     */
    PersonManagerRecycleAdapyer personAdapter;
    /**
     * Zero-based page sent to the server; 0 means refresh or reset and makes the next successful
     * load replace the list instead of appending. Failed loads step it back so the same page is
     * asked for again.
     */
    int pageIndex = 0;
    /**
     * 筛选弹窗
     */
    AnchoredPopupWindow filterPopup = null;
    /**
     * 教职
     */
    private List<GetTeachPositionResponse.TeachPositionData> teachPositions = new ArrayList<>();
    /**
     * 职务筛选
     */
    private SinglePicker<String> positionPicker;
    /**
     * Picker entries: index 0 is the "无" option and index i is teachPositions entry i - 1; filled
     * once, when the picker is first built.
     */
    private List<String> positionNames = new ArrayList<>();
    /**
     * Index into teachPositions used as the position filter; -1 sends an empty key instead of a
     * position key.
     */
    private int selectedPositionIndex = -1;
    /**
     * 人员分页
     */
    ArrayList<Person> persons = new ArrayList<>();
    /**
     * Batch from the latest response, which bindPersonList and onSearchLoaded copy into persons,
     * the list the adapter is built over.
     */
    ArrayList<Person> pagePersons = new ArrayList<>();
    /**
     * 筛选面板
     */
    TextView positionText;
    /**
     * Bound in initFilterView; search reads nameEdit and codeEdit, so the filter popup must have
     * been shown at least once before search runs.
     */
    LinearLayout positionLayout;
    EditText nameEdit;
    EditText codeEdit;
    TextView searchButton;

    public PersonManagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The index is raised before the request; onPersonPageLoaded and onPersonPageError lower it
     * again when the load fails.
     */
    public void loadNextPage() {
        pageIndex++;
        loadPersons(false);
    }

    /**
     * Also clears the position filter, then reloads page 0 without a loading dialog.
     */
    public void refresh() {
        pageIndex = 0;
        selectedPositionIndex = -1;
        loadPersons(false);
    }

    @SuppressLint("RestrictedApi")
    public void bindPersonList() {
        // Runs on the main thread after a successful page response, and does nothing when the view
        // is detached.
        if (null == getView()) {
            return;
        }
        //刷新或重置时
        if (0 == pageIndex) {
            //首次加载列表
            if (null == pagePersons || 0 == pagePersons.size()) {
                //无数据
                getView().getIconImage().setVisibility(View.VISIBLE);
                getView().getTitleText().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
                getView().getFloatingButton().setVisibility(View.GONE);
                return;
            }
            // Both branches compare against the page size of 10 that loadPersons asks for: for
            // example 7 results show seven rows with load-more off, since nothing more can follow,
            // while exactly 10 leaves load-more on for page 1.
            if (pagePersons.size() < 10) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getIconImage().setVisibility(View.GONE);
                getView().getTitleText().setVisibility(View.GONE);
                getView().getFloatingButton().setVisibility(View.VISIBLE);
                //首次加载不足一页时禁用加载更多
                getView().getRecyclerPanel().setLoadMoreEnable(false);
                //加入首页数据
                persons.addAll(pagePersons);
                // persons was emptied in onPersonPageLoaded for page 0, so the new adapter starts
                // with just this batch.
                personAdapter = new PersonManagerRecycleAdapyer(activity, persons, this);
                getView().getRecyclerPanel().setAdapter(personAdapter);

            } else if (pagePersons.size() == 10) {
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                getView().getIconImage().setVisibility(View.GONE);
                getView().getTitleText().setVisibility(View.GONE);
                getView().getFloatingButton().setVisibility(View.VISIBLE);
                //首次加载满一页时启用加载更多
                getView().getRecyclerPanel().setLoadMoreEnable(true);
                //加入首页数据
                persons.addAll(pagePersons);
                personAdapter = new PersonManagerRecycleAdapyer(activity, persons, this);
                getView().getRecyclerPanel().setAdapter(personAdapter);

            }

        } else {
            //分页加载
            if (null == pagePersons || 0 == pagePersons.size()) {
                // An empty later page ends paging without adding rows.
                getView().getRecyclerPanel().setLoadMoreEnable(false);
            } else if (pagePersons.size() < 10) {
                getView().getRecyclerPanel().setLoadMoreEnable(false);
                //加入分页数据
                persons.addAll(pagePersons);
            } else if (pagePersons.size() == 10) {
                getView().getRecyclerPanel().setLoadMoreEnable(true);
                //加入分页数据
                persons.addAll(pagePersons);
            }

            // Later pages are appended to the list the existing adapter shows, so only a change
            // notification is needed here.
            getView().getRecyclerPanel().notifyDataChanged();
        }

    }

    /**
     * 职务筛选框显示
     */
    public void showPositionPicker() {
        if (null == teachPositions || 0 == teachPositions.size()) {
            return;
        }

        if (null == positionPicker) {
            // The leading "无" entry shifts every position by one; onPositionPicked undoes this
            // with pos - 1.
            positionNames.add("无");
            for (int i = 0; i < teachPositions.size(); i++) {
                positionNames.add(teachPositions.get(i).Name);
            }

            positionPicker = new SinglePicker<>(activity, positionNames);
            positionPicker.setTopLineColor(Color.parseColor("#F2F2F2"));
            positionPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            positionPicker.setOnItemPickListener((index, contents) -> onPositionPicked(index, contents));
        }

        // The entries are fixed when the picker is first built, so positions reloaded later do not
        // change what it shows.
        positionPicker.show();
    }

    /**
     * 修改人员
     */
    public void updatePerson(Person person, int position) {
        // Copies the edited fields into the existing object instead of replacing it; position must
        // be a valid index in persons and personAdapter must already exist.
        Person personData = persons.get(position);
        personData.PERSON_ID = person.PERSON_ID;
        personData.IMAGEPATH = person.IMAGEPATH;
        personData.LOCALPATH = person.LOCALPATH;
        personData.PERSONNAME = person.PERSONNAME;
        personData.CODE = person.CODE;
        personData.CELLPHONE = person.CELLPHONE;
        personData.TYPE = person.TYPE;
        personData.SchedulId = person.SchedulId;
        personData.SchedulName = person.SchedulName;
        personData.PostId = person.PostId;
        personData.Post = person.Post;
        personData.ClassName = person.ClassName;
        personData.ClassId = person.ClassId;
        personData.RoleId = person.RoleId;
        personData.RoleName = person.RoleName;
        personData.ClassPostList = person.ClassPostList;

        // The adapter is notified before the view check, so it updates even when the view is
        // detached; the panel is told separately.
        personAdapter.notifyItemChanged(position);
        if (null == getView()) {
            return;
        }
        getView().getRecyclerPanel().notifyItemChanged(position);
    }

    @SuppressLint("RestrictedApi")
    public void confirmDelete(String personId, int position) {
        // Confirm passes the id and row position on to deletePerson; cancel only closes the
        // dialog.
        activity.showTwoButtonDialog("您确认删除吗？", "确认", "取消", v -> deletePerson(personId, position, v), v -> onDeleteCancel(v));
    }

    /**
     * 查询
     */
    public void search() {
        // Search replaces the shown list: persons is emptied here and refilled only by
        // onSearchLoaded.
        activity.dismissPopup();
        persons.clear();
        // Shown at once, so a failed or cancelled search leaves no stale rows.
        getView().getRecyclerPanel().notifyDataChanged();
        //删除加载条
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (null != positionPicker && positionPicker.isShowing()) {
            positionPicker.dismiss();
        }

        if (null != filterPopup && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }

        // Asks for page 0 with a size of 10000 so all matches arrive in one call, filtered by the
        // typed name and code and by the picked position's key, or an empty key when none is
        // picked.
        subscription = DirectorApi.getInstance()
                .getPagePerson(SPUtils.getInstance().getString("schoolId"), 0, 10000, 1, nameEdit.getText().toString(), codeEdit.getText().toString(), "", selectedPositionIndex >= 0 ? teachPositions.get(selectedPositionIndex).Key : "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getPersonsSearchResponse -> onSearchLoaded(getPersonsSearchResponse), this::onSearchError);
        // Dismissing the progress dialog unsubscribes the stored request, which is this search
        // unless a later request has replaced it.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.personManager_loadingNow), dialog -> cancelSearch(dialog));
    }

    /**
     * The result is appended to the already emptied persons and load-more is turned off, since
     * everything arrives at once; pageIndex is left as it was.
     */
    private void onSearchLoaded(GetPagePersonResponse response) {
        activity.dismissProgress();
        int code = response.code;

        if (null == getView()) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        //搜索结果一次加载，禁用加载更多
        getView().getRecyclerPanel().setLoadMoreEnable(false);

        switch (code) {
            case 200:
                //隐藏遮盖
                if (null != filterPopup && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }

                // A null ListObj leaves the list empty, and the panel is still notified.
                pagePersons = response.data.ListObj;
                if (null != pagePersons) {
                    persons.addAll(pagePersons);
                }

                getView().getRecyclerPanel().notifyDataChanged();

                break;
            default:
                handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, null == response.msg ? UiUtils.getString(R.string.UNKNOWN_ERROR) : response.msg));
                break;
        }
    }

    private void onSearchError(Throwable t) {
        if (null == getView()) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(t);
    }

    /**
     * Stops whichever request is stored in subscription at that moment.
     */
    private void cancelSearch(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The first call builds and shows the popup; later calls only show it again, so
     * onClickListener is bound to the search button once and listeners passed later are not used.
     */
    public void showFilter(RelativeLayout parent, View.OnClickListener onClickListener) {
        if (null != filterPopup) {
            filterPopup.showAsDropDown(parent, 0, 0);
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_student_manage_recycler_filter, null);
        initFilterView(view, onClickListener);
        filterPopup = new AnchoredPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setFocusable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(R.style.Popupwindow);
        filterPopup.setAnimStyle(-1);
        filterPopup.setMaskColor(Color.parseColor("#a0000000"));
        filterPopup.clearAnchors();
        filterPopup.setBottomAnchor(parent);
        filterPopup.showAsDropDown(parent, 0, 0);
    }

    private void initFilterView(View parent, View.OnClickListener onClickListener) {
        positionText = parent.findViewById(R.id.position_text);
        positionLayout = parent.findViewById(R.id.position_panel);
        nameEdit = parent.findViewById(R.id.name_edit);
        codeEdit = parent.findViewById(R.id.code_edit);
        searchButton = parent.findViewById(R.id.search_button);

        //初始化职务选项
        positionLayout.setOnClickListener(v -> onPositionFilterClick(v));
        //按钮捆绑
        searchButton.setOnClickListener(onClickListener);
    }

    private void onPositionFilterClick(View v) {
        showPositionPicker();
    }

    /**
     * pos counts the "无" entry as 0, so pos - 1 maps it to -1 (no filter) and, for example, pos 3
     * to teachPositions index 2.
     */
    private void onPositionPicked(int pos, String contents) {
        positionText.setText(contents);
        selectedPositionIndex = pos - 1;
    }

    /**
     * Does not close the progress dialog or stop the refresh indicator itself; on success both
     * happen in onTeachPositionsLoaded when the chained position request returns.
     */
    private void onPersonPageLoaded(GetPagePersonResponse response) {
        int code = response.code;

        switch (code) {
            case 200:
                //刷新或重置时
                if (0 == pageIndex) {
                    // Only page 0 clears: a refresh replaces the list, while later pages are
                    // appended by bindPersonList.
                    if (null != persons && persons.size() > 0) {
                        persons.clear();
                    }

                    if (null != pagePersons && pagePersons.size() > 0) {
                        pagePersons.clear();
                    }
                }

                // The count shown comes from the server's Total here, while onPersonDeleted later
                // sets it from the local list size.
                pagePersons = response.data.ListObj;
                ((PersonManagerActivity) activity).setTotalCount(response.data.Total);
                bindPersonList();
                // Positions are fetched again after every successful page so the picker has data;
                // this overwrites subscription with the new request.
                loadTeachPositions();
                break;

            default:
                // Undoes the increment from loadNextPage so the same page is asked for next time;
                // page 0 stays at 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, null == response.msg ? UiUtils.getString(R.string.UNKNOWN_ERROR) : response.msg));
                break;
        }
    }

    private void onPersonPageError(Throwable t) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        activity.dismissProgress();
        if (null == getView()) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(t);
    }

    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Closes the confirmation dialog before starting the request; dismissing the progress dialog
     * cancels the request.
     */
    private void deletePerson(String personId, int position, View view) {
        activity.dismissDialog();

        subscription = DirectorApi.getInstance()
                .deletePerson(personId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disciplineResponse -> onPersonDeleted(position, disciplineResponse), this::onDeleteError);

        activity.showDialogWithDismiss(UiUtils.getString(R.string.personManager_loadingNow), dialog -> cancelDelete(dialog));
    }

    private void onDeleteCancel(View view) {
        activity.dismissDialog();
    }

    private void onPersonDeleted(int position, CustomResponse response) {
        int code = response.code;

        activity.dismissProgress();

        if (null == getView()) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);

        switch (code) {
            case 200:
                activity.showSuccessToast("删除成功！");
                // position is the row index given to confirmDelete; removing it moves every later
                // row up by one.
                persons.remove(position);
                personAdapter.notifyItemRemoved(position);
                // Rebinds the rows after the removed one with their new positions, e.g. with 5
                // rows and position 2, four remain and rows 2 to 3 are rebound (count 4 - 2 = 2).
                personAdapter.notifyItemRangeChanged(position, (persons.size() - position));

                getView().getRecyclerPanel().notifyDataChanged();

                ((PersonManagerActivity) activity).setTotalCount(persons.size());
                //删除到数据为空时，显示空状态
                if (0 == persons.size()) {
                    // Deleting the last row switches to the same empty state bindPersonList shows
                    // for an empty first page.
                    getView().getIconImage().setVisibility(View.VISIBLE);
                    getView().getTitleText().setVisibility(View.VISIBLE);
                    getView().getFloatingButton().setVisibility(View.GONE);
                    getView().getRefreshLayout().setVisibility(View.GONE);
                    ((PersonManagerActivity) activity).setNowCount(0);
                }

                break;

            default:
                handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, null == response.msg ? UiUtils.getString(R.string.UNKNOWN_ERROR) : response.msg));
                break;
        }
    }

    private void onDeleteError(Throwable t) {
        if (null == getView()) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);

        handleThrowable(t);
    }

    private void cancelDelete(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 服务器加载人员列表
     *
     * @param showLoading 是否显示加载框
     */
    public void loadPersons(boolean showLoading) {
        // Sends pageIndex with a size of 10, which bindPersonList relies on to tell whether more
        // pages exist; when a filter is set, teachPositions must still hold selectedPositionIndex.
        subscription = DirectorApi.getInstance()
                .getPagePerson(SPUtils.getInstance().getString("schoolId"), pageIndex, 10, 1, "", "", "", selectedPositionIndex >= 0 ? teachPositions.get(selectedPositionIndex).Key : "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(person -> onPersonPageLoaded(person), this::onPersonPageError);

        // Without a dialog, as in refresh and loadNextPage, nothing offers to cancel the request.
        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.personManager_loadingNow), dialog -> cancelLoading(dialog));
        }
    }


    /**
     * 服务器加载教课职务
     */
    public void loadTeachPositions() {
        // Errors go straight to handleThrowable without stopping the refresh indicator.
        subscription = DirectorApi.getInstance()
                .getTeachPosition(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teachPositionResponse -> onTeachPositionsLoaded(teachPositionResponse), this::handleThrowable);
    }

    private void onTeachPositionsLoaded(GetTeachPositionResponse response) {
        int code = response.code;
        // This also closes the page-load dialog, because onPersonPageLoaded leaves it open.
        activity.dismissProgress();

        if (null == getView()) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        switch (code) {
            case 200:
                // Replaced on each success; a null payload becomes an empty list, so
                // showPositionPicker returns early instead of failing.
                teachPositions = response.data;
                if (null == teachPositions) {
                    teachPositions = new ArrayList<>();
                }
                break;

            default:
                handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, null == response.msg ? UiUtils.getString(R.string.UNKNOWN_ERROR) : response.msg));
                break;
        }
    }
}
