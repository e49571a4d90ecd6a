/*
 * Shows a bus track for one date and student taken from the launching Intent. It prepares the
 * embedded web view, hides the student popup and avatar, fills the date label and then asks
 * BusTrackPresenter to load the track. The presenter works on this screen only through the
 * WebHolder getters, which hand it the bound header, scroll container, web view, list and labels.
 * initData configures the web view before it calls loadTrack, so the settings are in place before
 * the presenter starts loading.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.BusTrackPresenter;
import com.syderio.director.view.WebHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.ProgressWebView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SchoolBusNewMainActivity extends BaseActivity<WebHolder, BusTrackPresenter> implements WebHolder {

    @BindView(R.id.mWebView)
    ProgressWebView mWebView;
    @BindView(R.id.mScrollLayout)
    NestedScrollView mScrollLayout;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.tv_date_bus)
    TextView tv_date;
    @BindView(R.id.ll_student_pop)
    LinearLayout ll_student_pop;
    @BindView(R.id.tv_name_student)
    TextView tv_name_student;
    @BindView(R.id.image_head)
    RoundedImageView image_head;

    /**
     * Both values are read from Intent extras in initData. A missing extra gives null, and that
     * null goes to the presenter unchanged.
     */
    String date;
    String studentId;

    @Override
    public TextView getTitleView() {
        return tv_date;
    }

    @Override
    public NestedScrollView getScrollContainer() {
        return mScrollLayout;
    }

    @Override
    public LinearLayout getFooterLayout() {
        return ll_date;
    }

    @Override
    protected BusTrackPresenter createPresenter() {
        return new BusTrackPresenter(this);
    }

    /**
     * Settings are changed on the live WebSettings object, so they affect whatever the view loads
     * afterwards.
     */
    public void initWebView(){

        // 设置参数
        WebSettings s = mWebView.getSettings();
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With multiple windows supported, a page request for a new window goes to the
        // WebChromeClient's onCreateWindow instead of loading in this view. Together with the next
        // flags, scripts may request such windows without a user gesture.
        s.setSupportMultipleWindows(true);
        s.setJavaScriptEnabled(true);
        s.setSavePassword(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置可以访问文件
        s.setAllowFileAccess(true);

        //是否可以缩放
        s.setBuiltInZoomControls(false);
        //是否显示缩放按钮
        s.setDisplayZoomControls(false);
        s.setLoadsImagesAutomatically(true);
        //启用了，才能使用本地localStorage
        s.setDomStorageEnabled(true);

        // An HTTPS page shown here cannot load any HTTP subresource, because mixed content is
        // always blocked.
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //滚动条是否覆盖在页面上
        mWebView.setVerticalScrollbarOverlay(true);
        String ua = mWebView.getSettings().getUserAgentString();
        // The marker is appended with no separator, so server-side checks have to look for it as a
        // substring. Calling this method a second time would append it again.
        mWebView.getSettings().setUserAgentString(ua + "congmiqq_app");
    }


    @Override
    public RelativeLayout getHeaderLayout() {
        return rl_head;
    }

    @Override
    public ProgressWebView getWebView() {
        return mWebView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bus_track;
    }

    @Override
    public void initData() {
        this.initWebView();
        setTitle(getResources().getString(R.string.bus_track));
        ll_student_pop.setVisibility(View.GONE);
        image_head.setVisibility(View.GONE);
        // Both extras are read before anything is shown, because the label text and the load call
        // need them.
        date = getIntent().getStringExtra("date");
        studentId = getIntent().getStringExtra("studentId");
        tv_date.setText(date);
        // The track is requested first, and only then is the date button wired through the
        // presenter.
        presenter.loadTrack(date,studentId);
        presenter.bindDateButton();
    }

    @Override
    public void initView() {
        // The base setup runs first, so the presenter wires the sheet button on views that are
        // already prepared.
        super.initView();
        presenter.bindSheetButton();
    }

    @Override
    public TextView getSubtitleView() {
        // The subtitle handed to the presenter is the tv_no label.
        return tv_no;
    }
}
