/*
 * Drives the intended-student detail page. It loads one record, fills the form and the follow-up
 * log list, lets the user pick sex, birthday, relation and follow-up state, and saves the record
 * as a new entry or an update, or deletes it. Picker callbacks write sex, state and birthday,
 * onDetailLoaded also sets these three from the server, and save reads all three along with the
 * form text. init must run first, because it attaches chatLogAdapter, which wraps the chatLogs
 * list that refreshChatLogs rewrites in place. Every request stores its Subscription in the one
 * inherited field.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.GetPageIntendBean;
import com.syderio.director.model.bean.IntendChatLogBean;
import com.syderio.director.model.request.AddIntendedRequest;
import com.syderio.director.model.request.UpdataIntendedRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetIntendResponse;
import com.syderio.director.view.ChatInputViews;
import com.syderio.director.ui.adapter.IntentParentDetailLogAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 意向学员详情 Presenter
 * </pre>
 */
public class IntendDetailPresenter extends BasePresenter<ChatInputViews> {

    /**
     * True when init receives an empty id, meaning the page creates a new record.
     */
    public boolean isNew = true;

    public String intendId;

    /**
     * Set only by a load with needAttach true; a later load with needAttach false writes into it,
     * so it must already exist by then.
     */
    public GetPageIntendBean detail;


    // 性别选择驱动器
    private SinglePicker sexPicker;
    // 性别选择内容
    private ArrayList<String> sexOptions;
    // 回访状态选择驱动器
    private SinglePicker statePicker;
    // 回访状态选择内容
    private ArrayList<String> stateOptions;
    // 与学员关系选择驱动器
    private SinglePicker relationPicker;
    // 关系选择内容
    private ArrayList<String> relationOptions;

    // 性别
    private Integer sex = -1;
    // 回访状态
    private int state = 0;
    // 生日
    private String birthday;

    // 回访记录数据源
    private List<IntendChatLogBean> chatLogs = new ArrayList<>();
    // 回访记录适配器
    private IntentParentDetailLogAdapter chatLogAdapter = new IntentParentDetailLogAdapter(chatLogs);

    public IntendDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 页面初始化
     */
    public void init(String intendId) {
        // A null or empty id means create, and anything else means edit.
        this.intendId = intendId;
        this.isNew = TextUtils.isEmpty(intendId);
        // The adapter must be attached here before any log is added or refreshed.
        getView().getMessageList().setLayoutManager(new LinearLayoutManager(activity));
        getView().getMessageList().setAdapter(chatLogAdapter);
    }

    /**
     * 保存符合条件的意向数据
     *
     * @param id 意向学员 id，为空时新增
     */
    public void save(String id) {
        // Both requests are filled side by side, and only the one that matches id is sent.
        AddIntendedRequest addRequest = new AddIntendedRequest();
        UpdataIntendedRequest updateRequest = new UpdataIntendedRequest();
        // A name that is empty or still equals the tip_empty_name text counts as missing; that
        // text is shown as a message and nothing is sent.
        if (TextUtils.isEmpty(getView().getMessageInput().getText()) || activity.getString(R.string.tip_empty_name).equals(getView().getMessageInput().getText().toString())) {
            activity.showProgress(activity.getString(R.string.tip_empty_name));
            return;
        }

        addRequest.StudentName = getView().getMessageInput().getText().toString();
        updateRequest.StudentName = getView().getMessageInput().getText().toString();

        // -1 is the not-chosen value, and null can come from a loaded record; either one leaves
        // Sex unset in the request.
        if (sex != null && sex != -1) {
            addRequest.Sex = sex;
            updateRequest.Sex = sex;
        }

        if (!TextUtils.isEmpty(birthday)) {
            addRequest.Birthday = birthday;
            updateRequest.Birthday = birthday;
        }

        // Phone is required in the same way as the name, and is checked only after the optional
        // sex and birthday have been copied.
        if (TextUtils.isEmpty(getView().getDraftInput().getText()) || activity.getString(R.string.tip_empty_phone).equals(getView().getDraftInput().getText().toString())) {
            activity.showProgress(activity.getString(R.string.tip_empty_phone));
            return;
        }

        addRequest.Cellphone = getView().getDraftInput().getText().toString();
        updateRequest.Cellphone = getView().getDraftInput().getText().toString();

        // Relation is optional: an empty label, or one equal to the hint text, leaves it out of
        // the request.
        if (!TextUtils.isEmpty(getView().getHintText().getText()) && !activity.getString(R.string.tip_empty_relation).equals(getView().getHintText().getText())) {
            addRequest.Relation = getView().getHintText().getText().toString();
            updateRequest.Relation = getView().getHintText().getText().toString();
        }

        // The follow-up state label is required; when it is missing, the message shown is the hint
        // text followed by the follow-up progress wording.
        if (TextUtils.isEmpty(getView().getSendText().getText()) || activity.getString(R.string.tip_empty_relation).equals(getView().getSendText().getText())) {
            activity.showProgress(activity.getString(R.string.tip_empty_relation) + "回访进度");
            return;
        }

        // state holds the picker index or the loaded value, and it stays 0 when neither has set
        // it.
        addRequest.State = state;
        updateRequest.State = state;

        if (TextUtils.isEmpty(id)) {
            // A new record carries the stored user id and, when any were added on this page, the
            // follow-up logs.
            addRequest.AdmUserId = SPUtils.getInstance().getString("userId");
            if (chatLogs != null && chatLogs.size() > 0) {
                addRequest.Logs = chatLogs;
            }

            subscription = DirectorApi.getInstance()
                .addIntended(addRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAddResult(response), throwable -> onAddError(throwable));
        } else {
            // An update sends the id and the form fields; the update request carries no logs.
            updateRequest.Id = id;

            // Update errors go straight to handleThrowable, while add errors go through
            // onAddError.
            subscription = DirectorApi.getInstance()
                .updateIntended(updateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateResult, this::handleThrowable);
        }

        // The dialog is shown after subscribing, and dismissing it unsubscribes the request.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.tip_loading), dialog -> cancelSaveRequest(dialog));
    }

