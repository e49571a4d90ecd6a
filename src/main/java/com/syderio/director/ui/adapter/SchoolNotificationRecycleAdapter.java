/*
 * Binds message records to the rows of a notification list, and the mode passed in decides each
 * row's look and what a tap does. Modes 1 and 2 show notices with a poster and a label, plus an
 * unread count and a remind button on the sender's own notices. Mode 3 shows prompt rows with a
 * bind button, and mode 4 only toggles the unread count and the poster. A tap flags the record
 * read in the shared list, refreshes the row and opens a detail, web or approval screen, mostly
 * after telling the server through markMessageRead. Delete and remind requests go to the
 * presenter, while the delete popup reuses one view inflated in the constructor and is kept in
 * popWindow until dismissed.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.ui.activity.LeaveManagerActivity;
import com.syderio.director.ui.activity.NoticeDetailMainActivity;
import com.syderio.director.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.director.ui.activity.NoticeReceiveMainActivity;
import com.syderio.director.ui.activity.StudentBindConfirmActivity;
import com.syderio.director.ui.activity.WebViewActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.presenter.SchoolNotificationPresenter;
import com.example.zhouwei.library.CustomPopWindow;
import com.tencent.bugly.crashreport.CrashReport;

import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.reflect.TypeToken;
import rx.schedulers.Schedulers;

public class SchoolNotificationRecycleAdapter extends RecyclerView.Adapter<SchoolNotificationRecycleAdapter.NotificationViewHolder> {
    /**
     * The caller's list itself is held, not a copy, so the caller's changes appear on the next
     * bind, and onItemClick writes ISREAD straight into it.
     */
    List<MessageRecord> records;
    private View popupView;
    /**
     * Replaced on every showPopup call and dismissed by onPopupClick, so it always refers to the
     * popup shown most recently; null before the first popup.
     */
    private CustomPopWindow popWindow = null;
    private Context context;
    private SchoolNotificationPresenter listener;
    /**
     * Picks the row layout and tap routing: 1 and 2 give notice rows, 3 gives bind-button rows, 4
     * gives poster rows, and any mode other than 1, 2 or 4 routes taps by record TYPE.
     */
    private int mode;

    public SchoolNotificationRecycleAdapter(Context context, List<MessageRecord> records, int mode, SchoolNotificationPresenter listener) {
        this.context = context;
        this.records = records;
        this.mode = mode;
        this.listener = listener;
        // Inflated once with no parent and reused by every popup, which is why showPopup rebinds
        // its delete listener on each call.
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_delete, null);
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView titleText;
        TextView contentText;
        TextView typeText;
        TextView bindButton;
        ImageView posterImage;
        AppCompatImageView unreadDot;
        AppCompatImageView moreIcon;
        LinearLayout moreLayout, remindLayout;
        RelativeLayout posterLayout, itemLayout;
        TextView unreadCountText, remindText;

        public NotificationViewHolder(View view) {
            super(view);
            this.unreadDot = (AppCompatImageView) view.findViewById(R.id.unread_icon);
            this.timeText = (TextView) view.findViewById(R.id.time);
            this.typeText = (TextView) view.findViewById(R.id.type);
            this.titleText = (TextView) view.findViewById(R.id.notification_name);
            this.contentText = (TextView) view.findViewById(R.id.content_text);
            this.posterImage = (ImageView) view.findViewById(R.id.poster_image);
            // The row container comes from an id in another module's R class; its click listener
            // is what opens a message.
            this.itemLayout = (RelativeLayout) view.findViewById(com.vanwei.app.avlibrary.R.id.rl);
            this.posterLayout = (RelativeLayout) view.findViewById(R.id.rl_notification_image);
            this.bindButton = (TextView) view.findViewById(R.id.bind_button);
            this.moreLayout = (LinearLayout) view.findViewById(R.id.ll_more);
            this.moreIcon = (AppCompatImageView) view.findViewById(R.id.more_icon);
            this.remindLayout = (LinearLayout) view.findViewById(R.id.ll_remind);
            this.unreadCountText = (TextView) view.findViewById(R.id.unread_count_text);
            this.remindText = (TextView) view.findViewById(R.id.remind_text);

        }
    }

    // 上次提醒后30分钟内返回true
    @SuppressLint("WrongConstant")
    private boolean isRemindCooldownActive(String lastRemindTime) {
        // Parses the time with the pattern yyyy-MM-dd HH:mm:ss, adds 30 minutes and compares the
        // result with now. For example, a reminder at 10:00:00 gives 10:30:00, so at 10:20 the
        // result is true and at 10:31 false. The string must follow that pattern.
        Calendar calendar = Calendar.getInstance();
        Date remindTime = TimeUtils.string2Date(lastRemindTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        calendar.setTime(remindTime);
        calendar.add(Calendar.MINUTE, 30);
        Calendar now = Calendar.getInstance();
        if (calendar.after(now)) {
            return true;
        }
        return false;
    }

    private void markMessageRead(String messageId) {
        // Sends the read request on an IO thread. On success it posts MessageEvent 20004 through
        // EventBus on the main thread, and any failure goes to onError.
        DirectorApi.getInstance().readMessage(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                    EventBus.getDefault().post(new MessageEvent(20004));
                }, this::onError);
    }

    /**
     * Hides the postpone entry and its divider in the shared popup view, so only delete is
     * offered. It rebinds delete to this row's position, then creates a new popup, stores it in
     * popWindow and shows it 45 dp to the left of the anchor.
     */
    private void showPopup(View anchor, int position, boolean delete_enable) {
        LinearLayout postpone = (LinearLayout) popupView.findViewById(R.id.ll_more);
        LinearLayout delete = (LinearLayout) popupView.findViewById(R.id.ll_delete);
        View line = popupView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.view_line);
        postpone.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        delete.setOnClickListener(view -> onPopupClick(position, view));
        CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(true);
        popWindow = builder.create();
        popWindow.showAsDropDown(anchor, -UiUtils.dp2px(45), 0);
    }

    /**
     * Dismisses before delegating; position is the row position captured when the popup was opened.
     */
    private void onPopupClick(int position, View view) {
        popWindow.dissmiss();
        listener.confirmDelete(position);
    }

    /**
     * Marks the record read in the list and rebinds the row before navigating, so the unread dot
     * stays hidden even after the view is recycled.
     */
    private void onItemClick(int position, NotificationViewHolder viewHolder, MessageRecord record, View view) {
        records.get(position).ISREAD = true;
        viewHolder.unreadDot.setVisibility(View.GONE);
        notifyItemChanged(position);
        // Modes 1 and 2 open the notice detail without calling markMessageRead. Each null field is
        // sent as an empty string, except Creator, which is passed as it is.
        if (mode == 1 || mode == 2) {
            Intent intent = new Intent(context, NoticeDetailMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("msgId", record.MESSAGE_ID == null ? "" : record.MESSAGE_ID);
            bundle.putString("noticeId", record.NoticeId == null ? "" : record.NoticeId);
            bundle.putString("FromUser", record.FromUser == null ? "" : record.FromUser);
            bundle.putString("title", record.TITLE == null ? "" : record.TITLE);
            bundle.putString("content", record.CONTENT == null ? "" : record.CONTENT);
            bundle.putString("posterImg", record.ImgUrl == null ? "" : record.ImgUrl);
            // Keeps only the first ten characters of CREATETIME, so a non-null value must be at
            // least ten characters long.
            bundle.putString("time", record.CREATETIME != null ?
                    record.CREATETIME.substring(0, 10) : "");
            bundle.putString("Imgs", record.Imgs == null ? "" : record.Imgs);
            bundle.putString("Creator", record.FromUserId);
            bundle.putInt("pos", position);
            bundle.putInt("type_notice", mode);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (mode == 4) {
            // Mode 4 marks the message read, then opens the notice detail when the record has no
            // Uri, or loads the Uri in a web view otherwise; both branches send 22 as type_notice
            // instead of the mode.
            if (StringUtils.isEmpty(record.Uri)) {
                markMessageRead(record.MESSAGE_ID);
                Intent intent = new Intent(context, NoticeDetailNewMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("msgId", record.MESSAGE_ID == null ? "" : record.MESSAGE_ID);
                bundle.putString("noticeId", record.NoticeId == null ? "" : record.NoticeId);
                bundle.putString("FromUser", record.FromUser == null ? "" : record.FromUser);
                bundle.putString("title", record.TITLE == null ? "" : record.TITLE);
                bundle.putString("content", record.CONTENT == null ? "" : record.CONTENT);
                bundle.putString("posterImg", record.ImgUrl == null ? "" : record.ImgUrl);
                bundle.putString("time", record.CREATETIME != null ?
                        record.CREATETIME.substring(0, 10) : "");
                bundle.putString("Imgs", record.Imgs == null ? "" : record.Imgs);
                bundle.putInt("type_notice", 22);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                markMessageRead(record.MESSAGE_ID);
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                // Unlike the other branches, these extras are passed without replacing nulls by
                // empty strings.
                bundle.putString("url", record.Uri);
                bundle.putString("title", "校园助手");
                bundle.putString("title2", record.TITLE);
                bundle.putInt("type_notice", 22);
                bundle.putString("posterImg", record.ImgUrl);
                bundle.putString("msgId", record.MESSAGE_ID);
                bundle.putString("noticeId", record.NoticeId);
                bundle.putString("content", record.CONTENT);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else {
            // Any other mode marks the message read and routes by TYPE: 10 and 36 both open the
            // leave manager, with recordType 1 and 2, 11 opens appointment approval, and any other
            // type only marks it read.
            markMessageRead(record.MESSAGE_ID);
            Intent intent;
            switch (record.TYPE) {
                case 10:
                    intent = new Intent(context, LeaveManagerActivity.class);
                    intent.putExtra("recordType", 1);
                    intent.putExtra("dataType", 4);
                    break;
                case 11:
                    intent = new Intent(context, AppointmentApproveMainActivity.class);
                    break;
                case 36:
                    intent = new Intent(context, LeaveManagerActivity.class);
                    intent.putExtra("recordType", 2);
                    intent.putExtra("dataType", 4);
                    break;
                default:
                    intent = null;
                    break;
            }
            if (intent != null) {
                // Posted at once, before the read request has finished, so listeners get event
                // 20004 now and again when markMessageRead succeeds.
                EventBus.getDefault().post(new MessageEvent(20004));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Anchors the delete popup on the more icon rather than on the tapped layout.
     */
    private void onMoreClickType1(NotificationViewHolder viewHolder, int position, View view) {
        showPopup(viewHolder.moreIcon, position, true);
    }

    private void onRemindClickType1(int position, View view) {
        // Hands the remind request to the presenter with the message id and the position captured
        // at bind time.
        listener.remindRecord(records.get(position).MESSAGE_ID, position);
    }

    private void openReceiveListType1(int position, View view) {
        // Opens the receive list for this message; only its id is passed.
        Intent intent = new Intent(context, NoticeReceiveMainActivity.class);
        intent.putExtra("msgId", records.get(position).MESSAGE_ID);
        context.startActivity(intent);
    }

    /**
     * Mode 2 counterpart of onMoreClickType1, with the same behaviour.
     */
    private void onMoreClickType2(NotificationViewHolder viewHolder, int position, View view) {
        showPopup(viewHolder.moreIcon, position, true);
    }

    private void onRemindClickType2(int position, View view) {
        listener.remindRecord(records.get(position).MESSAGE_ID, position);
    }

    private void openReceiveListType2(int position, View view) {
        Intent intent = new Intent(context, NoticeReceiveMainActivity.class);
        intent.putExtra("msgId", records.get(position).MESSAGE_ID);
        context.startActivity(intent);
    }

    /**
     * Uses the same TYPE routing as the last branch of onItemClick, plus type 6 opening the bind
     * confirmation. It neither marks the message read nor posts an event, and unknown types do
     * nothing.
     */
    private void onStudentBindClick(MessageRecord record, View view) {
        Intent intent;
        switch (record.TYPE) {
            case 6:
                intent = new Intent(context, StudentBindConfirmActivity.class);
                break;
            case 10:
                intent = new Intent(context, LeaveManagerActivity.class);
                intent.putExtra("recordType", 1);
                intent.putExtra("dataType", 4);
                break;
            case 11:
                intent = new Intent(context, AppointmentApproveMainActivity.class);
                break;
            case 36:
                intent = new Intent(context, LeaveManagerActivity.class);
                intent.putExtra("recordType", 2);
                intent.putExtra("dataType", 4);
                break;
            default:
                intent = null;
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // Shared fields are set first, then the mode-specific views; because views are recycled,
        // each state set in one branch is set again in its sibling branch, as the remind and
        // unread blocks do.
        MessageRecord record = records.get(position);
        //设置时间
        holder.timeText.setText(record.CREATETIME != null ? TimeFormatter.formatRelativeTime(record.CREATETIME) : "-");
        //设置标题
        holder.titleText.setText(record.TITLE != null ? record.TITLE : "-");

        //设置内容
        holder.contentText.setText("-");
        // CONTENT is read as a JSON list of items, and the first item with non-empty Text is
        // shown. For example, items whose Text is empty and then "Hi" show "Hi". A null CONTENT or
        // a list with no text leaves the dash, and text that is not a JSON list throws, so the raw
        // string is shown instead.
        try {
            List<MessageItemBean> itemBeanList = new Gson().fromJson(record.CONTENT, new TypeToken<ArrayList<MessageItemBean>>() {}.getType());

            if (itemBeanList != null && itemBeanList.size() > 0) {
                for (MessageItemBean itemBean : itemBeanList) {
                    if (!StringUtils.isEmpty(itemBean.Text)) {
                        holder.contentText.setText(itemBean.Text);
                        break;
                    }
                }

            }
        } catch (Exception e) {
            holder.contentText.setText(record.CONTENT != null ? record.CONTENT : "-");
        }

        //设置图片
        if (holder.posterImage.getTag() != record.ImgUrl) {
            // The last URL requested for this view is kept as its tag, so a rebind with the same
            // string object skips loading again.
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(record.ImgUrl, 0), 0, 4, holder.posterImage, R.mipmap.default_head);
            holder.posterImage.setTag(record.ImgUrl);
        }
        //设置是否已读
        if (record.ISREAD) {
            holder.unreadDot.setVisibility(View.GONE);
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
        }
        // The listener captures this bind's position and record and replaces any listener left
        // from an earlier bind of the recycled view.
        holder.itemLayout.setOnClickListener(view -> onItemClick(position, holder, record, view));
        if (mode == 1) {
            holder.posterImage.setVisibility(View.VISIBLE);
            holder.unreadCountText.setVisibility(View.VISIBLE);
            // NoticeType 0, 4, 5, 6 or 7 gets the grade label with the key background; every other
            // value gets the school-wide label.
            if (record.NoticeType == 0 || record.NoticeType == 4 || record.NoticeType == 5 || record.NoticeType == 6 || record.NoticeType == 7) {
                holder.typeText.setText("年级通知");
                holder.typeText.setBackgroundResource(R.mipmap.bg_label_broad_key);
            } else {
                holder.typeText.setText("全校通知");
                holder.typeText.setBackgroundResource(R.mipmap.bg_label_broad);
            }
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setOnClickListener(view -> onMoreClickType1(holder, position, view));
            // Only the sender, matched against the userId saved in SPUtils, sees the more menu and
            // the remind controls; for other rows the menu is made INVISIBLE, so it still takes
            // its space.
            if (record.FromUserId != null && record.FromUserId.equals(SPUtils.getInstance().getString("userId"))) {
                holder.remindLayout.setVisibility(View.VISIBLE);
                // With unread readers the count reads, for example, 3人未读 for 3, and tapping it
                // opens the receive list. The remind button shows 已提醒 and is disabled while
                // isRemindCooldownActive is true; otherwise it is enabled and calls the presenter.
                if (records.get(position).UnreadPersonCount > 0) {
                    holder.unreadCountText.setText(records.get(position).UnreadPersonCount + "人未读");
                    if (records.get(position).LastRemindTime != null) {
                        if (isRemindCooldownActive(records.get(position).LastRemindTime)) {
                            holder.remindText.setEnabled(false);
                            holder.remindText.setClickable(false);
                            holder.remindText.setText("已提醒");
                            holder.remindText.setBackgroundResource(R.mipmap.button_remind_gray);
                        } else {
                            holder.remindText.setClickable(true);
                            holder.remindText.setEnabled(true);
                            holder.remindText.setText("未读提醒");
                            holder.remindText.setBackgroundResource(R.mipmap.button_remind);
                            holder.remindText.setOnClickListener(v -> onRemindClickType1(position, v));

                        }
                    } else {
                        holder.remindText.setClickable(true);
                        holder.remindText.setEnabled(true);
                        holder.remindText.setText("未读提醒");
                        holder.remindText.setBackgroundResource(R.mipmap.button_remind);
                        holder.remindText.setOnClickListener(v -> onRemindClickType1(position, v));
                    }
                    holder.unreadCountText.setBackgroundResource(R.mipmap.button_unread);
                    holder.unreadCountText.setOnClickListener(view -> openReceiveListType1(position, view));
                } else {
                    // With no unread readers the count shows zero on the read background, the
                    // remind button is greyed and disabled, and the count's listener from an
                    // earlier bind is cleared.
                    holder.unreadCountText.setText("0人未读");
                    holder.remindText.setEnabled(false);
                    holder.remindText.setClickable(false);
                    holder.remindText.setText("未读提醒");
                    holder.unreadCountText.setBackgroundResource(R.mipmap.button_read);
                    holder.remindText.setBackgroundResource(R.mipmap.button_remind_gray);
                    holder.unreadCountText.setOnClickListener(null);
                }
            } else {
                holder.moreLayout.setVisibility(View.INVISIBLE);
                holder.remindLayout.setVisibility(View.GONE);
            }
        } else if (mode == 2) {
            holder.unreadCountText.setVisibility(View.VISIBLE);
            holder.posterImage.setVisibility(View.VISIBLE);
            // Labels the row with its class name and picks a background for Grade 0 to 3; other
            // Grade values set no background here.
            holder.typeText.setText(record.ClassName);
            switch (record.Grade) {
                case 0:
                    holder.typeText.setBackgroundResource(R.mipmap.class_icon_1);
                    break;
                case 1:
                    holder.typeText.setBackgroundResource(R.mipmap.class_icon_2);
                    break;
                case 2:
                    holder.typeText.setBackgroundResource(R.mipmap.class_icon_3);
                    break;
                case 3:
                    holder.typeText.setBackgroundResource(R.mipmap.class_icon_0);
                    break;
            }
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setOnClickListener(view -> onMoreClickType2(holder, position, view));
            if (record.FromUserId != null && record.FromUserId.equals(SPUtils.getInstance().getString("userId"))) {
                holder.remindLayout.setVisibility(View.VISIBLE);
                if (records.get(position).UnreadPersonCount > 0) {
                    holder.unreadCountText.setText(records.get(position).UnreadPersonCount + "人未读");
                    // Same remind rules as mode 1, with the null check and the cooldown test
                    // joined in one condition.
                    if (records.get(position).LastRemindTime != null && isRemindCooldownActive(records.get(position).LastRemindTime)) {
                        holder.remindText.setEnabled(false);
                        holder.remindText.setClickable(false);
                        holder.remindText.setText("已提醒");
                        holder.remindText.setBackgroundResource(R.mipmap.button_remind_gray);
                    } else {
                        holder.remindText.setClickable(true);
                        holder.remindText.setEnabled(true);
                        holder.remindText.setText("未读提醒");
                        holder.remindText.setBackgroundResource(R.mipmap.button_remind);
                        holder.remindText.setOnClickListener(v -> onRemindClickType2(position, v));
                    }
                    holder.unreadCountText.setBackgroundResource(R.mipmap.button_unread);
                    holder.unreadCountText.setOnClickListener(view -> openReceiveListType2(position, view));
                } else {
                    holder.unreadCountText.setText("0人未读");

                    holder.remindText.setEnabled(false);
                    holder.remindText.setClickable(false);
                    holder.remindText.setText("未读提醒");
                    holder.unreadCountText.setBackgroundResource(R.mipmap.button_read);
                    holder.remindText.setBackgroundResource(R.mipmap.button_remind_gray);
                    holder.unreadCountText.setOnClickListener(null);
                }
            } else {
                holder.moreLayout.setVisibility(View.INVISIBLE);
                holder.remindLayout.setVisibility(View.GONE);
            }
        } else if (mode == 3) {
            // Hides the count and the poster, and shows the child's name label only for TYPE 6. It
            // also turns the poster area into a 100 dp tall block with the remind icon and a bind
            // button.
            holder.unreadCountText.setVisibility(View.GONE);
            holder.posterImage.setVisibility(View.GONE);
            if (record.TYPE == 6) {
                holder.typeText.setText("宝宝：" + (!StringUtils.isEmpty(record.StudentName) ? record.StudentName : "-"));
                holder.typeText.setBackgroundResource(R.mipmap.bg_kid_model_bule2);
                holder.typeText.setVisibility(View.VISIBLE);
            } else {
                holder.typeText.setVisibility(View.GONE);
            }
            holder.posterLayout.setBackgroundResource(R.mipmap.icon_remind);
            holder.bindButton.setVisibility(View.VISIBLE);
            // The cast holds only while the poster container sits inside a RelativeLayout in the
            // row layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder
                    .posterLayout.getLayoutParams();
            layoutParams.height = UiUtils.dp2px(100);
            holder.posterLayout.setLayoutParams(layoutParams);
            holder.bindButton.setOnClickListener(view -> onStudentBindClick(record, view));
        } else if (mode == 4) {
            holder.unreadCountText.setVisibility(View.GONE);
            holder.posterImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so RecyclerView supplies the layout
        // params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_school_notification_recycle,
                parent, false);
        NotificationViewHolder viewHolder = new NotificationViewHolder(inflate);
        return viewHolder;
    }

    public void onError(Throwable e) {
        // Failures from markMessageRead are sent to the crash-reporting library as caught
        // exceptions.
        CrashReport.postCatchedException(e);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // records must not be null; an empty list shows no rows.
        return this.records.size();
    }
}
