/*
 * Shows one person's rank page. The name, rank, score and avatar come from the launching Intent,
 * and twelve labels are exposed to a TeachScorePresenter through the StatLabelsHolder getters once
 * loadScoreItems is called. It also holds a media pipeline: a picker result is stored in
 * selectedMedia, one of two Runnables compresses it on a worker thread, and the result either goes
 * to the album-add screen or becomes an upload-auth request. The upload response starts one
 * UploadToAliService per returned credential, pairing entry i with selectedMedia item i, so both
 * lists must stay in step between request and response.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliService;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.presenter.TeachScorePresenter;
import com.syderio.director.view.StatLabelsHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import rx.Subscription;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own StatLabelsHolder, so the presenter built in createPresenter receives this
 * activity as the source of its labels.
 */
public class RankTaskMainActivity extends BaseActivity<StatLabelsHolder, TeachScorePresenter> implements StatLabelsHolder {

    /**
     * RankTaskMainActivity_ViewBinding assigns each bound field using the same id, so an id
     * changed here must be changed there as well.
     */
    @BindView(2131362921)
    ImageView iv_back;
    @BindView(2131364445)
    TextView tv_back;
    @BindView(2131363945)
    RoundedImageView roundedImageView;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(2131364765)
    TextView tv_rank;
    @BindView(2131364808)
    TextView tv_score;
    @BindView(2131364581)
    TextView tv_finish_01;
    @BindView(2131364582)
    TextView tv_finish_02;
    @BindView(2131364583)
    TextView tv_finish_03;
    @BindView(2131364584)
    TextView tv_finish_04;
    @BindView(2131364585)
    TextView tv_finish_05;
    @BindView(2131364586)
    TextView tv_finish_06;
    @BindView(2131364869)
    TextView tv_task_01;
    @BindView(2131364870)
    TextView tv_task_02;
    @BindView(2131364871)
    TextView tv_task_03;
    @BindView(2131364872)
    TextView tv_task_04;
    @BindView(2131364873)
    TextView tv_task_05;
    @BindView(2131364874)
    TextView tv_task_06;
    /**
     * Copied from the Intent extras in initView and displayed in initData; rank and score fall
     * back to 0 when their extra is absent.
     */
    private String userName;
    private String headUrl;
    private int rank;
    private int score;

    /**
     * Shared by the picker callbacks, both compression tasks and handleUploadResponse. Each stage
     * replaces the list instead of editing it, so the upload step reads whichever list the most
     * recent compression produced.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    private ActivityResultLauncher<Intent> videoPickerLauncher;
    /**
     * Started through ThreadUtils.execute off the UI thread. It compresses the picked items to
     * AppConstants.MAX_PHOTO_SIZE, swaps selectedMedia for the compressed results, then opens the
     * album-add screen with them on the UI thread.
     */
    private final Runnable sendToAlbumTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.convertAndCompress(selectedMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> resultItems) {
                    // Assigned on the compression callback's thread; startAlbumAdd reads it only
                    // after the hop to the UI thread.
                    selectedMedia = PictureHelper.toLocalMedia(resultItems);
                    ThreadUtils.runOnUiThread(() -> startAlbumAdd());
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> results, String erroFile) {
                    // A failure only posts a toast to the UI thread; the compressed results are
                    // discarded.
                    ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                }

