/*
 * Shows each family member of one student as a card with avatar, name, relation, phone, activation
 * code, face button and IC-card button. It builds on BaseQuickAdapter, whose convert binds one
 * MyFamilyBean per row and attaches the click handlers. Taps lead one of three ways: to
 * MyFamilyPresenter calls (face enrolment, removal, unbinding, family code check), to
 * activity-result launchers that open the edit or IC-binding screen, or to the dialer or image
 * preview. studentName and studentId are fixed for the whole adapter and are sent with the face
 * and IC requests. Row indexes are looked up with getItemPosition at tap time.
 */
package com.syderio.director.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.MyFamilyBean;
import com.syderio.director.presenter.MyFamilyPresenter;
import com.syderio.director.ui.activity.AddICCodeMainActivity;
import com.syderio.director.ui.activity.MyFamilyModifyMainActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class MyFamilyMainRecycleViewAdapter extends BaseQuickAdapter<MyFamilyBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * These launchers come from registerForActivityResult in the caller, so results of the screens
     * launched here go to that caller's callbacks, not to this adapter.
     */
    private final ActivityResultLauncher<Intent> modifyLauncher;
    private final ActivityResultLauncher<Intent> selectLauncher;
    private final ActivityResultLauncher<Intent> bindIcLauncher;
    private final int itemKind;
    private final String studentName;
    private final String studentId;
    private final MyFamilyPresenter handler;

    public MyFamilyMainRecycleViewAdapter(ArrayList<MyFamilyBean> data,
                                          ActivityResultLauncher<Intent> modifyLauncher,
                                          ActivityResultLauncher<Intent> selectLauncher,
                                          ActivityResultLauncher<Intent> bindIcLauncher,
                                          MyFamilyPresenter handler,
                                          String studentName,
                                          String studentId,
                                          int itemKind) {
        super(R.layout.item_my_family_new_recycleview, data);
        this.modifyLauncher = modifyLauncher;
        this.selectLauncher = selectLauncher;
        this.bindIcLauncher = bindIcLauncher;
        this.itemKind = itemKind;
        this.studentName = studentName;
        this.studentId = studentId;
        this.handler = handler;
    }

    /**
     * Sends the current image, user id, row index and student id. The index is looked up when
     * tapped, so it reflects rows added or removed since binding.
     */
    private void onFaceEnrollClick(MyFamilyBean item, View v) {
        handler.addFace(item.ImgUrl, item.UserId, getItemPosition(item), studentId);
    }

    /**
     * Removal is keyed by RelationId, not UserId, and is sent together with the row index found at
     * tap time.
     */
    private void onDeleteClick(MyFamilyBean item, View v) {
        handler.confirmRemove(item.RelationId, getItemPosition(item));
    }

    private void onEditClick(MyFamilyBean item, View v) {
        // The receiving screen reads these extras by key name, so renaming a key here needs the
        // same change there.
        Intent intent = new Intent(getContext(), MyFamilyModifyMainActivity.class);
        intent.putExtra("pos", getItemPosition(item));
        intent.putExtra("name", item.Name);
        intent.putExtra("relation", item.Relation);
        intent.putExtra("relationId", item.RelationId);
        intent.putExtra("userId", item.UserId);
        modifyLauncher.launch(intent);
    }

    /**
     * Does nothing when ImgUrl is empty. Images on the face host send their stored key to
     * verifyFamilyCode. Values containing "com.syderio" are previewed as on-device paths. Everything
     * else is resolved through getImageUrl first.
     */
    private void onAvatarClick(MyFamilyBean item, View v) {
        if (StringUtils.isEmpty(item.ImgUrl)) {
            return;
        }
        if (item.ImgUrl.contains("face.sample-cdn.example")) {
            // Strip the host and query to get the stored face key
            String[] split = item.ImgUrl.split("\\?");
            if (split.length > 0) {
                String replace = split[0].replace("https://face.sample-cdn.example/", "");
                handler.verifyFamilyCode(replace);
            } else {
                ArrayList<LocalMedia> localMedia = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setRealPath(ImageLoader.getImageUrl(item.ImgUrl, 0));
                media.setPath(ImageLoader.getImageUrl(item.ImgUrl, 0));
                localMedia.add(media);
                PictureSelectorUtil.preview(getContext(), 0, localMedia, false);
            }
        } else if (item.ImgUrl.contains("com.syderio")) {
            // The preview takes a list and a start index. A one-element list with index 0 opens
            // just this image.
            ArrayList<LocalMedia> localMedia = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setRealPath(item.ImgUrl);
            media.setPath(item.ImgUrl);
            localMedia.add(media);
            PictureSelectorUtil.preview(getContext(), 0, localMedia, false);
        } else {
            ArrayList<LocalMedia> localMedia = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setRealPath(ImageLoader.getImageUrl(item.ImgUrl, 0));
            media.setPath(ImageLoader.getImageUrl(item.ImgUrl, 0));
            localMedia.add(media);
            PictureSelectorUtil.preview(getContext(), 0, localMedia, false);
        }
    }

    private void onPhoneClick(MyFamilyBean item, View v) {
        callPhone(item.CellPhone);
    }

    private void onIcCardClick(MyFamilyBean item, View v) {
        // When a card is bound, the button offers to unbind it. With no card, binding opens
        // AddICCodeMainActivity, unless the saved IsLiveMode flag is true. In that case a toast
        // says IC binding is not needed and nothing is launched. A missing flag reads as false.
        if (!StringUtils.isEmpty(item.Card)) {
            handler.confirmUnbind(getItemPosition(item));
        } else {
            if (SPUtils.getInstance().getBoolean("IsLiveMode")) {
                com.xuexiang.xutil.tip.ToastUtils.toast("您的学校未使用考勤设备，无需绑定IC卡");
                return;
            }
            Intent intent = new Intent(getContext(), AddICCodeMainActivity.class);
            intent.putExtra("pos", getItemPosition(item));
            intent.putExtra("studentId", studentId);
            intent.putExtra("studentName", studentName);
            intent.putExtra("userId", item.UserId);
            bindIcLauncher.launch(intent);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so the
     * CALL_PHONE permission is not needed. ActivityUtils starts it from the current top activity.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyFamilyBean item) {
        // Null items are skipped and the row is left as it was.
        if (item == null) return;
        if (item.ImgUrl != null) {
            // A value that exists as a file on disk is loaded as a File. Anything else, such as a
            // server path, goes through getImageUrl.
            File face = new File(item.ImgUrl);
            if (face.exists()) {
                ImageLoader.getInstance().loadImage(getContext(), face, 2, 8, (ImageView) holder.getView(R.id.iv_head), 2131231215);
            } else {
                ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.ImgUrl, 0), 2, 8, (ImageView) holder.getView(R.id.iv_head), 2131231215);
            }
            holder.getView(R.id.iv_head).setOnClickListener(v -> {
                onAvatarClick(item, v);
            });
        } else {
            // With no image the loader gets an empty string, and the click listener is removed.
            // Otherwise a recycled holder would keep the avatar listener of the row it showed
            // before.
            ImageLoader.getInstance().loadImage(getContext(), "", 2, 8, (ImageView) holder.getView(R.id.iv_head), 2131231215);
            holder.getView(R.id.iv_head).setOnClickListener(null);
        }

        holder.setText(2131364684, item.Name)
                .setText(2131364782, item.Relation)
                .setText(2131364746, item.CellPhone);

        holder.getView(2131364746).setOnClickListener(v -> {
            onPhoneClick(item, v);
        });

        // Example: Licensekey "A1B2" becomes "激活码:A1B2". A null or empty key leaves the label
        // blank.
        holder.setText(2131364482, StringUtils.isEmpty(item.Licensekey) ? "" : "激活码:" + item.Licensekey);
        // Only the button label changes with ImgUrl. Both labels lead to the same
        // onFaceEnrollClick.
        if (StringUtils.isEmpty(item.ImgUrl)) {
            holder.setText(2131364463, "录入人脸");
        } else {
            holder.setText(2131364463, "更换人脸");
        }
        // With a card, the field shows e.g. "12345\n(" followed by the student name and ")", and
        // the button gets the unbind label and background. Without a card, it shows "-" with the
        // bind label and background.
        if (!StringUtils.isEmpty(item.Card)) {
            holder.setText(2131364460, item.Card + "\n(" + studentName + ")");
            holder.setText(2131364464, "解绑IC卡");
            holder.getView(2131364464).setBackgroundResource(2131232547);
        } else {
            holder.setText(2131364460, "-");
            holder.setText(2131364464, "绑定IC卡");
            holder.getView(2131364464).setBackgroundResource(2131232546);
        }
        // Listeners are set again on every bind so each one captures the item this holder shows
        // now.
        holder.getView(2131364464).setOnClickListener(v -> {
            onIcCardClick(item, v);
        });
        holder.getView(2131364463).setOnClickListener(v -> {
            onFaceEnrollClick(item, v);
        });
        holder.getView(2131364549).setOnClickListener(v -> {
            onDeleteClick(item, v);
        });
        holder.getView(2131364652).setOnClickListener(v -> {
            onEditClick(item, v);
        });
    }
}
