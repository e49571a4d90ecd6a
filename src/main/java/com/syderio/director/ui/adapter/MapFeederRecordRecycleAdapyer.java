/*
 * Binds a caller-supplied list of bus records into item_bus_time rows. Each row shows the record's
 * catch time as a zero-padded month and day plus hour and minute, a label chosen by record type,
 * and a photo that opens an image preview when tapped. onCreateViewHolder inflates the row, and
 * the holder caches its five views once; onBindViewHolder then reads the record at the given
 * position and fills them. The list is held by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.PageBusRecordBean;
import com.syderio.director.util.ImageLoader;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MapFeederRecordRecycleAdapyer extends RecyclerView.Adapter<MapFeederRecordRecycleAdapyer.MapFeederRecordHolder> {
    List<PageBusRecordBean> records;
    private Context context;

    public MapFeederRecordRecycleAdapyer(Context context, List<PageBusRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(MapFeederRecordHolder holder, int position) {
        // Calendar.MONTH is zero-based, hence the +1: a March time gives 2+1=3, padded to "03/".
        // Day 5 becomes "05". The hour is not padded, so 9:05 shows as "9:05", while minutes below
        // 10 get a leading zero.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(records.get(position).CatchTime));
        holder.monthText.setText(((calendar.get(Calendar.MONTH) + 1) < 10 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : ((calendar.get(Calendar.MONTH) + 1))) + "/");
        holder.dayText.setText((calendar.get(Calendar.DAY_OF_MONTH)) < 10 ? ("0" + (calendar.get(Calendar.DAY_OF_MONTH))) : (calendar.get(Calendar.DAY_OF_MONTH)) + "");

        holder.timeText.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + (calendar.get(Calendar.MINUTE) >= 10 ? calendar.get(Calendar.MINUTE) : "0" + calendar.get(Calendar.MINUTE)));
        // The preview gets a one-item list built from the same ImagePath URL that the thumbnail
        // loads, opened at index 0; position is the one captured at bind time.
        holder.photoImage.setOnClickListener(v -> {
                    ArrayList<LocalMedia> list = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(ImageLoader.getImageUrl(records.get(position).ImagePath, 0));
                    list.add(media);
                    PictureSelectorUtil.preview(context, 0, list, false);
                }
        );
        // Type 10 gets a fixed label in red and the up-bus placeholder. Any other type shows
        // PersonName, or an empty string when that is empty, with the down-bus placeholder.
        if (records.get(position).Type == 10) {
            holder.typeText.setText("上车");
            holder.typeText.setTextColor(Color.parseColor("#FF6F61"));
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(records.get(position).ImagePath, 0), 2, 10, holder.photoImage, R.drawable.icon_map_alarm_upbus);
        } else {
            holder.typeText.setText(!StringUtils.isEmpty(records.get(position).PersonName) ? records.get(position).PersonName : "");
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(records.get(position).ImagePath, 0), 2, 10, holder.photoImage, R.drawable.icon_map_alarm_downbus);
        }
    }

    @Override
    public MapFeederRecordHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_bus_time, viewGroup, false);
        MapFeederRecordHolder holder = new MapFeederRecordHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class MapFeederRecordHolder extends RecyclerView.ViewHolder {
        TextView monthText, timeText, typeText, dayText;
        ImageView photoImage;

        MapFeederRecordHolder(View view) {
            super(view);
            monthText = view.findViewById(R.id.month);
            dayText = view.findViewById(R.id.day);
            timeText = view.findViewById(R.id.time);
            typeText = view.findViewById(R.id.title);
            photoImage = view.findViewById(R.id.face);
        }
    }
}