                private void startAlbumAdd() {
                    Intent intent = new Intent(RankTaskMainActivity.this, SchoolActivityAlbumAddMainActivity.class);
                    Bundle bundle = new Bundle();
                    // The album-add screen receives the list under the key "datas", so the
                    // receiving side must read that same key.
                    bundle.putParcelableArrayList("datas", selectedMedia);
                    intent.putExtras(bundle);
                    startIntent(intent);
                    dismissProgress();
                }
            });
        }
    };
    /**
     * Compresses the same way as sendToAlbumTask, but on success it asks the server for one upload
     * credential per compressed item instead of opening another screen.
     */
    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.convertAndCompress(selectedMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> resultItems) {
                    selectedMedia = PictureHelper.toLocalMedia(resultItems);
                    ThreadUtils.runOnUiThread(() -> updateUploadTask());
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> results, String erroFile) {
                    ThreadUtils.runOnUiThread(() -> showErrorToast("图片处理失败，请重试"));
                }

                private void updateUploadTask() {
                    // This count is what makes response.data line up with selectedMedia in
                    // handleUploadResponse; for example, three compressed images ask for three
                    // credentials.
                    requestUploadAuth(selectedMedia.size());
                    dismissProgress();
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_task_main;
    }

    @Override
    protected TeachScorePresenter createPresenter() {
        return new TeachScorePresenter(this);
    }


    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this, null);
        userName = getIntent().getStringExtra("name");
        headUrl = getIntent().getStringExtra("headUrl");
        rank = getIntent().getIntExtra("rank", 0);
        score = getIntent().getIntExtra("score", 0);
        getIntent().getExtras();
        // Result launchers have to be registered while the activity is being set up, before it is
        // started, so they are created here rather than at the moment a pick begins.
        imagePickerLauncher = createImagePickerLauncher();
        videoPickerLauncher = createVideoPickerLauncher();
    }
    private ActivityResultLauncher<Intent> createImagePickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleImagePickResult
        );
    }

    private ActivityResultLauncher<Intent> createVideoPickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleVideoPickResult
        );
    }

    /**
     * A result other than RESULT_OK, or an empty selection, leaves the page unchanged. Otherwise a
     * dismissable progress dialog appears and uploadTask runs on a worker thread.
     */
    private void handleImagePickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() <= 0) {
                return;
            }
            // Dismissing the dialog hands uploadTask to ThreadUtils.cancel, which lets the user
            // back out while compression is still running.
            showDialogWithDismiss("图片处理中，请稍等", dialog1 -> {
                ThreadUtils.cancel(uploadTask);
            });
            ThreadUtils.execute(uploadTask);
        }
    }

    /**
     * Follows the same steps as handleImagePickResult but runs sendToAlbumTask, so this path ends
     * on the album-add screen instead of an upload.
     */
    private void handleVideoPickResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            selectedMedia = PictureSelector.obtainSelectorList(result.getData());
            if (selectedMedia.size() == 0) {
                return;
            }
            showDialogWithDismiss("图片处理中，请稍等", dialog1 -> {
                ThreadUtils.cancel(sendToAlbumTask);
            });
            ThreadUtils.execute(sendToAlbumTask);
        }
    }

    @Override
    public void initData() {
        // Starts the presenter's label load before the header fields are filled in; the views it
        // needs are reached through the getters below.
        presenter.loadScoreItems();

        tv_name.setText(userName);
        // The rank appears after a fixed text prefix (rank 3 shows the prefix followed by 3), and
        // the score appears as a bare number.
        tv_rank.setText("排名:"+rank);
        tv_score.setText(String.valueOf(score));
        // The avatar URL passes through ImageLoader.getImageUrl before it is loaded into the
        // rounded image; the last argument is a drawable resource id.
        ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(headUrl, 0), 1, 0, roundedImageView, 2131231935);
    }

    @Override
    public void afterInitData() {
        // Both back controls close the page in the same way.
        tv_back.setOnClickListener(this::onBackClick);
        iv_back.setOnClickListener(this::onIconBackClick);
    }

    private void onIconBackClick(View view) {
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }


    /**
     * The twelve getters map label positions to views out of order: the first label is
     * tv_finish_06 and the fourth is tv_finish_01. Any layout change must keep this mapping
     * intact.
     */
    @Override
    public TextView getFirstLabel() {
        return tv_finish_06;
    }

    @Override
    public TextView getSecondLabel() {
        return tv_task_06;
    }
    @Override
    public TextView getThirdLabel() {
        return tv_task_05;
    }
    @Override
    public TextView getFourthLabel() {
        return tv_finish_01;
    }
    @Override
    public TextView getFifthLabel() {
        return tv_finish_04;
    }
    @Override
    public TextView getSixthLabel() {
        return tv_finish_03;
    }
    @Override
    public TextView getSeventhLabel() {
        return tv_task_02;
    }
    @Override
    public TextView getEighthLabel() {
        return tv_finish_02;
    }

    @Override
    public TextView getNinthLabel() {
        return tv_task_04;
    }
    @Override
    public TextView getTenthLabel() {
        return tv_task_03;
    }
    @Override
    public TextView getEleventhLabel() {
        return tv_task_01;
    }
    @Override
    public TextView getTwelfthLabel() {
        return tv_finish_05;
    }



    /**
     * Every reply first dismisses the waiting dialog. Code 200 with several credentials starts one
     * upload service per credential and then offers a jump to the download/upload screen. Code 200
     * with exactly one credential starts a single service. Codes 10010 and 10011 show a logout
     * dialog, and any other code shows the server message, or a fallback string when msg is null.
     */
    private void handleUploadResponse(CreateUploadImageResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            if (null != response.data && response.data.size() > 1) {
                // Entry i is paired with selectedMedia.get(i), so selectedMedia must hold at least
                // as many items as response.data. CREATE_TAG marks each entry's place in the
                // sequence: three entries are tagged START, MID, END, and two are tagged START,
                // END.
                for (int i = 0; i < response.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", response.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", response.data.get(i).UploadAddress);
                    bundle.putString("filePath", FileUtils2.getMediaPath(selectedMedia.get(i)));
                    bundle.putString("AId", response.data.get(i).AId);
                    bundle.putString("fileType", "2");
                    if (i == 0) {
                        bundle.putString("CREATE_TAG", "START");
                    } else if (i == response.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");
                    } else {
                        bundle.putString("CREATE_TAG", "MID");
                    }

                    Intent intent = new Intent(this, UploadToAliService.class);
                    intent.putExtras(bundle);
                    startService(intent);
                }
                showSimpleDialog("开始上传，请稍后查看上传结果", "确定",
                        false, this::onDownloadClick);
            }

            // A single credential is tagged END without any START. When data is null or empty,
            // neither branch runs and no upload starts.
            if (null != response.data && response.data.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", response.data.get(0).UploadAuth);
                bundle.putString("uploadAddress", response.data.get(0).UploadAddress);
                bundle.putString("filePath", FileUtils2.getMediaPath(selectedMedia.get(0)));
                bundle.putString("AId", response.data.get(0).AId);
                bundle.putString("fileType", "2");
                bundle.putString("CREATE_TAG", "END");
                Intent intent = new Intent(this, UploadToAliService.class);
                intent.putExtras(bundle);
                startService(intent);
            }

        } else if (code == 10011 || code == 10010) {
            // The confirm button of this dialog runs onLogoutClick.
            showSimpleDialog(UiUtils.getString(2131887175), "确定",
                    true, this::onLogoutClick);
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    /**
     * A transport failure closes the dialog and shows a fixed fallback message through
     * showProgress.
     */
    public void handleUploadError(Throwable throwable) {
        dismissProgress();
        showProgress(UiUtils.getString(2131887667));
    }

    /**
     * Subscribes on the IO scheduler and delivers on the main thread, so handleUploadResponse can
     * update views directly. The dialog opens after subscribing because its dismiss callback needs
     * the subscription to unsubscribe, which drops any later response.
     */
    public synchronized void requestUploadAuth(int number) {
       Subscription subscription=  DirectorApi.getInstance()
                .createUploadImages(number)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUploadResponse, this::handleUploadError);
        showDialogWithDismiss(UiUtils.getString(2131887511), dialog1 -> {
            subscription.unsubscribe();
        });
    }


    /**
     * Runs BaseApp.clearUserData before opening the teacher login screen and closing this page.
     */
    private void onLogoutClick(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Closes the confirmation dialog before opening the download/upload screen.
     */
    private void onDownloadClick(View view) {
        dismissDialog();
        openActivity(DownloadAndUploadMainActivity.class);
    }


}