    /**
     * Picker 选择监听器，更新生日
     */
    private void onBirthdayPicked(Date date, View v) {
        // The label shows yyyy-MM-dd, while the value that save sends uses TimeUtils' default
        // pattern, so the two strings differ.
        getView().getCounterText().setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        birthday = TimeUtils.date2String(date);
    }

    /**
     * 显示生日滚轮 Picker
     */
    public void showBirthdayPicker() {
        // The picker receives the birthday label, 2000-01-01 and the current date as its date
        // arguments, and six flags that enable only the first three fields, which fits the
        // date-only format.
        activity.showTimePickerWithListener(
            getView().getCounterText(),
            (date, v) -> onBirthdayPicked(date, v),
            AppUtils2.parseDate("2000-01-01"),
            Calendar.getInstance(),
            new SimpleDateFormat("yyyy-MM-dd"),
            new boolean[]{true, true, true, false, false, false});
    }

    /**
     * 显示与学生关系选择器
     */
    public void showRelationPicker() {
        // The options and the picker are built once, on first use, and reused afterwards, so
        // relationOptions exists whenever onRelationPicked runs.
        if (relationPicker == null) {
            relationOptions = new ArrayList<>();
            relationOptions.add("爸爸");
            relationOptions.add("妈妈");
            relationOptions.add("爷爷");
            relationOptions.add("奶奶");
            relationOptions.add("外公");
            relationOptions.add("外婆");
            relationOptions.add("叔叔");
            relationOptions.add("姑姑");
            relationOptions.add("姨姨");
            relationOptions.add("伯伯");
            relationOptions.add("舅舅");
            relationOptions.add("亲友");
            relationPicker = new SinglePicker<>(activity, relationOptions);
            relationPicker.setTopLineColor(Color.parseColor("#F2F2F2"));
            relationPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            relationPicker.setOnItemPickListener((index, item) -> onRelationPicked(index, item));
        }

        relationPicker.show();
    }

    /**
     * 确认与学生关系回调函数
     *
     * @param index 选择结果下标
     * @param item  选择结果内容
     */
    private void onRelationPicked(int index, Object item) {
        // Relation is kept only as label text; save reads it back from this view.
        getView().getHintText().setText(relationOptions.get(index));
    }

    /**
     * 显示性别选择器
     */
    public void showSexPicker() {
        if (sexPicker == null) {
            sexOptions = new ArrayList<>();
            // The option order fixes the stored code: index 0 is 女 and index 1 is 男, the same
            // mapping sexLabel uses. Picking 男 therefore stores 1, and a reload shows 男 again.
            sexOptions.add("女");
            sexOptions.add("男");
            sexPicker = new SinglePicker<>(activity, sexOptions);
            sexPicker.setTopLineColor(Color.parseColor("#F2F2F2"));
            sexPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            sexPicker.setOnItemPickListener((index, item) -> onSexPicked(index, item));
        }

        sexPicker.show();
    }

    /**
     * 性别选择回调函数
     */
    private void onSexPicked(int index, Object item) {
        // The picker index itself becomes the sex code that save sends.
        sex = index;
        getView().getTitleText().setText(sexOptions.get(index));
    }

