/*
 * A form for submitting a make-up attendance record. The user picks a record type, a person and a
 * time, types a reason, and sends the form with DirectorApi.addAttentBill. The intent supplies the
 * date and an AbnormalAttentTypeData object: its Types fill the type picker, and its Star and End
 * bound the time picker. Every selection and every reason edit calls updateSubmitButton. Requests
 * run on the io scheduler and report back on the main thread. They share one subscription field,
 * which the loading dialogs and onDestroy unsubscribe.
 */
package com.syderio.director.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AbnormalAttentTypeData;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetPrinciplesResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import rx.schedulers.Schedulers;

public class AttendanceResignActivity extends BaseActivity {

    @BindView(R.id.tv_people)
    TextView                                               tv_people;
    @BindView(R.id.tv_item)
    TextView                                               tv_item;
    @BindView(R.id.tv_time)
    TextView                                               tv_time;
    @BindView(R.id.edt_reason)
    EditText                                               edt_reason;
    @BindView(R.id.btn_submit)
    Button                                                 btn_submit;

    /**
     * Type choices built from the intent's Types. Key holds the number as text, and Name holds its
     * label from getTypeName.
     */
    private List<CustomKeyValue>                           itemTypes;
    /**
     * Created on first use and then reused, so it keeps the list it was built with.
     */
    private SinglePicker<CustomKeyValue>                            typePicker;

    /**
     * People returned by getPrinciples. It is null until the first load, and an empty list if the
     * response carries no data.
     */
    private List<CustomKeyValue>                           principles;
    private SinglePicker<CustomKeyValue>                            peoplePicker;

    /**
     * The date from the intent, sent unchanged with the submission.
     */
    private String                                         date;
    /**
     * Key of the chosen person. It stays null until a person is picked, which keeps submit
     * disabled.
     */
    private String                                         personId;
    /**
     * Boxed so that null can mean no type has been chosen yet.
     */
    private Integer                                       itemType;
    /**
     * The selected time in TimeUtils' default format, which is what the request sends; the label
     * shows a shorter form.
     */
    private String                                         time;
    /**
     * Start and end bounds for the time picker, taken from the intent data's Star and End strings.
     */
    private String startTime;
    private String endTime;

    private AbnormalAttentTypeData abnormalData;

    /**
     * Holds the most recently started request; loading people and submitting both assign it.
     */
    private Subscription subscription;

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void onDestroy() {
        // Stops an unfinished request so its callbacks do not reach a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void afterInitData() {
        super.afterInitData();

        tv_item.setOnClickListener(view -> onTypeClick(view));
        tv_people.setOnClickListener(view -> onPeopleClick(view));
        tv_time.setOnClickListener(view -> onTimeClick(view));

        // Only afterTextChanged is used, and it re-checks the submit button after each edit.
        edt_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        btn_submit.setOnClickListener(view -> onSubmitClick(view));
    }

    @Override
    public void initView() {
        super.initView();

        setTitle("补签信息");

        try{

            // Any failure while reading the extras ends in the catch below with a toast. For
            // example, a missing data extra leaves abnormalData null, so the loop throws. The
            // fields stay partly set.
            date = getIntent().getStringExtra("date");
            abnormalData = (AbnormalAttentTypeData) getIntent().getSerializableExtra("data");
            itemTypes = new ArrayList<>();
            for (Integer val:abnormalData.Types) {
                // Null entries are skipped, so getTypeName's null case is never reached from here.
                if(val==null)continue;
                CustomKeyValue t = new CustomKeyValue();
                // Key stores the number as a string, which onTypeSelected parses back; for
                // example, 2 becomes "2" and then 2 again.
                t.Key = val+"";
                t.Name = getTypeName(val);
                itemTypes.add(t);
            }
            startTime = abnormalData.Star;
            endTime = abnormalData.End;

        }catch (Exception e){

            ToastUtils.showShort("参数错误请重试");
            return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_resign;
    }

    /**
     * Turns text into a Calendar with TimeUtils. When string2Date returns null, the calendar keeps
     * the current time.
     */
    public static Calendar parseCalendar(String text) {
        Calendar c = Calendar.getInstance();
        Date d = TimeUtils.string2Date(text);
        if (d != null) {
            c.setTime(d);
        }
        return c;
    }

    private void submitResign() {
        // The submitter's id comes from stored preferences under personId. It is separate from the
        // chosen person's id, which is passed last.
        String id = SPUtils.getInstance().getString("personId");
        String remarks = edt_reason.getText().toString();

        subscription = DirectorApi.getInstance()
                .addAttentBill(id, date, itemType, time, remarks,personId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSubmitSuccess(response), e -> onSubmitError(e));

        // The loading dialog appears after the request starts, and dismissing it calls
        // cancelSubmit, which unsubscribes.
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelSubmit(dialog));
    }

