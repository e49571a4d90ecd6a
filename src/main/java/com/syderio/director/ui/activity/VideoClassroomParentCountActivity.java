/*
 * Ranks parents by total video watch time for the school stored under "schoolId", optionally
 * filtered to one class. Watch times load on start, on swipe, when a class is picked, and once 60
 * seconds after each onStart. Each load replaces request and feeds onWatchTimesLoaded, which turns
 * the rows into rank beans for the adapter. The class list is fetched the first time the selector
 * is tapped, prefixed with a "全部" entry whose Key is null, and then cached together with the
 * picker. Dismissing the loading dialog unsubscribes the request it was shown for.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.OnLineAdapterBean;
import com.syderio.director.model.response.GetParentWatchTimesResponse;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.adapter.OnLineFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.OptionPickerDialog;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

public class VideoClassroomParentCountActivity extends BaseActivity {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_student_pop)
    LinearLayout ll_student_pop;
    @BindView(R.id.imageHead)
    ImageView imageHead;
    @BindView(R.id.className)
    TextView className;

    /**
     * Built on first use and reused afterwards; it keeps the classList it was created with.
     */
    private OptionPickerDialog<GetTeachClassesResponse.TeachClassesData> classPicker;
    /**
     * Null until the first successful class load. After that it always starts with the "全部" entry,
     * so it is never empty and never fetched again.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classList;
    /**
     * Key of the picked class, passed to getParentWatchTimes. Null means all classes, which
     * matches the initial "全部" label.
     */
    private String selectedClassKey = null;

    /**
     * Posted 60 s after each onStart and removed in onStop. It does not repost itself, so it fires
     * at most once per start.
     */
    private Runnable autoRefreshTask = () -> refreshWatchTimes();


    public OnLineFraAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    /**
     * Latest watch-times subscription, overwritten by each load. onLoadingCancel unsubscribes only
     * this one.
     */
    private Subscription request;

    @Override
    public void afterInitData() {
        super.afterInitData();
        srl_refresh.setOnRefreshListener(() -> onRefresh());


    }

    @Override
    public void initData() {
        super.initData();
        // The first load uses the current selectedClassKey, which is null (all classes). The
        // request is stored before the dialog appears, so cancelling the dialog can unsubscribe
        // it.
        request= DirectorApi
                .getInstance()
                .getParentWatchTimes(SPUtils.getInstance().getString("schoolId"),selectedClassKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onWatchTimesLoaded(r), t -> onWatchTimesError(t));
        showDialogWithDismiss(UiUtils.getString(R.string.loading), d -> onLoadingCancel(d));
    }

    @Override
    public void initView() {
        super.initView();

        // The selector row is reused here: the head image is hidden and the class name label is
        // shown.
        ll_student_pop.setVisibility(View.VISIBLE);

        imageHead.setVisibility(View.GONE);
        className.setVisibility(View.VISIBLE);

        setTitle(getString(R.string.analysis_video_parent));
        adapter = new OnLineFraAdapter(new ArrayList<>());
        //设置主题色
        srl_refresh.setColorSchemeResources(R.color.colorPrimary);
        //设置recycler
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);

        ll_student_pop.setOnClickListener(this::onStudentPopClick);

        className.setText("全部");
    }

    private void onStudentPopClick(View view) {
        showClassList();
    }

    /**
     * The top three rows get medal backgrounds. For example, position 2 gives fra_course_rank_3,
     * while position 3 and beyond give 0, meaning no drawable.
     */
    private int getRankBackground(int position) {
        switch (position) {
            case 0:
                return R.drawable.fra_course_rank_1;
            case 1:
                return R.drawable.fra_course_rank_2;
            case 2:
                return R.drawable.fra_course_rank_3;
            default:
                return 0;

        }
    }



    @Override
    public void onStart() {
        super.onStart();
        BaseApp.getMainHandler().postDelayed(autoRefreshTask, 1000 * 60);
    }

    @Override
    public void onStop() {
        super.onStop();
        BaseApp.getMainHandler().removeCallbacks(autoRefreshTask);

    }


    /**
     * The swipe gesture already shows the spinner, so no dialog is added.
     */
    private void onRefresh() {
        loadWatchTimes(false);
    }

    private void refreshWatchTimes() {
        // Guarded against a cleared view field. The spinner is turned on by hand because no swipe
        // gesture started this load.
        if (srl_refresh != null) {
            srl_refresh.setRefreshing(true);
        }
        loadWatchTimes(false);
    }

    private void showClassList() {
        // Loads classes only while none are cached; onTeachClassesLoaded then opens the picker
        // itself.
        if (classList == null || classList.size() == 0) {
            loadTeachClasses();
            return;
        }
        showClassPicker();
    }

    private void loadTeachClasses() {
        // This local request shadows the field. Dismissing this dialog cancels the class load, not
        // a watch-times load.
        Subscription request = DirectorApi.getInstance()
                .getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTeachClassesLoaded(response), throwable -> onTeachClassesError(throwable));
        showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> request.unsubscribe());
    }

    private void showClassPicker() {
        if (classList == null) {
            loadTeachClasses();
            return;
        }
        if (classPicker == null) {
            classPicker = new OptionPickerDialog<GetTeachClassesResponse.TeachClassesData>(this, classList, getString(R.string.title_select_class)){
                @Override
                public void onItemSelected(int index, GetTeachClassesResponse.TeachClassesData item) {
                    // Picking "全部" sets the key back to null, and this reload shows the loading
                    // dialog.
                    selectedClassKey = item.Key;
                    className.setText(item.Name);
                    loadWatchTimes(true);
                }
            };
        }
        classPicker.show();
    }

    private void loadWatchTimes(boolean show) {
        // Overwrites request, so cancelling from the dialog targets this newest load.
        request = DirectorApi.getInstance()
                .getParentWatchTimes(SPUtils.getInstance().getString("schoolId"), selectedClassKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onWatchTimesLoaded(r), t -> onWatchTimesError(t));
        if (show) {
            showDialogWithDismiss(UiUtils.getString(R.string.loading), d -> onLoadingCancel(d));
        }
    }

    private void onTeachClassesLoaded(GetTeachClassesResponse response) {
        int code = response.code;
        // The dialog is dismissed before the code is checked, so it closes on both outcomes.
        dismissProgress();
        if (code == 200) {
            classList = response.data;
            // A null data list becomes an empty one, so the "全部" entry can still be inserted.
            if (classList == null) {
                classList = new ArrayList<>();
            }
            GetTeachClassesResponse.TeachClassesData all = new GetTeachClassesResponse.TeachClassesData();
            all.Name = "全部";
            all.Key = null;
            // Index 0 with a null Key lets the user return to the unfiltered ranking.
            classList.add(0, all);
            showClassPicker();
        }else {
            // Non-200 codes go to the presenter with the server message, or with the generic
            // load-failure text when msg is null.
            presenter.handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.error_load_failure) : response.msg));
        }
    }

    private void onTeachClassesError(Throwable throwable) {
        presenter.handleThrowable(throwable);
    }

    private void onWatchTimesLoaded(GetParentWatchTimesResponse response) {
        int code = response.code;
        // Stops the spinner whichever path started the load: timer, swipe or picker.
        srl_refresh.setRefreshing(false);
        if (code == 200) {
            // setNewData replaces the whole list, so a null or empty response clears the ranking.
            adapter.setNewData(buildOnLineBeans(response.data));
        } else {
            presenter.handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.error_load_failure) : response.msg));
        }
        dismissProgress();
    }

    private void onWatchTimesError(Throwable throwable) {
        srl_refresh.setRefreshing(false);
        presenter.handleThrowable(throwable);
    }

    private void onLoadingCancel(LoadingDialog dialog) {
        srl_refresh.setRefreshing(false);
        // With no request there is nothing to cancel, but the spinner has already been stopped.
        if (request == null) {
            return;
        }
        request.unsubscribe();
    }

    private List<OnLineAdapterBean> buildOnLineBeans(List<GetParentWatchTimesResponse.GetParentWatchTimesData> parents) {
        List<OnLineAdapterBean> result = new ArrayList<>();
        if (parents == null || parents.size() == 0) {
            return result;
        }
        // Rows keep the server's order, and index i is the zero-based rank that picks the
        // background. For example, the fourth parent gets index 3 and bg 0.
        for (int i = 0; i < parents.size(); i++) {
            GetParentWatchTimesResponse.GetParentWatchTimesData parent = parents.get(i);
            OnLineAdapterBean bean = new OnLineAdapterBean();
            bean.headPath = parent.UserImgPath;
            bean.index = i;
            bean.name = parent.UserName;
            bean.bg = getRankBackground(i);
            bean.time = TimeFormatter.formatSeconds(parent.TotalSeconds, true);
            result.add(bean);
        }
        return result;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fra_course_rank;
    }
}