    /**
     * 显示回访状态选择器
     */
    public void showStatePicker() {
        if (statePicker == null) {
            stateOptions = new ArrayList<>();
            // Indexes 0 to 3 here match the cases in stateLabel, so the index stored in state maps
            // back to the same label.
            stateOptions.add("待回访");
            stateOptions.add("回访中");
            stateOptions.add("已缴费");
            stateOptions.add("已放弃");
            statePicker = new SinglePicker<>(activity, stateOptions);
            statePicker.setTopLineColor(Color.parseColor("#F2F2F2"));
            statePicker.setTextColor(Color.parseColor("#FFFF6F61"));
            statePicker.setOnItemPickListener((index, item) -> onStatePicked(index, item));
        }

        statePicker.show();
    }

    /**
     * 回访状态选择回调函数
     */
    private void onStatePicked(int index, Object item) {
        state = index;
        getView().getSendText().setText(stateOptions.get(index));
    }

    /**
     * 更新新增得到的回访记录
     *
     * @param data 需要存起来的 Intent，内含刚刚新增的数据对象
     */
    public void onChatLogAdded(Intent data) {
        // A null Intent is ignored.
        if (data == null) {
            return;
        }

        try {
            IntendChatLogBean addedLog = (IntendChatLogBean) data.getSerializableExtra("data");
            // The new log goes to the top, matching the newest-first order of refreshChatLogs. The
            // insert happens before the view check, so the data is kept even when the view is
            // gone.
            chatLogAdapter.addData(0, addedLog);
            if (getView() == null) {
                return;
            }

            getView().getMessageList().scrollToPosition(0);
            getView().getSubtitleText().setVisibility(View.GONE);
        } catch (Exception e) {
            // A failed cast or any other exception shows a retry message and leaves the list
            // unchanged.
            activity.showProgress("新增失败请重试");
        }
    }

    /**
     * 加载页面数据
     */
    public void loadDetail(String intendId, boolean needAttach) {
        // With needAttach true the whole form is filled from the response; with false only the log
        // list is replaced, which needs detail from an earlier full load.
        subscription = DirectorApi.getInstance()
            .getIntend(intendId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response -> onDetailLoaded(needAttach, response),
                throwable -> onDetailError(throwable)
            );

        // Dismissing the dialog unsubscribes whichever request the shared subscription field holds
        // at that moment.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.tip_loading), dialog -> cancelDetailRequest(dialog));
    }

    /**
     * 删除意向学员
     */
    public void deleteIntend(String id) {
        // A confirmed delete finishes the page with RESULT_OK through onDeleteResult.
        subscription = DirectorApi.getInstance()
            .deleteIntended(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response -> onDeleteResult(response),
                throwable -> onDeleteError(throwable)
            );

        activity.showDialogWithDismiss(UiUtils.getString(R.string.tip_loading), dialog -> cancelLoadRequest(dialog));
    }


