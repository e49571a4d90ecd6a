/*
 * Shows entry and exit records as rows with direction styling, camera name, person name, capture
 * time and a photo that opens a preview when tapped. The direction code sets the icon, divider
 * colour, background and label colour together, so each of the three known values gets its own
 * consistent look. Photo loads are skipped when the row's tag already holds the record's ImagePath
 * object.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.model.data.RecordBean;
import com.syderio.director.util.ImageLoader;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vector.update_app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TeacherInOutRecordAdapter extends RecyclerView.Adapter<TeacherInOutRecordAdapter.RecordViewHolder> {
    /**
     * One formatter per adapter is reused across binds for the capture time, giving year/month/day
     * plus hour and minute.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm");

    private Context context;
    /**
     * Held by reference and must be non-null, since getItemCount reads its size.
     */
    List<RecordBean> records;

    class RecordViewHolder extends RecyclerView.ViewHolder{
        TextView timeView;
        TextView cameraView;
        TextView personView;
        TextView directionText;
        RoundedImageView photoView;
        View divider;
        RoundedImageView directionIcon;
        RelativeLayout directionLayout;

        RecordViewHolder(View itemView){
            super(itemView);
            cameraView=itemView.findViewById(2131364555);
            photoView=itemView.findViewById(2131362819);
            cameraView=itemView.findViewById(2131364555);
            personView=itemView.findViewById(2131364682);
            timeView=itemView.findViewById(2131364883);
            directionText=itemView.findViewById(R.id.tv_status);
            divider=itemView.findViewById(R.id.line);
            directionIcon=itemView.findViewById(2131363936);
            directionLayout = itemView.findViewById(2131363888);
        }
    }
    public TeacherInOutRecordAdapter(Context cxt, List<RecordBean> list){
        context=cxt;
        records=list;
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // For each known code, the label colour and divider colour use the same hex value, so text
        // and line match. Other codes change none of these views.
        switch (records.get(position).Direction){
            case 0://  进0/出1/上车2
                holder.directionIcon.setImageResource(2131231681);
                holder.divider.setBackgroundColor(Color.parseColor("#6ED9D7"));
                holder.directionLayout.setBackgroundResource(2131232093);
                holder.directionText.setText("进园");
                holder.directionText.setTextColor(Color.parseColor("#6ED9D7"));
                break;
            case 1:
                holder.directionIcon.setImageResource(2131231809);
                holder.divider.setBackgroundColor(Color.parseColor("#FF6F61"));
                holder.directionLayout.setBackgroundResource(2131232094);
                holder.directionText.setText("离园");
                holder.directionText.setTextColor(Color.parseColor("#FF6F61"));
                break;
            case 2:
                holder.directionIcon.setImageResource(2131231618);
                holder.divider.setBackgroundColor(Color.parseColor("#61AEFF"));
                holder.directionLayout.setBackgroundResource(2131232092);
                holder.directionText.setText("上车");
                holder.directionText.setTextColor(Color.parseColor("#61AEFF"));
                break;
            default:
                break;
        }
        holder.cameraView.setText(records.get(position).CameraName);
        holder.personView.setText(records.get(position).PersonName);
        // An empty or null CatchTime shows nothing. Otherwise it is parsed with TimeUtils' default
        // pattern and reformatted into "yyyy/MM/dd HH:mm".
        holder.timeView.setText(!StringUtils.isEmpty(records.get(position).CatchTime)?dateFormat.format(TimeUtils.string2Date(records.get(position).CatchTime)):"");

        // The tag is compared by reference, so a reload is skipped only when the row still holds
        // the same String instance from an earlier bind. After loading, the path is stored as the
        // tag for the next check.
        if (holder.photoView.getTag()!=records.get(position).ImagePath) {
            ImageLoader.getInstance().loadImage(context, ImageLoader.getImageUrl(records.get(position).ImagePath, 0), 1, 0,
                    holder.photoView, 2131231217);
            holder.photoView.setTag(records.get(position).ImagePath);
        }
        // The preview gets a one-item list built from the full image URL and opens at index 0.
        holder.photoView.setOnClickListener(v->{
            ArrayList<LocalMedia> media=new ArrayList<>();
            LocalMedia localMedia=new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(records.get(position).ImagePath, 0));
            media.add(localMedia);
            PictureSelectorUtil.preview(context, 0, media, false);
        });
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the constructor's context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pass_record_recycleview, parent, false);
        return new RecordViewHolder(view);
    }
    @Override
    public int getItemCount() {
       return records.size();
    }

}
