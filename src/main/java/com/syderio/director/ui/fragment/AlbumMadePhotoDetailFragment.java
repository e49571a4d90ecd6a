/*
 * Shows one album page as an editable layout: initListeners sizes rl_content to the screen width
 * at the page's aspect ratio and places a view for each PagePhotos entry at fractional positions
 * scaled to that size. Tapping a filled picture slot toggles a popup whose confirm either crops
 * the current image or launches the add-photo activity, an empty picture slot goes straight to
 * that activity, a video slot opens a picker after a size warning, and an editable text slot opens
 * an input dialog. photoIndex records which slot a pending popup, launcher or crop result applies
 * to, and photoViews shares its indexes with PagePhotos. Edits set changedValue on the slot and
 * hasChanges on the fragment, and savePage counts changed local videos and photos to choose which
 * presenter upload chain to start.
 */
package com.syderio.director.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.AlbumMadePage;
import com.syderio.director.model.bean.AlbumPagePhoto;
import com.syderio.director.presenter.AlbumPageEditPresenter;
import com.syderio.director.view.AlbumMadeView2;
import com.syderio.director.view.ScrollCallback;
import com.syderio.director.ui.activity.AlbumModeAddPhotoDetailMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UriPathUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves both as the fragment and as the AlbumMadeView2 handed to its own presenter, which reaches
 * the two containers through getLlContent and getRlContent.
 */
public class AlbumMadePhotoDetailFragment extends BaseFragment<AlbumMadeView2, AlbumPageEditPresenter> implements AlbumMadeView2 {

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Read from the arguments in onCreate; its PagePhotos entries are changed in place by edits
     * and later passed whole to the presenter for upload.
     */
    private AlbumMadePage albumPage;
    private String albumId;
    private String className;
    private String studentId;
    private String studentName;
    private String timeTask;
    /**
     * Set by text edits, video picks, remote image results and setHasChanges; read by needsSave,
     * savePage and isChanged.
     */
    private boolean hasChanges = false;
    private AnchoredPopupWindow popupWindow;
    /**
     * Index into both PagePhotos and photoViews of the slot last tapped; the launcher, popup
     * confirm and crop result all read it, so they act on whichever slot was tapped most recently.
     */
    private int photoIndex;
    /**
     * Holds one entry per PagePhotos entry; text slots get a detached placeholder ImageView so
     * that index i here always matches PagePhotos index i.
     */
    private ArrayList<ImageView> photoViews;
    private ArrayList<TextView> textViews;
    /**
     * Starts at 0, so the popup's confirm crops until tv_add is tapped; it is not reset after a
     * confirm.
     */
    private int editMode = 0;//0 剪切 1 选择
    /**
     * Assigned in initListeners; onPhotoClicked and onConfirmEdit launch through it and its
     * results arrive in onEditResult.
     */
    private ActivityResultLauncher<Intent> photoLauncher;

    /**
     * Marks tv_add as selected and clears tv_edit, so the next popup confirm opens the add-photo
     * activity instead of cropping.
     */
    private void highlightAddMode(View pop, View view) {
        pop.findViewById(R.id.tv_add).setBackgroundResource(R.drawable.shape_button_2_rect);
        pop.findViewById(R.id.tv_edit).setBackgroundResource(0);
        editMode = 1;
    }

