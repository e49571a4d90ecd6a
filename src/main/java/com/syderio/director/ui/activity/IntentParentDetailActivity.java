/*
 * Serves as both the add and the edit form for one intent parent, choosing the mode from the "id"
 * extra in initView. IntendDetailPresenter does the loading, picking, saving and deleting, and
 * reads and writes the form through the ChatInputViews getters, whose names do not match the
 * fields they return. Adding a contact record opens IntentParentDetailAddLogActivity with a
 * mode-dependent request code, and onActivityResult either reloads the detail or passes the
 * returned record to the presenter.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.IntendDetailPresenter;
import com.syderio.director.view.ChatInputViews;
import com.syderio.director.ui.base.BaseActivity;

public class IntentParentDetailActivity extends BaseActivity<ChatInputViews, IntendDetailPresenter> implements ChatInputViews {

    @BindView(2131362407)
    EditText edt_name;
    @BindView(2131362413)
    EditText edt_phone;
    @BindView(2131364827)
    TextView tv_sex;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(2131364731)
    TextView tv_parent;
    @BindView(2131364449)
    TextView tv_birthday;
    @BindView(2131363977)
    RecyclerView rv_record;
    @BindView(2131364689)
    TextView tv_noRecord;
    @BindView(2131362029)
    Button btn_addRecord;
    @BindView(2131362076)
    Button btn_save;

    /**
     * Null or empty means a new parent; it is read once in initView and then passed unchanged to
     * save, delete, loadDetail and the add-log screen.
     */
    public String intentId;

    /**
     * The presenter sees tv_sex as getTitleText, just as getCounterText gives tv_birthday and
     * getMessageInput gives edt_name; changing a mapping changes which view each value lands in.
     */
    @Override
    public TextView getTitleText() {
        return tv_sex;
    }

    @Override
    public TextView getSubtitleText() {
        return tv_noRecord;
    }

    @Override
    public TextView getSendText() {
        return tv_status;
    }

    @Override
    protected IntendDetailPresenter createPresenter() {
        return new IntendDetailPresenter(this);
    }

    @Override
    public TextView getCounterText() {
        return tv_birthday;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intent_parent_detail;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        btn_addRecord.setOnClickListener((v) -> {
            onAddRecordClicked(v);
        });

        btn_save.setOnClickListener((v) -> {
            onSaveClicked(v);
        });

        tv_sex.setOnClickListener((v) -> {
            onSexClicked(v);
        });

        tv_status.setOnClickListener((v) -> {
            onStatusClicked(v);
        });

        tv_birthday.setOnClickListener((v) -> {
            onBirthdayClicked(v);
        });

        tv_parent.setOnClickListener((v) -> {
            onParentClicked(v);
        });
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra yields null, and TextUtils.isEmpty treats null and an empty string
        // alike, so both open add mode.
        intentId = getIntent().getStringExtra("id");
        boolean isAdd = TextUtils.isEmpty(intentId);
        // init runs in both modes, before any loadDetail call.
        presenter.init(intentId);
        if (isAdd){
            setTitle(getString(2131886414));
            tv_status.setText("待回访");
        } else {
            setTitle(getString(2131887677));
            setSubTitle("删除");
            // Delete is offered only for an existing parent, through the toolbar subtitle.
            setToolbarSubTitleClickListener((v)->{
                onDeleteClicked(v);
            });
            presenter.loadDetail(intentId, true);
        }
    }

    /**
     * With no id yet the log screen gets no extra and code 20093, so its result goes to the
     * presenter; with an id it gets the id and code 20094, which later reloads the detail.
     */
    private void onAddRecordClicked(View view){
        if (TextUtils.isEmpty(intentId)){
            startActivityForResult(new Intent(this, IntentParentDetailAddLogActivity.class), 20093);
        } else {
            Intent intent = new Intent(this, IntentParentDetailAddLogActivity.class);
            intent.putExtra("id", intentId);
            startActivityForResult(intent, 20094);
        }
    }

    private void onSaveClicked(View view){
        presenter.save(intentId);
    }

    private void onSexClicked(View view){
        presenter.showSexPicker();
    }

    private void onStatusClicked(View view){
        presenter.showStatePicker();
    }

    private void onBirthdayClicked(View view){
        presenter.showBirthdayPicker();
    }

    private void onParentClicked(View view){
        presenter.showRelationPicker();
    }

    private void onDeleteClicked(View view){
        showDeleteDialog();
    }

    /**
     * Closes the dialog before starting the delete.
     */
    private void onDeleteConfirmed(View view){
        dismissDialog();
        presenter.deleteIntend(intentId);
    }

    private void onDeleteCancelled(View view){
        dismissDialog();
    }

    private void showDeleteDialog(){
        // The first listener belongs to the confirm button and the second to the cancel button,
        // matching the order of the two labels.
        showTwoButtonDialog("是否删除该意向家长？", "确定",
                "取消", (v)->{
                    onDeleteConfirmed(v);
                }, (v) -> {
                    onDeleteCancelled(v);
                });
    }

    @Override
    public RecyclerView getMessageList() {
        return rv_record;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 20094:                         //已有意向家长新增记录后刷新详情
                    try {
                        if (presenter != null) {
                            presenter.loadDetail(intentId, false);
                        }
                    } catch (Exception e) {
                    }
                    break;
                // A parent not yet saved has no id to reload by, so the returned Intent is handed
                // to the presenter.
                case 20093:
                    presenter.onChatLogAdded(data);
                    break;
            }
        }
    }

    @Override
    public EditText getDraftInput() {
        return edt_phone;
    }

    @Override
    public TextView getHintText() {
        return tv_parent;
    }

    @Override
    public EditText getMessageInput() {
        return edt_name;
    }
}
