/*
 * Screen for composing a school notice, either a normal notice with up to 18 images or a link
 * notice with a URL, title, content and cover image. initView wires the views and listeners, then
 * either fills the form from a MessageRecord passed as the "data" extra or, when no extras came,
 * asks the presenter to fetch data for a new message. Picked images return through pickerLauncher,
 * are compressed on a worker thread by processImagesTask and shown in the grid; the cover returns
 * through onActivityResult with request code 1100. The fields noticeType, confirmType,
 * messageMode, posterPath, localFile and selectedMedia hold the form state that is handed to the
 * presenter for preview or publishing, and request code 1200 closes the screen with RESULT_OK.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.presenter.NoticePublishPresenter;
import com.syderio.director.view.TripleInputHolder;
import com.syderio.director.ui.adapter.SelectGridImageAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes itself to the presenter as its TripleInputHolder; the three getters map first to the
 * content field, second to the URL field and third to the title field.
 */
public class AddMessageActivity extends BaseActivity<TripleInputHolder, NoticePublishPresenter> implements TripleInputHolder {

    ///消息
    public MessageRecord message ;

    @BindView(R.id.edt_title)
    EditText edt_title ;
    @BindView(2131362431)
    EditText edt_url ;
    @BindView(R.id.edit_text)
    EditText edt_content ;
    @BindView(R.id.btnSubmit)
    Button btnSubmit ;

    @BindView(R.id.recycler)
    RecyclerView recyclerView ;

    @BindView(2131363223)
    LinearLayout ll_image_03 ;
    @BindView(2131363222)
    LinearLayout ll_image_02 ;
    @BindView(2131363221)
    LinearLayout ll_image_01 ;
    @BindView(2131363302)
    LinearLayout ll_target_01 ;

    @BindView(R.id.iv_bg)
    ImageView iv_bg ;
    @BindView(2131364865)
    TextView tv_tag_mame;
    @BindView(2131364868)
    TextView tv_target_mame;
    @BindView(R.id.tv_date)
    TextView tv_date ;

    @BindView(2131364415)
    TextView tv_add_more ;

    @BindView(2131363160)
    LinearLayout ll_arrow;

    private View popupView;//弹出popview
    private CustomPopWindow popWindow = null;

    ///消息资源
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>() ;
    private SelectGridImageAdapter imageAdapter ;

    private List<String > targetOptions ;
    private SinglePicker<String > targetPicker ;

    private List<String > tagOptions ;
    private SinglePicker<String > tagPicker ;
    /**
     * Cover image path or URL. It is set by setPosterPath, by the edit-mode prefill or by the
     * background picker result, and must be non-empty before a link notice can be published.
     */
    private String posterPath = null ;

    //选择的发送对象
     private int noticeType = -1 ;
     //选择的确认类型
     private int confirmType = -1 ;

     /**
      * True when the cover came from a local file through the 1100 result, so the presenter can
      * tell a file path from a server path.
      */
     private boolean localFile ;
     /**
      * 1 means normal notice, 2 means link notice; switched by the popup rows and by the edit-mode
      * prefill.
      */
     private int messageMode = 1 ;
     /**
      * Read from the "edit" extra and passed to publishNotice.
      */
     private boolean editMode = false ;

    //注册activity for result
    private ActivityResultLauncher<Intent> pickerLauncher;

    //点击添加更多图片
    private final SelectGridImageAdapter.AddClickListener addClickListener = () -> openImagePickerForMore();

    @Override
    protected NoticePublishPresenter createPresenter() {
        return new NoticePublishPresenter(this) ;
    }


    ////外部调用
    public void setPosterPath(String posterPath){
        this.posterPath = posterPath ;
        if (!StringUtils.isEmpty(posterPath)){
            ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(this.posterPath, 0),0,0, iv_bg, 2131231219);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_add_main ;
    }

