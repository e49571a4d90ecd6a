/*
 * Form for adding or editing a pickup person, with name, relation, phone and a photo. The relation
 * comes from a bottom popup chooser, and the photo is taken through CustomAddPhotoNewActivity.
 * When the intent carries a serializable "feeder", the form switches to edit mode, prefills the
 * fields and locks name and phone. The toolbar submit action checks name, relation and phone in
 * that order and shows the first failing message. If all pass, it calls presenter.updatePickup in
 * edit mode or presenter.queryFeederList otherwise. A returned photo is shown in the head image
 * and sent base64-encoded to presenter.checkAuthorized.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import cn.jpush.client.android.R;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.model.bean.StudentPickeds;
import com.syderio.director.presenter.PickupConfirmPresenter;
import com.syderio.director.view.CommentInputViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.MultiLineChooseLayoutRelation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeederAddNewActivity extends BaseActivity<CommentInputViews, PickupConfirmPresenter> implements CommentInputViews {

    @BindView(2131362799)
    RoundedImageView imageFeederHead;

    @BindView(2131362407)
    EditText edt_name;

    @BindView(2131362423)
    TextView edt_relation;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.frame)
    RelativeLayout frame;

    @BindView(R.id.ll)
    RelativeLayout ll;
    @BindView(2131364344)
    TextView tv;
    @BindView(com.vanwei.app.avlibrary.R.id.iv_icon)
    AppCompatImageView iv_icon;
    @BindView(2131362413)
    EditText edt_phone;
    @BindView(2131363259)
    LinearLayout ll_phone;

    /**
     * Stays empty until the camera screen returns a path. It is passed back to that screen as
     * "path" and handed to the presenter on submit.
     */
    private String imagePath = "";
    private String studentId;
    private List<String> relationOptions;
    /**
     * Created once by initPopup during initView and reused on every tap of the relation field.
     */
    private AnchoredPopupWindow relationPopupWindow;
    /**
     * Set to true only in initView, when the intent's "feeder" extra deserializes to a non-null
     * object.
     */
    private boolean isEditMode = false;
    private StudentPickeds feeder;
    private View popupView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_add_new_main;
    }

    /**
     * Fills the chooser inside the popup view and wires its confirm and close buttons. It runs
     * from initPopup before relationPopupWindow exists; the listeners only use the window later,
     * when tapped.
     */
    private void showRelationPicker(View view) {
        // The order of this list matters, because onRelationSelected maps the chooser's selected
        // index back into it. For example, index 1 yields "妈妈".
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
        MultiLineChooseLayoutRelation layout_sex = view.findViewById(2131363489);
        layout_sex.setList(relationOptions);
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> onRelationSelected(layout_sex,v));
        view.findViewById(2131362780).setOnClickListener(v -> dismissPopup(v));
    }


    /**
     * 关系弹窗
     */
    private void onRelationSelected(MultiLineChooseLayoutRelation layout_sex,View view) {
        relationPopupWindow.dismiss();
        // A negative index means nothing was chosen, so the field keeps its previous text; the
        // popup closes either way.
        if (layout_sex.getSelectedIndex() >= 0) {
            edt_relation.setText(relationOptions.get(layout_sex.getSelectedIndex()));
        }
    }

    private void dismissPopup(View view) {
        relationPopupWindow.dismiss();
    }

    /**
     * 打开相机
     */
    private void openCamera(View view) {
        // Request code 1092 is the one onActivityResult checks before reading the returned "path"
        // extra.
        startActivityForResult(new Intent(this, CustomAddPhotoNewActivity.class)
                .putExtra("isUseCustomCamera", true)
                .putExtra("path", imagePath), 1092);
    }

    /**
     * 关系弹窗
     */
    private void togglePopup(View view) {
        // relationPopupWindow is created in initPopup during initView. When it is null a tap does
        // nothing.
        if (relationPopupWindow != null && relationPopupWindow.isShowing()) {
            relationPopupWindow.dismiss();
        } else if (relationPopupWindow != null) {
            KeyboardUtils.hideSoftInput(this);
            relationPopupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    private void onCancel(View view) {
        finish();
    }


    @Override
    protected PickupConfirmPresenter createPresenter() {
        return new PickupConfirmPresenter(this);
    }


    /**
     * 提交前进行校验
     */
    private void onSubmit(View view) {
        // Checks stop at the first failure, and each failure only shows a message without
        // submitting.
        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showProgress("请输入姓名");
        } else if (StringUtils.isEmpty(edt_relation.getText().toString()) || edt_relation.getText().toString().equals("请输入称呼")) {
            showProgress("请选择与宝宝关系");
        } else {
            if (StringUtils.isEmpty(edt_phone.getText().toString())) {
                showProgress("请输入手机号码");
            }else if(!RegexUtils.isMobileSimple(edt_phone.getText().toString())){
                showProgress("请输入正确的手机号码");
            } else {
                if (isEditMode){
                    // Edit mode passes the existing feeder object and the current photo path; name
                    // and phone are locked in this mode.
                    presenter.updatePickup(feeder,imagePath);
                }else {
                    // Add mode sends the phone, the photo path, which may still be empty, and the
                    // studentId from the intent.
                    presenter.queryFeederList(edt_phone.getText().toString(),imagePath,studentId);
                }
            }
        }
    }


    public void initPopup() {
        popupView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_check_relation, null);
        // The chooser is filled before the window wraps popupView, so the list is ready the first
        // time the popup opens.
        showRelationPicker(popupView);
        // 创建弹窗实例
        relationPopupWindow = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景使弹窗可以失去焦点
        relationPopupWindow.setFocusable(true);
        relationPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹窗动画样式
        relationPopupWindow.setAnimationStyle(2131952084);
        // Applied after setAnimationStyle; both go to the AnchoredPopupWindow, whose handling of
        // -1 is its own.
        relationPopupWindow.setAnimStyle(-1);
        // 设置锚点蒙层颜色（#a0000000表示黑色半透明）
        relationPopupWindow.setMaskColor(Color.parseColor("#a0000000"));
        // 清除所有锚点
        relationPopupWindow.clearAnchors();
        // 设置底部锚点
        relationPopupWindow.setBottomAnchor(mAppBar);
    }


    @Override
    public TextView getSendText() {
        // The relation view is exposed through getSendText, while getCommentInput returns the name
        // field.
        return edt_relation;
    }

    @Override
    public void afterInitData() {
        // The photo frame opens the camera, and tapping the relation text toggles the popup
        // created in initView.
        frame.setOnClickListener(this::openCamera);
        edt_relation.setOnClickListener(this::togglePopup);
    }

    @Override
    public void initView() {
        setTitle("添加接送人");
        setSubTitle("提交");
        setTvTitleCancelEnable(this::onCancel);
        studentId = getIntent().getStringExtra("studentId");
        setToolbarSubTitleClickListener(this::onSubmit);
        initPopup();
        // Each step of the chain is checked, so an intent without extras or without "feeder"
        // leaves the form in add mode.
        if (getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().getSerializable("feeder")!=null) {
            feeder = (StudentPickeds) getIntent().getExtras().getSerializable("feeder");
            if (feeder != null) {
                isEditMode = true;
                setTitle("修改接送人");
                // The placeholder icon and hint are hidden the same way onActivityResult hides
                // them, once a real image takes their place.
                iv_head.setBackground(null);
                tv.setVisibility(View.GONE);
                iv_icon.setVisibility(View.GONE);
                // The existing photo is loaded from feeder.ImgUrl through ImageLoader.getImageUrl
                // with 500, instead of from a local file.
                ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(feeder.ImgUrl, 500), 2, 4, iv_head, 2131231215);
                edt_name.setText(feeder.Name);
                edt_name.setEnabled(false);
                edt_relation.setText(feeder.Relation);
                edt_phone.setEnabled(false);
                edt_phone.setText(feeder.CellPhone);
                // The prefilled relation is drawn in black, unlike the placeholder text.
                edt_relation.setTextColor(Color.parseColor("#000000"));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1092 && resultCode == RESULT_OK) {
            // The new path replaces any earlier photo and is what onSubmit later sends.
            imagePath = data.getStringExtra("path");
            iv_head.setBackground(null);
            tv.setVisibility(View.GONE);
            iv_icon.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImage(this, new File(imagePath), 2, 4, iv_head, 2131231215);// 显示在头像上
            // The photo file is read and base64-encoded here before it goes to the presenter for
            // checkAuthorized.
            presenter.checkAuthorized(FileUtils2.fileToBase64(new File(imagePath)));
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Tags crash reports from this screen with a fixed scene id while it is in the foreground.
        CrashReport.setUserSceneTag(this, 160650);
    }

    @Override
    public EditText getCommentInput() {
        return edt_name;
    }
}