    private void closeEditor(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    private void showTextEditDialog(AlbumPagePhoto photo, View view) {
        // Only TextType 1 takes free input; the other types show school, class, student or time
        // values filled in initListeners.
        if (photo.TextType != 1) {
            return;
        }
        if (!photo.CanEdit) {
            return;
        }
        ((BaseActivity) getActivity()).showTwoButtonDialogWithTitle("请输入", "请输入", "确定", "取消", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) view).setText(((BaseActivity) getActivity()).confirmDialogBuilder.getText());
                // Writes the typed text into the model as well as the view, and flags both slot
                // and page so savePage uploads it.
                photo.Content = ((BaseActivity) getActivity()).confirmDialogBuilder.getText();
                photo.changedValue = true;
                hasChanges = true;
            }
        }, this::closeEditor);
    }

    /**
     * Dismisses the warning dialog, then opens the selector for videos; a result with a real path
     * shows the video placeholder and hands the path and slot to presenter.processVideo.
     */
    private void pickVideo(ImageView ivPhoto, AlbumPagePhoto photo, View view) {
        ((BaseActivity) getActivity()).dismissDialog();
        PictureSelectorHelper.getInstance().launchWithMimeQuery(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1, new ArrayList<>(), 2, 2, null, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // An empty result and a missing real path both show the same retry message, and
                // neither touches the slot.
                if (result.size() > 0) {
                    if (!StringUtils.isEmpty(result.get(0).getRealPath())) {
                        hasChanges = true;
                        ivPhoto.setImageResource(R.drawable.default_image_video);
                        presenter.processVideo(result.get(0).getRealPath(), photo);
                    } else {
                        ((BaseActivity) getActivity()).showProgress("视频选择出错，请重新选择");
                    }
                } else {
                    ((BaseActivity) getActivity()).showProgress("视频选择出错，请重新选择");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void cancelVideoPick(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    /**
     * Dispatches on photo.Type: 1 is a picture slot, 2 a video slot; Type 3 slots are built as
     * TextViews in initListeners without this listener, so case 3 does nothing here.
     */
    private void onPhotoClicked(AlbumPagePhoto photo, int index, float width, float height, ImageView ivPhoto, View view) {
        if (!photo.CanEdit) {
            return;
        }
        // Stored before any branch so the popup confirm, the launcher result or the crop result
        // later writes into this slot.
        photoIndex = index;
        switch (photo.Type) {
            case 1:
                // A filled picture slot toggles the popup; an empty one skips it and asks the
                // add-photo activity for an image sized to the slot's pixel width and height.
                if (!StringUtils.isEmpty(photo.Content)) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        if (popupWindow != null) {
                            popupWindow.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), AlbumModeAddPhotoDetailMainActivity.class);
                    intent.putExtra("albumId", albumId);
                    intent.putExtra("studentId", studentId);
                    intent.putExtra("width", (int) width);
                    intent.putExtra("height", (int) height);
                    intent.putExtra("angel", photo.Angle);
                    photoLauncher.launch(intent);
                }
                break;
            case 2:
                ((BaseActivity) getActivity()).showTwoButtonDialog("温馨提示：仅限上传大小不超过200m的视频", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickVideo(ivPhoto, photo, v);
                    }
                }, AlbumMadePhotoDetailFragment.this::cancelVideoPick);
                break;
            case 3:
                break;
        }
    }

    /**
     * Packs the page and labels into arguments under the keys onCreate reads back; the page
     * travels through putSerializable, so AlbumMadePage must be Serializable.
     */
    public static AlbumMadePhotoDetailFragment newInstance(AlbumMadePage photo, String albumId, String studentId, String studentName, String className, String timeTask) {
        AlbumMadePhotoDetailFragment frag = new AlbumMadePhotoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo", photo);
        bundle.putString("albumId", albumId);
        bundle.putString("studentId", studentId);
        bundle.putString("studentName", studentName);
        bundle.putString("className", className);
        bundle.putString("timeTask", timeTask);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * The contract delivers the result to onEditResult, which applies it to the slot at
     * photoIndex.
     */
    private ActivityResultLauncher<Intent> registerEditLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onEditResult(result));
    }

    /**
     * Wires the popup's three buttons: tv_edit and tv_add only switch editMode and highlighting,
     * tv_confirm acts on the chosen mode.
     */
    private void bindPopupButtons(View pop) {
        pop.findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirmEdit(v));
        pop.findViewById(R.id.tv_edit).setOnClickListener(view -> highlightEditMode(pop, view));
        pop.findViewById(R.id.tv_add).setOnClickListener(view -> highlightAddMode(pop, view));
    }

    /**
     * The "local" extra decides the path: a local file goes to presenter.applyPickedImage with the
     * slot, its view and page size; otherwise "url" is stored as remote Content, isLocalPath
     * cleared, and the presenter reloads the slot's view.
     */
    private void onEditResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            boolean local_resource = result.getData().getBooleanExtra("local", false);
            String path = result.getData().getStringExtra("url");
            if (local_resource) {
                presenter.applyPickedImage(path, albumPage.PagePhotos.get(photoIndex), photoViews.get(photoIndex), albumPage.Width, albumPage.Height);
            } else {
                hasChanges = true;
                albumPage.PagePhotos.get(photoIndex).changedValue = true;
                albumPage.PagePhotos.get(photoIndex).Content = ImageLoader.getImageUrl(path, 0);
                albumPage.PagePhotos.get(photoIndex).isLocalPath = false;
                presenter.loadPhotoImage(albumPage, photoIndex, photoViews.get(photoIndex));
            }
        }
    }

    /**
     * Recomputes the slot's pixel size the same way initListeners does; e.g. page 1000x1500 on a
     * 1080 px screen gives 1500*1080/1000 = 1620 px height, so a slot of Width 0.5 and Height 0.25
     * is 540 by 405 px.
     */
    private void onConfirmEdit(View pop) {
        popupWindow.dismiss();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Multiplying before dividing keeps integer division from truncating the ratio first:
        // 1500/1000 alone would give 1.
        int screenHeight = albumPage.Height * screenWidth / albumPage.Width;
        float photoWidth = albumPage.PagePhotos.get(photoIndex).Width * screenWidth;
        float photoHeight = albumPage.PagePhotos.get(photoIndex).Height * screenHeight;
        if (editMode == 0) {//裁剪
            // Remote content goes to presenter.cropPhoto; local content is cropped into a temp
            // file named from PageId, the current time in milliseconds and photoIndex, so repeated
            // crops of one slot get distinct files. With null Content neither branch runs.
            if (albumPage.PagePhotos.get(photoIndex).Content != null&&!albumPage.PagePhotos.get(photoIndex).isLocalPath) {//需要裁剪高清图片resource
                presenter.cropPhoto(albumPage, photoIndex, albumPage.PagePhotos.get(photoIndex).Angle, photoWidth, photoHeight);
            } else if(albumPage.PagePhotos.get(photoIndex).Content!=null){//裁剪本地路径
                presenter.startCrop(albumPage.PagePhotos.get(photoIndex).Content, FileUtils2.getTempDir() + albumPage.PageId + "_" + TimeUtils.getNowDate().getTime() + "_" + photoIndex + "_edit.png", photoWidth, photoHeight);
            }
        } else {//选择新图片
            Intent intent = new Intent(getActivity(), AlbumModeAddPhotoDetailMainActivity.class);
            intent.putExtra("albumId", albumId);
            intent.putExtra("studentId", studentId);
            intent.putExtra("width", (int) photoWidth);
            intent.putExtra("height", (int) photoHeight);
            intent.putExtra("angel", albumPage.PagePhotos.get(photoIndex).Angle);
            photoLauncher.launch(intent);
        }
    }

    private void highlightEditMode(View pop, View view) {
        pop.findViewById(R.id.tv_edit).setBackgroundResource(R.drawable.shape_button_2_rect);
        pop.findViewById(R.id.tv_add).setBackgroundResource(0);
        editMode = 0;
    }

    /**
     * True when there are unsaved edits or isPageIncomplete reports the page needs uploading.
     */
    public boolean needsSave() {
        return hasChanges || isPageIncomplete();
    }

    /**
     * Despite the name, returns true only when PageImg is empty and every editable non-video slot
     * already has content, i.e. the slots are filled but the page image has not been produced.
     */
    public boolean isPageIncomplete() {
        boolean hasUnFilledPhoto = false;
        if (albumPage.PagePhotos != null && albumPage.PagePhotos.size() > 0) {
            for (AlbumPagePhoto item : albumPage.PagePhotos) {
                if (StringUtils.isEmpty(item.Content) && item.CanEdit&&item.Type!=2) {
                    hasUnFilledPhoto = true;
                    break;
                }
            }
        }
        return StringUtils.isEmpty(albumPage.PageImg) && !hasUnFilledPhoto;
    }
    /**
     * With changes, local media are uploaded first and the page afterwards by the presenter;
     * without changes, the page is uploaded only when isPageIncomplete holds; otherwise nothing
     * happens and callback is not passed on.
     */
    public void savePage(ScrollCallback callback){
        if(hasChanges){
            if(albumPage!=null&&albumPage.PagePhotos!=null&&albumPage.PagePhotos.size()>0){
                int videoCount=0;
                int photoCount=0;
                for(AlbumPagePhoto item:albumPage.PagePhotos){
                    // The video test comes first, so a changed local video counts only toward
                    // videoCount, never photoCount.
                    if(item.changedValue&&item.isLocalPath&&item.isVideo){
                        videoCount++;
                    }else if(item.changedValue&&item.isLocalPath){
                        photoCount++;
                    }
                }
                // Videos take priority and photoCount is passed along so the presenter can
                // continue with photos; e.g. 1 video and 2 photos calls fetchVideoUploadInfo(1,
                // page, callback, 2).
                if(videoCount>0){
                    presenter.initUploadClient();
                    presenter.postConfirmStatus(true);
                    presenter.fetchVideoUploadInfo(videoCount,albumPage,callback,photoCount);
                }else if(photoCount>0){
                    presenter.initUploadClient();
                    presenter.postConfirmStatus(true);
                    presenter.fetchImageUploadInfo(photoCount,albumPage,callback);
                }else{
                    presenter.postConfirmStatus(true);
                    presenter.uploadAlbumPage(albumPage, albumPage.PageId +"_"+albumPage.PageIndex,callback);
                }
            }
        }else{
            if(isPageIncomplete()){
                presenter.postConfirmStatus(true);
                presenter.uploadAlbumPage(albumPage, albumPage.PageId +"_"+albumPage.PageIndex,callback);
            }
        }
    }
    /**
     * Lets the host set or reset the change flag, for instance after a save.
     */
    public void setHasChanges(boolean changed){
        hasChanges=changed;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_made_photo_detail;
    }

    @Override
    public void initListeners() {
        // rl_content takes the full screen width and a height keeping the page's Width:Height
        // ratio; slot fractions below are scaled against these two numbers.
        LinearLayout.LayoutParams contentLayoutParam = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = albumPage.Height * screenWidth / albumPage.Width;
        contentLayoutParam.width = screenWidth;
        contentLayoutParam.height = screenHeight;
        rl_content.setLayoutParams(contentLayoutParam);
        if (albumPage.PagePhotos != null && albumPage.PagePhotos.size() > 0) {
            photoViews = new ArrayList<>();
            textViews = new ArrayList<>();
            for (int i = 0; i < albumPage.PagePhotos.size(); i++) {
                AlbumPagePhoto photo = albumPage.PagePhotos.get(i);
                // Slot Width, Height, Top and Left are fractions of the page, e.g. Left 0.25 on a
                // 1080 px screen is 270 px.
                float width = photo.Width * screenWidth;
                float height = photo.Height * screenHeight;
                float top = photo.Top * screenHeight;
                float left = photo.Left * screenWidth;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) width, (int) height);
                lp.setMargins((int) left, (int) top, 0, 0);
                // Text slots wrap their content and use only the Left/Top margins; the computed
                // width and height apply to image slots alone.
                if (photo.Type == 3) {//文本
                    RelativeLayout.LayoutParams textLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textLayoutParam.setMargins((int) left, (int) top, 0, 0);
                    TextView tvText = new TextView(getActivity());
                    if (photo.FontColor != null) {
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse.
                        tvText.setTextColor(Color.parseColor(photo.FontColor));
                    }
                    if (photo.FontSize != 0) {
                        // FontSize is applied in raw pixels; 0 keeps the TextView default size.
                        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, photo.FontSize);
                    }
                    switch (photo.TextType) {
                        case 1:
                            tvText.setText("请点击输入");
                            break;
                        case 2:
                            tvText.setText(SPUtils.getInstance().getString("schoolName"));
                            break;
                        case 3:
                            tvText.setText(className);
                            break;
                        case 4:
                            tvText.setText(studentName);
                            break;
                        case 5:
                            tvText.setText(timeTask);
                            break;
                    }
                    // FontType values other than 2, 3 and 5 keep the default typeface.
                    switch (photo.FontType) {
                        case 2:
                            tvText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                                    "fonts/SiYuanHeiTiBold.otf"));
                            break;
                        case 3:
                            tvText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                                    "fonts/YSHaoShenTi.ttf"));
                            break;
                        default:
                            break;
                        case 5:
                            tvText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                                    "fonts/SiYuanHeiTi.ttf"));
                            break;
                    }
                    if (photo.IsFontBold) {
                        TextPaint tp = tvText.getPaint();
                        tp.setFakeBoldText(true);
                    }
                    tvText.setLayoutParams(textLayoutParam);
                    tvText.setOnClickListener(view -> showTextEditDialog(photo, view));
                    // Saved content overrides the default or placeholder text set above.
                    if (!StringUtils.isEmpty(photo.Content)) {
                        tvText.setText(photo.Content);
                    }
                    textViews.add(tvText);
                    // Detached placeholder that keeps photoViews aligned with PagePhotos; it is
                    // never added to the layout.
                    photoViews.add(new ImageView(getActivity()));
                } else {
                    ImageView ivPhoto = new ImageView(getActivity());
                    ivPhoto.setLayoutParams(lp);
                    ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A filled video slot shows a static placeholder, a filled picture loads its
                    // URL at size 200; empty slots show add-video or add-photo artwork.
                    if (!StringUtils.isEmpty(photo.Content)) {
                        if (photo.Type == 2) {
                            ivPhoto.setImageResource(R.drawable.default_image_video);
                        } else {
                            ImageLoader.getInstance().loadImage(getActivity(), ImageLoader.getImageUrl(photo.Content, 200), 0, 0, ivPhoto, R.drawable.default_add_video);
                        }
                    } else {
                        if (photo.Type == 2) {
                            ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_add_video));
                        } else {
                            ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_add_photo));
                        }
                    }
                    ivPhoto.setRotation(photo.Angle);
                    photoViews.add(ivPhoto);
                    // Copied into an effectively final local so the click lambda captures this
                    // iteration's index.
                    int finalI = i;
                    ivPhoto.setOnClickListener(view -> onPhotoClicked(photo, finalI, width, height, ivPhoto, view));
                    rl_content.addView(ivPhoto);
                }
            }
        }
        // The background is added after the image slots and before the text views, so it is drawn
        // over the images and under the text.
        ImageView ivBg = new ImageView(getActivity());
        ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
        ivBg.setLayoutParams(contentLayoutParam);
        rl_content.addView(ivBg);
        if (textViews != null && textViews.size() > 0) {
            for (TextView item : textViews) {
                rl_content.addView(item);
            }
        }
        // Builds the popup once; later calls return at once because popupWindow is kept.
        showPopupMenu();
        // Registered here, after every slot listener is set, and used only when those listeners
        // fire.
        photoLauncher = registerEditLauncher();
        ImageLoader.getInstance().loadImage(getActivity(), ImageLoader.getImageUrl(albumPage.BackgroundImg, 0), 0, 0, ivBg, R.drawable.default_loading);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                String path = UriPathUtils.getPath(getActivity(), resultUri);
                if (!StringUtils.isEmpty(path) && new File(path).exists()) {
                    presenter.applyPickedImage(path, albumPage.PagePhotos.get(photoIndex), photoViews.get(photoIndex), albumPage.Width, albumPage.Height);
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    /**
     * Reads the arguments written by newInstance; getArguments() is null unless the fragment was
     * created through it, which would throw here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumPage = (AlbumMadePage) getArguments().getSerializable("photo");
        albumId = getArguments().getString("albumId");
        studentId = getArguments().getString("studentId");
        className = getArguments().getString("className");
        studentName = getArguments().getString("studentName");
        timeTask = getArguments().getString("timeTask");
    }

    @Override
    protected AlbumPageEditPresenter createPresenter() {
        // Casts the host activity, so this fragment must be attached to a BaseActivity.
        return new AlbumPageEditPresenter((BaseActivity) getActivity(), this);
    }

    @Override
    public LinearLayout getLlContent() {
        return ll_content;
    }

    @Override
    public RelativeLayout getRlContent() {
        return rl_content;
    }

    /**
     * Lazily builds the focusable popup once, with a translucent mask and bottom anchor
     * ll_content; onPhotoClicked only shows it when it exists.
     */
    public void showPopupMenu() {
        if (popupWindow == null) {
            View pop = LayoutInflater.from(getActivity()).inflate(R.layout.popup_change_photo, null);
            bindPopupButtons(pop);
            popupWindow = new AnchoredPopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.AlbumPhotoPopupAnim);
            popupWindow.setAnimStyle(-1);
            popupWindow.setMaskColor(Color.parseColor("#a0000000"));
            popupWindow.clearAnchors();
            popupWindow.setBottomAnchor(ll_content);
        }
    }

    /**
     * Reports only hasChanges; needsSave also considers isPageIncomplete.
     */
    public boolean isChanged() {
        return hasChanges;
    }
}
