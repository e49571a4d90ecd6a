/*
 * Shares a Bitmap to WeChat through the OpenSDK, and shareImage picks one of two paths. On Android
 * 11 or later with a WeChat version that supports it, the image is written as a JPEG under the
 * app's external files, exposed to WeChat through a FileProvider content URI and sent by path.
 * Otherwise the bitmap is embedded directly in the message. Both paths attach a 150x150 thumbnail
 * and recycle the original when a separate thumbnail was made, so callers should not reuse the
 * bitmap after sharing. One shared instance holds the IWXAPI and the context it was built with.
 */
package com.syderio.director.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WeChatShareHelper {
    /**
     * Set lazily by getInstance; the context it holds is used for every later share.
     */
    public static WeChatShareHelper instance;
    private IWXAPI wxApi;
    private Context context;

    public WeChatShareHelper(Context context) {
        this.context = context;
        // The third argument asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    }

    private static Observable<File> saveBitmapToShareFile(@NonNull Context context,
                                                          @NonNull Bitmap bitmap) {
        // Runs on the io scheduler once subscribed. It emits exactly one file and completes, or
        // signals an IOException as an error.
        return Observable.create((ObservableOnSubscribe<File>) emitter -> {
            OutputStream outputStream = null;
            try {
                String outputFileName = "img_" + System.currentTimeMillis() + ".jpg";
                File childFile = new File(context.getExternalFilesDir(null), "shareData");
                // An existing share folder is first emptied of files, so only the newest shared
                // image stays on disk; subfolders are left alone.
                if (!childFile.exists()) {
                    childFile.mkdirs();
                } else {
                    File[] files = childFile.listFiles();
                    for (File file : files) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }

                File outputFile = new File(childFile, outputFileName);
                outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
                // The stream is flushed before the file is emitted, so the JPEG (quality 90) is
                // complete when WeChat reads it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.flush();
                emitter.onNext(outputFile);
                emitter.onComplete();
            } catch (IOException e) {
                emitter.onError(e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private String getShareFileUri(Context context, File shareFile) {
        // Returns null when the file is missing. The authority is the package name plus
        // .wechatShare and must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        if (null != shareFile && shareFile.exists()) {
            Uri contentUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".wechatShare", shareFile);
            // WeChat reads the file through this content URI, so it is granted temporary read
            // permission on it.
            context.grantUriPermission("com.tencent.mm", contentUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return contentUri.toString();
        }
        return null;
    }

    /**
     * The first context passed creates the instance; contexts passed later are ignored.
     */
    public static WeChatShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareHelper(context);
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    private void shareImageAsync(Bitmap image, int shareTo) {
        if (image == null) {
            return;
        }
        // The file is written off the main thread, and the message is built and sent back on the
        // main thread.
        saveBitmapToShareFile(context, image).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File outputFile) throws Exception {
                        String shareFileUri = getShareFileUri(context, outputFile);
                        WXImageObject imgObj = new WXImageObject();
                        imgObj.setImagePath(shareFileUri);

                        WXMediaMessage msg = new WXMediaMessage(imgObj);

                        Bitmap thumbBmp = null;
                        // createScaledBitmap returns the source itself when it is already 150x150,
                        // so the original is recycled only when a separate thumbnail exists. The
                        // thumbnail is still needed for thumbData.
                        thumbBmp =
                                Bitmap.createScaledBitmap(image, 150, 150, true);
                        if (thumbBmp != image) {
                            image.recycle();
                        }
                        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction is a fixed tag, and scene is the caller's shareTo value
                        // passed through unchanged.
                        req.transaction = "supplier";
                        req.message = msg;
                        req.scene = shareTo;
                        wxApi.sendReq(req);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If saving fails, the image is recycled and nothing is sent.
                        image.recycle();
                    }
                });
    }

    public boolean isAndroid11OrAbove() {
        // API level 30 is Android 11.
        return Build.VERSION.SDK_INT >= 30;
    }

    public boolean isWxImageShareSupported() {
        // Compares the installed WeChat's supported API level with a fixed threshold required for
        // the file-path share.
        return wxApi.getWXAppSupportAPI() >= 654314752;
    }

    public void shareImage(Bitmap image, int shareTo) {
        if (image == null) {
            return;
        }
        // The file-path route needs both conditions; if either fails, the bitmap is embedded
        // directly.
        if (isWxImageShareSupported() && isAndroid11OrAbove()) {
            shareImageAsync(image, shareTo);
        } else {
            // Direct route: the full bitmap goes into the message object before the original is
            // recycled below.
            WXImageObject imgObj = new WXImageObject(image);
            WXMediaMessage msg = new WXMediaMessage(imgObj);

            Bitmap thumbBmp = null;
            thumbBmp = Bitmap.createScaledBitmap(image, 150, 150, true);
            if (thumbBmp != image) {
                image.recycle();
            }
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "supplier";
            req.message = msg;
            req.scene = shareTo;
            wxApi.sendReq(req);
        }


    }


}