    @Override
    public void afterInitData() {
        // Tapping the cover opens the background selection screen, whose result arrives as request
        // code 1100.
        iv_bg.setOnClickListener(v->openBackgroundSelect(v));
    }

    @Override
    public void initView() {
        setTitle(UiUtils.getString(2131887196));

        tv_date.setText("普通通知");
        ///Popwindow
        initPopupWindow();

        // The arrow opens the popup that switches between normal and link mode.
        ll_arrow.setVisibility(View.VISIBLE);
        ll_arrow.setOnClickListener(v->showPopup(v));

        //设置需要九宫格显示
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        // Four columns, so the 18-image cap fills at most five rows.
        recyclerView.setLayoutManager(manager);
        //装饰器
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(4,0,true,false));
        imageAdapter= new SelectGridImageAdapter(this,addClickListener);
        imageAdapter.setMedias(selectedMedia==null? new ArrayList<>():selectedMedia);
        // 18 is the image cap. The pickers below use the same number and hand over the current
        // selection.
        imageAdapter.setMaxCount(18);
        recyclerView.setAdapter(imageAdapter);
        // Tapping an image opens a preview at that position; the bar, the add text and the grid's
        // add cell all open the same image picker.
        imageAdapter.setOnItemClickListener((position, v) -> onImageClicked(position, v));
        ll_image_03.setOnClickListener(v->openImagePickerFromBar(v));
        tv_add_more.setOnClickListener(v->openImagePickerFromAdd(v));

        ll_image_01.setOnClickListener(v->showTagPicker(v));
        ll_target_01.setOnClickListener(v->showTargetPicker(v));

        //发布预览
        btnSubmit.setOnClickListener(v -> previewLinkNotice(v));

        // Any extras bundle takes this branch, so fetchAddMessageData runs only when the screen
        // starts with no extras at all.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            editMode = bundle.getBoolean("edit") ;
            message = (MessageRecord) bundle.getSerializable("data");

            //如果是编辑模式，并且message不能为空
            if (editMode && null != message) {
                //图片
                String imgs = message.Imgs;
                if (!StringUtils.isEmpty(imgs)) {
                    // Each comma-separated entry becomes one LocalMedia whose path and real path
                    // are both the full URL from getImageUrl, e.g. "a.jpg,b.jpg" gives two grid
                    // items.
                    String[] imgArr = imgs.split(",");
                    if (imgArr.length > 0) {
                        for (String imgs_ : imgArr) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(ImageLoader.getImageUrl(imgs_, 0));
                            localMedia.setRealPath(ImageLoader.getImageUrl(imgs_, 0));
                            selectedMedia.add(localMedia);
                        }
                    }

                    ///处理图片
                    imageAdapter.setMedias(selectedMedia == null ? new ArrayList<>() : selectedMedia);
                    imageAdapter.setMaxCount(18);
                    recyclerView.setAdapter(imageAdapter);
                    //显示预览
                    ll_image_03.setVisibility(View.GONE);
                    ll_image_02.setVisibility(View.VISIBLE);
                }

