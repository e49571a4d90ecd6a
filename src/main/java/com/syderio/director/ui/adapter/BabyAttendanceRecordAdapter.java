/*
 * Shows one child's attendance captures as a list, each with a status or direction label, a
 * colored status, a time and a photo that can be previewed. The constructor and updateRecords both
 * put the records into one group with an empty-string key and rebuild mediaList in the same order,
 * so a row's position indexes its preview image. personName and fallbackTime are public fields
 * that the owner sets; bind reads them for leave rows and for unparsable times.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.response.GetAttenDailyAsyncResponse;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.group.GroupRecyclerAdapter;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class BabyAttendanceRecordAdapter extends GroupRecyclerAdapter<String, GetAttenDailyAsyncResponse.RecordData> {
    private Context context;
    /**
     * The constructor and updateRecords fill it, in record order, so the bind position picks the
     * matching image.
     */
    ArrayList<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Shown in the name text on rows with Status 4. If it is empty, a single space is shown.
     */
    public String personName;
    /**
     * Shown as the time whenever converting CatchTime throws.
     */
    public String fallbackTime;

    /**
     * A null list still becomes a group through resetGroups, but no media entries are added.
     */
    public BabyAttendanceRecordAdapter(Context context, List<GetAttenDailyAsyncResponse.RecordData> recordList){
        super(context);
        this.context = context;
        LinkedHashMap<String,List<GetAttenDailyAsyncResponse.RecordData>> data = new LinkedHashMap<>();
        data.put("",recordList);
        resetGroups(data,new ArrayList<>());
        if(recordList != null){
            for(GetAttenDailyAsyncResponse.RecordData record:recordList){
                LocalMedia  media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(record.ImagePath,0));
                mediaList.add(media);
            }
        }
    }
    /**
     * Replaces the single group and rebuilds mediaList from scratch, so preview indexes follow the
     * new records. recordList is iterated directly, so it must not be null.
     */
    public void updateRecords(ArrayList<GetAttenDailyAsyncResponse.RecordData> recordList) {
        // 更新数据
        LinkedHashMap<String,List<GetAttenDailyAsyncResponse.RecordData>> data = new LinkedHashMap<>();
        data.put("",recordList);
        resetGroups(data,new ArrayList<>());
        mediaList = new ArrayList<>();
        for(GetAttenDailyAsyncResponse.RecordData record:recordList){
            LocalMedia  media = new LocalMedia();
            media.setPath(ImageLoader.getImageUrl(record.ImagePath,0));
            mediaList.add(media);
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, GetAttenDailyAsyncResponse.RecordData item, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder)holder;
        // Status 0 shows a direction label instead of a status label. For example, Status 0 with
        // Direction 2 gives "上车", and Status 1 gives "迟到" whatever the direction.
        viewHolder.statusText.setText(item.Status==0? getDirectionLabel(item.Direction):getStatusLabel(item.Status));
        viewHolder.statusText.setTextColor(getStatusColor(item.Status));
        viewHolder.statusDetailText.setTextColor(getStatusColor(item.Status));
        // Both branches set the visibility of absentLayout and statusText, because a recycled row
        // may still show the state of its previous record.
        if(item.Status == 4){
            //有家长请假
            viewHolder.absentLayout.setVisibility(View.VISIBLE);
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.statusDetailText.setText(getStatusLabel(item.Status));
            viewHolder.nameText.setText(TextUtils.isEmpty(personName)?" ":personName);
        }else {
            viewHolder.absentLayout.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);

        }
        // This check runs after the Status 4 branch and can override it. A Status 0 record with no
        // image gets the default head picture. If it also has a UserName, it switches to the
        // absent layout, showing the direction and the name in parentheses, for example "(Li)".
        if(TextUtils.isEmpty(item.ImagePath) && item.Status == 0){
            viewHolder.photoView.setImageResource(R.drawable.default_system_head_picture);
            if(!TextUtils.isEmpty(item.UserName)){
                viewHolder.absentLayout.setVisibility(View.VISIBLE);
                viewHolder.statusText.setVisibility(View.GONE);
                viewHolder.statusDetailText.setText(getDirectionLabel(item.Direction));
                viewHolder.nameText.setText("(" +item.UserName + ")");
            }

        }else {
            // Runs for every record that has an image, and for any non-zero Status even without an
            // image.
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(item.ImagePath, 0), 2, 10, R.drawable.logo, true,-2, viewHolder.photoView);
        }

        // Anything thrown while parsing or applying CatchTime is caught here, so the row shows
        // fallbackTime instead.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.string2Date(item.CatchTime));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // The hour is not padded and the minute is. 8:05 shows as "8:05".
            String time = hour + ":" + (minute < 10 ? "0" + minute : minute);
            viewHolder.timeText.setText(time);
        }
        catch (Exception e)
        {
            viewHolder.timeText.setText(fallbackTime);
        }

        // The whole info area opens the preview at this row's index in mediaList.
        viewHolder.clickLayout.setOnClickListener(v->{
            PictureSelectorUtil.preview(context,position,mediaList,false);
        });
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        return new RecordViewHolder(inflater.inflate(R.layout.item_baby_attendance_record, parent, false));
    }

    private static class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;

        private TextView statusText;

        private TextView statusDetailText;
        private TextView nameText;
        private LinearLayout absentLayout;

        private RoundedImageView photoView;

        private RelativeLayout clickLayout;

        private RecordViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.catch_time_text);
            statusText = itemView.findViewById(R.id.status_text);
            statusDetailText = itemView.findViewById(R.id.status_detail_text);
            nameText = itemView.findViewById(R.id.text_name);
            absentLayout = itemView.findViewById(R.id.rl_absent);
            photoView = itemView.findViewById(R.id.photo_view);
            clickLayout = itemView.findViewById(R.id.rl_info);
        }

    }

    /**
     * Maps 0 to 4 to fixed labels. Any other value gives an empty string.
     */
    private String getStatusLabel(int status) {
        return status == 0 ? "正常" : status == 1 ? "迟到" : status == 2 ? "早退" : status == 3 ? "未签到" : status == 4 ? "请假"/*家长请假*/ : "";
    }

    /**
     * Directions 0 and 1 come from string resources, and 2 to 4 are fixed text. Any other value
     * gives "".
     */
    private String getDirectionLabel(int direction) {
        return direction == 0 ? context.getString(R.string.campus_check_in) : direction == 1 ?
                context.getString(R.string.campus_check_id ) : direction == 2 ? "上车" : direction == 3 ? "下车" :
                direction == 4 ? "签到" : "";
    }

    /**
     * Statuses 0, 1 and 2 share color_4F7BE8 and 4 uses color_FF5656. 3 and any other value keep
     * color_6D7278.
     */
    private int getStatusColor(int Status) {
        int color = context.getResources().getColor(R.color.color_6D7278);
        if (Status == 0 || Status == 1 || Status == 2) {
            color = context.getResources().getColor(R.color.color_4F7BE8);
        } else if (Status == 4) {
            color = context.getResources().getColor(R.color.color_FF5656);


        }
        return color;
    }
}
