/*
 * Rebuilds an OkGo multipart upload request from an upload task's saved progress. Gson parses two
 * JSON lists stored in the progress extras: key/value form fields and LocalMedia files. The fields
 * become form parts, a fixed imagetype part follows, and then each file is attached under the part
 * name "file". The HTTP method is PUT when any field key is "id" and POST otherwise. Both carry an
 * auth header read from stored preferences.
 */
package com.syderio.director.download;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.util.FileUtils2;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.upload.UploadTask;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadRequestBuilder {
    /**
     * Guesses the content type from the file name's extension using the JDK's built-in table, and
     * falls back to application/octet-stream when nothing matches.
     */
    private static String getMimeType(String filePath) {
        FileNameMap fileNameMap;
        fileNameMap = URLConnection.getFileNameMap();
        String mime = fileNameMap.getContentTypeFor(filePath);
        if (mime == null) {
            mime = "application/octet-stream";
        }
        return mime;
    }

    public static String getUploadPath(LocalMedia media) {
        // On Android 10 and above the media's real path is used; below that, its plain path.
        return SdkVersionUtils.isQ() ? media.getRealPath() : media.getPath();
    }

    public static Request<String, ? extends Request> buildUploadRequest(UploadTask<?> task) {

        Progress progress = task.progress;
        // extra2 must hold a JSON array of LocalMedia and extra3 a JSON array of CustomKeyValue.
        // Gson returns null for a null string, and the size checks below treat that as no entries.
        String mediaJson = (String) progress.extra2;
        String fieldsJson = (String) progress.extra3;
        Type mediaListType = new TypeToken<ArrayList<LocalMedia>>() {
        }.getType();
        Type fieldListType = new TypeToken<ArrayList<CustomKeyValue>>() {
        }.getType();

        Gson parser = new Gson();
        ArrayList<LocalMedia> mediaList = parser.fromJson(mediaJson, mediaListType);
        ArrayList<CustomKeyValue> fields = parser.fromJson(fieldsJson, fieldListType);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        boolean usePost = true;//true:POST false:PUT (an "id" field is present)

        if (fields != null && fields.size() > 0) {
            for (int i = 0; i < fields.size(); i++) {
                builder.addFormDataPart(fields.get(i).Key, fields.get(i).Value);
                // Duplicate keys are all added, and a single "id" key anywhere is enough to switch
                // the request to PUT.
                if (fields.get(i).Key.equals("id")) {
                    usePost = false;
                }
            }
        }

        builder.addFormDataPart("imagetype", "multipart/form-data");
        if (mediaList != null && mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                LocalMedia localMedia = mediaList.get(i);

                File file = new File(getUploadPath(localMedia));
                String fileName = FileUtils2.getFileName(getUploadPath(localMedia));
                MediaType mediaType = MediaType.parse(getMimeType(FileUtils2.getFileName(getUploadPath(localMedia))));
                RequestBody fileBody = RequestBody.create(mediaType, file);
                // Every file shares the part name "file", so the server receives them as repeated
                // parts in list order.
                builder.addFormDataPart("file", fileName, fileBody);
            }
        }

        if (usePost == false) {
            return OkGo.<String> put(task.progress.url)
                    .headers("auth", SPUtils.getInstance().getString("Cookie"))
                    .upRequestBody(builder.build())
                    .isMultipart(true)
                    .converter(new StringConvert());
        } else {
            return OkGo.<String> post(task.progress.url)
                    .headers("auth", SPUtils.getInstance().getString("Cookie"))
                    .upRequestBody(builder.build())
                    .isMultipart(true)
                    .converter(new StringConvert());
        }


    }
}