                ///封面
                if (!StringUtils.isEmpty(message.PosterImg)) {
                    posterPath = message.PosterImg;
                    //显示背景
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(posterPath, 0), 0, 0, iv_bg, 2131231219);
                }

                // When both PosterImg and ImgUrl are set, ImgUrl wins because it is applied
                // second.
                if (!StringUtils.isEmpty(message.ImgUrl)) {
                    posterPath = message.ImgUrl;
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(message.ImgUrl, 0), 0, 0, iv_bg, 2131231219);
                }

                // A record without a URI takes its target from Type, a link record from
                // NoticeType.
                if (StringUtils.isEmpty(message.Uri)) {
                    //类型
                    noticeType = message.Type;
                } else {
                    noticeType = message.NoticeType;
                    ////地址
                    edt_url.setText(message.Uri);
                }

                confirmType = message.ConfirmType;

                // A value outside 1 to 7, such as the default -1, leaves the target label
                // unchanged.
                switch (noticeType) {
                    case 1:
                        tv_target_mame.setText("全校家长及老师");
                        break;
                    case 2:
                        tv_target_mame.setText("全校老师");
                        break;
                    case 3:
                        tv_target_mame.setText("全校家长");
                        break;
                    case 4:
                        tv_target_mame.setText("大班年级家长");
                        break;
                    case 5:
                        tv_target_mame.setText("中班年级家长");
                        break;
                    case 6:
                        tv_target_mame.setText("小班年级家长");
                        break;
                    case 7:
                        tv_target_mame.setText("小小班年级家长");
                        break;
                }

                // confirmType is the picker position, so 0, 1 and 2 match the three tag options in
                // order.
                switch (confirmType) {
                    case 0:
                        tv_tag_mame.setText("不需确认");
                        break;
                    case 1:
                        tv_tag_mame.setText("手动确认");
                        break;
                    case 2:
                        tv_tag_mame.setText("签名确认");
                        break;
                }

                ///标题
                edt_title.setText(message.Title);
                //内容
                edt_content.setText(message.Content);

                //显示处理：
                if (!StringUtils.isEmpty(this.message.TITLE)) {
                    edt_title.setText(this.message.TITLE);
                }

                if (!StringUtils.isEmpty(this.message.CONTENT)) {
                    edt_content.setText(this.message.CONTENT);
                }
                ///判断是否为链接消息
                if (StringUtils.isEmpty(message.Uri)) {
                    messageMode = 1;
                    tv_date.setText("普通通知");
                    if (null != selectedMedia && selectedMedia.size() > 0) {
                        //显示预览
                        ll_image_03.setVisibility(View.GONE);
                    } else {
                        ll_image_03.setVisibility(View.VISIBLE);
                    }

                    if (this.selectedMedia.size() > 0) {
                        ll_image_02.setVisibility(View.VISIBLE);
                    }
                    edt_url.setVisibility(View.GONE);
                    btnSubmit.setText("发布预览");
                    // Confirming rebinds the submit button to submitHandler, which previews with
                    // an empty URL; cancelling keeps the handler set earlier in initView.
                    showTwoButtonDialog("修改后将发布为新通知\n原通知将保留\n是否继续进行修改？", "确定", "取消", v -> confirmEditAsNew(v), v -> cancelEditDialog(v));
                } else {
                    messageMode = 2;
                    tv_date.setText("链接通知");
                    ll_image_03.setVisibility(View.GONE);
                    ll_image_02.setVisibility(View.GONE);
                    edt_url.setVisibility(View.VISIBLE);
                    edt_url.setText(message.Uri);
                    btnSubmit.setText("发布通知");
                    btnSubmit.setOnClickListener(v -> confirmEditSubmit(v));
                }
            }
        }else {
            presenter.fetchAddMessageData();
        }

        // Registered at the end of initView; the pickers hand pickerLauncher to the selector, so
        // it is null until this line runs.
        pickerLauncher =  registerPickerLauncher();
    }

    private void exitActivity(View v) {
        finish();
    }

    //通过activity for result 注册打开关闭相册的回调
    private ActivityResultLauncher<Intent> registerPickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult);
    }

    @Override
    public void onBackPressed() {
        // Finishes only after the user confirms in the dialog; cancelling keeps the edited
        // content.
        showTwoButtonDialog("将不保留编辑内容\n是否确定退出？", "确定", "取消", v -> exitActivity(v), v -> cancelExitDialog(v));
    }

    private void cancelExitDialog(View v) {
        dismissDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run and only
        // the dialog decides whether to finish.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            //监控/拦截/屏蔽返回键
            showTwoButtonDialog("将不保留编辑内容\n是否确定退出？", "确定", "取消", v -> onExitConfirmed(v), v -> cancelBackExit(v));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancelBackExit(View v) {
        dismissDialog();
    }

    private void onExitConfirmed(View v) {
        finish();
    }

    @Override
    public EditText getFirstInput() {
        return edt_content ;
    }

    @Override
    public EditText getSecondInput() {
        return edt_url ;
    }

    @Override
    public EditText getThirdInput() {
        return edt_title ;
    }


    /**
     * Builds the two-row popup once; it is focusable and closes when the user touches outside it.
     */
    private void initPopupWindow(){
        //填充布局
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_add_message_type, null);

        LinearLayout llNormal = popupView.findViewById(2131363184) ;
        LinearLayout llLink = popupView.findViewById(2131363321) ;

        llNormal.setOnClickListener(v->selectNormalNotice(v));
        llLink.setOnClickListener(v->selectLinkNotice(v));

        popWindow =  new CustomPopWindow.PopupWindowBuilder(this).setView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    private void showPopup(View v){
        // Shown below the mode label with no offset.
        popWindow.showAsDropDown(tv_date,0,0);
    }

    /**
     * 选择普通通知
     * @param v
     */
    private void selectNormalNotice(View v) {
        // Switches to normal mode: the image bar reappears, the preview area only when images
        // exist, and the submit button now previews with the URL field text.
        popWindow.dissmiss();
        messageMode = 1;
        tv_date.setText("普通通知");
        ll_image_03.setVisibility(View.VISIBLE);
        if (selectedMedia.size() > 0) {
            ll_image_02.setVisibility(View.VISIBLE);
        }
        edt_url.setVisibility(View.GONE);
        btnSubmit.setText("发布预览");
        btnSubmit.setOnClickListener(view -> previewNormalNotice(view));
    }

    private void selectLinkNotice(View v) {
        popWindow.dissmiss();
        messageMode = 2;
        tv_date.setText("链接通知");
        // Clears the title when switching to link mode, so a title typed for a normal notice is
        // not carried over.
        edt_title.setText("");
        ll_image_03.setVisibility(View.GONE);
        ll_image_02.setVisibility(View.GONE);
        edt_url.setVisibility(View.VISIBLE);
        btnSubmit.setText("发布通知");
        // In link mode the button runs the four input checks before publishing.
        btnSubmit.setOnClickListener(view -> publishNormalNotice(view));
    }

    private void previewNormalNotice(View v) {
        presenter.openNoticeDetail(selectedMedia, posterPath, noticeType, confirmType, localFile, messageMode, edt_url.getText().toString());
    }

    private void cancelEditDialog(View v) {
        dismissDialog();
    }

    private void submitHandler(View v) {
        // Same preview call as previewNormalNotice, but with an empty URL.
        presenter.openNoticeDetail(selectedMedia, posterPath, noticeType, confirmType, localFile, messageMode, "");
    }

    //选择图片
    private void openImagePickerFromBar(View v) {
        // All three picker launchers pass identical arguments, so the bar, the add text and the
        // grid's add cell give the same selection limit and the same result path.
        PictureSelectorHelper.getInstance()
                .launchWithMimeQuery(SelectMimeType.ofImage(),2,
                        true,false,false,18,0,
                        this.selectedMedia, 1001,3,
                        pickerLauncher,null);
    }

    private void openImagePickerFromAdd(View v) {
        PictureSelectorHelper.getInstance()
                .launchWithMimeQuery(SelectMimeType.ofImage(),2,
                        true,false,false,18,0,
                        this.selectedMedia, 1001,3,
                        pickerLauncher,null);
    }

    //继续添加图片，保留已选图片
    private void openImagePickerForMore() {
        // Hands over the current selection, so the picker result keeps the images already chosen.
        PictureSelectorHelper.getInstance()
                .launchWithMimeQuery(SelectMimeType.ofImage(),2,
                        true,false,false,18,0,
                        this.selectedMedia, 1001,3,
                        pickerLauncher,null);
    }


    /**
     * 显示发送对象选择
     * @param v
     */
    private void showTargetPicker(View v) {
        // The picker and its options are built on the first tap and reused afterwards.
        if(targetPicker == null) {
            targetOptions = new ArrayList<String>();
            targetOptions.add("向全校家长及老师发送");
            targetOptions.add("向全校老师发送");
            targetOptions.add("向全校家长发送");
            targetOptions.add("向大班年级家长发送");
            targetOptions.add("向中班年级家长发送");
            targetOptions.add("向小班年级家长发送");
            targetOptions.add("向小小班年级家长发送");

            targetPicker = new SinglePicker<>(this, targetOptions);
            targetPicker.setTopLineColor(Color.parseColor("#FFFF6F61"));
            targetPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            targetPicker.setOnItemPickListener((position, result) -> onTargetPicked(position,result));
        }

        targetPicker.show();
    }

    private void onTargetPicked(int position, String result) {
        // Positions count from 0 while notice types count from 1, e.g. position 0 gives type 1,
        // "全校家长及老师".
        this.noticeType = position+1 ;
        tv_target_mame.setText(result);
    }

    private void showTagPicker(View v) {
        if(tagPicker == null) {
            tagOptions = new ArrayList<String>();
            tagOptions.add("不需确认");
            tagOptions.add("手动确认");
            tagOptions.add("签名确认");
            tagPicker = new SinglePicker<>(this, tagOptions);
            tagPicker.setTopLineColor(Color.parseColor("#FFFF6F61"));
            tagPicker.setTextColor(Color.parseColor("#FFFF6F61"));
            tagPicker.setOnItemPickListener((position, result) -> onTagPicked(position,result));
        }

        tagPicker.show();
    }

    private void onTagPicked(int position,String result) {
        //获取类型确认
        confirmType = position ;
        tv_tag_mame.setText(result);
    }

    private void previewLinkNotice(View v) {
        ///数据预览
        presenter.openNoticeDetail(selectedMedia, posterPath, noticeType, confirmType, localFile, messageMode, edt_url.getText().toString());
    }

    /**
     * Checks title, content, cover and URL in that order; the first empty one shows its message
     * and stops, so at most one message appears per tap.
     */
    private void publishNormalNotice(View view) {
        ///校验标题：
        if (StringUtils.isEmpty(this.edt_title.getText().toString())) {
            showProgress("请填写通知标题");
            return;
        }

        ///校验内容：
        if (StringUtils.isEmpty(this.edt_content.getText().toString())) {
            showProgress("请填写通知内容");
            return;
        }

        //校验封面
        if (StringUtils.isEmpty(posterPath)) {
            showProgress("请选择封面");
            return;
        }

        //校验url
        if (StringUtils.isEmpty(edt_url.getText().toString())) {
            showProgress("请输入链接地址");
            return;
        }

        presenter.publishNotice(selectedMedia, posterPath, noticeType, confirmType, localFile, messageMode, editMode);
    }

    /**
     * 打开背景选择页面
     * @param v
     */
    private void openBackgroundSelect(View v) {
        // The result is handled in onActivityResult under request code 1100.
        startActivityForResult(new Intent(this, MessageSelectBgMainActivity.class),1100);
    }

    //点击图片
    private void onImageClicked(int position, View v){
        // An empty selection shows no preview.
        if (selectedMedia.size() > 0) {
            PictureSelectorUtil.preview(this,position,selectedMedia,false);
        }
    }

    ///处理用户图片选择回调
    private void onPickerResult(ActivityResult result){
        // Results other than RESULT_OK are ignored and the current selection stays.
        if (result.getResultCode() == RESULT_OK){
            //执行图片处理
            this.selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (this.selectedMedia.size() > 0){
                // Dismissing the loading dialog calls processImagesAsync, which cancels the
                // compression task.
                showDialogWithDismiss("图片处理中，请稍等", this::processImagesAsync);
                ThreadUtils.execute(processImagesTask);
            }
        }
    }

    private void processImagesAsync(LoadingDialog dialog){
        ThreadUtils.cancel(processImagesTask);
    }


    ///异步执行任务
    private final Runnable processImagesTask = new Runnable() {
        public void run(){
            PictureHelper.convertAndCompress(selectedMedia, AppConstants.MAX_PHOTO_SIZE, false,
                    new com.netease.image.library.callback.ImageCompressCallback() {
                        @Override
                        public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> imageList) {
                            // The compressed images replace the selection, so the presenter later
                            // receives the compressed files.
                            selectedMedia = PictureHelper.toLocalMedia(imageList);
                            ThreadUtils.runOnUiThread(()->updateImageViews());
                        }
                        private void updateImageViews() {
                            //执行图片加载
                            imageAdapter.setMedias(selectedMedia);
                            imageAdapter.setMaxCount(18);
                            recyclerView.setAdapter(imageAdapter);
                            //显示预览
                            ll_image_03.setVisibility(View.GONE);
                            ll_image_02.setVisibility(View.VISIBLE);
                            dismissProgress();
                        }
                        @Override public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> inputList, String error) {
                            // On failure the loading dialog is closed and a retry message is
                            // shown; the selection keeps the uncompressed images from the picker.
                            ThreadUtils.runOnUiThread(() -> {
                                dismissProgress();
                                showProgress("图片处理失败，请重试");
                            });
                        }
                    });
        };
    };




