/*
 * Shows weekly lesson plans for one class across three pages (previous, current and next week),
 * with a class picker, a date label and sharing to WeChat. initView reads an optional class id
 * from push extras, starts loading the school's classes and builds the share popup. When the
 * classes arrive, handleClassesResponse picks a class and only then builds the pager; after that,
 * each class change makes the week fragments reload. classKey and className are shared by the
 * picker, the share title and URL, and the fragments. setDateText and setDateVisibility are the
 * public hooks that drive the date label.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import cn.jpush.client.android.R;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.adapter.LessonWeekPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.LessonPlanMainFragment;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.ShadowLinearLayout;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonPlanMainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_class_select)
    ShadowLinearLayout ll_class_select;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.dfab_plan)
    DragFloatActionButton dfab_plan;
    @BindView(R.id.tv_date_lesson)
    TextView tv_date_lesson;
    /**
     * Built in updateClassList from teachClasses; null until a successful response that has at
     * least one class.
     */
    private SinglePicker<GetTeachClassesResponse.TeachClassesData> classPicker;
    private IWXAPI wxApi;
    /**
     * Created in initIndicator, so it stays null until the first successful class response.
     */
    private IndicatorViewPager pagerHelper;
    private View popupView;
    /**
     * Built once by initPopup at the end of initView; the popup toggles and share handlers use it
     * after that.
     */
    private AnchoredPopupWindow sharePopupWindow;
    /**
     * Holds the three week fragments; null until initIndicator runs.
     */
    private LessonWeekPagerAdapter pagerAdapter;
    private String className;
    /**
     * Selected class key. It comes from push extras, the first loaded class or the picker, and
     * feeds both the fragments and the share URL.
     */
    private String classKey;
    private String schoolId;
    /**
     * Last class list from the server; updateClassList rewrites each name in place to drop
     * everything up to the first underscore.
     */
    private List<GetTeachClassesResponse.TeachClassesData> teachClasses;
    /**
     * Maps a page index (position + 1, as written by setDateVisibility) to whether the date label
     * was last reported visible.
     */
    private Map<Integer, Boolean> dateVisibility = new HashMap<>();
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lessonplan_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Same toggle as toggleSharePopup: it dismisses the popup when it is showing, otherwise shows
     * it at the bottom over the pager.
     */
    private void toggleMenuPopup(View v) {
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        } else {
            sharePopupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Updates the shown class and asks every existing week fragment to reload for the new key.
     * Before initIndicator there is no adapter, so only the fields and label change.
     */
    private void updateSelectedClass(String id, String name) {
        classKey = id;
        className = name;
        tv_class_name.setText(name);
        if(pagerAdapter != null){
            ArrayList<LessonPlanMainFragment> fragments = pagerAdapter.getFragments();
            if(fragments != null){
                for (LessonPlanMainFragment fragment : fragments){
                    fragment.loadLessonPlan(classKey);
                }
            }
        }
    }

    /**
     * Sends a webpage card for pageUrl to the given WeChat scene. The title combines className
     * with the current fragment's week label and week end. With no adapter or fragment, both parts
     * fall back to empty strings and the title ends in "(-)". The thumbnail is a fixed drawable
     * converted to bytes.
     */
    private void shareWebpage(String pageUrl, int wechatScene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = pageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        String prefix = "";
        String suffix = "";
        if(pagerAdapter != null){
            ArrayList<LessonPlanMainFragment> fragments = pagerAdapter.getFragments();
            LessonPlanMainFragment fragment = null;
            if(fragments != null){
                // Indexed by the indicator's current item, which ranges from 0 to 2 for the three
                // weeks.
                fragment = fragments.get(indicatorView.getCurrentItem());
            }
            if(fragment != null){
                prefix = fragment.getWeekLabel();
                suffix = fragment.getWeekEnd();
            }
        }
        msg.title = className + "周计划(" + prefix + "-" + suffix + ")";
        // The school name is read from shared preferences at share time.
        msg.description = SPUtils.getInstance().getString("schoolName") + "邀您打开青禾家长版APP，一起关注宝宝的校园成长！";

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_lesson_plan);
        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = wechatScene;
        wxApi.sendReq(req);
    }

    /**
     * Puts type in front of the current time in milliseconds, or returns the time alone when type
     * is null, so each request gets a distinct id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Wires the popup: the session button and the ll_cancel_collection row share to the two WeChat
     * scenes, tv_cancel closes the popup, and both collection buttons are hidden.
     */
    private void initPopupListeners(View contentView) {
        contentView.findViewById(R.id.btn_share_session).setOnClickListener(this::onShareSessionClick);
        contentView.findViewById(R.id.ll_cancel_collection).setOnClickListener(this::onShareTimelineClick);
        contentView.findViewById(R.id.btn_cancel_collection).setVisibility(View.GONE);
        contentView.findViewById(R.id.btn_collect).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this::onPopupCancelClick);
    }

    /**
     * Rebuilds the picker from teachClasses after closing any open one. With no classes it returns
     * early, leaving the old picker dismissed but still set.
     */
    private void updateClassList() {
        if (classPicker != null) {
            classPicker.dismiss();
        }
        if (teachClasses == null || teachClasses.size() == 0) {
            return;
        }
        // 班级名称只保留“_”之后的部分
        for (GetTeachClassesResponse.TeachClassesData classInfo : teachClasses) {
            // A name without an underscore gives index -1, so substring(0) keeps it whole; "A_B_C"
            // becomes "B_C". The empty catch covers a null name. Because names change in place, a
            // second call on the same list trims again.
            try {
                int index = classInfo.Name.indexOf("_");
                classInfo.Name = classInfo.Name.substring(index + 1, classInfo.Name.length());
            } catch (Exception e) {

            }
        }
        classPicker = new SinglePicker<>(this, teachClasses);
        classPicker.setTextColor(Color.parseColor("#FFFF6F61"));
        classPicker.setOnItemPickListener(this::onClassPicked);
    }

    /**
     * Builds the week pager once classes are known, passing the current classKey to the adapter.
     * Selected titles are black at size 15.6 and the others gray at 13. An offscreen limit of 2
     * keeps all three pages alive from any page.
     */
    private void initIndicator() {
        //设置indicator文字颜色、大小及滚动条
        indicatorView.setOnTransitionListener(new TextStyleBuilder().setColor(Color.BLACK, Color.GRAY).setSize(15.6f, 13));
        indicatorView.setScrollBar(new SlideBar(this, R.drawable.bg_slidebar, UiUtils.dp2px(40), UiUtils.dp2px(6), ScrollBar.ScrollBarGravity.BOTTOM));
        viewPager.setOffscreenPageLimit(2);
        pagerHelper = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new LessonWeekPagerAdapter(getSupportFragmentManager(),this, classKey);
        pagerHelper.setAdapter(pagerAdapter);
        // Page 1 is selected on the indicator, the helper and the pager together so all three
        // agree at start.
        indicatorView.setCurrentItem(1, false);
        pagerHelper.setCurrentItem(1, false);
        viewPager.setCurrentItem(1,false);
        // The button background is a bitmap snapshot of an inflated layout, not a live view.
        dfab_plan.setBackground(createViewDrawable());
    }

    /**
     * Maps the current page to the URL type: page 0 gives -1, page 1 gives 0, page 2 gives 1, and
     * any other index keeps 0. So page 2 yields a URL ending in "&type=1" after the stored school
     * id and classKey. Any exception while building or sending is printed and the share is
     * dropped.
     */
    private void buildAndShare(int shareType) {
        try {
            int currentItem = indicatorView.getCurrentItem();
            int weekNumber = 0;
            if(currentItem == 0){
                weekNumber = -1;
            }else if(currentItem == 1){
                weekNumber = 0;
            }else if(currentItem == 2){
                weekNumber = 1;
            }
            String weekLessonUrl = AppConstants.BASE_URL + "mobileWeb/weeklyplan.html?school=" + schoolId + "&class=" + classKey + "&type=" + weekNumber;
            shareWebpage(weekLessonUrl, shareType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the share back to the main thread, so the thread started by shareToWeChat only hands
     * the work over.
     */
    private void shareInBackground(final int wechatScene) {
        BaseApp.runOnMainThread(() -> {
            buildAndShare(wechatScene);
        });
    }

    /**
     * Clears stored user data and opens the login screen; it is the confirm action of the dialog
     * shown for response codes 10010 and 10011.
     */
    private void logout(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * On code 200 it stores the classes, rebuilds the picker and picks a class. With no classKey,
     * it takes the first class if that class's key is non-empty. With a classKey, it looks up the
     * name in the list, and if the key is absent the name stays as it was. initIndicator then runs
     * on every 200 response, so each load builds a new pager adapter.
     */
    private void handleClassesResponse(GetTeachClassesResponse response) {
        switch (response.code) {
            case 200:
                dismissProgress();
                teachClasses = response.data;
                updateClassList();
                if(StringUtils.isEmpty(classKey) && teachClasses != null && teachClasses.size() > 0 && !StringUtils.isEmpty(teachClasses.get(0).Key)){
                    classKey = teachClasses.get(0).Key;
                    className = teachClasses.get(0).Name;
                    updateSelectedClass(teachClasses.get(0).Key, teachClasses.get(0).Name);
                }else if(!StringUtils.isEmpty(classKey)){
                    if(teachClasses != null && teachClasses.size() > 0){
                        for (GetTeachClassesResponse.TeachClassesData teachInfo : teachClasses){
                            if(classKey.equals(teachInfo.Key)){
                                className = teachInfo.Name;
                            }
                        }
                    }
                    updateSelectedClass(classKey, className);
                }

                initIndicator();
                break;
            case 10011:
            case 10010:
                showSimpleDialog(UiUtils.getString(R.string.logout_confirm), "确定", true, this::logout);
                break;
            default:
                String msg = response.msg;
                if (msg == null) {
                    msg = UiUtils.getString(R.string.msg_network_error);
                }
                // Other codes show the server message, or a network error text when the message is
                // null, passed through prefixErrorMessage together with the code.
                showProgress(FaceErrorMessages.prefixErrorMessage(response.code, msg));
                break;
        }
    }

    private void onShareSessionClick(View view) {
        sharePopupWindow.dismiss();
        shareToWeChat(SendMessageToWX.Req.WXSceneSession);
    }

    private void onShareTimelineClick(View view) {
        sharePopupWindow.dismiss();
        shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void onPopupCancelClick(View view) {
        sharePopupWindow.dismiss();
    }

    /**
     * A null key or name on the picked item becomes an empty string before the class is switched.
     */
    private void onClassPicked(int index, GetTeachClassesResponse.TeachClassesData classInfo) {
        String id = classInfo.Key == null ? "" : classInfo.Key;
        String name = classInfo.Name == null ? "" : classInfo.Name;
        updateSelectedClass(id, name);
    }

    private void onClassSelectClick(View view) {
        showClassPicker();
    }

    private void toggleSharePopup(View view) {
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
        } else {
            sharePopupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setDateText(String dateRange) {
        tv_date_lesson.setText(dateRange);
    }

    /**
     * Stores the visibility under position + 1 and applies it at once only when that key equals
     * the current page; position 0 is stored under key 1.
     */
    public void setDateVisibility(int position, int visibility) {
        if(pagerHelper.getCurrentItem() == position + 1){
            tv_date_lesson.setVisibility(visibility);
        }
        dateVisibility.put(position + 1, visibility == View.VISIBLE);
    }

    /**
     * Does nothing before classes load or while the picker is already open.
     */
    public void showClassPicker() {
        if (classPicker != null && !classPicker.isShowing()) {
            classPicker.show();
        }
    }

    /**
     * Error callback of the class load: it replaces the loading dialog with a network error
     * message.
     */
    public void onLoadError(Throwable ex) {
        dismissProgress();
        showProgress(UiUtils.getString(R.string.msg_network_error));
    }

    /**
     * Starts a new thread for each share request; the work itself runs on the main thread through
     * shareInBackground.
     */
    public void shareToWeChat(final int wechatScene) {
        Thread shareThread = new Thread(() -> shareInBackground(wechatScene));
        shareThread.start();
    }

    /**
     * Fetches classes for schoolId on the io scheduler and handles the results on the main thread.
     * The lambda given with the loading dialog unsubscribes, so closing the dialog drops a pending
     * response.
     */
    public void loadClasses() {
        Subscription subscription = DirectorApi.getInstance()
                .getClasses(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleClassesResponse, this::onLoadError);
        showDialogWithDismiss(UiUtils.getString(R.string.loading_classes), (dialog) -> {
            subscription.unsubscribe();
        });
    }

    /**
     * Renders fab_drag_layout into a 70dp square bitmap. Measuring exactly and then laying out at
     * 0,0 gives the detached view a size. Without that, getWidth and getHeight would be 0 and
     * createBitmap would throw.
     */
    public BitmapDrawable createViewDrawable() {
        View newView;
        LayoutInflater inflater = LayoutInflater.from(this);
        newView = inflater.inflate(R.layout.fab_drag_layout, null, false);
        newView.measure(View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(70), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(UiUtils.dp2px(70), View.MeasureSpec.EXACTLY));
        newView.layout(0, 0, newView.getMeasuredWidth(), newView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(newView.getWidth(), newView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        newView.draw(canvas);
        return new BitmapDrawable(null, bitmap);
    }

    /**
     * Builds the share popup on the first call only: full width, content height, focusable, with a
     * bottom slide animation and a translucent mask. Later calls keep the existing popup.
     */
    public void initPopup() {
        if (sharePopupWindow == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popup_student_share, null);
            initPopupListeners(popupView);
            sharePopupWindow = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopupWindow.setFocusable(true);
            sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            sharePopupWindow.setAnimationStyle(R.style.PopupWindowBottomAnimStyle);
            sharePopupWindow.setAnimStyle(-1);
            sharePopupWindow.setMaskColor(Color.parseColor("#a0000000"));
            sharePopupWindow.clearAnchors();
            sharePopupWindow.setBottomAnchor(mAppBar);
        }
    }

    /**
     * Opens the week detail for a day in the shown week: the current date for page 1, seven days
     * earlier for page 0, seven days later for page 2. The day is sent as yyyy-MM-dd in the "day"
     * extra.
     */
    public void openPlanForWeek(){
        Calendar instance = Calendar.getInstance();
        if(viewPager.getCurrentItem() == 0){
            instance.add(Calendar.DAY_OF_MONTH, -7);
        }else if(viewPager.getCurrentItem() == 2){
            instance.add(Calendar.DAY_OF_MONTH, 7);
        }
        Intent intent = new Intent(this, PlanForWeekActivity.class);
        intent.putExtra("day", TimeUtils.date2String(instance.getTime(), dateFormat));
        startIntent(intent);
    }

    @Override
    public void afterInitData() {
        dfab_plan.setOnClickListener(this);
        // On a page change it copies the new fragment's week start into the date label when
        // non-empty, then applies any stored visibility for that position; a stored false hides
        // the label with GONE. pagerAdapter exists by then, because pages can change only after
        // initIndicator sets the adapter.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String weekStart = pagerAdapter.getFragments().get(position).getWeekStart();
                if(!StringUtils.isEmpty(weekStart)){
                    tv_date_lesson.setText(weekStart);
                }
                if(dateVisibility != null && dateVisibility.containsKey(position)){
                    if(dateVisibility.get(position) != null){
                        tv_date_lesson.setVisibility(Boolean.TRUE.equals(dateVisibility.get(position)) ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        // When jpushExtras holds JSON with a classid, that class is preselected for the load. Bad
        // JSON or a missing key is ignored and classKey stays null.
        if(!StringUtils.isEmpty(jpushExtras)){
            try {
                JSONObject jsonObject = new JSONObject(jpushExtras);
                classKey = jsonObject.getString("classid");
            }catch (JSONException jsonEx){
            }
        }
        schoolId = SPUtils.getInstance().getString("schoolId");
        setTitle("周计划");
        // Starts the asynchronous class load; the pager is built only when the response arrives.
        loadClasses();
        ll_class_select.setOnClickListener(this::onClassSelectClick);
        setMoreButtonBackground(R.drawable.ic_menu_titlebar);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        setSubTitle("分享");
        setToolbarSubTitleClickListener(this::toggleSharePopup);
        setMoreButton(true, this::toggleMenuPopup);
        // Runs last. The click handlers set above reach sharePopupWindow only on a click, which comes
        // after this.
        initPopup();
    }

    /**
     * Only the floating plan button is handled; other ids fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dfab_plan:
                openPlanForWeek();
                break;
        }
    }

}
