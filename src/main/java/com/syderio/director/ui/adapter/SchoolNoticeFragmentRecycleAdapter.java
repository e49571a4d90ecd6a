package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.presenter.SchoolNoticePresenter;
import com.syderio.director.ui.activity.NoticeDetailMainActivity;
import com.syderio.director.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.director.ui.activity.NoticeReceiveMainActivity;
import com.syderio.director.ui.activity.WebViewActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.vanwei.app.avlibrary.R;

import rx.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

/**
 * Lists notice records for one notice type and tab. The records list is used by reference, and
 * marking a notice read sets ISREAD on the shared record object.
 */
public class SchoolNoticeFragmentRecycleAdapter extends RecyclerView.Adapter<SchoolNoticeFragmentRecycleAdapter.NoticeViewHolder> {
    ArrayList<MessageRecord> records;
    private Context context;
    private int noticeType;
    private int tabIndex;
    private SchoolNoticePresenter presenter;

    public SchoolNoticeFragmentRecycleAdapter(Context context, ArrayList<MessageRecord> records, int noticeType, SchoolNoticePresenter presenter, int tabIndex) {
        this.context = context;
        this.records = records;
        this.noticeType = noticeType;
        this.tabIndex = tabIndex;
        this.presenter = presenter;
    }

    // A reminder stays active for 30 minutes after it was sent.
    @SuppressLint("WrongConstant")
    private boolean isRemindActive(String lastRemindTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(lastRemindTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        // A reminder sent at 09:10:00 stays active until 09:40:00. Because after() is strict, the
        // method returns false from 09:40:00 onward.
        calendar.add(Calendar.MINUTE, 30);
        return calendar.after(Calendar.getInstance());
    }

    private void openNoticeDetail(NoticeViewHolder holder, MessageRecord record, ArrayList<MessageItemBean> items, int pos, View view) {
        // The dot is hidden at once, before the server confirms the read. ISREAD changes only when
        // the request succeeds.
        holder.unreadDot.setVisibility(View.GONE);
        if (!record.ISREAD) {
            markAsRead(record);
        }
        // A record with a Uri opens in the web view. Without one, the native detail screen opens,
        // and the newer screen is chosen only when CONTENT parsed to a non-empty item list.
        if (StringUtils.isEmpty(record.Uri)) {
            Intent intent;
            if (items != null && items.size() != 0) {
                intent = new Intent(context, NoticeDetailNewMainActivity.class);
            } else {
                intent = new Intent(context, NoticeDetailMainActivity.class);
            }
            Bundle bundle = new Bundle();
            // Nulls become "" so the detail screen receives non-null strings. Creator and every
            // web-view extra are passed as they are, and may be null.
            bundle.putString("msgId", record.MESSAGE_ID == null ? "" : record.MESSAGE_ID);
            bundle.putString("noticeId", record.NoticeId == null ? "" : record.NoticeId);
            bundle.putString("FromUser", record.FromUser == null ? "" : record.FromUser);
            bundle.putString("title", record.TITLE == null ? "" : record.TITLE);
            bundle.putString("content", record.CONTENT == null ? "" : record.CONTENT);
            bundle.putString("selectedPicture", record.ImgUrl == null ? "" : record.ImgUrl);
            // This keeps the first 10 characters, e.g. "yyyy-MM-dd" out of "yyyy-MM-dd HH:mm:ss".
            // A non-null CREATETIME shorter than 10 characters throws here.
            bundle.putString("time", record.CREATETIME != null ? record.CREATETIME.substring(0, 10) : "");
            bundle.putString("Imgs", record.Imgs == null ? "" : record.Imgs);
            bundle.putString("Creator", record.FromUserId);
            bundle.putInt("pos", pos);
            bundle.putInt("tab_index", tabIndex);
            bundle.putInt("type_notice", noticeType);
            if (items != null && items.size() > 0) {
                bundle.putSerializable("items", items);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", record.Uri);
            bundle.putString("title", "校园通知");
            bundle.putString("title2", record.TITLE);
            bundle.putString("posterImg", record.ImgUrl);
            bundle.putString("msgId", record.MESSAGE_ID);
            bundle.putString("noticeId", record.NoticeId);
            bundle.putString("FromUserId", record.FromUserId);
            bundle.putInt("type_notice", noticeType);
            bundle.putInt("ApprovalStatus", record.ApprovalStatus);
            bundle.putString("content", record.CONTENT);
            bundle.putInt("pos", pos);
            bundle.putInt("tab_index", tabIndex);
            bundle.putString("Creator", record.FromUserId);
            bundle.putSerializable("data", record);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private void sendRemind(int pos, View view) {
        presenter.remind(records.get(pos).MESSAGE_ID, pos);
    }

    private void openReceiveList(int pos, View view) {
        Intent intent = new Intent(context, NoticeReceiveMainActivity.class);
        intent.putExtra("msgId", records.get(pos).MESSAGE_ID);
        intent.putExtra("tab_index", tabIndex);
        intent.putExtra("ConfirmType", records.get(pos).ConfirmType);
        intent.putExtra("IsConfirm", records.get(pos).IsConfirm);
        intent.putExtra("lastRemindTime", records.get(pos).LastRemindTime);
        intent.putExtra("position", pos);
        context.startActivity(intent);
    }

    private void markAsRead(MessageRecord record) {
        DirectorApi.getInstance().readMessage(record.MESSAGE_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Both conditions are needed: a 200 code alone does not mark the record read
                    // or post the event.
                    if (result.code == 200 && result.data) {
                        record.ISREAD = true;
                        EventBus.getDefault().post(new MessageEvent(20004));
                    }
                }, this::reportError);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, final int position) {
        MessageRecord record = records.get(position);
        ArrayList<MessageItemBean> items = null;

        holder.timeView.setText(record.CREATETIME != null ? TimeFormatter.formatRelativeTime(record.CREATETIME) : "-");
        holder.titleView.setText(record.TITLE != null ? record.TITLE : "-");
        holder.contentView.setText("-");

        try {
            Type listType = new TypeToken<ArrayList<MessageItemBean>>() {
            }.getType();
            // CONTENT is either a JSON array of items or plain text. Text that does not parse as
            // such an array throws, and the catch shows the raw CONTENT instead.
            items = new Gson().fromJson(record.CONTENT, listType);
            if (items != null && items.size() > 0) {
                for (MessageItemBean item : items) {
                    if (!StringUtils.isEmpty(item.Text)) {
                        // Only the first item with non-empty Text is shown.
                        holder.contentView.setText(item.Text);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            holder.contentView.setText(record.CONTENT != null ? record.CONTENT : "-");
        }

        // The tag records which image URL this recycled view last loaded, so rebinding the same
        // record skips a reload.
        boolean alreadyLoaded = holder.posterImage.getTag() != null && holder.posterImage.getTag() == record.ImgUrl;
        if (!alreadyLoaded) {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(record.ImgUrl, 0), 0, 4, holder.posterImage, 2131231219);
            holder.posterImage.setTag(record.ImgUrl);
        }

        // "待确认" appears only for read records whose ConfirmType is 1 or 2 and IsConfirm is 0.
        // Unread records show only the dot.
        if (record.ISREAD) {
            holder.unreadDot.setVisibility(View.GONE);
            if ((record.ConfirmType == 1 || record.ConfirmType == 2) && record.IsConfirm == 0) {
                holder.confirmStatusView.setVisibility(View.VISIBLE);
                holder.confirmStatusView.setText("待确认");
            } else {
                holder.confirmStatusView.setVisibility(View.GONE);
            }
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
            holder.confirmStatusView.setVisibility(View.GONE);
        }

        // items is reassigned above, so the lambda needs this effectively final copy.
        final ArrayList<MessageItemBean> finalItems = items;
        holder.itemLayout.setOnClickListener(view -> openNoticeDetail(holder, record, finalItems, position, view));

        // These views are recycled, so each bind sets their visibility again instead of relying on
        // the inflated state.
        holder.remindLayout.setVisibility(View.VISIBLE);
        holder.countView.setVisibility(View.VISIBLE);
        holder.remindButton.setVisibility(View.VISIBLE);

        // A ConfirmType outside 0–2 leaves count at 0 and suffix empty, so the row shows "0" with
        // a disabled button.
        int count = 0;
        String suffix = "";
        switch (records.get(position).ConfirmType) {
            case 0:
                count = records.get(position).UnreadPersonCount;
                suffix = "人未读";
                break;
            case 1:
                count = records.get(position).UnConfirmCount;
                suffix = "人未确认";
                break;
            case 2:
                count = records.get(position).UnConfirmCount;
                suffix = "人未签名";
                break;
        }

        if (count > 0) {
            holder.countView.setText(count + suffix);
            // The remind button stays disabled while the last reminder is within its 30-minute
            // window.
            if (records.get(position).LastRemindTime != null && isRemindActive(records.get(position).LastRemindTime)) {
                holder.remindButton.setEnabled(false);
                holder.remindButton.setClickable(false);
                holder.remindButton.setText("已提醒");
                holder.remindButton.setBackgroundResource(2131232611);
            } else {
                holder.remindButton.setClickable(true);
                holder.remindButton.setEnabled(true);
                holder.remindButton.setText("未读提醒");
                holder.remindButton.setBackgroundResource(2131232610);
                // The click handlers use the position captured at bind time and read records when
                // clicked.
                holder.remindButton.setOnClickListener(view -> sendRemind(position, view));
            }
            holder.countView.setBackgroundResource(2131232614);
            holder.countView.setOnClickListener(view -> openReceiveList(position, view));
        } else {
            holder.countView.setText("0" + suffix);
            // A listener left from an earlier bind may still be attached. It does not fire while
            // the view is disabled.
            holder.remindButton.setEnabled(false);
            holder.remindButton.setClickable(false);
            holder.remindButton.setText("未读提醒");
            holder.countView.setBackgroundResource(2131232615);
            holder.remindButton.setBackgroundResource(2131232611);
            // The listener is cleared so a recycled row with no count cannot open a receive list.
            holder.countView.setOnClickListener(null);
        }
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself. parent is passed
        // only to supply layout params.
        View view = inflater.inflate(R.layout.item_message_notice_recycle, parent, false);
        return new NoticeViewHolder(view);
    }

    /**
     * Failures of the read request are only reported to Bugly, and the row stays unread in the
     * data.
     */
    public void reportError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView unreadDot;
        TextView timeView;
        TextView subtitleView;
        RoundedImageView posterImage;
        TextView titleView;
        TextView contentView;
        TextView extraView;
        LinearLayout tagsLayout;
        AppCompatImageView arrowIcon;
        RelativeLayout itemLayout;
        LinearLayout remindLayout;
        TextView countView;
        TextView confirmStatusView;
        TextView remindButton;
        RelativeLayout rootLayout;

        /**
         * View lookups run once per inflated row and are reused on every bind.
         */
        public NoticeViewHolder(View itemView) {
            super(itemView);
            unreadDot = itemView.findViewById(R.id.iv_unread);
            timeView = itemView.findViewById(R.id.tv_time);
            subtitleView = itemView.findViewById(R.id.tv_title2);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            posterImage = itemView.findViewById(R.id.iv_poster);
            itemLayout = itemView.findViewById(R.id.rl);
            rootLayout = itemView.findViewById(R.id.root_layout);
            extraView = itemView.findViewById(R.id.tv_extra);
            tagsLayout = itemView.findViewById(R.id.layout_tags);
            arrowIcon = itemView.findViewById(R.id.iv_joins_in);
            remindLayout = itemView.findViewById(R.id.lly_remind);
            countView = itemView.findViewById(R.id.tv_receive);
            remindButton = itemView.findViewById(R.id.tv_remind);
            confirmStatusView = itemView.findViewById(R.id.tv_confirm_status);
        }
    }
}