/// activity for result

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, and only for the cover (1100) and publish (1200)
        // request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1100: //选择壁纸成功
                    String url = data.getStringExtra("url");

                    localFile = data.getBooleanExtra("local_file", false);

                    // A remote cover is loaded through getImageUrl, while a local one is loaded
                    // straight from the file; an empty URL leaves the cover unchanged.
                    if (!StringUtils.isEmpty(url) && !localFile) {
                        posterPath = url;
                        ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(posterPath, 0), 0, 0, iv_bg, 2131231219);
                    } else if (!StringUtils.isEmpty(url) && localFile) {
                        //加载本地图片
                        posterPath = url;
                        ImageLoader.getInstance().loadImage(this, new File(url), 0, 0, iv_bg, 2131231219);
                    }
                    break;
                case 1200: //信息发布成功
                    // 发布成功接收刷新消息
                    EventBus.getDefault().post(new MessageEvent(20031));
                    // RESULT_OK lets the caller know a notice was published before this screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void cancelEditSave(View view) {
        dismissDialog();
    }

    private void confirmEditAndSave(View view) {
        dismissDialog();
        // Publishes with the current form state and editMode taken from the "edit" extra.
        presenter.publishNotice(selectedMedia, posterPath, noticeType, confirmType, localFile, messageMode, editMode);
    }

    private void confirmEditAsNew(View view) {
        dismissDialog();
        btnSubmit.setOnClickListener(v -> submitHandler(v));
    }

    /**
     * Runs the same four checks, in the same order, as publishNormalNotice, then asks for
     * confirmation before publishing.
     */
    private void confirmEditSubmit(View view) {
        ///校验标题：
        if (StringUtils.isEmpty(this.edt_title.getText().toString())) {
            showProgress("请填写通知标题");
            return;
        }

        ///校验内容：
        if (StringUtils.isEmpty(this.edt_content.getText().toString())) {
            showProgress("请填写通知内容");
            return;
        }

        //校验封面
        if (StringUtils.isEmpty(posterPath)) {
            showProgress("请选择封面");
            return;
        }

        //校验url
        if (StringUtils.isEmpty(edt_url.getText().toString())) {
            showProgress("请输入链接地址");
            return;
        }
        showTwoButtonDialog("修改后将发布为新通知\n原通知将保留\n是否继续进行修改？", "确定", "取消", v -> confirmEditAndSave(v), v -> cancelEditSave(v));
    }
}
