/*
 * Shows a flat list of feed records, each row with a zero-padded month and day, an hour:minute
 * time, a person name and a photo that opens a full-screen preview. The constructor puts every
 * record into a single group keyed by the empty string and builds mediaList from the same list in
 * the same order. A photo click then uses the row position as the index into mediaList.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.data.FeederRecord;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.group.GroupRecyclerAdapter;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class BabyAttendanceFeedRecordAdapter extends GroupRecyclerAdapter<String, FeederRecord> {

    /**
     * Preview list with one entry per record, in record order. Each entry's path comes from
     * getImageUrl with argument 0.
     */
    ArrayList<LocalMedia> mediaList;

    private Context context;
    /**
     * Wraps the whole list in a LinkedHashMap under one empty-string key, so resetGroups sees
     * exactly one group. The loop afterwards adds one media entry per record, in the same order,
     * so index i here matches record i.
     */
    public BabyAttendanceFeedRecordAdapter(Context context, List<FeederRecord> feedRecordList) {
        super(context);
        this.context = context;
        LinkedHashMap<String,List<FeederRecord>> data = new LinkedHashMap<>();
        data.put("",feedRecordList);
        resetGroups(data,new ArrayList<>());
        mediaList = new ArrayList<>();
        for(FeederRecord entity:feedRecordList){
            LocalMedia  media = new LocalMedia();
            media.setPath(ImageLoader.getImageUrl(entity.IMAGEPATH,0));
            mediaList.add(media);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, FeederRecord item, int position) {
        FeedRecordViewHolder viewHolder = (FeedRecordViewHolder)holder;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(item.CREATETIME));
        // Calendar.MONTH is zero-based, so 1 is added. For March, get returns 2, giving 3, and the
        // text becomes "03/". For November it becomes "11/".
        viewHolder.monthText.setText(((calendar.get(Calendar.MONTH)+1)<10?"0"+(calendar.get(Calendar.MONTH)+1):(calendar.get(Calendar.MONTH)+1))+"/");
        // Days below 10 get a leading zero, so day 7 shows as "07" and day 23 as "23".
        viewHolder.dayText.setText(calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH) + "");
        // Only the minute is padded. 09:05 shows as "9:05" and 14:30 as "14:30".
        viewHolder.timeText.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + (calendar.get(Calendar.MINUTE)<10?"0"+calendar.get(Calendar.MINUTE):calendar.get(Calendar.MINUTE)));

        // The preview opens at this row's position within mediaList, which depends on rows and
        // mediaList sharing one order.
        viewHolder.photoView.setOnClickListener(v ->{
            PictureSelectorUtil.preview(context,position,mediaList,false);
        });
        viewHolder.nameText.setText(StringUtils.isEmpty(item.PERSONNAME)?"":item.PERSONNAME);
        // The row image uses getImageUrl with argument 100, while the preview entries built in the
        // constructor use 0.
        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(item.IMAGEPATH, 100), 2, 10, viewHolder.photoView, R.drawable.placeholder_second);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is.
        return new FeedRecordViewHolder(inflater.inflate(R.layout.item_attendance_feed_record, parent, false));
    }

    /**
     * Looks up the row's views once, so each bind only sets their content.
     */
    private static class FeedRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView monthText;

        private TextView dayText;

        private TextView timeText;

        private TextView nameText;

        private RoundedImageView photoView;

        private FeedRecordViewHolder(View itemView) {
            super(itemView);
            monthText = itemView.findViewById(R.id.month_text);
            dayText = itemView.findViewById(R.id.day_text);
            timeText = itemView.findViewById(R.id.time_text);
            nameText = itemView.findViewById(R.id.name_text);
            photoView = itemView.findViewById(R.id.couple_face_image_view);
        }

    }
}
