/*
 * Backs the student list for one class's payment orders. init wires a linear list to the adapter
 * and records the class and the mode. setStudents supplies the rows and the order date range.
 * Tapping a row opens PaymentManageDetailActivity with the student's id and name, the class id and
 * the dates. Mode 2 marks the adapter hidden and ignores taps.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.model.response.GetOrderClassDetailResponse;
import com.syderio.director.view.SimpleRecyclerViews;
import com.syderio.director.ui.activity.PaymentManageDetailActivity;
import com.syderio.director.ui.adapter.PaymentManageStudentFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class PaymentManageStudentPresenter extends BasePresenter<SimpleRecyclerViews> {

    private String classId;
    private String orderBeginDate;
    private String orderEndDate;
    /**
     * Stays -1 until init runs; only the value 2 changes behaviour.
     */
    private int mode = -1;
    /**
     * Starts with an empty list, so no rows show until setStudents is called.
     */
    private PaymentManageStudentFraAdapter studentAdapter = new PaymentManageStudentFraAdapter(new ArrayList<>());


    public PaymentManageStudentPresenter(BaseActivity activity) {
        super(activity);
    }


    /**
     * 初始化状态与列表
     */
    public void init(String classId, int mode) {
        this.classId = classId;
        this.mode = mode;
        if (mode == 2) {
            this.studentAdapter.markHidden();
        }
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(this.studentAdapter);
        // Pull-to-refresh is turned off, so rows arrive only through setStudents.
        getView().getRefreshLayout().setEnabled(false);
        this.studentAdapter.setOnItemClickListener((adapter, view, position) -> onStudentClick(adapter, view, position));

    }

    private void onStudentClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (this.mode == 2) {
                return;
            }

            // The dates sent below come from the latest setStudents call and are null if it has
            // not run. Any exception while building or starting the intent is caught and dropped,
            // so the tap then does nothing.
            GetOrderClassDetailResponse.StudentsBean sb = (GetOrderClassDetailResponse.StudentsBean) adapter.getItem(position);

            Intent intent = new Intent(activity, PaymentManageDetailActivity.class);
            intent.putExtra("studentId", sb.ID);
            intent.putExtra("id", this.classId);
            intent.putExtra("name", sb.Name);
            intent.putExtra("orderBeginDate", orderBeginDate);
            intent.putExtra("orderEndDate", orderEndDate);
            activity.startIntent(intent);
        } catch (Exception ex) {
        }
    }


    public void setStudents(List<GetOrderClassDetailResponse.StudentsBean> list, String orderBeginDate, String orderEndDate) {
        // The dates are always updated. A null or empty list clears the adapter's current rows.
        this.orderBeginDate = orderBeginDate;
        this.orderEndDate = orderEndDate;
        if (list != null && list.size() != 0) {
            this.studentAdapter.setList(list);
            // Marks loading as ended because the whole list arrives in one call.
            this.studentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            this.studentAdapter.setList(new ArrayList<>());
        }
    }

}
