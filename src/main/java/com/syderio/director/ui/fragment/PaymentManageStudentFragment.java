/*
 * Shows the students of one class in payment management, driven by PaymentManageStudentPresenter.
 * initViews reads the class id and a filter type from the fragment arguments, hands both to
 * presenter.init, and posts MessageEvent 20080 on the default EventBus when the filter type is 2.
 * The owner later passes the student list and a begin and end time through showStudents, which
 * forwards them unchanged to the presenter.
 */
package com.syderio.director.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.GetOrderClassDetailResponse;
import com.syderio.director.presenter.PaymentManageStudentPresenter;
import com.syderio.director.view.SimpleRecyclerViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaymentManageStudentFragment extends BaseFragment<SimpleRecyclerViews, PaymentManageStudentPresenter> implements SimpleRecyclerViews {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.rv_list)
    RecyclerView list;

    private String classId;         // 班级ID
    /**
     * -99 is also the default used when the "PMSF" argument is absent.
     */
    private int filterType = -99;   // 筛选类型

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_payment_manage_student;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return list;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refresh;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle; a
        // missing "id" key leaves classId null.
        classId = getArguments().getString("id");
        filterType = getArguments().getInt("PMSF", -99);

        this.presenter.init(classId, filterType);

        // Only filter type 2 posts the event; for example, an absent "PMSF" gives -99, and nothing
        // is posted.
        if (filterType == 2) {
            EventBus.getDefault().post(new MessageEvent(20080));
        }
    }

    @Override
    protected PaymentManageStudentPresenter createPresenter() {
        return new PaymentManageStudentPresenter((BaseActivity) getActivity());
    }

    /**
     * 显示学生列表
     * @param students 学生列表
     */
    public void showStudents(List<GetOrderClassDetailResponse.StudentsBean> students, String beginTime, String endTime) {
        // The presenter receives the list and the time range exactly as given.
        this.presenter.setStudents(students, beginTime, endTime);
    }
}
