/*
 * Shows one inspection record: its title, its body, a relative creation time joined to the creator
 * with a dot, and a three-column grid of its images. The record comes either from a fetch by the
 * id in the push extras or from the serializable "data" intent extra, and both routes end in
 * showRecord. showRecord fills the parallel URL and LocalMedia lists used by the grid and the
 * full-screen preview, and keeps the first URL for sharing. Sharing builds a web link from the
 * record, downloads a thumbnail on a plain thread and opens the WeChat popup back on the main
 * thread.
 */
package com.syderio.director.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.GetPatrolRecordDetailResponse;
import com.syderio.director.model.bean.SchoolInspectionBean;
import com.syderio.director.ui.adapter.SchoolInspectionDetailAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.TimeFormatter;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.WeChatSharePopup;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolInspectionDetailActivity extends BaseActivity {

    /**
     * Set only when the record has at least one image; when it is empty, the share popup gets a
     * null bitmap.
     */
    private String firstImageUrl;

    @BindView(R.id.ibtn_back)
    ImageButton ibtn_back;

    @BindView(R.id.tv_share)
    TextView tv_share;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.recyclerView)
    RecyclerView rv_list;

    private IWXAPI wxApi;

    /**
     * Kept at the same length and order as localMedia, so a grid position also indexes the preview
     * list.
     */
    private List<String> imageUrls;
    private ArrayList<LocalMedia> localMedia;

    /**
     * Set by the fetch or from the intent; share needs it and reads its Title, Content and Id.
     */
    private SchoolInspectionBean record;
    public SchoolInspectionDetailAdapter adapter;

    /**
     * Built in share and read later in shareWithBitmap.
     */
    private String shareUrl;

    public void onLoadError(Throwable t) {
        dismissProgress();
        ToastUtils.showShort("数据错误，请重试");
    }

    /**
     * The subscription is local; its only handle is the dismiss callback of the wait dialog, which
     * unsubscribes.
     */
    public void loadRecord(String recordId) {
        Subscription subscription = DirectorApi.getInstance().getPatrolRecord(recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailResponse, this::onLoadError);

        showDialogWithDismiss("请稍等", dialog -> subscription.unsubscribe());
    }

    /**
     * Progress is closed for every reply; a code other than 200 leaves the screen as it was, with
     * no message.
     */
    private void onDetailResponse(GetPatrolRecordDetailResponse response) {
        int code = response.code;

        dismissProgress();

        if (code == 200) {
            record = response.data;
            showRecord(record);
        }
    }

    /**
     * position matches localMedia because both lists are filled in the same loop.
     */
    private void onImageClick(BaseQuickAdapter adapter, View view, int position) {
        PictureSelectorUtil.preview(SchoolInspectionDetailActivity.this, position,
                localMedia, false);
    }

    /**
     * A null record shows an error toast and closes the screen.
     */
    private void showRecord(final SchoolInspectionBean data) {
        if (data == null) {
            ToastUtils.showShort("数据错误，请重试");
            finish();
        } else {
            imageUrls = new ArrayList<>();
            localMedia = new ArrayList<>();
            try {
                // Imgs is a comma-separated list and empty pieces are skipped, so "a.jpg,,b.jpg,"
                // yields two images. A null Imgs throws on split, is caught, and leaves both lists
                // empty.
                String[] list = data.Imgs.split(",");

                for (String listdata : list) {
                    if (!TextUtils.isEmpty(listdata)) {
                        imageUrls.add(listdata);

                        LocalMedia media = new LocalMedia();
                        // The preview gets the full URL from ImageLoader.getImageUrl, while the
                        // adapter receives the raw entries in imageUrls.
                        media.setPath(ImageLoader.getImageUrl(listdata, null));
                        localMedia.add(media);
                    }
                }
            } catch (Exception ignored) {
            }

            if (imageUrls.size() > 0) {
                firstImageUrl = imageUrls.get(0);
            }

            adapter = new SchoolInspectionDetailAdapter(imageUrls);
            adapter.setOnItemClickListener(this::onImageClick);
            rv_list.setAdapter(adapter);

            tv_title.setText(data.Title);
            tv_content.setText(data.Content);
            tv_time.setText(TimeFormatter.formatRelativeTime(data.CreateTime) + "·" + data.CreateUser);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onShareClick(View view) {
        share();
    }

    /**
     * initView disables the refresh layout, so the swipe gesture cannot trigger this while it
     * stays disabled.
     */
    private void onRefresh() {
        initData();
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        ibtn_back.setOnClickListener(this::onBackClick);

        tv_share.setOnClickListener(this::onShareClick);
        srl_refresh.setOnRefreshListener(this::onRefresh);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_school_activity_details;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        wxApi = WXAPIFactory.createWXAPI(SchoolInspectionDetailActivity.this,
                "YOUR_WECHAT_APP_ID", false);

        srl_refresh.setColorSchemeResources(R.color.blue);
        srl_refresh.setEnabled(false);
        rv_list.setNestedScrollingEnabled(false);

        mAppBar.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.white), 0);

        rv_list.setLayoutManager(new GridLayoutManager(SchoolInspectionDetailActivity.this, 3));
        // Push extras take priority over the intent extra. Their "id" value is fetched from the
        // server, while the intent path shows its record without any request.
        if (!StringUtils.isEmpty(jpushExtras)) {
            try {
                loadRecord(new JSONObject(jpushExtras).getString("id"));
            } catch (JSONException e) {
            }
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            this.record = (SchoolInspectionBean) getIntent().getSerializableExtra("data");
            showRecord(record);
        }
    }

    /**
     * Runs on the main thread; the wait dialog from share is closed whether the popup opens or
     * throws.
     */
    private void shareWithBitmap(Bitmap bitmap) {
        try {
            new WeChatSharePopup(SchoolInspectionDetailActivity.this, wxApi,
                    rv_list,
                    mAppBar, record.Title,
                    record.Content, R.drawable.ico_logo,
                    bitmap, shareUrl).togglePopup();

            dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
        }
    }

    /**
     * Runs on the thread started by share, which keeps the bitmap download off the main thread.
     * The copy into finalBitmap is needed because the lambda can only capture effectively final
     * locals.
     */
    private void loadShareBitmap() {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(firstImageUrl)) {
            bitmap = UiUtils.downloadBitmap(ImageLoader.getImageUrl(firstImageUrl, 300));
        }
        Bitmap finalBitmap = bitmap;

        BaseApp.runOnMainThread(() -> shareWithBitmap(finalBitmap));
    }

    /**
     * 分享
     */
    private void share() {
        // Share does nothing while record is null. When opened from a push, it is null until the
        // fetch succeeds.
        if (record == null) {
            return;
        }
        // Example: Id 42 and a stored schoolId of 7 give BASE_URL +
        // mobileWeb/inspection.html?recordid=42&schoolId=7.
        shareUrl = AppConstants.BASE_URL + "mobileWeb/inspection.html?recordid="
                + record.Id + "&schoolId=" + SPUtils.getInstance().getString("schoolId");

        String s = "shareUrl=" + shareUrl;

        // The dialog is opened with no dismiss callback and is closed in shareWithBitmap.
        showDialogWithDismiss(UiUtils.getString(R.string.share_wait), null);

        new Thread(this::loadShareBitmap).start();
    }
}