    private void updateSubmitButton() {
        Editable reason = edt_reason.getText();
        // Submit is enabled only when there is a non-empty reason, a type, a time and a person; if
        // any one is missing, the button is disabled.
        boolean enabled = !TextUtils.isEmpty(reason) && (reason.length() != 0);

        // 对其他设置进行检查
        enabled = enabled && (itemType != null) && !TextUtils.isEmpty(time)&& !TextUtils.isEmpty(personId);

        btn_submit.setEnabled(enabled);
    }

    /**
     * Maps a type number to its label. Values 0 to 3 each have their own label, while null and
     * every other value share the default label.
     */
    private String getTypeName(Integer type){

        if (type == null) {
            return "其他";
        }

        switch (type) {
            case 0:
                return "上班1";
            case 1:
                return "下班1";
            case 2:
                return "上班2";
            case 3:
                return "下班2";
            default:
                return "其他"; //其他情况
        }
    }
    private void onPrinciplesLoaded(GetPrinciplesResponse response) {
        // Code 200 counts as success. The old picker is discarded so that showPeoplePicker
        // rebuilds it with the new list and shows it right away.
        if (response.code == 200) {
            principles = response.data == null ? new ArrayList<>() : response.data;
            peoplePicker = null;
            showPeoplePicker();
        } else {
            // For other codes, a null msg falls back to a string resource. FaceErrorMessages then
            // prefixes the message by code before the presenter reports it.
            presenter.handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }

        // The progress dialog is dismissed on both branches.
        dismissProgress();
    }

    private void onPrinciplesError(Throwable throwable) {
        presenter.handleThrowable(throwable);
    }

    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onTypeClick(View view) {
        showTypePicker();
    }

    /**
     * People are fetched only when none are cached; an empty cached list also triggers a fresh
     * load.
     */
    private void onPeopleClick(View view){

        if (principles != null && principles.size() != 0) {
            showPeoplePicker();
        } else {
            loadPrinciples(true);
        }
    }

    /**
     * The label drops seconds by using yyyy-MM-dd HH:mm, while time keeps TimeUtils' default
     * format for the request.
     */
    private void onTimeSelected(Date date, View view) {
        tv_time.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        time =  TimeUtils.date2String(date);
        updateSubmitButton();
    }
    private void onTimeClick(View view){
        // The picker is bounded by the calendars parsed from startTime and endTime; an unparsable
        // bound becomes the current time.
        showTimePickerWithListener(
                tv_time,
                (date, view1) -> onTimeSelected(date, view1),
                parseCalendar(startTime),
                parseCalendar(endTime),
                null,
                new boolean[] { true, true, true, true, true, false });
    }

    private void onSubmitClick(View view) {
        submitResign();
    }


    private void onTypeSelected(int position, CustomKeyValue data) {
        // Parses the key back into the number built in initView.
        itemType = Integer.parseInt(data.Key);
        tv_item.setText(data.Name);
        updateSubmitButton();
    }
    private void onPeopleSelected(int position, CustomKeyValue data) {
        personId = data.Key;
        tv_people.setText(data.Name);
        updateSubmitButton();
    }


    private void onSubmitSuccess(CustomResponse response) {
        // On success the screen shows a toast and closes. Other codes are reported through the
        // presenter, and the form stays open for another try.
        if (response.code == 200) {
            showSuccessToast("提交成功");
            finish();
        } else {
            presenter.handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }

        dismissProgress();
    }

    private void onSubmitError(Throwable throwable) {
        presenter.handleThrowable(throwable);
    }

    private void cancelSubmit(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void showTypePicker() {
        // The picker is built once from itemTypes; later calls only show it again.
        if (typePicker == null) {
            typePicker = new SinglePicker<>(this, itemTypes);
            typePicker.setTopLineColor(getResources().getColor(2131100204));
            typePicker.setTextColor(getResources().getColor(2131100204));

            typePicker.setOnItemPickListener((position, data) ->
                    onTypeSelected(position, data));
        }

        typePicker.show();
    }
    private void showPeoplePicker() {
        if (peoplePicker == null) {
            // Built from the current principles list. onPrinciplesLoaded nulls this field, so each
            // reload gets a new picker.
            peoplePicker = new SinglePicker<>(this, principles);
            peoplePicker.setTopLineColor(getResources().getColor(2131100204));
            peoplePicker.setTextColor(getResources().getColor(2131100204));

            peoplePicker.setOnItemPickListener((position, data) ->
                    onPeopleSelected(position, data));
        }

        peoplePicker.show();
    }

    /**
     * Requests the people for the school id in stored preferences. The boolean only decides
     * whether a cancellable loading dialog is shown, and onPeopleClick always passes true.
     */
    public void loadPrinciples(boolean bShowDialog) {
        subscription = DirectorApi.getInstance()
                .getPrinciples(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> onPrinciplesLoaded(resp), e -> onPrinciplesError(e));

        if(bShowDialog)
            showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelLoading(dialog));
    }

}
