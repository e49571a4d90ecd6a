/*
 * Full-screen photo browser for an album. It pages through a list of photos passed in the intent
 * and shows album-wide like, reply and share counts. A bottom popup offers WeChat sharing, saving
 * and deleting. initView reads the extras and wires the click handlers; initData then turns the
 * photo list into LocalMedia pages for PhotoPagerAdapter. Page changes update currentIndex and
 * currentItem, which the popup actions read, and rebuild the popup. The presenter calls back into
 * onPointAdded and deleteCurrentPhoto, and EventBus carries reply events in and deletion notices
 * out.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventPhotos;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.presenter.PhotoSharePresenter;
import com.syderio.director.ui.adapter.PhotoPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.CommentPopupPresenter;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.PhotoViewPager;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vanwei.app.avlibrary.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowPhotoActivity extends BaseActivity {

    /**
     * Created in initView and handed to the presenter for each WeChat share.
     */
    private IWXAPI wxApi;

    /**
     * Holds nothing until initView replaces it with the urlList extra; deleteCurrentPhoto removes
     * entries from it.
     */
    private ArrayList<PhotoItem> photoItems = new ArrayList<>();

    private int startPosition = 0;

    /**
     * Index of the page on screen, kept in step with currentItem; set from startPosition, then by
     * page changes and deletions.
     */
    private int currentIndex;

    private String albumId;
    /**
     * Album-level totals read from the intent and shown the same on every page; pointCount and
     * replyCount also grow locally after a like or a reply event.
     */
    private int pointCount;
    private int replyCount;
    private int shareCount;
    private boolean pointed;

    private PhotoItem currentItem = null;

    private View popupView;
    /**
     * Rebuilt by every showPopup call, so the handlers always act on the latest instance.
     */
    private AnchoredPopupWindow popupWindow;

    private String albumTitle = "";
    private boolean isMine;
    private PhotoPagerAdapter pagerAdapter = null;

    @BindView(R.id.viewpager)
    PhotoViewPager viewPager;

    @BindView(R.id.iv_point)
    ImageView iv_point;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.tv_pager)
    TextView tv_pager;

    @BindView(R.id.tv_point_count)
    TextView tv_point_count;

    @BindView(R.id.tv_reply_count)
    TextView tv_reply_count;

    @BindView(R.id.tv_share_count)
    TextView tv_share_count;

    @BindView(R.id.tv_album_name)
    TextView tv_album_name;

    @BindView(R.id.iv_reply)
    ImageView iv_reply;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    private CommentPopupPresenter sharePhotoHelper;

    /**
     * 清除FragmentPagerAdapter 的 Recycle
     */
    private void clearFragmentState() {
        // Does nothing while the pager has no adapter yet.
        if(viewPager.getAdapter()!=null){
            Class<?> fragmentManagerImpClass = getSupportFragmentManager().getClass();
            try {
                // Reads the fragment manager's private mAdded and mActive collections by
                // reflection and empties them, so fragments from an earlier adapter are not
                // reattached to the new pages. Any failure, such as no field of that name in the
                // running class, is printed and ignored, and whatever was not yet cleared stays as
                // it was.
                Field fragmentsField = fragmentManagerImpClass.getDeclaredField("mAdded");
                fragmentsField.setAccessible(true);
                ArrayList<Object> mAdded = (ArrayList<Object>) fragmentsField.get(getSupportFragmentManager());
                mAdded.clear();
                Field activeFragmentsField = fragmentManagerImpClass.getDeclaredField("mActive");
                activeFragmentsField.setAccessible(true);
                SparseArray<Object> mActive = (SparseArray<Object>) activeFragmentsField.get(getSupportFragmentManager());
                mActive.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected PhotoSharePresenter createPresenter() {
        return new PhotoSharePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showphoto;
    }

    @Override
    public void initData() {

        // Builds one LocalMedia per photo, in list order, so each page index matches its
        // photoItems index. The full image url goes into path and real path, and the thumbnail url
        // goes into the compressed path.
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        for(PhotoItem item:photoItems){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(item.getIMGPATH(),0));
            localMedia.setRealPath(ImageLoader.getImageUrl(item.getIMGPATH(),0));
            localMedia.setCompressPath(ImageLoader.getImageUrl(item.getTHUMBNAILPATH(),0));
            localMedia.setSize(item.getSize());
            localMedias.add(localMedia);
        }
        // Runs before the new adapter is set, so the new pages start without fragments left by a
        // previous adapter.
        clearFragmentState();
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(),localMedias);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows a one-based position: page 2 of 5 photos reads (3/5).
                tv_pager.setText("(" + (position + 1) + "/" + photoItems.size() + ")");
                currentItem = photoItems.get(position);
                currentIndex = position;
                // A count of 1000 or more reads 999+, so 1500 shows 999+. A count of 0 is then
                // replaced by a text label. The counts are album-wide, so they stay the same from
                // page to page.
                tv_point_count.setText(pointCount < 1000 ? pointCount + "" : "999+");
                tv_reply_count.setText(replyCount < 1000 ? replyCount + "" : "999+");
                tv_share_count.setText(shareCount < 1000 ? shareCount + "" : "999+");
                if (pointCount == 0) {
                    tv_point_count.setText("点赞");
                }

                if (replyCount == 0) {
                    tv_reply_count.setText("评论");
                }

                if (shareCount == 0) {
                    tv_share_count.setText("更多");
                }
                // Replaces popupWindow with a new instance for the newly selected page.
                showPopup();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // initView has already set the labels and currentItem for startPosition, so the screen is
        // correct whether or not this triggers onPageSelected.
        viewPager.setCurrentItem(startPosition, true);
    }

    @Override
    public void initView() {

        // Registers for the reply events handled in onMessageEvent.
        EventBus.getDefault().register(this);
        StatusBarUtils.setTransparent(this, null);

        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);

        // The extras must hold a non-null urlList and a pos inside it, because currentItem is read
        // at once and would throw otherwise. The list must be filled here before initData builds
        // the pages from it.
        photoItems = (ArrayList<PhotoItem>) getIntent().getSerializableExtra("urlList");
        startPosition = getIntent().getIntExtra("pos", 0);
        albumId = getIntent().getStringExtra("albumId");
        // These counts and the pointed flag describe the album, not a single photo.
        pointCount = getIntent().getIntExtra("total", 0);
        replyCount = getIntent().getIntExtra("totalReply", 0);
        shareCount = getIntent().getIntExtra("totalShare", 0);
        pointed = getIntent().getBooleanExtra("pointed", false);

        currentIndex = startPosition;
        currentItem = photoItems.get(currentIndex);
        albumTitle = getIntent().getStringExtra("title");
        isMine = getIntent().getBooleanExtra("isMine", false);

        iv_share.setOnClickListener(this::onShareIconClick);
        tv_share_count.setOnClickListener(this::onShareCountClick);

        // Uses the same label rules as onPageSelected and covers the first page before any page
        // change.
        tv_pager.setText("(" + (startPosition + 1) + "/" + photoItems.size() + ")");
        tv_album_name.setText(albumTitle);
        tv_point_count.setText(pointCount < 1000 ? pointCount + "" : "999+");
        tv_reply_count.setText(replyCount < 1000 ? replyCount + "" : "999+");
        tv_share_count.setText(shareCount < 1000 ? shareCount + "" : "999+");
        if (pointCount == 0) {
            tv_point_count.setText("点赞");
        }

        if (replyCount == 0) {
            tv_reply_count.setText("评论");
        }

        if (shareCount == 0) {
            tv_share_count.setText("更多");
        }

        // An album that is already liked gets the red icon and a handler that only shows a notice;
        // otherwise a tap goes to the presenter.
        if (pointed) {
            iv_point.setOnClickListener(this::onPointedHintClick);
            iv_point.setBackgroundResource(R.drawable.ic_svg_point_bg_red);
        } else {
            iv_point.setOnClickListener(this::onPointClick);
            iv_point.setBackgroundResource(R.drawable.ic_svg_point_bg_white);
        }
        // Must run before any share tap, because the share handlers do nothing while popupWindow
        // is null.
        showPopup();
        // The comment input popup is anchored on the pager.
        sharePhotoHelper = new CommentPopupPresenter(this,viewPager);
        iv_reply.setOnClickListener(this::onReplyClick);

        ll_back.setOnClickListener(this::onBackClick);
    }

    /**
     * Wires the friend, ll_wx_alumb, save and delete rows of a freshly inflated popup to this
     * activity's handlers; the delete row is made visible for every viewer.
     */
    private void bindPopupActions(View popupView) {

        popupView.findViewById(R.id.ll_wx_friend).setOnClickListener(this::onShareFriendClick);
        popupView.findViewById(R.id.ll_wx_alumb).setOnClickListener(this::onShareTimelineClick);
        popupView.findViewById(R.id.ll_save_img).setOnClickListener(this::onSaveClick);

        popupView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.tv_delete).setOnClickListener(this::onDeleteClick);
    }

    private void onDeleteClick(View v) {
        // Dismisses the popup first, then asks the presenter to confirm deletion of the photo at
        // currentIndex by its PHOTO_ID.
        popupWindow.dismiss();
        ((PhotoSharePresenter) presenter).showDeleteDialog(photoItems.get(currentIndex).getPHOTO_ID());
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onShareFriendClick(View v) {
        // The friend row passes 0 as the last argument and the ll_wx_alumb row passes 1; both
        // share currentItem.
        popupWindow.dismiss();
        ((PhotoSharePresenter) presenter).shareToWeChat(wxApi, currentItem, 0);
    }

    private void onShareTimelineClick(View v) {
        popupWindow.dismiss();
        ((PhotoSharePresenter) presenter).shareToWeChat(wxApi, currentItem, 1);
    }

    private void onSaveClick(View v) {
        // Hands currentItem to the presenter's sharePhoto.
        popupWindow.dismiss();
        ((PhotoSharePresenter) presenter).sharePhoto(currentItem);
    }

    private void onShareIconClick(View v) {
        // Toggles the popup, so a second tap hides it; the share count label behaves the same way.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (popupWindow != null) {
                popupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void onShareCountClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (popupWindow != null) {
                popupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void onPointedHintClick(View v) {
        // Uses showProgress to display the already-liked notice.
        showProgress("您已点过赞了");
    }

    private void onPointClick(View v) {
        ((PhotoSharePresenter) presenter).deletePhoto(albumId, startPosition);
    }

    private void onReplyClick(View v) {
        // Opens the comment input popup for albumId through sharePhotoHelper.
        sharePhotoHelper.showInputPopup(0,albumId,null,true,0,"");
    }

    private void onPointedIconClick(View v) {
        showProgress("您已点过赞了");
    }

    /**
     * Called back once a like is recorded. It marks the album liked, raises the count by one and
     * swaps the tap handler, so further taps only show the notice; childPos is not read. All three
     * labels are redrawn with the same 999+ and zero-label rules used elsewhere.
     */
    public void onPointAdded(int childPos) {
        pointed = true;
        pointCount++;
        iv_point.setBackgroundResource(R.drawable.ic_svg_point_bg_red);
        iv_point.setOnClickListener(this::onPointedIconClick);
        tv_point_count.setText(pointCount < 1000 ? pointCount + "" : "999+");
        tv_reply_count.setText(replyCount < 1000 ? replyCount + "" : "999+");
        tv_share_count.setText(shareCount < 1000 ? shareCount + "" : "999+");

        if (pointCount == 0) {
            tv_point_count.setText("点赞");
        }
        if (replyCount == 0) {
            tv_reply_count.setText("评论");
        }
        if (shareCount == 0) {
            tv_share_count.setText("更多");
        }
    }

    /**
     * Posts the deletion with the item and its old index before removing it, so subscribers see
     * the position it held. Removal goes by the item itself. Deleting the last photo closes the
     * screen.
     */
    public void deleteCurrentPhoto() {
        EventBus.getDefault().post(new MessageEventPhotos("deleted", currentItem,currentIndex));
        photoItems.remove(currentItem);
        if(photoItems.size()==0){
            finish();
            return;
        }
        // Rebuilds the pages from the shorter list and hands them to the existing adapter.
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        for(PhotoItem item:photoItems){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(item.getIMGPATH(),0));
            localMedia.setCompressPath(ImageLoader.getImageUrl(item.getTHUMBNAILPATH(),0));
            localMedia.setSize(item.getSize());
            localMedias.add(localMedia);
        }
        pagerAdapter.updateMedia(localMedias);
        // Keeps the index in range. With 3 photos, deleting index 2 leaves 2 photos and the index
        // drops to 1. Deleting index 0 keeps 0, which now shows what was the second photo.
        if(currentIndex>=photoItems.size()){
            currentIndex--;
        }
        currentItem = photoItems.get(currentIndex);
        viewPager.setCurrentItem(currentIndex,true);
        tv_pager.setText("(" + (currentIndex + 1) + "/" + photoItems.size() + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only message 20019 is handled; it adds one reply and writes the count as a plain number.
        if (messageEvent.getMessage() == 20019) {
            replyCount++;
            tv_reply_count.setText(String.valueOf(replyCount));
        }
    }


    /**
     * Each call inflates a new layout and overwrites popupView and popupWindow. Click targets
     * are bound before the window wraps the view. The window is full width and anchored to
     * mAppBar.
     */
    public void showPopup() {
        // Inflated without a parent, so its size comes from the popup window's width and height
        // below.
        popupView = LayoutInflater.from(this).inflate(R.layout.share_main_layout, null);
        bindPopupActions(popupView);
        popupWindow = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(2131952084);
        popupWindow.setAnimStyle(-1);
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        popupWindow.clearAnchors();
        popupWindow.setBottomAnchor(mAppBar);
    }

}
