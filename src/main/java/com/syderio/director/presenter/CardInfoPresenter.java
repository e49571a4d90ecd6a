/*
 * Shows the signed-in user's stored phone, name and avatar, loads the user's IC card number from
 * the server, opens the card editor with that number, and measures and clears local cache
 * directories. loadCard must run before openCardEditor, because it stores the result launcher that
 * the editor launch uses. calculateCacheSize fills the directory fields that clearCache deletes
 * from, so the size is computed before a clear is started. Clearing runs on a worker thread and
 * reports back through clearHandler, which closes the dialog and recounts the size on success.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetTeachMyInfoResponse;
import com.syderio.director.view.TextIconHolder;
import com.syderio.director.ui.activity.AddICCodeMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 个人中心信息 Presenter
 * </pre>
 */
public class CardInfoPresenter extends BasePresenter<TextIconHolder> {

    /**
     * Filled by a successful loadCard or by setCardNo, and passed unchanged as the "card" extra to
     * the editor; it stays null until one of them runs.
     */
    private String cardNo;

    /**
     * Kept so that cancelClear can reach the worker started by startClear.
     */
    private Thread clearThread;
    /**
     * Activity 结果启动器
     */
    private ActivityResultLauncher<Intent> intentLauncher;

    /**
     * These eight directories are assigned in calculateCacheSize and read by clearCache, so
     * counting and clearing work on the same set.
     */
    private File cacheDir;
    private File tempDir;
    private File thumbDir;
    private File imageDir;
    private File externalDownloadDir;
    private File externalCacheDir;
    private File internalFilesDir;
    private File internalCacheDir;

