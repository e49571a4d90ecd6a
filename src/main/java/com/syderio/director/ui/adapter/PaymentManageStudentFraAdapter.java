/*
 * Shows the students from a class detail response as rows with a name, a loaded avatar and a
 * selection icon. markHidden switches the icon off for every row bound after the call.
 */
package com.syderio.director.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.response.GetOrderClassDetailResponse;
import com.syderio.director.util.ImageLoader;

import java.util.List;

public class PaymentManageStudentFraAdapter extends BaseQuickAdapter<GetOrderClassDetailResponse.StudentsBean, BaseViewHolder> implements LoadMoreModule {
    public PaymentManageStudentFraAdapter (List<GetOrderClassDetailResponse.StudentsBean> data) {
        super(R.layout.item_payment_manage_student_fra, data);
    }

    /**
     * One flag for all rows; once set to true it stays true, as nothing here resets it.
     */
    private boolean hidden = false;

    @Override
    protected void convert (BaseViewHolder helper, GetOrderClassDetailResponse.StudentsBean item) {
         // Rows already on screen keep their icon until they are rebound, for example after
         // notifyDataSetChanged.
         helper.setText(R.id.tv_name, item.Name)
                 .setGone(R.id.iv_selected, hidden);
        // The avatar URL is built from the student's HeadImgPath, and the photo_read_bg_shape
        // drawable is passed along with the numeric load options.
        ImageLoader.getInstance()
                .loadImage(
                        getContext(),
                        ImageLoader.getImageUrl(item.HeadImgPath, 0),
                        1,
                        0,
                        47, R.drawable.photo_read_bg_shape,
                        (ImageView) helper.getView(R.id.iv_avatar)
                );
    }

    public void markHidden(){
        this.hidden = true;
    }
}
