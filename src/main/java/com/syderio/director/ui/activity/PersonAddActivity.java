/*
 * Form for adding or editing a teacher, with its views handed to PersonEditPresenter through the
 * FormHolder getters. initData picks the mode. Without intent extras it is an add screen with
 * delete hidden. With extras it reads a serialized Person and a list position, and a non-null
 * Person turns edit mode on before the presenter loads positions. Saving is the toolbar subtitle
 * action. It sends the mode, the person's id and stored image, the position, any newly picked
 * photo path and the text of edt_code2. The photo row opens a picker under request 1092, and the
 * path it returns replaces the avatar.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.Person;
import com.syderio.director.presenter.PersonEditPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.view.FormHolder;
import com.syderio.director.widget.CountDownTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class PersonAddActivity extends BaseActivity<FormHolder, PersonEditPresenter> implements FormHolder {
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_class)
    LinearLayout ll_class;
    @BindView(R.id.ll_role)
    LinearLayout ll_role;
    @BindView(R.id.rv_classes)
    RecyclerView recyclerView;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_code2)
    EditText edt_code2;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.tv_code)
    CountDownTextView tv_code;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.rl_photo)
    RelativeLayout relativeLayout;
    @BindView(R.id.iv_name)
    AppCompatImageView iv_name;
    @BindView(R.id.iv_phone)
    AppCompatImageView iv_phone;
    @BindView(R.id.ll_position)
    LinearLayout ll_position;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    /**
     * Null when adding; set from the "person" extra when editing.
     */
    Person person;
    /**
     * List position given by the caller; it stays 0 when there are no extras and goes back with
     * the save call.
     */
    private int position;
    private boolean editMode = false;
    /**
     * Stays "" until a photo is picked, so save receives an empty path when no new photo was
     * chosen.
     */
    private String photoPath = "";
    /**
     * Path offered to the picker: the picked photo if there is one, else the person's stored
     * image, else "".
     */
    String imagePath;

    /**
     * The FormHolder getters map roles onto views without following their names, for example
     * getFirstInput returns edt_code2, getThirdInput returns edt_phone and getNoteText returns
     * tv_role.
     */
    @Override
    public TextView getFirstLabel() {
        return tv_order;
    }

    @Override
    public ImageView getIconView() {
        return iv_photo;
    }

    @Override
    public AppCompatImageView getBadgeIcon() {
        return iv_phone;
    }

    @Override
    public CountDownTextView getCountDownView() {
        return tv_code;
    }

    @Override
    public TextView getNoteText() {
        return tv_role;
    }

    @Override
    public LinearLayout getFirstLayout() {
        return ll_role;
    }

    @Override
    public EditText getFirstInput() {
        return edt_code2;
    }

    @Override
    public RoundedImageView getAvatarImage() {
        return iv_head;
    }

    @Override
    protected PersonEditPresenter createPresenter() {
        return new PersonEditPresenter(this);
    }

    @Override
    public LinearLayout getSecondLayout() {
        return ll_order;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Opens a fresh PersonAddActivity through the base openActivity and finishes this instance.
     */
    public void restartAdd() {
        openActivity(PersonAddActivity.class);
        finish();
    }

    @Override
    public EditText getSecondInput() {
        return edt_name;
    }

    @Override
    public EditText getThirdInput() {
        return edt_phone;
    }

    @Override
    public void afterInitData() {
        // Worked once here and refreshed in onActivityResult; for example, with no picked photo
        // and IMAGEPATH "a.jpg" it becomes "a.jpg", and with no person it becomes "".
        imagePath = StringUtils.isEmpty(photoPath) ? (this.person != null ? this.person.IMAGEPATH : "") : photoPath;
        relativeLayout.setOnClickListener(view -> {
            // The result arrives in onActivityResult under the same request code 1092.
            startActivityForResult(new Intent(PersonAddActivity.this, CustomAddPhotoNewActivity.class)
                    .putExtra("isUseCustomCamera",true)
                    .putExtra("path", imagePath), 1092);
        });
        tv_add.setOnClickListener(v -> {
            presenter.showClassPicker();
        });
        tv_code.setOnClickListener(v -> {
            presenter.sendSmsCode();
        });
        tv_del.setOnClickListener(v -> {
            // Reads PERSON_ID from the edited person; in add mode initData hides this button.
            presenter.confirmDelete(this.person.PERSON_ID);
        });
    }

    @Override
    public void initData() {
        // Any extras bundle at all takes the edit path, and it must then carry "position", because
        // the cast unboxes it to int.
        if (getIntent().getExtras() == null) {
            setTitle("添加教师");
            tv_del.setVisibility(View.GONE);
        } else {
            this.person = (Person) getIntent().getExtras().getSerializable("person");
            this.position = (int) getIntent().getExtras().get("position");
        }
        // Edit mode follows the person and not the extras, so a bundle without "person" still
        // leaves the screen in add mode.
        if (this.person != null) {
            editMode = true;
        }
        // Receives null in add mode.
        presenter.loadPositions(this.person);
    }

    @Override
    public void initView() {
        setTitle("修改教师信息");
        setSubTitle("完成");
        setTvTitleCancelEnable(v -> {
            finish();
        });
        setToolbarSubTitleClickListener(v -> {
            // When adding, the id and stored image are sent as ""; the last argument is the raw
            // text of edt_code2.
            presenter.save(editMode, this.person != null ? person.PERSON_ID : "", this.person != null ? person.IMAGEPATH : "", position, photoPath, edt_code2.getText().toString());
        });
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_manager_add;
    }

    @Override
    public LinearLayout getThirdLayout() {
        return ll_code;
    }

    @Override
    public TextView getSubtitleText() {
        return tv_position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the 1092 picker is handled, so cancelling keeps the
        // previous photo; on success the returned data is read without a null check.
        if (requestCode == 1092 && resultCode == RESULT_OK) {
            imagePath = data.getStringExtra("path");
            // Both fields take the new path: imagePath so the picker reopens on it, and photoPath
            // so save sends it.
            photoPath = imagePath;
            iv_head.setBackground(null);
            // Loads from the local file, with R.mipmap.app_icon as the fallback image.
            ImageLoader.getInstance().loadImage(this, new File(photoPath), 2, 8,
                    iv_head, R.mipmap.app_icon);
        }
    }

    @Override
    public AppCompatImageView getStatusIcon() {
        return iv_name;
    }

    @Override
    public EditText getFourthInput() {
        return edt_code;
    }

    @Override
    public LinearLayout getFourthLayout() {
        return ll_position;
    }

}