    public CardInfoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 显示手机号、姓名以及头像
     */
    public void showUserInfo() {
        // Phone falls back to "-" when no value is stored, while the name below falls back to an
        // empty string; each block checks the view and its widgets first, so a detached view is
        // skipped.
        if (getView() != null && getView().getFirstText() != null) {
            getView().getFirstText().setText(SPUtils.getInstance().getString("userPhoneNum") != null ? SPUtils.getInstance().getString("userPhoneNum") : "-");
        }
        if (getView() != null && getView().getSecondText() != null && getView().getIconView() != null) {
            getView().getSecondText().setText(SPUtils.getInstance().getString("trueName") != null ? SPUtils.getInstance().getString("trueName") : "");
            // The stored avatar path goes through ImageLoader.getImageUrl, and default_head is the
            // placeholder drawable.
            ImageLoader.getInstance().loadImage(activity,
                ImageLoader.getImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0),
                1, 0,
                getView().getIconView(), R.drawable.default_head);
        }
    }

    /**
     * 加载个人信息（IC 卡号）
     */
    public void loadCard(boolean needLoading, ActivityResultLauncher<Intent> intentLauncher) {
        // Stored for openCardEditor, which launches through it; calling openCardEditor before this
        // leaves it null.
        this.intentLauncher = intentLauncher;
        // The request runs on the io scheduler and delivers on the main thread; the subscription
        // is kept so that dismissing the loading dialog can cancel it.
        subscription = DirectorApi.getInstance()
                .getTeachMyInfo(SPUtils.getInstance().getString("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCardLoaded(response), throwable -> handleThrowable(throwable));
        if (needLoading) {
            // Dismissing this dialog calls cancelCardRequest, which unsubscribes the request
            // started above.
            activity.showDialogWithDismiss(UiUtils.getString(R.string.tip_loading), dialog -> cancelCardRequest(dialog));
        }
    }

    /**
     * 清理结果回调
     */
    private final Handler clearHandler = new Handler() {
        // The no-argument Handler is created while the presenter is constructed, so it is bound to
        // that thread's looper and this runs there, not on the clearing thread. A what of 1 means
        // success, and any other value means failure.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            activity.dismissProgress();
            if (msg.what == 1) {
                // Recounts the directories so the size label reflects what remains after deletion.
                updateCacheSize(activity);
                ToastUtils.toast("缓存清除完毕");
            } else {
                ToastUtils.toast("缓存清除失败");
            }
        }
    };

    /**
     * 清理所有缓存
     */
    private void clearCache() {
        // A fresh Message carries only the outcome code in its what field.
        Message message = new Message();
        try {
            // Each call gets the current time as its cutoff. An exception in any directory skips
            // the remaining ones and reports -1.
            FileUtils2.deleteFilesBefore(cacheDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(imageDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(tempDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(thumbDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(externalDownloadDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(externalCacheDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(internalFilesDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(internalCacheDir, System.currentTimeMillis());
            message.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            message.what = -1;
        }

        // Sent in both cases so the handler always dismisses the dialog.
        clearHandler.sendMessage(message);
    }

    /**
     * 专门打开一个线程做这件事
     */
    public void startClear() {
        // The dialog is shown before the thread starts; dismissing it calls cancelClear.
        activity.showDialogWithDismiss("清理中，请稍等···", dialog -> cancelClear(dialog));
        clearThread = new Thread(() -> clearCache());
        clearThread.start();
    }

    /**
     * 停止执行清理任务
     */
    private void cancelClear(LoadingDialog dialog) {
        // isAlive is checked so that a worker which has already finished is not interrupted.
        if (clearThread.isAlive()) {
            clearThread.interrupt();
        }
    }

    /**
     * 统计清除数据
     *
     * @param mContext 上下文
     * @return 文件总大小
     */
    public String calculateCacheSize(Activity mContext) {
        // The total is the byte sum of all eight directories, formatted by
        // FileUtil.formatFileSize. The field assignments below are also what clearCache deletes
        // from.
        long fileSize = 0;
        // 内部缓存文件
        cacheDir = new File(FileUtils2.getCacheDir());
        // 缓存图片文件
        imageDir = new File(FileUtils2.getImageDir());
        // 缓存目录文件
        tempDir = new File(FileUtils2.getTempDir());
        // 缓存缩略图文件夹
        thumbDir = new File(FileUtils2.getThumbDirPath());
        // 统计外部下载文件占用的缓存
        externalDownloadDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // 统计外部缓存文件
        externalCacheDir = mContext.getExternalCacheDir();
        // 统计内部存储目录
        internalFilesDir = mContext.getFilesDir();
        // 统计内部缓存目录
        internalCacheDir = mContext.getCacheDir();

        fileSize += FileUtils2.getFolderSize(internalFilesDir);
        fileSize += FileUtils2.getFolderSize(internalCacheDir);
        fileSize += FileUtils2.getFolderSize(cacheDir);
        fileSize += FileUtils2.getFolderSize(imageDir);
        fileSize += FileUtils2.getFolderSize(externalDownloadDir);
        fileSize += FileUtils2.getFolderSize(externalCacheDir);
        fileSize += FileUtils2.getFolderSize(tempDir);
        fileSize += FileUtils2.getFolderSize(thumbDir);
        return FileUtil.formatFileSize(fileSize);
    }

    public void updateCacheSize(Activity activity) {
        String cacheSize = calculateCacheSize(activity);
        // The label is cleared when the formatted size contains no non-zero digit, which means a
        // zero total.
        if (cacheSize != null && !cacheSize.matches(".*[1-9].*")) {
            // For example, a string such as "0.00B" has no digit from 1 to 9 and clears the label,
            // while "12.5KB" is shown as it is.
            getView().getThirdText().setText("");
        } else if (cacheSize != null) {
            getView().getThirdText().setText(cacheSize);
        }
    }

    /**
     * 取消个人信息请求
     */
    private void cancelCardRequest(LoadingDialog dialog) {
        // Unsubscribing drops the pending response, so onCardLoaded does not run for it.
        subscription.unsubscribe();
    }

    /**
     * 个人信息加载回调
     */
    private void onCardLoaded(GetTeachMyInfoResponse response) {
        // The dialog is dismissed before the view check, so it closes even when the view is gone.
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        switch (code) {
            case 200:
                // Only code 200 stores the card number, which openCardEditor reads later.
                this.cardNo = response.data.Card;
                break;
            default:
                // Any other code builds a message prefixed by the code, using the unknown_error
                // string when the server sent no msg.
                String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg);
                handleError(response.code, message);
                break;
        }
    }

    /**
     * 设置卡号
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * 打开 IC 卡号编辑页
     */
    public void openCardEditor() {
        Intent intent = new Intent(activity, AddICCodeMainActivity.class);
        // The editor receives the card number (null if no load has finished), the "mine" flag set
        // to true, and the stored user id.
        intent.putExtra("card", cardNo);
        intent.putExtra("mine", true);
        intent.putExtra("userId", SPUtils.getInstance().getString("userId"));
        // The result goes back to whoever registered intentLauncher, not to this presenter.
        intentLauncher.launch(intent);
    }
}
