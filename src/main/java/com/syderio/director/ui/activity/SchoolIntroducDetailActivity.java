/*
 * Shows a school's profile: a cover image, name, contact and introduction text, four image grids,
 * an enrolment block, an optional extra image and optional looping background music, with
 * pull-to-refresh, an edit entry and WeChat sharing. loadProfile empties the grids and player and
 * requests the profile for the schoolId kept in SPUtils. On a 200 response it stores the logo,
 * name and introduction, and renderProfile shows or hides each section from its state flag and
 * fills it. Sharing fetches a share id, downloads the logo on a worker thread, then builds a
 * WeChat webpage message on the main thread from those stored values. Both requests use the one
 * subscription field, so dismissing the loading dialog or destroying the activity cancels
 * whichever request started last.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.request.EditSchoolProfileRequest;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetSchoolProfileResponse;
import com.syderio.director.ui.adapter.SchoolIntroducDetailAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.AudioPlayer;
import com.syderio.director.util.UiUtils;
import com.syderio.director.presenter.StubPresenter;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The toolbar, dialog, progress and openActivity helpers called here come from the BaseActivity
 * chain. createPresenter returns null, so this class issues its own network requests.
 */
public class SchoolIntroducDetailActivity extends BaseActivity {
    /**
     * The four image grids. Each is bound in initView to its own SchoolIntroducDetailAdapter and
     * filled from a comma-separated path string in the profile.
     */
    @BindView(R.id.rv_environment)
    RecyclerView rv_environment;
    @BindView(R.id.rv_mien)
    RecyclerView rv_mien;
    @BindView(R.id.rv_qualification)
    RecyclerView rv_qualification;
    @BindView(R.id.rv_honor)
    RecyclerView rv_honor;
    /**
     * dfab_edit opens the editor with request code 20088, and dfab_dateil opens
     * IntentParentActivity.
     */
    @BindView(R.id.dfab_edit)
    DragFloatActionButton dfab_edit;
    @BindView(R.id.dfab_dateil)
    DragFloatActionButton dfab_dateil;


    /**
     * Created in initView with empty lists, emptied at the start of every loadProfile and refilled
     * in renderProfile.
     */
    SchoolIntroducDetailAdapter environmentAdapter;
    SchoolIntroducDetailAdapter mienAdapter;
    SchoolIntroducDetailAdapter qualificationAdapter;
    SchoolIntroducDetailAdapter honorAdapter;


