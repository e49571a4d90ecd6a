/*
 * Shows one child's attendance detail in a list area with three states: a header-only absence
 * view, a list of attendance records, or a list of pick-up records fetched from the server. The
 * empty state is ll_no_data with a message in tv_no. Callers choose the state through
 * showAttendanceRecords, showEmptyState or loadBabyRecords. loadBabyRecords stores the baby id and
 * fetches one date's pick-up records on an IO thread, then handles the reply on the main thread.
 * The running request is kept so onDestroyView can cancel it.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.FeederRecordListResponse;
import com.syderio.director.model.response.GetAttenDailyAsyncResponse;
import com.syderio.director.ui.adapter.BabyAttendanceFeedRecordAdapter;
import com.syderio.director.ui.adapter.BabyAttendanceRecordAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.UiUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import rx.schedulers.Schedulers;

public class BabyAttendanceDetailFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_status1)
    TextView tv_status1;
    @BindView(R.id.tv_status2)
    TextView tv_status2;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * Set by loadBabyRecords and showAttendanceRecords. requestFeederRecords refuses to run while
     * it is null or empty.
     */
    private String babyId;
    /**
     * Holds the most recent pick-up request so onDestroyView can cancel it.
     */
    private Subscription pickRecordSubscription;
    LinearLayoutManager layoutManager;
    BabyAttendanceRecordAdapter recordAdapter;
    BabyAttendanceFeedRecordAdapter feedRecordAdapter;

    @Override
    public void initViews(View view) {
        layoutManager = new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(layoutManager);
    }

    /**
     * Queries pick-up records for babyId, using date as both the start and the end of the range.
     */
    public void requestFeederRecords(boolean isShowDialog, String date) {
        // Without a baby id, the fragment shows an error toast and sends no request.
        if (StringUtils.isEmpty(babyId)) {
            ((BaseActivity)getActivity()).showErrorToast("没有宝宝记录");
            return;
        }
        Subscription subscription = DirectorApi.getInstance().getPagePickRecord(babyId, "",  date, date, 0, 1, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onFeederRecordsLoaded(response), throwable -> onFeederRecordsFailed(throwable));
        pickRecordSubscription = subscription;

        // Dismissing the loading dialog unsubscribes, so neither the success handler nor the
        // failure handler runs after that.
        if (isShowDialog) {
            ((BaseActivity)getActivity()).showDialogWithDismiss(UiUtils.getString(R.string.dialog_loading),dialog -> subscription.unsubscribe());
        }
    }

    /**
     * Dismisses progress whether or not a dialog was shown. A 200 code with a non-empty ListObj
     * gets a fresh adapter over that list. A 200 code with null data, a null list or zero items
     * hides the list and shows the empty message. Any other code shows the empty message and
     * leaves the list's visibility as it was.
     */
    private void onFeederRecordsLoaded(FeederRecordListResponse response) {
        int code = response.code;
        ((BaseActivity)getActivity()).dismissProgress();

        if (code == 200) {
            if (response.data == null || response.data.ListObj == null || response.data.ListObj.size() <= 0) {
                recycleView.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                tv_no.setText("今天还没有接送记录哟～");
            } else {
                ll_no_data.setVisibility(View.GONE);
                feedRecordAdapter = new BabyAttendanceFeedRecordAdapter(getActivity(), response.data.ListObj);
                recycleView.setAdapter(feedRecordAdapter);
                recycleView.setVisibility(View.VISIBLE);
            }
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no.setText("今天还没有接送记录哟～");
        }
    }

    /**
     * Any error ends like an empty reply, except that the list's visibility is left unchanged.
     */
    private void onFeederRecordsFailed(Throwable throwable) {
        ((BaseActivity)getActivity()).dismissProgress();
        ll_no_data.setVisibility(View.VISIBLE);
        tv_no.setText("今天还没有接送记录哟～");
    }

    /**
     * Hides the header so only the pick-up list or the empty message shows. The request runs
     * without a loading dialog.
     */
    public void loadBabyRecords(String date, String babyId) {
        this.babyId = babyId;
        rl_head.setVisibility(View.GONE);
        requestFeederRecords(false, date);
    }

    /**
     * type 0 selects the no-attendance message, and every other value selects the no-pick-up
     * message. The header and the list are hidden in both cases.
     */
    public void showEmptyState(int type){
        rl_head.setVisibility(View.GONE);
        recycleView.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        if (type == 0){
            tv_no.setText("没有考勤记录哟～");
        }else{
            tv_no.setText("今天还没有接送记录哟～");
        }

    }
    /**
     * type 2 shows only the header, with the absence status and the date (empty text when date is
     * null), and hides the list and the empty layout. Any other type builds a fresh adapter, sets
     * its person name and fallback time, and then passes it the records. The empty message appears
     * when the records are null or empty. Example: type 1 with three records shows three rows and
     * hides ll_no_data.
     */
    public void showAttendanceRecords(ArrayList<GetAttenDailyAsyncResponse.RecordData> recordDatas, int type, String
        personName, String date, String babyId) {
        this.babyId = babyId;
        if (type == 2){
            rl_head.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
            tv_status2.setVisibility(View.GONE);
            tv_status1.setText("缺勤");
            tv_status1.setTextColor(getActivity().getResources().getColor(R.color.devider_gray));
            tv_date.setText(date == null ? "" : date);
            ll_no_data.setVisibility(View.GONE);
        }else{
            rl_head.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
            recordAdapter = new BabyAttendanceRecordAdapter(getActivity(), new ArrayList<>());
            recycleView.setAdapter(recordAdapter);
            recordAdapter.personName = personName;
            recordAdapter.fallbackTime = date;
            recordAdapter.updateRecords(recordDatas);
            if (recordDatas == null || recordDatas.size() == 0){
                ll_no_data.setVisibility(View.VISIBLE);
                tv_no.setText("没有考勤记录哟～");
            }else{
                ll_no_data.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a request still in flight so its callbacks cannot reach views that are being
        // released.
        if (pickRecordSubscription != null) {
            pickRecordSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 获取布局
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_attendance_detail_layout;
    }

    /**
     * 创建Presenter
     *
     * @return
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
