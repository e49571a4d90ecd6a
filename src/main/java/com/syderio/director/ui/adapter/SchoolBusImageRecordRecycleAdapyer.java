/*
 * Lists bus boarding records, one row per BusRecordForBusTrackBean. Each row shows the record time
 * split into month, day and hour:minute, along with the terminal name, an optional person name, a
 * photo and a boarding or alighting label. Tapping the photo opens a preview of every record's
 * photo through PictureSelectorUtil, starting at the tapped one. Tapping the row passes that
 * record's Type to BusTrackPresenter.loadTrackMap. The records list is held by reference, and rows
 * read from it only when they are bound.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.BusRecordForBusTrackBean;
import com.syderio.director.presenter.BusTrackPresenter;
import com.syderio.director.util.ImageLoader;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SchoolBusImageRecordRecycleAdapyer extends RecyclerView.Adapter<SchoolBusImageRecordRecycleAdapyer.BusRecordViewHolder> {

    private Context context;
    private List<BusRecordForBusTrackBean> records;
    private BusTrackPresenter recordListener;

    public SchoolBusImageRecordRecycleAdapyer(Context context, List<BusRecordForBusTrackBean> records, BusTrackPresenter recordListener) {
        this.context = context;
        this.records = records;
        this.recordListener = recordListener;
    }

    /**
     * Preview list sent to PictureSelectorUtil, rebuilt from all records on every photo tap.
     */
    ArrayList<LocalMedia> mediaList = new ArrayList<>();

    @SuppressLint({"WrongConstant", "SetTextI18n"})
    @Override
    public void onBindViewHolder(BusRecordViewHolder holder, int position) {

        Calendar calendar = Calendar.getInstance();
        // RecordTime is parsed with TimeUtils.string2Date. Calendar.MONTH is zero-based, hence the
        // +1 below, so a March record shows "03/" and November shows "11/".
        calendar.setTime(TimeUtils.string2Date(records.get(position).RecordTime));
        holder.monthText.setText((calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1)
                : (calendar.get(Calendar.MONTH) + 1)) + "/");
        // Day is zero-padded to two digits: 7 becomes "07".
        holder.dayText.setText(calendar.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + calendar.get(Calendar.DAY_OF_MONTH))
                : calendar.get(Calendar.DAY_OF_MONTH) + "");
        // Minutes are padded but the hour is not, so 08:05 shows as "8:05" and 14:30 as "14:30".
        holder.timeText.setText(calendar.get(Calendar.HOUR_OF_DAY)
                + ":" + (calendar.get(Calendar.MINUTE) < 10 ? ("0" + calendar.get(Calendar.MINUTE))
                : calendar.get(Calendar.MINUTE)));

        holder.terminalNameText.setVisibility(View.VISIBLE);
        holder.terminalNameText.setText("(" + records.get(position).TerminaName + ")");

        // 人员
        String personName = records.get(position).PersonName;
        // A null or empty name hides the label and clears its text, so a recycled row does not
        // keep the previous record's name.
        if (personName == null || personName.isEmpty() || personName.length() == 0) {
            holder.personNameText.setText("");
            holder.personNameText.setVisibility(View.GONE);
        } else {
            holder.personNameText.setText(personName);
            holder.personNameText.setVisibility(View.VISIBLE);
        }

        holder.avatarImage.setOnClickListener(v -> {
            // Every record is added in list order, so the index in mediaList equals the index in
            // records, and passing position opens the preview on the tapped photo while still
            // allowing paging through the rest.
            mediaList = new ArrayList<>();
            for (BusRecordForBusTrackBean item : records) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(ImageLoader.getImageUrl(item.Img, 0));
                mediaList.add(localMedia);
            }
            PictureSelectorUtil.preview(context, position, mediaList, false);
        });
        // The lambda captures the bind-time position, so it points at whatever record held that
        // index when the row was last bound.
        holder.itemView.setOnClickListener(v -> onRecordClicked(position, v));

        ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(records.get(position).Img, 0),
                1, 4, R.drawable.pr_b_img_loading,
                true, -5, holder.avatarImage);

        // State 0 shows "上车" (boarding) in one color; any other State value shows "下车" (alighting)
        // in the other.
        if (records.get(position).State == 0) {
            holder.statusText.setText("上车");
            holder.statusText.setTextColor(context.getResources().getColor(2131100204));
        } else {
            holder.statusText.setText("下车");
            holder.statusText.setTextColor(context.getResources().getColor(2131100043));
        }
    }

    @Override
    public BusRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_school_bus_image_record, parent, false);
        return new BusRecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Sends the record's Type to the presenter rather than its position or time.
     */
    private void onRecordClicked(int position, View v) {
        recordListener.loadTrackMap(records.get(position).Type);
    }

    class BusRecordViewHolder extends RecyclerView.ViewHolder {

        TextView terminalNameText; // 终端名称

        TextView monthText; // 月份
        TextView dayText; // 日期
        TextView timeText; // 时间

        TextView statusText; // 状态

        TextView personNameText;
        ImageView avatarImage;

        BusRecordViewHolder(View itemView) {
            super(itemView);

            terminalNameText = itemView.findViewById(2131364560);

            monthText = itemView.findViewById(R.id.monthText);
            dayText = itemView.findViewById(R.id.dayText);
            timeText = itemView.findViewById(R.id.timeText);

            statusText = itemView.findViewById(R.id.statusText);

            personNameText = itemView.findViewById(R.id.personNameText);
            avatarImage = itemView.findViewById(R.id.avatarImage);
        }
    }
}
