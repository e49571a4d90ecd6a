/*
 * Shows one day's attendance records in a group adapter that holds a single untitled group,
 * formatting each record's status, capture time and photo according to mode. The constructor and
 * setRecords both rebuild that group and a parallel list of image URLs in record order, and
 * tapping a row opens the gallery at that row's position. With status 0, mode 0 shows a direction
 * label instead of the status. Mode 1 moves the status into a detail layout with a work type, and
 * any other mode shows the plain status text. The caller sets remarkText and fallbackTime for
 * leave rows and for times that cannot be parsed.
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

import androidx.annotation.NonNull;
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class MyAttendanceRecordAdapter
        extends GroupRecyclerAdapter<String, GetAttenDailyAsyncResponse.RecordData> {
    /**
     * Stays -1 only until the constructor assigns the caller's mode.
     */
    private int mode = -1;
    /**
     * Detail text for status 4 rows; when empty, a single space is shown instead.
     */
    public String remarkText;
    /**
     * Shown in place of the time when CatchTime cannot be parsed.
     */
    public String fallbackTime;
    private Context context;
    /**
     * All records go under the key "" with an empty group title list. mediaList is built from the
     * same records, in record order.
     */
    public MyAttendanceRecordAdapter(Context context,
            List<GetAttenDailyAsyncResponse.RecordData> data, int mode) {
        super(context);
        this.context = context;
        LinkedHashMap<String, List<GetAttenDailyAsyncResponse.RecordData>> map = new LinkedHashMap<>();
        map.put("", data);

        ArrayList<String> groupList = new ArrayList<>();
        resetGroups(map, groupList);
        this.mode = mode;
        // Field initializers run right after super(), so mediaList already exists here even though
        // it is declared further down.
        if (data != null) {
            for (GetAttenDailyAsyncResponse.RecordData recordData : data) {
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(recordData.ImagePath, 0));
                mediaList.add(media);
            }
        }
    }

    /**
     * Codes 0 and 1 read string resources, 2 to 4 use fixed labels, and any other code gives an
     * empty string.
     */
    private String getDirectionText(int direction) {
        String directionText = "";
        switch (direction) {
            case 0:
                directionText = context.getString(2131886498);
                break;
            case 1:
                directionText = context.getString(2131887411);
                break;
            case 2:
                directionText = "上车";
                break;
            case 3:
                directionText = "下车";
                break;
            case 4:
                directionText = "签到";
                break;
            default:
                break;
        }
        return directionText;
    }

    /**
     * Starts from a default color; statuses 1 to 3 share one color, and unknown codes keep the
     * default.
     */
    private int getStatusColor(int status) {
        int color = context.getResources().getColor(2131100034);
        switch (status) {
            case 0:
                color = context.getResources().getColor(2131100055);
                break;
            case 1:
            case 2:
            case 3:
                color = context.getResources().getColor(2131100560);
                break;
            case 4:
                color = context.getResources().getColor(2131100559);
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * The row click handler indexes this list with the bound position.
     */
    ArrayList<LocalMedia> mediaList = new ArrayList<>();

    /**
     * Replaces mediaList with a new list rather than clearing it; myDailyRecords must not be null
     * because it is iterated directly.
     */
    public void setRecords(ArrayList<GetAttenDailyAsyncResponse.RecordData> myDailyRecords) {
        LinkedHashMap<String, List<GetAttenDailyAsyncResponse.RecordData>> map = new LinkedHashMap<>();
        map.put("", myDailyRecords);

        ArrayList<String> groupList = new ArrayList<>();
        resetGroups(map, groupList);

        mediaList = new ArrayList<>();
        for (GetAttenDailyAsyncResponse.RecordData recordData : myDailyRecords
        ) {
            LocalMedia media = new LocalMedia();
            media.setPath(ImageLoader.getImageUrl(recordData.ImagePath, 0));
            mediaList.add(media);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(inflater.inflate(R.layout.item_myattendance_record_recycleview, parent, false));
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder,
            GetAttenDailyAsyncResponse.RecordData item, int position) {
        RecordViewHolder h = (RecordViewHolder) holder;

        // Mode 0 with status 0 shows the direction label instead; e.g. Status 0 and Direction 3
        // gives 下车, while Status 1 gives 迟到 in any mode.
        h.statusText.setText(
                item.Status == 0 && mode == 0 ? getDirectionText(item.Direction) : getStatusText(
                        item.Status));
        h.statusText.setTextColor(getStatusColor(item.Status));
        h.statusDetailText.setTextColor(getStatusColor(item.Status));
        switch (item.Status) {
            case 0:
            case 1:
            case 2:
            case 3:
                // 正常、迟到、早退、未签到
                if (mode != 1) {
                    h.extraLayout.setVisibility(View.GONE);
                    h.statusText.setVisibility(View.VISIBLE);
                } else {
                    h.extraLayout.setVisibility(View.VISIBLE);
                    h.statusText.setVisibility(View.GONE);
                    h.statusDetailText.setText(getStatusText(item.Status));
                    h.userText.setText(getTypeText(item.Type));
                }
                break;
            case 4:
                // Leave rows always use the detail layout, whatever the mode, and show remarkText
                // in place of the user.
                h.extraLayout.setVisibility(View.VISIBLE);
                h.statusText.setVisibility(View.GONE);

                h.statusDetailText.setText(getStatusText(item.Status));
                h.userText.setText(TextUtils.isEmpty(remarkText) ? " " : remarkText);
                break;
            default:
                h.extraLayout.setVisibility(View.GONE);
                h.statusText.setVisibility(View.VISIBLE);
                break;
        }
        // Records whether the time parsed; the mode 1 avatar branch below is taken only when it
        // did.
        boolean result = true;
        try {
            Calendar cal = Calendar.getInstance();
            Date date = TimeUtils.string2Date(item.CatchTime);
            // If string2Date returns null, setTime throws, so both a null date and a parse failure
            // reach the catch.
            cal.setTime(date);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            StringBuilder sb = new StringBuilder();
            // Pads the hour and minute to two digits; e.g. 9:05 becomes "09:05".
            sb.append((hour < 10) ? "0" + hour : hour).append(":").append((minute < 10) ? "0" + minute : minute);
            h.timeText.setText(sb.toString());
        } catch (Exception e) {
            h.timeText.setText(fallbackTime);
            result = false;
        }

        // This runs after the switch and overrides it: a named user in a photo-less status 0 row
        // in mode 0 forces the detail layout to show the direction and "(name)".
        if (mode == 0 && TextUtils.isEmpty(item.ImagePath) && item.Status == 0) {
            h.avatar.setImageResource(2131232069);
            if(!TextUtils.isEmpty(item.UserName)) {
                h.extraLayout.setVisibility(View.VISIBLE);
                h.statusText.setVisibility(View.GONE);
                h.statusDetailText.setText(getDirectionText(item.Direction));
                h.userText.setText("(" + item.UserName + ")");
            }
        } else if (mode == 1 && result && TextUtils.isEmpty(item.ImagePath)) {
            h.avatar.setImageResource(2131232085);
        } else {
            // Every other case loads the photo at size 200, including mode 1 rows whose time
            // failed to parse.
            ImageLoader.getInstance().loadImage(context,
                    ImageLoader.getImageUrl(item.ImagePath, 200), 2, 10,
                    2131231215, true, -2, h.avatar);
        }

        // The captured position selects the matching entry in mediaList.
        h.clickLayout.setOnClickListener(view -> {
            PictureSelectorUtil.preview(context, position, mediaList, false);
        });
    }

    /**
     * 0 and 2 map to (上班), 1 and 3 to (下班), and anything else to an empty string.
     */
    private String getTypeText(int type) {
        String result = "";
        switch (type) {
            case 0:
                result = "(上班)";
                break;
            case 1:
                result = "(下班)";
                break;
            case 2:
                result = "(上班)";
                break;
            case 3:
                result = "(下班)";
            default:
                break;
        }
        return result;
    }

    private String getStatusText(int status) {
        String statusText = "";
        switch (status) {
            case 0:
                statusText = "正常";
                break;
            case 1:
                statusText = "迟到";
                break;
            case 2:
                statusText = "早退";
                break;
            case 3:
                statusText = "未签到";
                break;
            case 4:
                statusText = "请假";
                break;
            default:
                break;
        }

        return statusText;
    }

    /**
     * Caches the row's views once so each bind only sets text, visibility and the image.
     */
    private static class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView statusText;
        private TextView statusDetailText;
        private TextView userText;
        private LinearLayout extraLayout;
        private RoundedImageView avatar;
        private RelativeLayout clickLayout;

        private RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_date);
            statusText = itemView.findViewById(2131364940);
            statusDetailText = itemView.findViewById(R.id.tv_status1);
            userText = itemView.findViewById(R.id.tv_status2);
            extraLayout = itemView.findViewById(R.id.ll_status);
            avatar = itemView.findViewById(R.id.iv_head);
            clickLayout = itemView.findViewById(R.id.rl_content);
        }
    }
}
