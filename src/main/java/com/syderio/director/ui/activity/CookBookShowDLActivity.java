/*
 * Shows a week of menus as seven selectable day tabs above a tabbed pager, and lets the user share
 * the selected date's recipe page to WeChat. WeekCalendarPresenter holds the week and the selected
 * date. initData asks it for today's week, the arrow labels step between weeks, and each day tap
 * stores a date from presenter.getDates() and posts it on EventBus. The presenter reaches the
 * screen through the MenuItemViews getters, which return the bound labels and day layouts. Sharing
 * goes from the toolbar buttons to a popup, then to a new thread that hands a WeChat webpage
 * request to BaseApp.runOnMainThread; the request's URL is built from stored settings and the
 * selected date.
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

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventSelectCookBook;
import com.syderio.director.presenter.WeekCalendarPresenter;
import com.syderio.director.view.MenuItemViews;
import com.syderio.director.ui.adapter.DietPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements MenuItemViews so the presenter can reach the day views, and handles every registered
 * click itself in onClick.
 */
public class CookBookShowDLActivity extends BaseActivity<MenuItemViews,WeekCalendarPresenter>  implements MenuItemViews,View.OnClickListener
{
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_checked)
    TextView tvChecked;
    /**
     * tv_N and tv_NN form the two labels of day N, and ll_NN is its highlight background; ll_1 to
     * ll_7 are the views that receive the taps. onClick and resetTabStyles rely on this pairing.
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
    @BindView(R.id.indicator_head)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.vp_main)
    ViewPager viewPager;
    @BindView(R.id.dfab_week)
    DragFloatActionButton dfab_week;


    /**
     * Links indicatorView to viewPager; created in initIndicator.
     */
    private IndicatorViewPager indicatorHelper;
    private DietPagerAdapter pagerAdapter;
    private View popupView;//分享弹窗内容
    /**
     * Created once by initPopup, which initView calls last; it is null until then.
     */
    private AnchoredPopupWindow sharePopup;
    /**
     * Created in initView and used by sendWxWebpage for every share.
     */
    private IWXAPI wxApi;

    /**
     * Attaches a 40 by 6 dp slide bar along the bottom of the indicator, switches titles between
     * two colours and two sizes as pages change, and keeps two pages on each side of the current
     * one in memory.
     */
    private void initIndicator() {


        ScrollBar slideBar = new SlideBar(this, R.drawable.bg_slide_bar_long2,
                UiUtils.dp2px(40), UiUtils.dp2px(6),
                ScrollBar.ScrollBarGravity.BOTTOM);
        indicatorView.setOnTransitionListener(new TextStyleBuilder().setColor(0xFF000000, 0xFF888888).setSize(18.199999f, 14));
        indicatorView.setScrollBar(slideBar);
        viewPager.setOffscreenPageLimit(2);
        indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new DietPagerAdapter(getSupportFragmentManager(), CookBookShowDLActivity.this);
        indicatorHelper.setAdapter(pagerAdapter);

        indicatorHelper.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
        });

        //增加周食谱按钮
        BitmapDrawable bd = createFloatButtonIcon();
        // The button's background is a bitmap snapshot of an inflated layout; see
        // createFloatButtonIcon.
        dfab_week.setBackground(bd);
    }
    /**
     * Builds the page URL from BASE_URL, the stored schoolId and the presenter's selected date,
     * with RecipeType fixed at 1 and an empty Share value. For example, schoolId 7 gives
     * "...recipe.html?schoolId=7&date=<selected date>&RecipeType=1&Share=". Any exception while
     * building or sending is only printed, so a failed share leaves the screen unchanged.
     */
    private void shareRecipe(int shareto) {
        try {
            String mailPath =
                    AppConstants.BASE_URL + "mobileWeb/recipe.html?schoolId="
                            + SPUtils.getInstance().getString("schoolId") + "&date="
                            + presenter.getSelectedDate() + "&RecipeType=1&Share=";
            sendWxWebpage(mailPath, shareto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param shareto 分享到微信那里0，分享到朋友圈是1
     */
    private void shareRecipeInBackground(final int shareto) {
        // Hands shareRecipe to BaseApp.runOnMainThread instead of running it on the calling
        // thread. shareto is captured as final so the Runnable can use it.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                shareRecipe(shareto);
            }
        });
    }

    /**
     * The presenter is given this activity, which is the MenuItemViews it reads the day views
     * from.
     */
    @Override
    protected WeekCalendarPresenter createPresenter() {
        return new WeekCalendarPresenter(this);
    }





    /**
     * Draws the layout offscreen into a bitmap. The layout is never attached, so it must be
     * measured at exactly 70 dp square and laid out before draw. Without that, getWidth and
     * getHeight stay 0 and createBitmap rejects the zero size. For example, if dp2px(70) returns
     * 210, the view and the ARGB_8888 bitmap are both 210 by 210 pixels.
     */
    public BitmapDrawable createFloatButtonIcon() {
        LayoutInflater layoutInflater = LayoutInflater.from(CookBookShowDLActivity.this);
        View dfab = layoutInflater.inflate(R.layout.widget_dragfloatactionbutton, null, false);

        int barSize = UiUtils.dp2px(70);
        dfab.measure(View.MeasureSpec.makeMeasureSpec(barSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(barSize, View.MeasureSpec.EXACTLY));
        dfab.layout(0, 0, dfab.getMeasuredWidth(), dfab.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(dfab.getWidth(), dfab.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        dfab.draw(canvas);
        return new BitmapDrawable(null, bitmap);
    }

    /**
     * 产生一个事务ID，这里使用时间戳加以限制
     */
    private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the popup only on the first call; later calls do nothing, so the popup's listeners
     * are bound once. The popup fills the width, wraps its height, and is anchored below mAppBar
     * with the given mask colour.
     */
    public void initPopup(){
        if (sharePopup == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popup_share, null);
            bindPopupListeners(popupView);
            sharePopup = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setFocusable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.PopupWindowAnimationStyle);
            sharePopup.setAnimStyle(-1);
            sharePopup.setMaskColor(Color.parseColor("#a0000000"));
            sharePopup.clearAnchors();
            sharePopup.setBottomAnchor(mAppBar);
        }
    }


    /**
     * The getter names do not follow the tab pairs. For example, getFooterText returns tv_1 and
     * getHintText returns tv_11, the two labels of the first day.
     */
    @Override
    public TextView getNoteText()
    {
        return tv_33;
    }

    @Override
    public TextView getCaptionText()
    {
        return tv_44;
    }

    @Override
    public TextView getInfoText()
    {
        return tv_4;
    }

    @Override
    public TextView getFooterText()
    {
       return tv_1;
    }

    @Override
    public TextView getHeadText()
    {
        return tv_55;
    }

    @Override
    public TextView getHintText()
    {
        return tv_11;
    }

    @Override
    public TextView getDayFiveText()
    {
        return tv_5;
    }

    @Override
    public TextView getValueText()
    {
        return tv_3;
    }

    /**
     * tvChecked is exposed only through this getter and gets no click listener here.
     */
    @Override
    public TextView getLabelText()
    {
        return tvChecked;
    }

    @Override
    public TextView getExtraText()
    {
        return tv_77;
    }

    @Override
    public TextView getStatusText()
    {
        return tv_66;
    }

    @Override
    public TextView getQuaternaryText()
    {
        return tv_7;
    }

    @Override
    public TextView getTertiaryText()
    {
        return tv_6;
    }

    @Override
    public TextView getSecondaryText()
    {
        return tv_2;
    }

    @Override
    public TextView getPrimaryText()
    {
        return tv_22;
    }

    /**
     * getDayOneLayout through getDaySevenLayout return ll_11 to ll_77, the backgrounds that
     * onClick highlights, not the tapped ll_1 to ll_7.
     */
    @Override
    public LinearLayout getDayOneLayout()
    {
        return ll_11;
    }

    @Override
    public LinearLayout getDayTwoLayout()
    {
        return ll_22;
    }

    @Override
    public LinearLayout getDayThreeLayout()
    {
        return ll_33;
    }

    @Override
    public LinearLayout getDayFourLayout()
    {
        return ll_44;
    }

    @Override
    public LinearLayout getDayFiveLayout()
    {
        return ll_55;
    }

    @Override
    public LinearLayout getDaySixLayout()
    {
        return ll_66;
    }

    @Override
    public LinearLayout getDaySevenLayout()
    {
        return ll_77;
    }


    /**
     * Every day case follows the same order: clear all tabs, store the date, turn this day's two
     * labels white and set its ll_NN background, then post the date. Clearing first keeps only one
     * tab highlighted. Day N reads presenter.getDates().get(N-1), so the list must hold at least
     * seven dates or get throws IndexOutOfBoundsException.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // Changing the week clears every highlight without selecting a day; setSelectedDate is
            // not called in these two branches.
            case R.id.tv_last:
                resetTabStyles();
                presenter.previousWeek();
                break;

            case R.id.tv_next:
                resetTabStyles();
                presenter.nextWeek();
                break;

            case R.id.ll_1:
                resetTabStyles();
                presenter.setSelectedDate(presenter.getDates().get(0));
                tv_1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_11.setTextColor(Color.parseColor("#FFFFFF"));
                ll_11.setBackgroundResource(R.drawable.gradient_theme_pressed);
                // The event carries the fixed code 20206 with the date. Days 2 to 7 post the same
                // code, so receivers tell the days apart only by the date.
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getDates().get(0)));

                break;

            case R.id.ll_2:
                resetTabStyles();
                presenter.setSelectedDate(presenter.getDates().get(1));
                tv_2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_22.setTextColor(Color.parseColor("#FFFFFF"));

                ll_22.setBackgroundResource(R.drawable.gradient_theme_pressed);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getDates().get(1)));

                break;
            case R.id.ll_3:
                resetTabStyles();
                presenter.setSelectedDate(presenter.getDates().get(2));
                tv_3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_33.setTextColor(Color.parseColor("#FFFFFF"));
                ll_33.setBackgroundResource(R.drawable.gradient_theme_pressed);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getDates().get(2)));

                break;
            case R.id.ll_4:
                resetTabStyles();
                presenter.setSelectedDate(presenter.getDates().get(3));
                tv_4.setTextColor(Color.parseColor("#FFFFFF"));
                tv_44.setTextColor(Color.parseColor("#FFFFFF"));
                ll_44.setBackgroundResource(R.drawable.gradient_theme_pressed);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getDates().get(3)));

                break;
            case R.id.ll_5:
                resetTabStyles();
                presenter.setSelectedDate(presenter.getDates().get(4));
                tv_5.setTextColor(Color.parseColor("#FFFFFF"));
                tv_55.setTextColor(Color.parseColor("#FFFFFF"));
                ll_55.setBackgroundResource(R.drawable.gradient_theme_pressed);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getDates().get(4)));

                break;
            case R.id.ll_6:
                resetTabStyles();
                presenter.setSelectedDate(presenter.getDates().get(5));
                tv_6.setTextColor(Color.parseColor("#FFFFFF"));
                tv_66.setTextColor(Color.parseColor("#FFFFFF"));
                ll_66.setBackgroundResource(R.drawable.gradient_theme_pressed);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getDates().get(5)));

                break;
            case R.id.ll_7:
                resetTabStyles();
                presenter.setSelectedDate(presenter.getDates().get(6));
                tv_7.setTextColor(Color.parseColor("#FFFFFF"));
                tv_77.setTextColor(Color.parseColor("#FFFFFF"));
                ll_77.setBackgroundResource(R.drawable.gradient_theme_pressed);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, presenter.getDates().get(6)));

                break;

            // The floating button leaves the tab styles and the selected date unchanged.
            case R.id.dfab_week:
                presenter.openCookBookForWeek();
                break;
        }
    }

    /**
     * 重置样式
     */
    public void resetTabStyles(){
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


    /**
     * Every id that the binding class looks up must exist in this layout, since each lookup is
     * required.
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_dailyorderdetailed;
    }

    /**
     * Registers this activity as the click listener for ll_1 to ll_7, both arrow labels and the
     * floating button. These are the only ids onClick handles.
     */
    @Override
    public void afterInitData()
    {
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

    /**
     * Clears all highlights, then asks the presenter for the week containing today, passed as a
     * yyyy-MM-dd string in the device's default time zone. No day tab is highlighted after this.
     */
    @Override
    public void initData()
    {
        resetTabStyles();
        String date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        presenter.showWeek(date);

    }

    /**
     * Order matters here. initIndicator needs the bound indicatorView and viewPager, and initPopup
     * runs last so sharePopup exists before a toolbar click can toggle it. The subtitle and the
     * more button both open the same popup at the bottom.
     */
    @Override
    public void initView()
    {
        setTitle(getResources().getString(R.string.str_cookbook_show));
        setMoreButtonBackground(R.drawable.share_recipe);
        initIndicator();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        setSubTitle("分享");
        setToolbarSubTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePopupBelowSubtitle(v);
            }
        });
        setMoreButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePopupAtBottom(v);
            }
        });
        initPopup();
    }

    /**
     * 弹窗内的两项点击事件绑定
     * @param view
     */
    private void bindPopupListeners(View view) {
        view.findViewById(R.id.linear_share_friend).setOnClickListener(v -> onShareFriendClick(v));
        view.findViewById(R.id.linear_share_timeline).setOnClickListener(v -> onShareTimelineClick(v));
        view.findViewById(R.id.tv_share_assistant).setVisibility(View.GONE);
        view.findViewById(R.id.tv_share_favorite).setVisibility(View.GONE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelShareClick(v));
    }
    /**
     * Closes the popup before sharing. WXSceneSession sends the page to a chat.
     */
    private void onShareFriendClick(View view) {
        sharePopup.dismiss();
        /**
         * 分享朋友通道
         */
        int shareto = SendMessageToWX.Req.WXSceneSession;
        shareRecipeOnThread(shareto);
    }
    /**
     * Same flow as onShareFriendClick, but with WXSceneTimeline as the scene.
     */
    private void onShareTimelineClick(View view) {
        sharePopup.dismiss();
        /**
         * 分享朋友圈通道
         */
        int shareto = SendMessageToWX.Req.WXSceneTimeline;
        shareRecipeOnThread(shareto);
    }
    private void onCancelShareClick(View view) {
        sharePopup.dismiss();
    }

    /**
     * Hides the popup if it is showing; otherwise shows it at the bottom of viewPager's window
     * with no offset. The clicked view is not used.
     */
    private void togglePopupBelowSubtitle(View view) {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Same behaviour as togglePopupBelowSubtitle; the more button uses this one.
     */
    private void togglePopupAtBottom(View view) {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }




    /**
     * 分享图文信息到微信,这里进行图文分享
     * @param web
     * @param shareto
     */
    private void sendWxWebpage(final String web, int shareto) {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = web;

        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = SPUtils.getInstance().getString("schoolName") + "本周食谱分享";
        wxMediaMessage.description = "亲爱的家长朋友们：本周"
                + SPUtils.getInstance().getString("schoolName") + "的食谱更新啦";
        wxMediaMessage.thumbData = BitmapUtils.bmpToByteArray(BitmapFactory.decodeResource(getResources(),
                   R.drawable.ic_weixin), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = wxMediaMessage;
        req.scene = shareto;
        wxApi.sendReq(req);
    }

    /**
     * 这里进行在线程中进行分享
     */
    public void shareRecipeOnThread(final int shareto){
        new Thread(new Runnable() {
            @Override
            public void run() {
                shareRecipeInBackground(shareto);
            }
        }).start();
    }

}
