/*
 * Shows one week of a cook book with seven selectable day tabs, week paging, and a share sheet
 * that sends a recipe web page through the WeChat SDK. The presenter owns the data: initData asks
 * it to load the week for today's date, and day taps call onDaySelected with an index from 0 to 6.
 * The presenter reaches this activity's views through the SettingsMenuViews getters. initView
 * creates the share API handle and the popup before any share can be tapped. Meal edit results
 * arrive over EventBus, which is registered in initView and unregistered in onDestroy.
 */
package com.syderio.director.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventEditMealResult;
import com.syderio.director.presenter.CookBookWeekPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.SettingsMenuViews;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type arguments tie the base activity to this view interface and to the presenter that
 * createPresenter returns.
 */
public class CookBookShowActivity extends BaseActivity<SettingsMenuViews, CookBookWeekPresenter> implements SettingsMenuViews,View.OnClickListener {

    /**
     * The day views come in sets: clicking ll_N recolours tv_N and tv_NN and gives ll_NN the
     * highlight background, for N from 1 to 7.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv_7)
    TextView tv_7;
    @BindView(R.id.tv_11)
    TextView tv_11;
    @BindView(R.id.tv_22)
    TextView tv_22;
    @BindView(R.id.tv_33)
    TextView tv_33;
    @BindView(R.id.tv_44)
    TextView tv_44;
    @BindView(R.id.tv_55)
    TextView tv_55;
    @BindView(R.id.tv_66)
    TextView tv_66;
    @BindView(R.id.tv_77)
    TextView tv_77;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.ll_6)
    LinearLayout ll_6;
    @BindView(R.id.ll_7)
    LinearLayout ll_7;
    @BindView(R.id.ll_11)
    LinearLayout ll_11;
    @BindView(R.id.ll_22)
    LinearLayout ll_22;
    @BindView(R.id.ll_33)
    LinearLayout ll_33;
    @BindView(R.id.ll_44)
    LinearLayout ll_44;
    @BindView(R.id.ll_55)
    LinearLayout ll_55;
    @BindView(R.id.ll_66)
    LinearLayout ll_66;
    @BindView(R.id.ll_77)
    LinearLayout ll_77;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvChecked)
    TextView tvChecked;
    @BindView(R.id.tvLast)
    TextView tvLast;
    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.dfab_week)
    DragFloatActionButton dfab_week;

    /**
     * Built once by initPopupWindow and reused for every show and dismiss afterwards.
     */
    private AnchoredPopupWindow sharePopupWindow;

