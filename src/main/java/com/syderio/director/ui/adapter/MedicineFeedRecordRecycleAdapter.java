/*
 * Renders medicine-feeding requests as cards showing the drug, symptom, instructions, class and
 * applicant. Each card switches between a processed look and a pending look by State, offers a
 * signature preview, and shows up to four thumbnails from a comma-separated URL string that open a
 * gallery preview. Tapping a card starts MedicineFeedDetailMainActivity with the record's
 * FeedMedicineId, while the holder's action view forwards its current adapter position to the
 * presenter's confirmFeedMedicine. The records list and presenter are held by reference from the
 * constructor. Both State branches set the visibility of the pending, approval, state and approver
 * views, so a recycled holder does not keep the previous row's look.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.data.MedicineFeedRecord;
import com.syderio.director.presenter.MedicineFeedRecordPresenter;
import com.syderio.director.ui.activity.MedicineFeedDetailMainActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.widget.FpShadowLayout;
import com.syderio.director.widget.MyRoundImageView;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MedicineFeedRecordRecycleAdapter extends RecyclerView.Adapter<MedicineFeedRecordRecycleAdapter.MedicineFeedRecordHolder> {
    List<MedicineFeedRecord> records;
    /**
     * May remain null when the constructor gets null; the holder's click handler checks before
     * calling it.
     */
    MedicineFeedRecordPresenter listener;
    /**
     * Pattern for the processing-time line, applied to the parsed Confirmtime.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Context context;

    public MedicineFeedRecordRecycleAdapter(Context context, List<MedicineFeedRecord> records, MedicineFeedRecordPresenter listener) {
        this.context = context;
        this.records = records;
        if (listener != null) this.listener = listener;
    }

    /**
     * These four helpers differ only in the start index passed to the preview, 0 to 3. That index
     * matches the slot of the tapped thumbnail because the list is filled in slot order.
     */
    private void previewFirstImage(ArrayList list, View view) {
        PictureSelectorUtil.preview(context, 0, list, false);
    }

    private void previewSecondImage(ArrayList list, View view) {
        PictureSelectorUtil.preview(context, 1, list, false);
    }

    private void previewThirdImage(ArrayList list, View view) {
        PictureSelectorUtil.preview(context, 2, list, false);
    }

    private void previewFourthImage(ArrayList list, View view) {
        PictureSelectorUtil.preview(context, 3, list, false);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(MedicineFeedRecordHolder holder, @SuppressLint("RecyclerView") int i) {
        // The detail screen receives the record's FeedMedicineId under the "id" extra; i is the
        // bind-time position.
        holder.cardLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, MedicineFeedDetailMainActivity.class);
            intent.putExtra("id", records.get(i).FeedMedicineId);
            context.startActivity(intent);
        });
        holder.instructionsText.setText(records.get(i).Instructions != null ? records.get(i).Instructions : "");
        holder.drugNameText.setText(records.get(i).DrugName != null ? records.get(i).DrugName : "");
        holder.symptomText.setText(records.get(i).Symptom != null ? records.get(i).Symptom : "");
        holder.classNameText.setText(records.get(i).ClassName != null ? records.get(i).ClassName : "");
        holder.applicantText.setText(records.get(i).StudentName + "的申请");

        // State 1 shows the blue status text and State 2 the red one; any other State, including
        // 0, falls to the pending branch.
        if (records.get(i).State == 1 || records.get(i).State == 2) {//已取消或已审批
            holder.cardLayout.setShadowColor(Color.parseColor("#22FF6F61"));
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText(records.get(i).State == 1 ? "已处理" : "已取消");
            holder.stateText.setTextColor(Color.parseColor(records.get(i).State == 1 ? "#017AFF" : "#FF6F61"));
            // In this branch the submitter goes to submitterText and timeText holds the processing
            // time; the pending branch instead writes the submitter into timeText.
            holder.submitterText.setText("提交人:" + records.get(i).CreateUser);
            // An empty Createtime clears the date view.
            if (!StringUtils.isEmpty(records.get(i).Createtime))
                holder.dateText.setText(TimeFormatter.formatRelativeTime(records.get(i).Createtime));
            else
                holder.dateText.setText("");
            // Confirmtime is parsed by TimeUtils and reformatted with dateFormat; an empty value
            // clears the line instead of being formatted.
            if (!StringUtils.isEmpty(records.get(i).Confirmtime)) {
                String fileTime = dateFormat.format(TimeUtils.string2Date(records.get(i).Confirmtime));
                holder.timeText.setText("处理时间：" + fileTime);
            } else {
                holder.timeText.setText("");
            }
            holder.approverText.setVisibility(View.VISIBLE);
            holder.approverText.setText("处理人：" + records.get(i).ApprovalUser);
            holder.pendingLayout.setVisibility(View.GONE);
            holder.approvalLayout.setVisibility(View.VISIBLE);
        } else {//待审批
            // Pending cards use an amber shadow and hide the state, approver and approval views,
            // showing the pending layout in their place.
            holder.cardLayout.setShadowColor(Color.parseColor("#22FFA900"));
            holder.pendingLayout.setVisibility(View.VISIBLE);
            holder.approverText.setVisibility(View.GONE);
            holder.approvalLayout.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.GONE);
            holder.timeText.setText("提交人:" + records.get(i).CreateUser);
            if (!StringUtils.isEmpty(records.get(i).Createtime))
                holder.dateText.setText(TimeFormatter.formatRelativeTime(records.get(i).Createtime));
            else
                holder.dateText.setText("");
        }
        // Both the path and the real path of the preview item are set to the signature's URL, and
        // the preview opens at index 0.
        holder.signButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalMedia> list = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(records.get(i).SignUrl, 0));
                media.setRealPath(ImageLoader.getImageUrl(records.get(i).SignUrl, 0));
                list.add(media);
                PictureSelectorUtil.preview(context, 0, list, false);
            }
        });

        // ImgUrls is split on commas into at most four slots. For "a,b", image1 and image2 load
        // and become clickable, image3 and image4 turn INVISIBLE so they keep their space, and a
        // tap on image2 opens the preview at index 1. URLs past the fourth are ignored.
        if (!StringUtils.isEmpty(records.get(i).ImgUrls)) {
            String[] imgUrls = records.get(i).ImgUrls.split(",");
            holder.imagesLayout.setVisibility(View.VISIBLE);
            //添加到List用以预览
            ArrayList<LocalMedia> list = new ArrayList<>();
            // String.split drops trailing empty strings, so a value made only of commas, such as
            // ",,", yields length 0 and hides the whole image strip; any other non-empty value
            // yields at least one element.
            if (imgUrls.length > 0) {
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(imgUrls[0], 0));
                list.add(media);
                ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(imgUrls[0], 0), 2, 8, holder.image1, R.drawable.icon_notification_profile);
                holder.image1.setVisibility(View.VISIBLE);
                // All four click handlers share the one list, which is complete before any tap
                // because every slot is filled during this bind.
                holder.image1.setOnClickListener(v -> {
                    previewFirstImage(list, v);

                });
            } else {
                holder.image1.setVisibility(View.INVISIBLE);
                holder.imagesLayout.setVisibility(View.GONE);
            }
            if (imgUrls.length > 1) {
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(imgUrls[1], 0));
                list.add(media);
                ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(imgUrls[1], 0), 2, 8, holder.image2, R.drawable.icon_notification_profile);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image2.setOnClickListener(v -> {
                    previewSecondImage(list, v);
                });
            } else {
                holder.image2.setVisibility(View.INVISIBLE);
            }

            if (imgUrls.length > 2) {
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(imgUrls[2], 0));
                list.add(media);
                ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(imgUrls[2], 0), 2, 8, holder.image3, R.drawable.icon_notification_profile);
                holder.image3.setVisibility(View.VISIBLE);
                holder.image3.setOnClickListener(v -> {
                    previewThirdImage(list, v);
                });
            } else {
                holder.image3.setVisibility(View.INVISIBLE);
            }
            if (imgUrls.length > 3) {
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(imgUrls[3], 0));
                list.add(media);
                ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(imgUrls[3], 0), 2, 8, holder.image4, R.drawable.icon_notification_profile);
                holder.image4.setVisibility(View.VISIBLE);
                holder.image4.setOnClickListener(v -> {
                    previewFourthImage(list, v);
                });
            } else {
                holder.image4.setVisibility(View.INVISIBLE);
            }
        } else {
            // Null or empty ImgUrls hides the whole image strip.
            holder.imagesLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public MedicineFeedRecordHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_medicine_feed_record, viewGroup, false);
        MedicineFeedRecordHolder holder = new MedicineFeedRecordHolder(view);
        return holder;
    }

    /**
     * The holder is its own listener for the action view, registered once in the constructor
     * rather than on every bind.
     */
    class MedicineFeedRecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView instructionsText, symptomText,
                drugNameText, dateText, timeText, classNameText, actionText, applicantText, stateText, approverText,
                submitterText, signButtonText;
        LinearLayout pendingLayout, approvalLayout, imagesLayout, extraLayout;
        MyRoundImageView image1, image2, image3, image4;
        FpShadowLayout cardLayout;
        View dividerView;

        MedicineFeedRecordHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.tv_time);
            approverText = view.findViewById(R.id.tv_approver);
            classNameText = view.findViewById(R.id.tv_class);
            image1 = view.findViewById(R.id.image1);
            image2 = view.findViewById(R.id.image2);
            image3 = view.findViewById(R.id.image3);
            image4 = view.findViewById(R.id.image4);
            actionText = view.findViewById(R.id.action);
            dateText = view.findViewById(R.id.tv_date);
            stateText = view.findViewById(R.id.state);
            symptomText = view.findViewById(R.id.symptom);
            drugNameText = view.findViewById(R.id.drug_name);
            instructionsText = view.findViewById(R.id.tv_instructions);
            cardLayout = view.findViewById(R.id.card);
            // dividerView and approvalLayout are looked up with ids from other modules' R classes,
            // so item_medicine_feed_record must contain views with those ids for these fields to
            // be non-null.
            dividerView = view.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.view_line);
            applicantText = view.findViewById(R.id.title);
            submitterText = view.findViewById(R.id.submitter);
            signButtonText = view.findViewById(R.id.sign);
            approvalLayout = view.findViewById(com.vector.update_app.R.id.ll_top);
            extraLayout = view.findViewById(R.id.extra);
            imagesLayout = view.findViewById(R.id.images);
            pendingLayout = view.findViewById(R.id.pending);
            actionText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Unlike the bind-time lambdas, this reads the holder's position at click time; during
            // a pending layout it can be RecyclerView.NO_POSITION (-1), which is passed on
            // unchanged.
            int position = getAdapterPosition();
            if (listener != null) {
                listener.confirmFeedMedicine(position);
            }
        }
    }
}
