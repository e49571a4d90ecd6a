/*
 * Screen for composing a new message that leaves almost all logic to AddMessagePresenter. The
 * presenter gets the launch extras in initData and reaches the views through the ActionHolder
 * getters. Results from screens started from here come back through onActivityResult and go by
 * request code to presenter calls for a poster, a template, a music choice or a text item. Leaving
 * by back press or the back key first asks whether to save. Yes saves a draft through the
 * presenter, and no deletes a cached per-user text file; both then finish.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.NoticeTemplate;
import com.syderio.director.presenter.AddMessagePresenter;
import com.syderio.director.view.ActionHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class AddMessageNewActivity extends BaseActivity<ActionHolder, AddMessagePresenter> implements ActionHolder {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    private boolean isEditing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_add_new_main;
    }

    @Override
    public void afterInitData() {

    }

    @Override
    public LinearLayout getActionLayout() {
        return ll_arrow;
    }

    @Override
    public TextView getLabelView() {
        return tv_date;
    }

    @Override
    protected AddMessagePresenter createPresenter() {
        return new AddMessagePresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // The whole extras Bundle is handed over, and it is null when the activity was started
        // without extras.
        presenter.initView(extras);
    }

    @Override
    public void initView() {
        setTitle(UiUtils.getString(2131887196));
        tv_date.setText("普通通知");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, is ignored for every request code.
        if(resultCode == RESULT_OK){
            // Completing request 1200 also ends this screen: it posts an event with code 20031 on
            // the default EventBus and passes RESULT_OK on to this activity's own caller.
            if(requestCode == 1200){
                EventBus.getDefault().post(new MessageEvent(20031));
                setResult(RESULT_OK);
                finish();
            }
            else if(requestCode == 1100){
                // local_file defaults to false, so a result without that extra is handled as a
                // non-local path.
                String path = data.getStringExtra("url");
                boolean isLocalFile = data.getBooleanExtra("local_file", false);
                presenter.setPoster(path, isLocalFile);
            }
            else if(requestCode == 1101){
                NoticeTemplate template = (NoticeTemplate) data.getExtras().getSerializable("data");
                // Only a non-null template is applied; a result whose "data" entry is missing
                // leaves the message as it was.
                if(template != null){
                    presenter.applyTemplate(template);
                }
            }
            else if(requestCode == 20089){
                presenter.onMusicSelected(data.getSerializableExtra("select"));
            }
            else if(requestCode == 9999){
                // pos of -1 means a new text item, otherwise an existing one was edited
                if(data.getIntExtra("pos", -1) == -1){
                    presenter.addTextItem(data.getStringExtra("content"));
                }
                else{
                    // Reaching this branch means "pos" was present and not -1, so the default of 0
                    // here is never used.
                    presenter.updateItemText(data.getStringExtra("content"), data.getIntExtra("pos", 0));
                }
            }
        }
    }

    private void onBackSave(View v){
        presenter.saveDraft();
        finish();
    }

    private void onBackDiscard(View v){
        // The path is the cache directory joined directly to the stored userId plus ".txt", for
        // example a userId of 42 gives the cache dir followed by "42.txt".
        FileUtils.delete(FileUtils2.getCacheDir() + SPUtils.getInstance().getString("userId") + ".txt");
        finish();
    }

    /**
     * Same actions as the onBack pair; these two are the callbacks for the back-key path.
     */
    private void onKeySave(View v){
        presenter.saveDraft();
        finish();
    }

    private void onKeyDiscard(View v){
        FileUtils.delete(FileUtils2.getCacheDir() + SPUtils.getInstance().getString("userId") + ".txt");
        finish();
    }

    @Override
    public void onBackPressed() {
        showTwoButtonDialog("是否保存已编辑的数据？", "是", "否", this::onBackSave, this::onBackDiscard);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run from
        // here and the dialog decides whether the screen closes.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showTwoButtonDialog("是否保存已编辑的数据？", "是", "否", this::onKeySave, this::onKeyDiscard);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Button getActionButton() {
        return btnSubmit;
    }
}
