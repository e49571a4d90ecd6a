/*
 * Drives a paged, searchable person list with pull-to-refresh, load-more paging, a dial button,
 * avatar preview, and opening a detail screen for a row. pageIndex is the shared paging cursor:
 * reloadList resets it to 0, onLoadMore raises it before fetching, and the response and error
 * handlers lower it again when a later page fails. handlePersonData replaces the adapter data for
 * page 0 and appends for later pages. It ends paging once a page returns fewer than pageSize rows.
 * initList must run once the view exists, because it wires all listeners onto the view's widgets.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.Person;
import com.syderio.director.model.response.GetPagePersonResponse;
import com.syderio.director.ui.activity.PersonAddActivity;
import com.syderio.director.ui.adapter.TeacherInfoListAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.PersonListView;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonListPresenter extends BasePresenter<PersonListView> {

    /**
     * Zero-based page requested by the next fetch, paired with pageSize 20 rows per page.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    /**
     * Created with the presenter, so it exists before initList attaches it to the RecyclerView.
     */
    public TeacherInfoListAdapter personAdapter = new TeacherInfoListAdapter(new ArrayList<>());

    public PersonListPresenter(BaseActivity activity) {
        super(activity);
    }

    public void initList() {
        getView().getSwipeRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(personAdapter);

        // Only child views registered here trigger onItemChildClick.
        personAdapter.addChildClickViewIds(R.id.phone_connect_iv, R.id.avatar_iv);
        personAdapter.setOnItemChildClickListener(this::onItemChildClick);
        personAdapter.setOnItemClickListener(this::onItemClickOpenDetail);
        getView().getSwipeRefreshLayout().setOnRefreshListener(this::onRefresh);
        personAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Opens PersonAddActivity with the row's person and position under request code 2; any
     * exception, such as a failed cast, is caught and ignored.
     */
    private void onItemClickOpenDetail(BaseQuickAdapter adapter, View view, int position) {
        try {
            Person person = (Person) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("person", person);
            bundle.putInt("position", position);
            Intent intent = new Intent(activity, PersonAddActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 2);
        } catch (Exception e) {

        }

    }

    private void onRefresh() {
        // Load-more is ended while page 0 is fetched again, so it cannot fire during the refresh.
        personAdapter.getLoadMoreModule().loadMoreEnd(true);
        reloadList(false);
    }

    private void onLoadMore() {
        // Swipe-refresh is disabled during a page load so the two cannot overlap; it is re-enabled
        // by the response, error and cancel handlers.
        getView().getSwipeRefreshLayout().setEnabled(false);
        // For example, with page 0 shown, this requests page 1, the rows after the first 20.
        pageIndex = pageIndex + 1;
        fetchPersons(false);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            Person person = (Person) adapter.getItem(position);
            Intent intent;
            switch (view.getId()) {
                case R.id.phone_connect_iv:
                    intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Uri data = Uri.parse("tel:" + person.CELLPHONE);
                    intent.setData(data);
                    activity.startActivity(intent);
                    break;
                case R.id.avatar_iv:
                    // When neither a local nor a remote image path exists, the tap does nothing.
                    if (StringUtils.isEmpty(person.IMAGEPATH) && StringUtils.isEmpty(person.LOCALPATH)) {
                        return;
                    }
                    ArrayList<LocalMedia> medias = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    // A local path takes precedence; otherwise a URL is built from IMAGEPATH
                    // through ImageLoader with argument 0.
                    if (!StringUtils.isEmpty(person.LOCALPATH)) {
                        media.setPath(person.LOCALPATH);
                    } else {
                        media.setPath(ImageLoader.getImageUrl(person.IMAGEPATH, 0));
                    }
                    medias.add(media);
                    PictureSelectorUtil.preview(activity, 0, medias, false);
                    break;
            }
        } catch (Exception e) {

        }
    }

    public void reloadList(boolean showProgress) {
        // Each link is null-checked, and scrolling needs a layout manager, so the list returns to
        // the top only once it is fully set up.
        if (getView() != null && getView().getRecyclerView() != null) {
            if (getView().getRecyclerView().getLayoutManager() != null) {
                getView().getRecyclerView().scrollToPosition(0);
            }
        }
        pageIndex = 0;
        fetchPersons(showProgress);
    }

    /**
     * Public variant of a reload that always shows the progress dialog.
     */
    public void refreshList() {
        reloadList(true);
    }

    public void fetchPersons(boolean showProgress) {

        // The search keyword is null when the input holds no real text.
        subscription = DirectorApi.getInstance()
                .getPageTeacher(pageIndex, pageSize, getSearchKeyword())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePersonResponse, e -> handleLoadError(e));

        // Swipe refresh and load-more pass false, so only explicit reloads show this dialog;
        // dismissing it cancels the request.
        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.top_tip_progress), (loadingDialog) -> {
                cancelRequest(loadingDialog);
            });
        }
    }

    /// 获取person查询关键字，为空或为默认提示文字时返回null
    private String getSearchKeyword() {
        // Text equal to the opt_input string counts as empty, so that default text is never sent
        // as a search term.
        if (TextUtils.isEmpty(getView().getEditText().getText()) || activity.getString(R.string.opt_input).equals(getView().getEditText().getText().toString())) {
            return null;
        } else {
            return getView().getEditText().getText().toString();
        }
    }

    private void handlePersonResponse(GetPagePersonResponse response) {
        int code = response.code;
        // If the view is detached, nothing runs, including dismissProgress.
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        if (code == 200) {
            handlePersonData(response.data);
        } else {
            // Rolls back a failed later page; for example, a failed page 2 sets pageIndex back to
            // 1, so the next load-more asks for page 2 again.
            if (pageIndex > 0) {
                pageIndex = pageIndex - 1;
                personAdapter.getLoadMoreModule().loadMoreFail();
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.api_error) : response.msg));
        }
        activity.dismissProgress();
    }

    private void handlePersonData(GetPagePersonResponse.PersonData data) {
        // A null reply, null ListObj and empty list are all treated the same way.
        if (data == null || data.ListObj == null || data.ListObj.size() == 0) {

            // An empty first page clears the rows, ends paging and makes the view's LinearLayout
            // visible.
            if (pageIndex == 0) {
                personAdapter.getLoadMoreModule().loadMoreEnd(true);
                personAdapter.getData().clear();
                personAdapter.notifyDataSetChanged();
                getView().getLinearLayout().setVisibility(View.VISIBLE);
            } else {
                getView().getLinearLayout().setVisibility(View.GONE);
                personAdapter.getLoadMoreModule().loadMoreEnd(false);
            }
            return;
        }
        getView().getLinearLayout().setVisibility(View.GONE);
        // 把数据设置加载进去
        if (pageIndex == 0) {
            personAdapter.setNewData(data.ListObj);
        } else {
            personAdapter.addData(data.ListObj);
        }

        // For example, 20 rows means more may follow, while 7 rows marks the last page.
        if (data.ListObj.size() < pageSize) {
            personAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            personAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void handleLoadError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);

        // A failed first page ends load-more; a failed later page is rolled back so load-more can
        // retry it.
        if (pageIndex == 0) {
            personAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            pageIndex = pageIndex - 1;
            personAdapter.getLoadMoreModule().loadMoreFail();
        }
        handleThrowable(throwable);
    }

    /**
     * Called when the progress dialog is dismissed; it restores the swipe widget and drops the
     * request.
     */
    private void cancelRequest(LoadingDialog loadingDialog) {
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        subscription.unsubscribe();
    }
}
