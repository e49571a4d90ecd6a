/*
 * Shows one picture in a bottom-anchored, full-width dialog with a close button. The image URL and
 * tap listener come in through the constructor. onCreate sets a frameless style, onCreateView
 * inflates the layout without a title, and onStart sizes and animates the window. onViewCreated
 * then loads the image and wires both taps, and any dismissal posts a MessageEvent with code
 * 30034.
 */
package com.syderio.director.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.util.ImageLoader;
import com.tencent.qcloud.tuikit.tuicontact.R;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CustomMainPictureFragment extends DialogFragment {

    private View.OnClickListener clickListener;
    private String imageUrl;

    /**
     * Also used when the framework recreates the fragment, in which case imageUrl and
     * clickListener stay null.
     */
    public CustomMainPictureFragment() {
    }

    /**
     * Shows the picture at imageUrl; taps on it go to clickListener.
     */
    public CustomMainPictureFragment(String imageUrl, View.OnClickListener clickListener) {
        this.imageUrl = imageUrl;
        this.clickListener = clickListener;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Dialog风格
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //标题布局去掉
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(com.syderio.director.R.layout.dialog_operational_flow_follow_up_verify, container, false);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // 通知对话框已关闭
        EventBus.getDefault().post(new MessageEvent(30034));
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置Dialog的大小
        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();
        // 设置透明背景
        dialogWindow.setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置Window重力
        lp.gravity = Gravity.BOTTOM;
        //设置Window的宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is the screen height less 120 pixels, so on a 1920-pixel screen the dialog is
        // 1800 pixels tall and, being bottom-anchored, leaves a strip at the top.
        lp.height = ScreenUtils.getScreenHeight() - 120;
        //设置Window动画
        lp.windowAnimations = com.bigkoo.pickerview.R.style.picker_view_slide_anim;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivImage = view.findViewById(com.syderio.director.R.id.iv_custom_main_picture);
        // The URL is first passed through ImageLoader.getImageUrl with 300 before it is loaded
        // into the image view.
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(imageUrl, 300), 0, 0,
                ivImage, com.tencent.qcloud.tuikit.tuichat.R.drawable.trans_bg);
        view.findViewById(com.syderio.director.R.id.iv_cancel).setOnClickListener(
                view1 -> onCloseClick(view1)
        );
        // A null clickListener, as after the no-argument constructor, leaves the picture with no
        // tap action.
        ivImage.setOnClickListener(
                clickListener
        );

    }
}