    @BindView(R.id.iv_conver)
    ImageView iv_conver;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_telphone)
    TextView tv_telphone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_introduc)
    TextView tv_introduc;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_material)
    TextView tv_material;

    @BindView(R.id.tv_object)
    TextView tv_object;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_plan)
    TextView tv_plan;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_other)
    TextView tv_other;
    /**
     * Visible only when the profile has a MusicPath. Tapping it toggles playback, and it spins
     * while music is meant to be playing.
     */
    @BindView(R.id.iv_music)
    ImageView iv_music;
    @BindView(R.id.iv_other)
    ImageView iv_other;

    /**
     * Section containers whose visibility renderProfile sets from the profile's state flags. A
     * flag must be exactly 1 for its section to show.
     */
    @BindView(R.id.ll_mien)
    LinearLayout ll_mien;
    @BindView(R.id.ll_environment)
    LinearLayout ll_environment;
    @BindView(R.id.ll_information)
    LinearLayout ll_information;
    @BindView(R.id.ll_qualification)
    LinearLayout ll_qualification;
    @BindView(R.id.ll_honor)
    LinearLayout ll_honor;
    @BindView(R.id.ll_introduc)
    LinearLayout ll_introduc;
    @BindView(R.id.rl_other)
    RelativeLayout rl_other;
    @BindView(R.id.rl_material)
    RelativeLayout rl_material;
    @BindView(R.id.rl_object)
    RelativeLayout rl_object;
    @BindView(R.id.rl_money)
    RelativeLayout rl_money;
    @BindView(R.id.rl_plan)
    RelativeLayout rl_plan;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;


    /**
     * 分享
     */
    private AnchoredPopupWindow sharePopup;
    /**
     * Inflated content of sharePopup; its click handlers are bound once, when the popup is first
     * built.
     */
    private View popupView;

    /**
     * 给微信发送消息的api
     */
    private IWXAPI wxApi;

    /**
     * Holds the most recently started request, either the profile load or the share-id fetch.
     * Dialog cancellation and onDestroy unsubscribe only this one.
     */
    private Subscription subscription;

    /**
     * The current spin on iv_music. It is rebuilt on each start and set to null on stop.
     */
    private RotateAnimation rotateAnimation;


    AudioPlayer musicPlayer;
    /**
     * Set by renderProfile from whether the profile has a MusicPath. toggleMusic checks it
     * together with musicPlayer to decide whether there is anything to play.
     */
    boolean hasMusic = false;
    private boolean resumed = false;// 判断 activity 是否处于 onResume() 状态

    /**
     * Copied from the last successful profile response and read when the share message is built.
     * loadProfile clears them, so a share started during a reload gets an empty title and the
     * bundled logo.
     */
    private String logoPath;
    private String schoolName;
    private String introduction;


    /**
     * Both this refresh listener and the one set in initView lead to loadProfile(false), so the
     * result is the same whichever one stays attached.
     */
    @Override
    public void afterInitData() {
        super.afterInitData();

        srl_refresh.setOnRefreshListener(() -> {
            onSwipeRefresh();

        });

        dfab_edit.setOnClickListener(v -> startEditActivity(v));

        dfab_dateil.setOnClickListener(v -> openIntentParent(v));

        iv_music.setOnClickListener(v -> toggleMusic(v));
    }

    /**
     * A swipe passes false because the refresh spinner is already visible, so no loading dialog is
     * added.
     */
    private void onSwipeRefresh() {
        loadProfile(false);
    }

    /**
     * Request code 20088 is also used by the incomplete-profile dialog and the upload-state
     * screen. onActivityResult reloads on any RESULT_OK, whatever the code.
     */
    private void startEditActivity(View view) {
        Intent intent = new Intent(this, SchoolIntroducEditActivity.class);
        startActivityForResult(intent, 20088);
    }

    private void openIntentParent(View view) {
        openActivity(IntentParentActivity.class);
    }

    /**
     * Pauses when the player is active. Otherwise it starts the spin and, only while resumed,
     * calls start or prepare depending on isPlaying. With no player and no music it just stops the
     * spin.
     */
    private void toggleMusic(View view) {
        if (musicPlayer == null && !hasMusic) {
            stopMusicAnimation();
            return;
        }
        if (musicPlayer.isActive()) {
            stopMusicAnimation();
            musicPlayer.pause();
        } else {
            startMusicAnimation();
            // Outside the resumed state only the animation starts; onResume later calls start on
            // the player.
            if (resumed) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.start();
                } else {
                    musicPlayer.prepare();
                }
            }
        }
    }

    /**
     * The toolbar subtitle and the more button both toggle the same popup at the bottom of the
     * refresh layout. sharePopup is built in initView before either listener is attached.
     */
    private void onToolbarSubtitleClick(View view) {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.showAtLocation(srl_refresh, Gravity.BOTTOM, 0, 0);
        }
    }

    private void onShareButtonClick(View view) {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.showAtLocation(srl_refresh, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Each grid's click previews the tapped image within that grid's full list, so position
     * indexes straight into the adapter data.
     */
    private void onEnvironmentItemClick(BaseQuickAdapter adapter, View view, int position) {
        openImagePreview(position, environmentAdapter.getData());
    }

    private void onMienItemClick(BaseQuickAdapter adapter, View view, int position) {
        openImagePreview(position, mienAdapter.getData());
    }

    private void onQualificationItemClick(BaseQuickAdapter adapter, View view, int position) {
        openImagePreview(position, qualificationAdapter.getData());
    }

    private void onHonorItemClick(BaseQuickAdapter adapter, View view, int position) {
        openImagePreview(position, honorAdapter.getData());
    }

    @Override
    public void initData() {
        super.initData();

        // The first load passes true, so the blocking loading dialog is shown.
        loadProfile(true);
    }

    /**
     * Creates the player before any load so that renderProfile and the lifecycle callbacks find
     * it. It also sets up the toolbar share entry and popup and gives each grid four columns.
     */
    @Override
    public void initView() {
        super.initView();
        musicPlayer = new AudioPlayer();
        srl_refresh.setColorSchemeResources(R.color.colorPrimary);
        setTitle("园所简介");
        setMoreButtonBackground(R.drawable.ic_more_share);
        setSubTitle("分享");
        setToolbarSubTitleClickListener(v -> onToolbarSubtitleClick(v));

        setMoreButton(true, v -> onShareButtonClick(v));
        initSharePopup();

        // The WeChat API handle is used only at the end of the share flow, in sendWebpageToWx.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Nested scrolling is turned off, so these grids do not take part in nested scrolling with
        // their parent.
        rv_environment.setNestedScrollingEnabled(false);
        rv_environment.setLayoutManager(new GridLayoutManager(this, 4));
        rv_mien.setNestedScrollingEnabled(false);
        rv_mien.setLayoutManager(new GridLayoutManager(this, 4));
        rv_qualification.setNestedScrollingEnabled(false);
        rv_qualification.setLayoutManager(new GridLayoutManager(this, 4));
        rv_honor.setNestedScrollingEnabled(false);
        rv_honor.setLayoutManager(new GridLayoutManager(this, 4));

        environmentAdapter = new SchoolIntroducDetailAdapter(new ArrayList<>());
        rv_environment.setAdapter(environmentAdapter);
        environmentAdapter.setOnItemClickListener((adapter, view, position) -> onEnvironmentItemClick(adapter, view, position));
        mienAdapter = new SchoolIntroducDetailAdapter(new ArrayList<>());
        rv_mien.setAdapter(mienAdapter);
        mienAdapter.setOnItemClickListener((adapter, view, position) -> onMienItemClick(adapter, view, position));
        qualificationAdapter = new SchoolIntroducDetailAdapter(new ArrayList<>());
        rv_qualification.setAdapter(qualificationAdapter);
        qualificationAdapter.setOnItemClickListener((adapter, view, position) -> onQualificationItemClick(adapter, view, position));
        honorAdapter = new SchoolIntroducDetailAdapter(new ArrayList<>());
        rv_honor.setAdapter(honorAdapter);
        honorAdapter.setOnItemClickListener((adapter, view, position) -> onHonorItemClick(adapter, view, position));
        /**
         * 设置下拉刷新事件
         */
        srl_refresh.setOnRefreshListener(() -> reloadProfile());

    }

    private void reloadProfile() {
        loadProfile(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_introduc_detail;
    }


    @Override
    protected StubPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String message = "返回信息=" + requestCode;
        // Any RESULT_OK reloads with the loading dialog, whatever the request code. For any other
        // result code, request code -99 closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            try {
                loadProfile(true);
            } catch (Exception e) {

            }
        } else if (requestCode == -99) {
            finish();
        }

    }

    /**
     * Clears everything tied to the previous profile before asking for a new one: grids emptied,
     * player released and share fields nulled. A failed request therefore leaves those parts empty
     * rather than showing the old data. The request runs on the io scheduler and reports on the
     * main thread. When load is true, a loading dialog is shown, and dismissing it unsubscribes
     * the request.
     */
    public void loadProfile(boolean load) {
        //访问网络加载数据

        if (environmentAdapter != null && environmentAdapter.getData() != null) {
            environmentAdapter.getData().clear();
            environmentAdapter.notifyDataSetChanged();
        }
        if (mienAdapter != null && mienAdapter.getData() != null) {
            mienAdapter.getData().clear();
            mienAdapter.notifyDataSetChanged();
        }
        if (qualificationAdapter != null && qualificationAdapter.getData() != null) {
            qualificationAdapter.getData().clear();
            qualificationAdapter.notifyDataSetChanged();
        }
        if (honorAdapter != null && honorAdapter.getData() != null) {
            honorAdapter.getData().clear();
            honorAdapter.notifyDataSetChanged();
        }
        if (musicPlayer != null) {
            musicPlayer.releasePlayer();
        }

        logoPath = null;
        schoolName = null;
        introduction = null;

        // The subscription is kept so that the dialog, onDestroy or a later request can replace or
        // cancel it.
        subscription = DirectorApi.getInstance().getSchoolProfile(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSchoolProfileResponse -> onProfileLoaded(getSchoolProfileResponse), throwable -> onProfileError(throwable));


        if (load) {
            showDialogWithDismiss(getString(R.string.loading), dialog -> cancelProfileRequest(dialog));
        }
    }

    private void onProfileLoaded(GetSchoolProfileResponse getSchoolProfileResponse) {
        // Only code 200 counts as success, and any other code goes to showErrorMessage. In both
        // cases the progress and the refresh spinner are cleared afterwards.
        if (getSchoolProfileResponse.code == 200) {
            EditSchoolProfileRequest editSchoolProfileRequest = getSchoolProfileResponse.data;
            logoPath = editSchoolProfileRequest.LogoPath;
            schoolName = editSchoolProfileRequest.SchoolName;
            introduction = editSchoolProfileRequest.Introduction;
            renderProfile(editSchoolProfileRequest);
        } else {
            showErrorMessage(getSchoolProfileResponse.code);
        }

        dismissProgress();
        srl_refresh.setRefreshing(false);
    }

    /**
     * The throwable is dropped. Every failure is reported as code -1, which reaches the generic
     * error text in showErrorMessage, and that call also clears the spinners.
     */
    private void onProfileError(Throwable throwable) {
        showErrorMessage(-1);
    }

    /**
     * Runs when the loading dialog is dismissed. Once unsubscribed, neither callback runs and the
     * page keeps its cleared state.
     */
    private void cancelProfileRequest(LoadingDialog loadingDialog) {
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * 渲染页面
     */
    private void renderProfile(EditSchoolProfileRequest editSchoolProfileRequest) {
        /**
         * 环境----------------------
         */
        boolean environmentState = editSchoolProfileRequest.EnvironmentState != null && editSchoolProfileRequest.EnvironmentState == 1;
        // A state flag shows its section only when it is non-null and equal to 1; null, 0 or any
        // other value hides it. The null check comes first, so comparing a missing Integer cannot
        // throw on unboxing.
        ll_environment.setVisibility(environmentState ? View.VISIBLE : View.GONE);
        /**
         * 师资风采
         */
        boolean mienState = editSchoolProfileRequest.TeachState != null && editSchoolProfileRequest.TeachState == 1;
        ll_mien.setVisibility(mienState ? View.VISIBLE : View.GONE);
        /**
         * 资质证书
         */
        boolean qualificationState = editSchoolProfileRequest.QualifyState != null && editSchoolProfileRequest.QualifyState == 1;
        ll_qualification.setVisibility(qualificationState ? View.VISIBLE : View.GONE);
        /**
         * 荣誉图片
         */
        boolean honorState = editSchoolProfileRequest.HonorState != null && editSchoolProfileRequest.HonorState == 1;
        ll_honor.setVisibility(honorState ? View.VISIBLE : View.GONE);

        /**
         * 招生内容
         */
        boolean objectState = editSchoolProfileRequest.EnrollcontentState != null && editSchoolProfileRequest.EnrollcontentState == 1;
        rl_object.setVisibility(objectState ? View.VISIBLE : View.GONE);
        /**
         * 学费标准
         */
        boolean moneyState = editSchoolProfileRequest.MonthlyState != null && editSchoolProfileRequest.MonthlyState == 1;
        rl_money.setVisibility(moneyState ? View.VISIBLE : View.GONE);
        /**
         * 招生计划
         */
        boolean planState = editSchoolProfileRequest.EnrollplanState != null && editSchoolProfileRequest.EnrollplanState == 1;
        rl_plan.setVisibility(planState ? View.VISIBLE : View.GONE);
        /**
         * 报名时间
         */
        boolean timeState = editSchoolProfileRequest.ApplicationState != null && editSchoolProfileRequest.ApplicationState == 1;
        rl_time.setVisibility(timeState ? View.VISIBLE : View.GONE);
        /**
         * 所需材料
         */
        boolean materialState = editSchoolProfileRequest.MaterialsState != null && editSchoolProfileRequest.MaterialsState == 1;
        rl_material.setVisibility(materialState ? View.VISIBLE : View.GONE);
        /**
         * 备注
         */
        boolean otherState = editSchoolProfileRequest.RemarkState != null && editSchoolProfileRequest.RemarkState == 1;
        rl_other.setVisibility(otherState ? View.VISIBLE : View.GONE);
        // The enrolment block shows when any of its six rows is visible. With all six flags off,
        // the whole block is hidden.
        if (objectState || moneyState || planState || timeState || materialState || otherState) {
            ll_information.setVisibility(View.VISIBLE);
        } else {
            ll_information.setVisibility(View.GONE);
        }


        /**
         * 封面
         */
        ImageLoader.getInstance().loadImage(this, editSchoolProfileRequest.ConverImgPath, 0, 0, R.drawable.ic_default_portrait, false,
                -2, iv_conver);

        // An empty name, introduction, address or phone shows a placeholder instead. i counts how
        // many of the last three are empty.
        if (!TextUtils.isEmpty(editSchoolProfileRequest.SchoolName))
            tv_name.setText(editSchoolProfileRequest.SchoolName);
        else
            tv_name.setText("暂无");

        int i = 0;
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Introduction))
            tv_introduc.setText(editSchoolProfileRequest.Introduction);
        else {
            tv_introduc.setText("暂无");
            i++;
        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Address))
            tv_address.setText(editSchoolProfileRequest.Address);
        else {
            tv_address.setText("暂无");
            i++;
        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Telephone))
            tv_telphone.setText(editSchoolProfileRequest.Telephone);
        else {
            tv_telphone.setText("暂无");
            i++;
        }

        // When i reaches 3 (introduction, address and phone all empty), the contact block is
        // hidden. With one or two empty it still shows, with placeholders.
        ll_introduc.setVisibility(i != 3 ? View.VISIBLE : View.GONE);

        // One list is reused for all four grids and cleared before each. Empty pieces from the
        // split are dropped, so a.jpg,,b.jpg, gives two items. A null field throws inside its try,
        // and that grid stays empty.
        List<String> list = new ArrayList<>();
        try {
            list.clear();
            for (String s : editSchoolProfileRequest.Environmen.split(",")) {
                if (!TextUtils.isEmpty(s))
                    list.add(s);
            }
            environmentAdapter.addData(0, list);
            environmentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        try {
            list.clear();
            for (String s : editSchoolProfileRequest.Teach.split(",")) {
                if (!TextUtils.isEmpty(s))

                    list.add(s);
            }
            mienAdapter.addData(0, list);
            mienAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        try {
            list.clear();
            for (String s : editSchoolProfileRequest.Qualify.split(",")) {
                if (!TextUtils.isEmpty(s))

                    list.add(s);
            }
            qualificationAdapter.addData(0, list);
            qualificationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        try {
            list.clear();
            for (String s : editSchoolProfileRequest.Honor.split(",")) {
                if (!TextUtils.isEmpty(s) ) {
                    list.add(s);
                }
            }
            honorAdapter.addData(0, list);
            honorAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        // These texts overwrite their views only when present; otherwise the view keeps whatever
        // it showed before. MonthlyFee is checked only for null, so an empty string still replaces
        // the text.
        if (!TextUtils.isEmpty(editSchoolProfileRequest.EnrollContent)) {
            tv_object.setText(editSchoolProfileRequest.EnrollContent);
        }
        if (editSchoolProfileRequest.MonthlyFee != null) {
            tv_money.setText(editSchoolProfileRequest.MonthlyFee);
        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.EnrollPlan)) {
            tv_plan.setText(editSchoolProfileRequest.EnrollPlan);
        }
        // ApplicationPeriod holds a start and an end in yyyy/MM/dd form, separated by a comma.
        // Each is reformatted to the year, month and day form with unit characters, and the two
        // are joined by a hyphen. A null field, or a value with no comma, throws and leaves
        // tv_time unchanged.
        try {
            String[] split = editSchoolProfileRequest.ApplicationPeriod.split(",");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String start = TimeUtils.millis2String(TimeUtils.string2Millis(split[0], simpleDateFormat), new SimpleDateFormat("yyyy年MM月dd日"));
            String end = TimeUtils.millis2String(TimeUtils.string2Millis(split[1], simpleDateFormat), new SimpleDateFormat("yyyy年MM月dd日"));

            tv_time.setText(start + "-" + end);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Materials)) {
            tv_material.setText(editSchoolProfileRequest.Materials);
        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Remark)) {
            tv_other.setText(editSchoolProfileRequest.Remark);
        }

        // The extra image loads the URL that ImageLoader.getImageUrl builds with 500, and tapping
        // it previews that single image.
        if (!TextUtils.isEmpty(editSchoolProfileRequest.OthImg)) {
            iv_other.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(editSchoolProfileRequest.OthImg, 500), 2, 4, R.drawable.default_adv_teacher, true,
                    -5, iv_other);
            iv_other.setOnClickListener(v -> {
                previewOtherImage(editSchoolProfileRequest, v);
            });
        } else {
            iv_other.setVisibility(View.GONE);
        }

        // Without a MusicPath the icon is hidden and hasMusic is cleared. With one, the player
        // gets the URL and loops, but it is prepared and the spin started only while resumed;
        // otherwise onResume starts it.
        if (TextUtils.isEmpty(editSchoolProfileRequest.MusicPath)) {
            iv_music.setVisibility(View.GONE);
            hasMusic = false;
            stopMusicAnimation();
        } else {
            hasMusic = true;
            /**
             * 音频
             */
            iv_music.setVisibility(View.VISIBLE);


            musicPlayer.playUrl(ImageLoader.getImageUrl(editSchoolProfileRequest.MusicPath, 0));
            musicPlayer.setLooping(true);
            if (resumed) {
                musicPlayer.prepare();
                startMusicAnimation();
            }
        }


        // If any one of introduction, address, name or phone is empty, the profile counts as
        // incomplete. The name is hidden, and the content area becomes invisible but keeps a
        // height of screen height minus 349dp. A dialog then offers to open the editor.
        if (TextUtils.isEmpty(editSchoolProfileRequest.Introduction) || TextUtils.isEmpty(editSchoolProfileRequest.Address) || TextUtils.isEmpty(editSchoolProfileRequest.SchoolName) || TextUtils.isEmpty(editSchoolProfileRequest.Telephone)) {
            tv_name.setVisibility(View.GONE);

            ll_content.setVisibility(View.INVISIBLE);
            ll_content.getLayoutParams().height = UiUtils.getScreenHeight() - UiUtils.dp2px(349);
            showTwoButtonDialog("完善园所简介", "去完善", "取消",
                    v -> onEditProfileClick(v),
                    v -> onCancelEditClick(v)
            );

        } else {
            tv_name.setVisibility(View.VISIBLE);

            // A complete profile makes the content visible again and lets its height wrap its
            // children.
            ll_content.setVisibility(View.VISIBLE);
            ll_content.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Uses the same request code 20088, so a RESULT_OK return from the editor reloads the page.
     */
    private void onEditProfileClick(View view) {
        dismissDialog();
        startActivityForResult(new Intent(this, SchoolIntroducEditActivity.class), 20088);
    }

    private void onCancelEditClick(View view) {
        dismissDialog();
    }

    /**
     * Always clears the progress and refresh spinner first. -100 and -200 show upload failure
     * texts. 10010 and 10011 show a re-login dialog. Every other code, including -1 and any
     * non-200 response, shows the generic error hint through showProgress.
     */
    private void showErrorMessage(int errorCode) {
        dismissProgress();
        srl_refresh.setRefreshing(false);
        switch (errorCode) {
            case -100:
                showProgress("获取上传地址失败，请重试");
                break;
            case -200:
                showProgress("上传失败请重试");
                break;
            case 10011:
            case 10010:
                showSimpleDialog(UiUtils.getString(R.string.exit_login_hint), "确定", true, v -> logoutAndLogin(v));
                break;
            default:
                showProgress(UiUtils.getString(R.string.error_hint));
                break;
        }
    }

    /**
     * Clears stored user data, opens the login screen, then closes this one.
     */
    private void logoutAndLogin(View view) {
        BaseApp.clearUserData();
        //登出后启动登录Activity
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Builds a new full-turn rotation about the icon's centre: one turn every 10000 ms, linear so
     * the speed stays even. It repeats Integer.MAX_VALUE times, and 2147483647 turns of 10 s is
     * roughly 680 years. fillAfter keeps the final angle.
     */
    private void startMusicAnimation() {
        try {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(10000);
            rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);
            iv_music.startAnimation(rotateAnimation);
        } catch (Exception e) {
        }

    }

    /**
     * Does nothing when no rotation is held; otherwise it cancels the rotation and drops the
     * reference.
     */
    private void stopMusicAnimation() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }

    }


    /**
     * Releases the player, stops the spin and cancels whichever request subscription holds, all
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (musicPlayer != null) {
            musicPlayer.releasePlayer();
        }
        stopMusicAnimation();
        if (subscription != null) {
            subscription.unsubscribe();
        }

        super.onDestroy();
    }

    /**
     * Registers with EventBus before super.onStart; the isRegistered check avoids a second
     * registration. When BaseApp flag 17 is off, it asks whether to open the upload-state screen,
     * because unfinished photo uploads may leave the details out of date. This check runs on every
     * start.
     */
    @Override
    protected void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!BaseApp.isFlagEnabled(17)) {
            showTwoButtonDialog("您还有未上传完毕的照片，当前详情可能不一致，是否进入等待结果页面？", "进入查看", "取消", v -> openUploadState(v), v -> onUploadCancel(v));
        }
        super.onStart();
    }

    /**
     * Delivered on the main thread and only between onStart and onStop. Event 20087 reloads with
     * the loading dialog. If a confirm dialog such as the upload prompt is showing, it is first
     * swapped for a refreshing notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20087) {
            /**
             * 接收通知刷新当前页面
             */
            try {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    dismissDialog();
                    showDialogWithDismiss("上传完毕刷新中,请稍后", null);
                }
                loadProfile(true);


            } catch (Exception e) {
            }
        }
    }

    private void onUploadCancel(View view) {
        dismissDialog();

    }

    /**
     * Opens the upload-state screen with request code 20088, so a RESULT_OK return reloads the
     * page.
     */
    private void openUploadState(View view) {
        Intent intent = new Intent(this, SchoolIntroducUploadStateActivity.class);

        startActivityForResult(intent, 20088);
        dismissDialog();

    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before the player is touched, so later renders and toggles may prepare
        // it. start and the spin run whenever the player exists, even with no music loaded.
        resumed = true;
        if (musicPlayer != null) {
            musicPlayer.start();
            startMusicAnimation();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed stops later renders and toggles from preparing the player while paused.
        resumed = false;
        if (musicPlayer != null) {
            musicPlayer.pause();
            stopMusicAnimation();
        }


    }


    /**
     * 初始化分享布局
     */
    public void initSharePopup() {
        // The popup is built only once: full width, height fitted to its content, and focusable. A
        // background drawable is set, because PopupWindow needs one to handle outside touches on
        // older platform versions. It gets a translucent black mask and is anchored below mAppBar.
        if (sharePopup == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_share_two, null);
            bindPopupActions(popupView);
            sharePopup = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            sharePopup.setFocusable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.PopBottomAnimStyle);
            sharePopup.setAnimStyle(-1);
            sharePopup.setMaskColor(Color.parseColor("#a0000000"));
            sharePopup.clearAnchors();
            sharePopup.setBottomAnchor(mAppBar);

        }
    }

    /**
     * Only the WeChat chat entry, the moments entry and cancel are wired; the other two entries
     * are hidden.
     */
    private void bindPopupActions(View view) {
        view.findViewById(R.id.ll_wechat).setOnClickListener(v -> shareToSession(v));
        view.findViewById(R.id.ll_circle_of_friends).setOnClickListener(v -> shareToTimeline(v));
        view.findViewById(R.id.ll_fufei).setVisibility(View.GONE);
        view.findViewById(R.id.ll_fxew).setVisibility(View.GONE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissSharePopup(v));
    }

    // 分享园所简介
    private void shareToSession(View view) {
        // The popup is dismissed first, then a share id is requested with type 0 for a chat;
        // shareToTimeline passes 1 for moments.
        sharePopup.dismiss();
        fetchShareUrl(0);
    }

    private void shareToTimeline(View view) {
        sharePopup.dismiss();
        fetchShareUrl(1);
    }

    private void dismissSharePopup(View view) {
        sharePopup.dismiss();
    }

    /**
     * Maps each stored path to a LocalMedia whose path is the full URL from
     * ImageLoader.getImageUrl(s, 0), then opens the picture selector preview at index. index must
     * lie within list.
     */
    private void openImagePreview(int index, List<String> list) {

        ArrayList<LocalMedia> selectList = new ArrayList<>();
        for (String s : list) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(s, 0));
            selectList.add(localMedia);
        }
        PictureSelectorUtil.preview(this, index, selectList, false);
    }

    /**
     * Wraps the single OthImg path in a one-item list and previews it from index 0.
     */
    private void previewOtherImage(EditSchoolProfileRequest editSchoolProfileRequest, View view) {
        openImagePreview(0, Arrays.asList(editSchoolProfileRequest.OthImg));
    }


    //***************** 分享功能 ********************************************
    /**
     * 获取分享网址
     * 分享类型，0-朋友，1-朋友圈
     */
    public void fetchShareUrl(int shareType) {
        // Overwrites the shared subscription, so from here on the dialog and onDestroy cancel this
        // fetch instead of any profile load still in flight. shareType is carried through to the
        // response handler.
        subscription = DirectorApi.getInstance().shareSchoolProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUploadResponse(shareType, response),
                        throwable -> onUploadError(throwable));
        showDialogWithDismiss(getString(R.string.loading), dialog -> cancelUploadRequest(dialog));
    }

    private void cancelUploadRequest(LoadingDialog dialog) {
        if (subscription != null) subscription.unsubscribe();
    }

    private void onUploadResponse(int shareType, CustomResponse2 response) {
        // On 200 the returned string is the share id and is passed on; any other code goes to
        // showErrorMessage. dismissProgress and the spinner reset run after either branch.
        if (response.code == 200) {
            onShareUrlReady(shareType, response.data);
        } else {
            showErrorMessage(response.code);
        }
        dismissProgress();
        srl_refresh.setRefreshing(false);
    }

    private void onUploadError(Throwable throwable) {
        showErrorMessage(-1);
    }

    /**
     * Shows a loading dialog, then starts a new worker thread with the share id and type, so
     * prepareShare can download the logo off the main thread.
     */
    public void onShareUrlReady(int shareType, String shareId) {
        showDialogWithDismiss(getString(R.string.loading), null);
        new Thread(() -> prepareShare(shareId, shareType)).start();
    }

    /**
     * Downloads the logo only when logoPath is set; otherwise it passes null and sendWebpageToWx
     * falls back to the bundled logo. The bitmap is copied into a final local for the lambda, and
     * the message is built back on the main thread.
     */
    private void prepareShare(final String url,final int shareType) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(logoPath)){
            bitmap = UiUtils.downloadBitmap(logoPath);
        }
        Bitmap finalBitmap = bitmap;
        BaseApp.runOnMainThread( ()-> shareWebpage(url,shareType, finalBitmap));
    }

    /**
     * 分享网页
     *
     */
    private void shareWebpage(String url, int shareType,Bitmap bitmap) {
        // The url parameter here is the share id. The link is BASE_URL plus
        // mobileWeb/introduction.html, with the stored schoolId as key and the share id as
        // shareId. Any exception is printed and that share goes no further.
        try {

            String webUrl = AppConstants.BASE_URL + "mobileWeb/introduction.html?key=" + SPUtils.getInstance().getString("schoolId") + "&shareId=" + url;
            sendWebpageToWx(webUrl, shareType ,bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The title is the school name. The description is the introduction cut to its first 60
     * characters, so a 75-character text sends characters 0 to 59. Both fall back to empty, and an
     * empty introduction leaves the description unset.
     */
    private void sendWebpageToWx(String url, int shareType ,Bitmap bitmap) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = schoolName != null ? schoolName : "";
        String desc = introduction != null ? introduction : "";

        if (!StringUtils.isEmpty(desc)) {
            msg.description = desc.length() > 60  ? desc.substring(0, 60): desc ;
        }
        // The thumbnail is scaled to 150 by 150. createScaledBitmap can return the same bitmap
        // when it is already that size, so the source is recycled only when a new bitmap was made.
        // Without a downloaded logo, R.drawable.logo is decoded instead.
        Bitmap thumb;
        if (bitmap != null){
            thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            if (thumb != bitmap) {
                bitmap.recycle();
            }
        }else {
            thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        }
        msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("webpage");
        req.message = msg;
        // The share type passes through unchanged as the scene: 0 for a chat and 1 for moments,
        // matching the WeChat SDK scene constants.
        req.scene = shareType;
        // The loading dialog is closed before the request goes to WeChat.
        dismissProgress();
        wxApi.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to the prefix, so webpage becomes webpage followed
     * by the clock value. A null prefix gives the bare number.
     */
    private String generateTransaction(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis())
                : prefix + System.currentTimeMillis();
    }


}