    /**
     * Created in initView; sendWebpageToWeixin calls it without a null check.
     */
    private IWXAPI wxApi;
    /**
     * The inflated popup content, kept alongside the window that displays it.
     */
    private View popupView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_cookbook_show;
    }

    /**
     * These getters hand the presenter its views, and their names do not follow the numeric
     * suffixes: getTitleText returns tv_5 and getFooterText returns tv_1. Read this mapping before
     * reordering or renaming layout views.
     */
    @Override
    public TextView getTitleText() {
        return tv_5;
    }

    @Override
    public TextView getCaptionText() {
        return tv_44;
    }

    @Override
    public TextView getExtraText() {
        return tv_77;
    }

    @Override
    public TextView getFooterText() {
        return tv_1;
    }

    /**
     * getFirstLayout through getSeventhLayout return ll_11, ll_77, ll_66, ll_55, ll_44, ll_33 and
     * ll_22 in that order, which is the reverse of the suffix order after the first.
     */
    @Override
    public LinearLayout getSixthLayout() {
        return ll_33;
    }

    @Override
    public LinearLayout getSeventhLayout() {
        return ll_22;
    }

    @Override
    public TextView getHeadText() {
        return tv_55;
    }

    @Override
    public TextView getHintText() {
        return tv_11;
    }

    @Override
    public TextView getInfoText() {
        return tv_4;
    }

    @Override
    public TextView getLabelText() {
        return tvChecked;
    }

    @Override
    public TextView getNoteText() {
        return tv_33;
    }

    @Override
    public TextView getPrimaryText() {
        return tv_22;
    }

    @Override
    public TextView getQuaternaryText() {
        return tv_7;
    }

    @Override
    public RefreshRecyclerView getRecyclerPanel() {
        return recycleView;
    }

    @Override
    public TextView getSecondaryText() {
        return tv_2;
    }

    @Override
    public TextView getStatusText() {
        return tv_66;
    }

    @Override
    public TextView getTertiaryText() {
        return tv_6;
    }

    @Override
    public TextView getValueText() {
        return tv_3;
    }

    /**
     * Only the outer day layouts, the two paging labels and the floating button get this listener.
     * The inner labels and ll_11 to ll_77 never reach onClick through it.
     */
    @Override
    public void afterInitData() {
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvLast.setOnClickListener(this);
        dfab_week.setOnClickListener(this);
    }

    @Override
    protected CookBookWeekPresenter createPresenter() {
        // Passing this lets the presenter call back through the SettingsMenuViews getters.
        return new CookBookWeekPresenter(this);
    }

    @Override
    public LinearLayout getFifthLayout() {
        return ll_44;
    }

    @Override
    public LinearLayout getFirstLayout() {
        return ll_11;
    }

    @Override
    public LinearLayout getFourthLayout() {
        return ll_55;
    }

    @Override
    public void initData() {
        // Today's date is formatted as yyyy-MM-dd before the presenter loads the week for it.
        presenter.loadWeek(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    @Override
    public LinearLayout getSecondLayout() {
        return ll_77;
    }

    @Override
    public LinearLayout getThirdLayout() {
        return ll_66;
    }

    /**
     * initPopupWindow must have run before either share toggle is tapped, because their show
     * branch uses sharePopupWindow without a null check.
     */
    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.cookbookdetail));
        setMoreButtonBackground(R.mipmap.icon_share);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setLoadMoreEnable(false);
        // The share handle is created here, before either toggle is wired, so a share request
        // always finds it set.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        setSubTitle("分享");
        // The subtitle and the more button both toggle the same popup.
        setToolbarSubTitleClickListener(view -> toggleSharePopupFromSubtitle(view));
        setMoreButton(true, view -> toggleSharePopupFromAction(view));

        initPopupWindow();

        // The floating button's background is a bitmap rendered from a layout; see
        // createFloatButtonBackground.
        dfab_week.setBackground(createFloatButtonBackground());

        // The guard matters because EventBus throws when the same subscriber registers twice,
        // which would happen if initView ran again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅事件
        }
    }

    /**
     * Returns all seven days to the unselected look: each upper label gets #333333, each lower
     * label gets #999999, and every ll_11 to ll_77 background is cleared with resource 0. onClick
     * calls this before highlighting, so only one day stays highlighted at a time.
     */
    public void resetTabColors() {
        tv_1.setTextColor(Color.parseColor("#333333"));
        tv_11.setTextColor(Color.parseColor("#999999"));

        tv_2.setTextColor(Color.parseColor("#333333"));
        tv_22.setTextColor(Color.parseColor("#999999"));

        tv_3.setTextColor(Color.parseColor("#333333"));
        tv_33.setTextColor(Color.parseColor("#999999"));

        tv_4.setTextColor(Color.parseColor("#333333"));
        tv_44.setTextColor(Color.parseColor("#999999"));

        tv_5.setTextColor(Color.parseColor("#333333"));
        tv_55.setTextColor(Color.parseColor("#999999"));

        tv_6.setTextColor(Color.parseColor("#333333"));
        tv_66.setTextColor(Color.parseColor("#999999"));

        tv_7.setTextColor(Color.parseColor("#333333"));
        tv_77.setTextColor(Color.parseColor("#999999"));

        ll_11.setBackgroundResource(0);
        ll_22.setBackgroundResource(0);
        ll_33.setBackgroundResource(0);
        ll_44.setBackgroundResource(0);
        ll_55.setBackgroundResource(0);
        ll_66.setBackgroundResource(0);
        ll_77.setBackgroundResource(0);
    }

    @Override
    public void onClick(View v) {


        // Each day case resets all days, whitens that day's two labels, puts the orange oval
        // behind its inner layout, and passes a zero-based index. For example, tapping ll_3
        // highlights tv_3, tv_33 and ll_33 and then calls onDaySelected(2). Ids with no case do
        // nothing.
        switch (v.getId()) {
            case R.id.ll_1:
                resetTabColors();
                tv_1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_11.setTextColor(Color.parseColor("#FFFFFF"));
                ll_11.setBackgroundResource(R.drawable.bg_color_orange_oval);
                presenter.onDaySelected(0);
                break;
            case R.id.ll_2:
                resetTabColors();
                tv_2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_22.setTextColor(Color.parseColor("#FFFFFF"));
                ll_22.setBackgroundResource(R.drawable.bg_color_orange_oval);
                presenter.onDaySelected(1);
                break;
            case R.id.ll_3:
                resetTabColors();
                tv_3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_33.setTextColor(Color.parseColor("#FFFFFF"));
                ll_33.setBackgroundResource(R.drawable.bg_color_orange_oval);
                presenter.onDaySelected(2);
                break;
            case R.id.ll_4:
                resetTabColors();
                tv_4.setTextColor(Color.parseColor("#FFFFFF"));
                tv_44.setTextColor(Color.parseColor("#FFFFFF"));
                ll_44.setBackgroundResource(R.drawable.bg_color_orange_oval);
                presenter.onDaySelected(3);
                break;
            case R.id.ll_5:
                resetTabColors();
                tv_5.setTextColor(Color.parseColor("#FFFFFF"));
                tv_55.setTextColor(Color.parseColor("#FFFFFF"));
                ll_55.setBackgroundResource(R.drawable.bg_color_orange_oval);
                presenter.onDaySelected(4);
                break;

            case R.id.ll_6:
                resetTabColors();
                tv_6.setTextColor(Color.parseColor("#FFFFFF"));
                tv_66.setTextColor(Color.parseColor("#FFFFFF"));
                ll_66.setBackgroundResource(R.drawable.bg_color_orange_oval);
                presenter.onDaySelected(5);
                break;

            case R.id.ll_7:
                resetTabColors();
                tv_7.setTextColor(Color.parseColor("#FFFFFF"));
                tv_77.setTextColor(Color.parseColor("#FFFFFF"));
                ll_77.setBackgroundResource(R.drawable.bg_color_orange_oval);
                presenter.onDaySelected(6);
                break;

            // Week paging lives in the presenter; the floating button opens the week's cook book.
            case R.id.tvNext:
                presenter.loadNextWeek();
                break;

            case R.id.tvLast:
                presenter.loadPreviousWeek();
                break;

            case R.id.dfab_week:
                presenter.openWeekActivity();
                break;

        }
    }

    /**
     * 弹出框布局
     */
    private void initPopupListeners(View conentView) {
        // The session and timeline rows start a share, the favourites row is hidden, and cancel
        // only closes the sheet.
        conentView.findViewById(R.id.tv_share_session).setOnClickListener(view -> onShareSessionClick(view));
        conentView.findViewById(R.id.tv_share_timeline).setOnClickListener(view -> onShareTimelineClick(view));
        conentView.findViewById(R.id.tv_share_favorites).setVisibility(View.GONE);
        conentView.findViewById(R.id.tvPopupCancel).setOnClickListener(view -> onPopupCancelClick(view));
    }

    /**
     * 分享到个人
     */
    private void onShareSessionClick(View anchor) {
        // The sheet is dismissed before the request is built, so it closes even if the share later
        // fails.
        sharePopupWindow.dismiss();
        shareToWeixin(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享到朋友圈
     */
    private void onShareTimelineClick(View anchor) {
        sharePopupWindow.dismiss();
        shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 关闭
     */
    private void onPopupCancelClick(View anchor) {
        sharePopupWindow.dismiss();
    }

    /**
     * 分享键点击
     */
    private void toggleSharePopupFromSubtitle(View view) {
        // A tap while the sheet is showing closes it. Otherwise the sheet opens at the bottom of
        // the window that holds recycleView, with no offset.
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        } else {
            sharePopupWindow.showAtLocation(recycleView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 分享键点击
     */
    private void toggleSharePopupFromAction(View view) {
        // Same behaviour as the subtitle toggle, but wired to the more button.
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        } else {
            sharePopupWindow.showAtLocation(recycleView, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Builds one webpage share. The title and description both embed the stored schoolName
     * preference, and the thumbnail is the share_image drawable converted to bytes. The request
     * carries the given scene and a transaction id from createUniqueId before it goes to wxApi.
     */
    private void sendWebpageToWeixin(String url, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);            // 分享页面
        msg.title = SPUtils.getInstance().getString("schoolName") + "本周食谱分享";
        msg.description = "亲爱的家长朋友们：本周" + SPUtils.getInstance().getString("schoolName") + "的食谱更新啦";
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image);// 图片
        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createUniqueId("webpage");                       // Unique request identifier
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * Returns the tag followed by the current time in milliseconds, or the milliseconds alone when
     * the tag is null. Two calls with the same tag in the same millisecond give equal ids.
     */
    private String createUniqueId(String typeStr) {
        if (typeStr == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return typeStr + System.currentTimeMillis();
    }

    /**
     * The new thread only posts shareRecipe back to the main thread, so building the URL and
     * sending the request both happen on the UI thread.
     */
    public void shareToWeixin(int scene) {
        new Thread(() -> {
            shareRecipeInBackground(scene);
        }).start();
    }

    private void shareRecipeInBackground(int scene) {
        BaseApp.runOnMainThread(() -> shareRecipe(scene));
    }

    /**
     * The URL joins BASE_URL, the recipe page path, the stored schoolId and the presenter's
     * current date as query values, with RecipeType fixed at 0 and Share left empty. For a
     * schoolId of 12 the query begins schoolId=12&date=. Any exception while building or sending
     * is printed, and the share is dropped without telling the user.
     */
    private void shareRecipe(int scene) {
        try {
            String url = AppConstants.BASE_URL + "mobileWeb/recipe.html?schoolId=" + SPUtils.getInstance().getString("schoolId") + "&" +
                    "date=" + presenter.getCurrentDate() + "&RecipeType=0&Share=";

            sendWebpageToWeixin(url, scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check makes this run once; later calls keep the existing window. Listeners are
     * attached to popupView before the window wraps it, and the window fills the width while
     * wrapping its content's height.
     */
    public void initPopupWindow() {
        if (sharePopupWindow == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_share, null);
            initPopupListeners(popupView);
            sharePopupWindow = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopupWindow.setFocusable(true);
            sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            sharePopupWindow.setAnimationStyle(R.style.AnchoredPopupAnimation);
            sharePopupWindow.setAnimStyle(-1);
            sharePopupWindow.setMaskColor(Color.parseColor("#a0000000"));
            sharePopupWindow.clearAnchors();
            // Earlier anchors are cleared first, then the app bar from the base activity becomes
            // the bottom anchor.
            sharePopupWindow.setBottomAnchor(mAppBar);
        }
    }

    /**
     * Renders view_float_back offscreen: it is measured at exactly 70 dp square and laid out at
     * the origin so getWidth and getHeight hold the measured size, then drawn into an ARGB_8888
     * bitmap. Without the layout step both sizes stay 0 and createBitmap throws.
     */
    public BitmapDrawable createFloatButtonBackground() {
        View floatView = LayoutInflater.from(this).inflate(R.layout.view_float_back, null, false);
        int wdithMeasureSpec = View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(70), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(70), View.MeasureSpec.EXACTLY);
        floatView.measure(wdithMeasureSpec, heightMeasureSpec);
        floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(floatView.getWidth(), floatView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bmpCanvas = new Canvas(bitmap);
        floatView.draw(bmpCanvas);
        return new BitmapDrawable(null, bitmap);
    }

    @Override
    protected void onDestroy() {
        // This mirrors the guarded register in initView, and it runs before super.onDestroy so no
        // event reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Every message first dismisses the progress indicator. Type 30007
     * shows a success toast and passes the food and position to the presenter. Type 20204 shows
     * the failure text briefly. Any other type only dismisses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventEditMealResult message) {

        dismissProgress();

        if (message.getMessageType() == 30007) {

            showSuccessToast("提交成功");

            presenter.onSubmitSucceeded(message.getFood(), message.getPos());

        }

        // The two checks are separate ifs, but a single type cannot match both, so at most one
        // toast appears.
        if (message.getMessageType() == 20204) {

            showErrorToast("提交失败，请重试");

        }

    }

}
