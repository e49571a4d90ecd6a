/*
 * Loads one student's order detail and shows it as a list of cost and deduction lines plus order
 * and merchant fields. init must run first: it stores the four ids used by loadOrderDetail and
 * attaches the shared adapter to the view's recycler list. The response is mapped into adapter
 * beans, with amounts divided by 100 and formatted to two decimals.
 */
package com.syderio.director.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.PaymentManageDetailAtAdapterBean;
import com.syderio.director.model.response.GetStudentOrderDetailResponse;
import com.syderio.director.view.StatsViews;
import com.syderio.director.ui.adapter.PaymentManageDetailAtAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentDetailPresenter extends BasePresenter<StatsViews> {
    private String orderId;
    private String userId;
    private String studentId;
    private String schoolId;
    public PaymentManageDetailAtAdapter adapter = new PaymentManageDetailAtAdapter(new ArrayList<>());

    public PaymentDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Calling loadOrderDetail before this sends null ids.
     */
    public void init(String orderId, String userId, String studentId, String schoolId) {
        this.orderId = orderId;
        this.userId = userId;
        this.studentId = studentId;
        this.schoolId = schoolId;
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(adapter);
    }

    public void loadOrderDetail() {
        subscription = DirectorApi.getInstance().getStudentOrderDetail(userId, orderId, studentId, schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderDetailLoaded, this::onOrderDetailFailed);
        // Cancelling the dialog unsubscribes the request, so no bind happens afterwards.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_loading), this::onCancel);
    }

    private void onOrderDetailLoaded(GetStudentOrderDetailResponse response) {
        int code = response.code;
        if (code == 200) {
            bindOrderDetail(response.data);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.data_exception)));
        }
        // Dismissed on both paths, after binding or error handling.
        activity.dismissProgress();
    }

    private void onOrderDetailFailed(Throwable e) {
        activity.dismissProgress();
        handleThrowable(e);
    }

    private void onCancel(LoadingDialog dialog) {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void bindOrderDetail(GetStudentOrderDetailResponse.GetStudentOrderDetailData response) {
        List<PaymentManageDetailAtAdapterBean> list = new ArrayList<>();
        // Costs are listed before deductions, each in response order.
        for (GetStudentOrderDetailResponse.ItemsBean listBean : response.CostItems) {
            PaymentManageDetailAtAdapterBean bean = new PaymentManageDetailAtAdapterBean();
            bean.Amount = listBean.Amount;
            bean.ItemName = listBean.ItemName;
            bean.mIsCost = true;
            // The absolute value is divided by 100 and formatted to two decimals with the default
            // locale: 1250 or -1250 both give ¥12.50.
            bean.mAmountString = "¥" + String.format("%.2f", Math.abs(listBean.Amount) / 100.0);
            list.add(bean);
        }
        for (GetStudentOrderDetailResponse.ItemsBean listBean : response.DeductionItems) {
            PaymentManageDetailAtAdapterBean bean = new PaymentManageDetailAtAdapterBean();
            bean.Amount = listBean.Amount;
            bean.ItemName = listBean.ItemName;
            // Deductions carry the flag false and a leading minus regardless of the sign in the
            // data: 300 gives -¥3.00.
            bean.mIsCost = false;
            bean.mAmountString = "-¥" + String.format("%.2f", Math.abs(listBean.Amount) / 100.0);
            list.add(bean);
        }
        adapter.setList(list);
        getView().getHintText().setText("校园缴费");
        getView().getDetailText().setText(response.OrderName);
        getView().getRateText().setText(response.PaymentNumber);
        getView().getFooterText().setText(response.PayerName);
        getView().getSubtitleText().setText(response.PaymentMethod);
        getView().getTotalText().setText(response.PaymentTime);
        getView().getTitleText().setText(response.MerchantName);
        getView().getCountText().setText(response.MerchantNumber);
        // The total is shown without a currency sign, unlike the item lines.
        getView().getBadgeText().setText(String.format("%.2f", Math.abs(response.PaymentAmount) / 100.0));
    }
}
