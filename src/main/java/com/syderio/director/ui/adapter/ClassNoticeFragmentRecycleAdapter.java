/*
 * Binds a list of MessageRecord notices into RecyclerView rows. Each row shows the time, the
 * title, a content preview taken from a JSON item list in CONTENT, a class label whose background
 * follows Grade, a poster image, an unread dot and a count of people still pending for the
 * notice's ConfirmType. Tapping a row hides the dot, asks the server to mark the message read if
 * it is unread, and opens a native detail screen or a web view depending on whether the record has
 * a Uri. Tapping the count opens the receive-detail screen. Rows and clicks both index the shared
 * records list by adapter position.
 */
package com.syderio.director.ui.adapter;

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
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.presenter.ClassNoticePresenter;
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
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class ClassNoticeFragmentRecycleAdapter extends RecyclerView.Adapter<ClassNoticeFragmentRecycleAdapter.NoticeViewHolder> {
    /**
     * Backing list, held by reference rather than copied, so edits the caller makes to it show up
     * after a notify call.
     */
    ArrayList<MessageRecord> records;
    private Context context;
    /**
     * Passed on to the detail screens as the "type_notice" extra.
     */
    private int noticeType;
    private ClassNoticePresenter listener;
    /**
     * Passed on to the opened screens so they know which tab the notice came from.
     */
    private int tabIndex;

    /**
     * Looks up each child view of item_message_notice_recycle once per inflated row, so later
     * binds reuse the references.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout clickLayout;
        AppCompatImageView unreadDot;
        TextView timeText;
        TextView dateText;
        TextView titleText;
        TextView contentText;
        RoundedImageView posterImage;
        AppCompatImageView iconView;
        TextView extraText;
        LinearLayout countLayout;
        TextView approvalText;
        RelativeLayout contentLayout;
        LinearLayout bottomLayout;
        TextView statusCountText;
        TextView sideText;
        TextView classNameText;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            unreadDot = itemView.findViewById(R.id.unreadDot);
            timeText = itemView.findViewById(R.id.timeText);
            dateText = itemView.findViewById(R.id.dateText);

            titleText = itemView.findViewById(R.id.titleText);
            contentText = itemView.findViewById(R.id.contentText);

            posterImage = itemView.findViewById(R.id.posterImage);
            // The whole-row container that receives the tap which opens the notice.
            clickLayout = itemView.findViewById(R.id.rl);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            extraText = itemView.findViewById(R.id.extraText);

            countLayout = itemView.findViewById(R.id.countLayout);
            iconView = itemView.findViewById(R.id.iconView);
            bottomLayout = itemView.findViewById(R.id.bottomLayout);
            statusCountText = itemView.findViewById(R.id.statusCountText);
            sideText = itemView.findViewById(R.id.sideText);
            classNameText = itemView.findViewById(R.id.classNameText);
            approvalText = itemView.findViewById(R.id.approvalText);
        }
    }

    public ClassNoticeFragmentRecycleAdapter(Context context, ArrayList<MessageRecord> records, int noticeType, ClassNoticePresenter presenter, int tabIndex) {
        this.context = context;
        this.records = records;
        this.noticeType = noticeType;
        this.tabIndex = tabIndex;
        this.listener = presenter;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_notice_recycle, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        // Holders are recycled, so every view below is set on each bind; otherwise a previous
        // record's values would stay visible.
        MessageRecord data = records.get(position);
        holder.timeText.setText(data.CREATETIME == null ? "-" : TimeFormatter.formatRelativeTime(data.CREATETIME));

        holder.titleText.setText(data.TITLE == null ? "-" : data.TITLE);
        // Resets the preview first, so a record whose JSON items all lack Text still shows "-" and
        // not the last record's preview.
        holder.contentText.setText("-");
        // Stays null if parsing throws; later it decides which detail screen opens and whether
        // items are sent along.
        ArrayList<MessageItemBean> items = null;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MessageItemBean objects and not maps.
            Type type = new TypeToken<ArrayList<MessageItemBean>>() {
            }.getType();
            Gson gson = new Gson();
            // If CONTENT parses as a JSON list of items, the row shows the first item with
            // non-empty Text. If no item has text, contentText shows "-".
            items = gson.fromJson(data.CONTENT, type);

            if (items != null && items.size() > 0) {
                for (MessageItemBean item : items) {
                    if (!StringUtils.isEmpty(item.Text)) {
                        holder.contentText.setText(item.Text);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Reached when CONTENT is not a JSON array, for example plain text; the raw string is
            // then shown as the preview.
            holder.contentText.setText(data.CONTENT == null ? "-" : data.CONTENT);
        }
        holder.classNameText.setText(data.ClassName == null ? "-" : data.ClassName);
        // INVISIBLE rather than GONE keeps the label's space, so rows without a class name keep
        // the same layout.
        if (!StringUtils.isEmpty(data.ClassName)) {
            holder.classNameText.setVisibility(View.VISIBLE);
        } else {
            holder.classNameText.setVisibility(View.INVISIBLE);
        }

        // The tag holds the ImgUrl last requested for this view, so a rebind with the same URL
        // reference does not start another load.
        if (holder.posterImage.getTag() == null || holder.posterImage.getTag() != data.ImgUrl) {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(data.ImgUrl, 0),
                    0, 4, holder.posterImage, 2131231219);
            holder.posterImage.setTag(data.ImgUrl);
        }

        // 是否已读
        if (data.ISREAD) {
            holder.unreadDot.setVisibility(View.GONE);
            // The approval label appears only on read records with ApprovalStatus 1; unread rows
            // always hide it and show the dot.
            if (data.ApprovalStatus == 1) {
                holder.approvalText.setText("未审核");
                holder.approvalText.setVisibility(View.VISIBLE);
            } else {
                holder.approvalText.setVisibility(View.GONE);
            }
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);

            holder.approvalText.setVisibility(View.GONE);
        }
        // Grades 0 to 3 each pick a label background; any other value sets none, so the row keeps
        // whatever background the recycled view had.
        switch (data.Grade) {
            case 0:
                holder.classNameText.setBackgroundResource(2131232532);
                break;
            case 1:
                holder.classNameText.setBackgroundResource(2131232531);
                break;
            case 2:
                holder.classNameText.setBackgroundResource(2131232530);
                break;
            case 3:
                holder.classNameText.setBackgroundResource(2131232529);
                break;
        }
        // items is reassigned inside the try, so it is copied into an effectively final local
        // before the lambda can capture it.
        ArrayList<MessageItemBean> finalItems = items;
        // The record and position are fixed at bind time; the click uses these captured values.
        holder.clickLayout.setOnClickListener(v -> openNotice(holder, data, finalItems, position, v));
        holder.countLayout.setVisibility(View.INVISIBLE);
        holder.statusCountText.setVisibility(View.VISIBLE);
        // ConfirmType chooses the counter: 0 uses UnreadPersonCount, 1 and 2 use UnConfirmCount
        // with different suffixes, so ConfirmType 1 with UnConfirmCount 3 shows "3人未确认"; any other
        // type shows "0".
        switch (records.get(position).ConfirmType) {
            case 0:
                holder.statusCountText.setText(records.get(position).UnreadPersonCount + "人未读");
                break;
            case 1:
                holder.statusCountText.setText(records.get(position).UnConfirmCount + "人未确认");
                break;
            case 2:
                holder.statusCountText.setText(records.get(position).UnConfirmCount + "人未签名");
                break;
            default:
                holder.statusCountText.setText("0");
                break;
        }

        holder.statusCountText.setOnClickListener(v -> openReceiveDetail(position, v));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Opens the list of recipients for the notice at the bound position, passing its message id,
     * confirm type and last reminder time.
     */
    private void openReceiveDetail(int position, View v) {
        Intent intent = new Intent(context, NoticeReceiveMainActivity.class);
        intent.putExtra("msgId", records.get(position).MESSAGE_ID);
        intent.putExtra("tan_index", tabIndex);
        intent.putExtra("ConfirmType", records.get(position).ConfirmType);
        intent.putExtra("lastRemindTime", records.get(position).LastRemindTime);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Runs the request on the IO scheduler and handles the result on the main thread. Only a
     * response with code 200 and data true sets ISREAD and posts MessageEvent 20004 on EventBus
     * for other subscribers. Errors go to reportError.
     */
    private void markAsRead(MessageRecord data) {
        DirectorApi.getInstance().readMessage(data.MESSAGE_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 200 && response.data) {
                        data.ISREAD = true;
                        EventBus.getDefault().post(new MessageEvent(20004));
                    }
                }, this::reportError);
    }

    /**
     * Sends the throwable to Bugly as a caught exception instead of letting the stream fail
     * without a handler.
     */
    public void reportError(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    /**
     * Hides the dot at once, before the server answers. ISREAD changes only on a successful
     * response, so if the call fails the record stays unread and the dot comes back on the next
     * bind.
     */
    private void openNotice(NoticeViewHolder holder, MessageRecord data, ArrayList<MessageItemBean> items, int pos, View v) {
        holder.unreadDot.setVisibility(View.GONE);
        if (!data.ISREAD) {
            markAsRead(data);
        }
        // With no Uri the notice opens natively. Null or empty items open
        // NoticeDetailMainActivity, and any parsed items open NoticeDetailNewMainActivity.
        if (StringUtils.isEmpty(data.Uri)) {
            Intent intent;
            if (items == null || items.size() == 0) {
                intent = new Intent(context, NoticeDetailMainActivity.class);
            } else {
                intent = new Intent(context, NoticeDetailNewMainActivity.class);
            }
            Bundle bundle = new Bundle();
            // Null fields are replaced with empty strings, so the detail screen receives non-null
            // text for these keys.
            bundle.putString("msgId", data.MESSAGE_ID == null ? "" : data.MESSAGE_ID);
            bundle.putString("noticeId", data.NoticeId == null ? "" : data.NoticeId);
            bundle.putString("FromUser", data.FromUser == null ? "" : data.FromUser);
            bundle.putString("title", data.TITLE == null ? "" : data.TITLE);
            bundle.putString("content", data.CONTENT == null ? "" : data.CONTENT);
            bundle.putString("selectedPicture", data.ImgUrl == null ? "" : data.ImgUrl);
            // Keeps the first ten characters of CREATETIME, which is the date part of a yyyy-MM-dd
            // HH:mm:ss style timestamp.
            bundle.putString("time", data.CREATETIME == null ? "" : data.CREATETIME.substring(0, 10));
            bundle.putString("Imgs", data.Imgs == null ? "" : data.Imgs);
            bundle.putString("Creator", data.FromUserId);
            bundle.putInt("pos", pos);
            bundle.putInt("tab_index", tabIndex);
            bundle.putInt("type_notice", noticeType);
            if (items != null && items.size() > 0) {
                // The parsed list is sent only when it has entries, so the receiving screen gets
                // no "items" extra for content that did not parse.
                bundle.putSerializable("items", items);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // With a Uri the notice opens in the web view. Raw field values are passed without
            // null replacement, and the whole record is passed as "data".
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", data.Uri);
            bundle.putString("title", "班级通知");
            bundle.putString("title2", data.TITLE);
            bundle.putString("posterImg", data.ImgUrl);
            bundle.putString("msgId", data.MESSAGE_ID);
            bundle.putString("noticeId", data.NoticeId);
            bundle.putString("FromUserId", data.FromUserId);
            bundle.putInt("type_notice", noticeType);
            bundle.putInt("ApprovalStatus", data.ApprovalStatus);
            bundle.putString("content", data.CONTENT);
            bundle.putInt("pos", pos);
            bundle.putInt("tab_index", tabIndex);
            bundle.putString("Creator", data.FromUserId);
            bundle.putSerializable("data", data);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
