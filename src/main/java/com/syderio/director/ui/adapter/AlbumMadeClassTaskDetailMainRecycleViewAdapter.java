/*
 * Lists the students of an album task with an avatar, name and status line. A tap opens the page
 * that fits the student's State and the isViewOnly flag: an upload screen, an album-editing web
 * page or an album web page. State values 0 to 3 drive both the status text and color in convert
 * and the action in onItemClick, so the two switches must change together. Both web pages load
 * paths under AppConstants.BASE_URL in WebViewActivity, with the current time as the "up"
 * parameter.
 */
package com.syderio.director.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.AlbumStudentInfo;
import com.syderio.director.ui.activity.AlbumModeAddPhotoMainActivity;
import com.syderio.director.ui.activity.WebViewActivity;
import com.syderio.director.util.ImageLoader;
import com.vanwei.app.avlibrary.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AlbumMadeClassTaskDetailMainRecycleViewAdapter extends BaseQuickAdapter<AlbumStudentInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * Fixed at construction. When true, a State 0 tap opens nothing, a State 1 tap opens the album
     * page instead of the editor, and the status labels change to match.
     */
    private boolean isViewOnly = false;

    public AlbumMadeClassTaskDetailMainRecycleViewAdapter(ArrayList<AlbumStudentInfo> studentList, boolean isViewOnly) {
        super(R.layout.item_album_made_class_task_detail_student_rv, studentList);
        this.isViewOnly = isViewOnly;
    }

    /**
     * t must already be encoded, as the State 1 branch of onItemClick does. The "title" extra
     * still uses the raw StudentName. The saved "Cookie" string goes in as key and the current
     * millis as up, so each open builds a different URL.
     */
    private void openEditAlbumWeb(AlbumStudentInfo item, String t) {

        // editAlbum/index
        String url = AppConstants.BASE_URL
                + "mobileWeb/editAlbum/index.html?"
                + "id="
                + item.AlbumId
                + "&StudentName="
                + t
                + "&studentId="
                + item.StudentId
                + "&key="
                + SPUtils.getInstance().getString("Cookie")
                + "&up="
                + TimeUtils.getNowMills();

        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("albumId", item.AlbumId);
        intent.putExtra("title", item.StudentName);
        intent.putExtra("url", url);
        getContext().startActivity(intent);
    }

    private void openH5Album(String title, String albumId){
        // buy is fixed at 0, and only this page gets the showMore extra.
        String url = AppConstants.BASE_URL
                + "mobileWeb/h5Album/index.html?"
                + "id="
                + albumId
                + "&buy=0&up="
                + TimeUtils.getNowMills();

        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("albumId", albumId);
        intent.putExtra("showMore", true);
        intent.putExtra("url", url);
        getContext().startActivity(intent);

    }

    private void onItemClick(AlbumStudentInfo item, View v) {

        switch (item.State){
            case 0:
                // View-only mode opens nothing for State 0.
                if (isViewOnly){
                    // 学员未成册
                }
                else{
                    // 学员待上传
                    Intent intent = new Intent(getContext(), AlbumModeAddPhotoMainActivity.class);
                    // The upload screen gets the needed photo count, the album id, and the item's
                    // index in this adapter's data as pos.
                    intent.putExtra("count", item.NeedPhotoCount);
                    intent.putExtra("albumId", item.AlbumId);
                    intent.putExtra("pos", getItemPosition(item));
                    getContext().startActivity(intent);
                }
                break;
            case 1:
                if (isViewOnly){
                    // 学员待购买
                    openH5Album(item.StudentName, item.AlbumId);
                }
                else{
                    // 学员已成册
                    try {
                        // The name is first URL-encoded as UTF-8, so a space becomes "+". That
                        // text is then Base64-encoded and turned back into a String. If encoding
                        // fails, the error is only printed and no page opens.
                        String t = new String(EncodeUtils.base64Encode(URLEncoder.encode(item.StudentName, "UTF-8")), StandardCharsets.UTF_8);
                        openEditAlbumWeb(item,t);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                // 学员 待购买
                openH5Album(item.StudentName, item.AlbumId);
                break;
            case 3:
                // 已有购买记录
                openH5Album(item.StudentName, item.AlbumId);
                break;
            // Any State outside 0 to 3 does nothing on tap.
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumStudentInfo item) {
        if (item == null) {
            return;
        }

        // 显示照片
        ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.StudentImg, 200), 1, 0, (ImageView) holder.getView(R.id.iv_bmp), R.drawable.default_female);

        // 显示名字
        holder.setText(R.id.tv_album_detail_student_status, item.StudentName);

        // 显示状态
        switch (item.State) {
            // There is no default case, so a State outside 0 to 3 leaves tv_finished with whatever
            // text and color the recycled view had.
            case 0:
                if (isViewOnly){
                    holder.setText(R.id.tv_finished, "未成册");
                }
                else{
                    holder.setText(R.id.tv_finished, "还需上传" + item.NeedPhotoCount + "张照片");
                }
                // One color serves both State 0 texts, so it is set once after the branch.
                holder.setTextColor(R.id.tv_finished, Color.parseColor("#FFBA43"));
                break;
            case 1:
                if (isViewOnly){
                    holder.setText(R.id.tv_finished, "待购买");
                    holder.setTextColor(R.id.tv_finished, Color.parseColor("#FF6F61"));
                }
                else{
                    holder.setText(R.id.tv_finished, "已成册");
                    holder.setTextColor(R.id.tv_finished, Color.parseColor("#34A17B"));
                }
                break;
            case 2:
                holder.setText(R.id.tv_finished, "待购买");
                holder.setTextColor(R.id.tv_finished, Color.parseColor("#FF6F61"));
                break;
            case 3:
                // BuyCount is appended directly after the label.
                holder.setText(R.id.tv_finished, "已购买：" + item.BuyCount);
                holder.setTextColor(R.id.tv_finished, Color.parseColor("#017AFF"));
                break;
        }

        // rl_media is the tap target; the lambda captures this bind's item.
        holder.getView(R.id.rl_media).setOnClickListener(v -> onItemClick(item, v));
    }
}
