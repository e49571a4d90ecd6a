/*
 * Form to add a parent to a student or edit one already linked. initView reads the student id and
 * an optional serialized StudentPickeds under "data"; when that is present the screen switches to
 * edit mode and fills in photo, name, phone and relation. Submit sends the picked photo path to
 * AddParentPresenter, either updating by RelationId or adding for the student, while the presenter
 * reads the text fields through the LabelInputHolder getters. A photo comes back from a separate
 * picker screen through an activity-result launcher, and the relation comes from a dialog built on
 * first use.
 */
package com.syderio.director.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.StudentPickeds;
import com.syderio.director.presenter.AddParentPresenter;
import com.syderio.director.view.LabelInputHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.DialogChooseRelation;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.Arrays;

/**
 * 绑定家长
 */
public class BindParentMainActivity extends BaseActivity<LabelInputHolder, AddParentPresenter> implements LabelInputHolder {
    @BindView(R.id.btn_submit)
    Button btn_submit;              //提交
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;       //头像
    @BindView(R.id.rl_01)
    RelativeLayout rl_01;           //选择头像
    /**
     * Null until a photo is picked; sent on submit and passed back to the picker as its "path"
     * extra.
     */
    public String photoPath;        //头像本地路径
    @BindView(R.id.edt_name)
    EditText edt_name;              //姓名
    @BindView(R.id.edt_phone)
    EditText edt_phone;             //手机号码
    @BindView(R.id.ll_relation)
    LinearLayout ll_relation;       //关系
    @BindView(R.id.tv_relation)
    TextView tv_relation;           //关系

    @BindView(R.id.iv_name)
    AppCompatImageView iv_name;
    @BindView(R.id.iv_phone)
    AppCompatImageView iv_phone;

    //数据
    public String studentId;
    /**
     * Built on the first relation click and reused afterwards.
     */
    private DialogChooseRelation relationDialog;        //家长关系
    /**
     * Set only when a StudentPickeds arrives under "data"; it decides which presenter call submit
     * makes.
     */
    private boolean isEditMode;                         //是否是编辑模式
    /**
     * Non-null in edit mode, where submit reads its RelationId.
     */
    private StudentPickeds studentPicked;               //接送人

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_parent_main;
    }

    @Override
    protected AddParentPresenter createPresenter() {
        return new AddParentPresenter(this);
    }

    @Override
    public void afterInitData() {
        btn_submit.setOnClickListener(this::onSubmitClick);
        rl_01.setOnClickListener(this::onPickPhotoClick);
        ll_relation.setOnClickListener(this::onRelationClick);
    }

    @Override
    public void initView() {
        setTvTitleCancelEnable(this::onCancelClick);
        setTitle("家长信息录入");
        //获取数据
        studentId = getIntent().getStringExtra("studentId");
        // A launch with no extras at all stays in add mode.
        if (getIntent().getExtras() != null) {
            studentPicked = (StudentPickeds) getIntent().getExtras().getSerializable("data");
            if (studentPicked != null) {
                setTitle("家长信息修改");
                isEditMode = true;
                // In edit mode the avatar loads from the stored URL at size 500; photoPath stays
                // null until a new photo is picked.
                ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(studentPicked.ImgUrl, 500), 2, 5, iv_head, 2131231209);
                edt_name.setText(studentPicked.Name);
                edt_phone.setText(studentPicked.CellPhone);
                tv_relation.setText(studentPicked.Relation);
            }
        }

    }

    //region ★★★★★【视图接口】★★★★★
    @Override
    public EditText getPrimaryInput() {
        // The presenter reads phone as the primary input, name as the secondary one and the
        // relation label as the label view.
        return edt_phone;
    }

    @Override
    public EditText getSecondaryInput() {
        return edt_name;
    }

    @Override
    public TextView getLabelView() {
        return tv_relation;
    }
    //endregion

    //region ★★★★★【业务方法】★★★★★
    //选择头像后显示头像
    private void showPickedPhoto(String picturePath) {
        // The result is stored and the image reloaded only for a non-empty path.
        // After an empty result the earlier path and image stay.
        if (!StringUtils.isEmpty(picturePath)) {
            photoPath = picturePath;
            ImageLoader.getInstance().loadImage(this, new File(photoPath), 2, 5, iv_head, 2131231209);
        }
    }


    //选择亲属关系
    private void showRelationDialog() {
        if (relationDialog == null) {
            // The dialog's choices are the entries of a string-array resource.
            relationDialog = new DialogChooseRelation(this, Arrays.asList(getResources().getStringArray(2130903053))) {
                @Override
                public void onRelationSelected(String category) {
                    // An empty choice keeps the dialog open with a toast; a real choice fills the
                    // label and closes it.
                    if (TextUtils.isEmpty(category)) {
                        ToastUtils.showShort("请选择关系");
                    } else {
                        tv_relation.setText(category);
                        relationDialog.cancel();
                    }
                }
            };
        }
        relationDialog.show();
    }
    //endregion

    //region ★★★★★【点击事件】★★★★★
    //提交
    private void onSubmitClick(View view) {
        if (isEditMode) {
            // In edit mode the record is addressed by RelationId, and photoPath may still be null
            // if no new photo was chosen.
            presenter.updateParent(studentPicked.RelationId, photoPath);
        } else {
            // In add mode the presenter gets the student id and the picked path.
            presenter.loadLicenseThenAdd(studentId, photoPath);
        }
    }

    /**
     * Registered during construction, as the Activity Result API requires before the activity
     * starts; the parsed path goes to showPickedPhoto.
     */
    ActivityResultLauncher<Boolean> photoPicker =
            registerForActivityResult(new PhotoPickContract(),
                    result -> showPickedPhoto(result));

    //选择头像
    private void onPickPhotoClick(View view) {
        // The Boolean input is not used by createIntent.
        photoPicker.launch(true);
    }

    //选择关系
    private void onRelationClick(View view) {
        showRelationDialog();
    }

    private void onCancelClick(View view) {
        finish();
    }

    class PhotoPickContract extends ActivityResultContract<Boolean, String> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            // The picker opens without the custom camera and gets the current path, which may be
            // null.
            Intent intent = new Intent(BindParentMainActivity.this, CustomAddPhotoNewActivity.class);
            intent.putExtra("isUseCustomCamera", false);
            intent.putExtra("path", photoPath);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // The result code is not checked: an intent without "path" gives null and no intent
            // gives "", and both leave the photo as it was.
            if (intent != null) {
                return intent.getStringExtra("path");
            }
            return "";
        }
    }
    //endregion
}