    /**
     * 意向详情结果响应
     */
    private void onDetailLoaded(boolean needAttach, GetIntendResponse response) {
        // 收起 loading 框
        activity.dismissProgress();
        switch (response.code) {
            case 200:
                // 需要重新绑定页面数据
                if (needAttach) {
                    // Copying sex, state and birthday into the picker fields means save resends
                    // the loaded values unless the user picks new ones.
                    detail = response.data;
                    sex = detail.Sex;
                    state = detail.State;
                    birthday = detail.Birthday;
                    bindDetail();
                    refreshChatLogs();
                }
                // 只需更新聊天记录列表
                else {
                    // Only the raw log string is replaced; the form and picker state keep the
                    // user's edits.
                    detail.Log = response.data.Log;
                    refreshChatLogs();
                }

                break;
            default:
                String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg);
                handleError(response.code, message);
                break;
        }
    }

    /**
     * 意向详情错误响应
     */
    private void onDetailError(Throwable e) {
        // 收起 loading 框
        activity.dismissProgress();
        // The dialog is dismissed first, so it does not stay open after a network error.
        handleThrowable(e);
    }

    /**
     * 绑定页面数据
     */
    private void bindDetail() {

        // Skipped when the view is detached; detail stays set for later loads.
        if (getView() == null) {
            return;
        }

        // 学生姓名
        getView().getMessageInput().setText(detail.StudentName);

        // 学生手机号
        getView().getDraftInput().setText(detail.Cellphone);

        // 学生生日
        getView().getCounterText().setText(formatBirthday());

        // 学生性别
        getView().getTitleText().setText(sexLabel(detail.Sex));

        // 与学生关系
        getView().getHintText().setText(detail.Relation);

        // 回访状态
        getView().getSendText().setText(stateLabel(detail.State));
    }

    /**
     * 刷新聊天记录
     */
    private void refreshChatLogs() {
        // Cleared before parsing, so a parse failure leaves an empty list rather than stale
        // entries.
        chatLogs.clear();
        try {
            // detail.Log holds the logs as a JSON array string, which Gson turns into a list of
            // IntendChatLogBean.
            List<IntendChatLogBean> incomeList = new Gson()
                .fromJson(detail.Log,
                    new TypeToken<ArrayList<IntendChatLogBean>>() {
                    }.getType());
            if (incomeList != null) {
                Collections.sort(incomeList, new Comparator<IntendChatLogBean>() {
                    @Override
                    public int compare(IntendChatLogBean o1, IntendChatLogBean o2) {
                        try {
                            long time1 = TimeUtils.string2Millis(o1.Date);
                            long time2 = TimeUtils.string2Millis(o2.Date);
                            // Comparing time2 with time1 sorts newest first: for logs at 10:00 and
                            // 12:00 on the same day, the 12:00 one comes first. A date that fails
                            // to parse compares as equal.
                            return Long.compare(time2, time1);
                        } catch (Exception e) {
                            return 0;
                        }
                    }
                });
                chatLogs.addAll(incomeList);
            }
        } catch (Exception e) {
        }
        // The adapter is notified even after a failure, so the list shows the cleared state.
        chatLogAdapter.notifyDataSetChanged();
        if (getView() == null) {
            return;
        }

        // The empty-state text is shown only when no logs remain.
        getView().getSubtitleText().setVisibility(chatLogs.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 目标生日格式化
     */
    private String formatBirthday() {
        try {
            // The stored string is parsed with TimeUtils' default pattern and reformatted as
            // yyyy-MM-dd; an empty value or any exception gives an empty label.
            if (!TextUtils.isEmpty(detail.Birthday)) {
                return TimeUtils.millis2String(
                    TimeUtils.string2Millis(detail.Birthday),
                    (new SimpleDateFormat("yyyy-MM-dd"))
                );
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * 取得当前正确回访状态
     */
    private String stateLabel(int state) {
        // Codes 0 to 3 follow the order of stateOptions, and any other value shows 未知.
        switch (state) {
            case 0:
                return "待回访";
            case 1:
                return "回访中";
            case 2:
                return "已缴费";
            case 3:
                return "已放弃";
            default:
                return "未知";
        }
    }

    /**
     * 取得当前正确性别名
     */
    private String sexLabel(Integer sex) {
        // A null sex, which a loaded record can have, and any code other than 0 or 1 both give an
        // empty label.
        if (sex == null) {
            return "";
        }

        switch (sex) {
            case 0:
                return "女";
            case 1:
                return "男";
            default:
                return "";
        }
    }

    /**
     * 新增请求结果响应
     */
    private void onAddResult(CustomResponse response) {
        activity.dismissProgress();
        switch (response.code) {
            case 200:
                // Code 200 alone is not success: data must also be true, otherwise the retry
                // message is shown and the page stays open.
                if (response.data) {
                    activity.showSuccessToast("添加成功");
                    // RESULT_OK tells the calling screen that the record changed, just before this
                    // page closes.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.showProgress("添加失败，请重试");
                }

                break;
            default:
                String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg);
                handleError(response.code, message);
                break;
        }
    }

    /**
     * 新增请求错误响应
     */
    private void onAddError(Throwable e) {
        handleThrowable(e);
    }

    /**
     * 修改请求结果响应
     */
    private void onUpdateResult(CustomResponse response) {
        // Follows the same rules as onAddResult, with update wording.
        activity.dismissProgress();
        switch (response.code) {
            case 200:
                if (response.data) {
                    activity.showSuccessToast("修改成功");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.showProgress("修改失败，请重试");
                }

                break;
            default:
                String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg);
                handleError(response.code, message);
                break;
        }
    }

    /**
     * 删除请求结果响应
     */
    private void onDeleteResult(CustomResponse response) {
        // Same rules as onAddResult; a confirmed delete also closes the page with RESULT_OK.
        activity.dismissProgress();
        switch (response.code) {
            case 200:
                if (response.data) {
                    activity.showSuccessToast("删除成功");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.showProgress("删除失败，请重试");
                }

                break;
            default:
                String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg);
                handleError(response.code, message);
                break;
        }
    }

    /**
     * 删除请求错误响应
     */
    private void onDeleteError(Throwable e) {
        handleThrowable(e);
    }

    /**
     * 取消请求
     *
     * @param dialog 对话框
     */
    private void cancelSaveRequest(LoadingDialog dialog) {
        // The null check covers a dialog dismissed before any request was stored; this method and
        // the two below each cancel whichever request started last.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 取消请求
     *
     * @param dialog 对话框
     */
    private void cancelDetailRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 取消请求
     *
     * @param dialog 对话框
     */
    private void cancelLoadRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
