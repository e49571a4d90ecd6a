/*
 * Lists albums and videos as cards, each showing a type label, like count, cover, creator and an
 * ownership or visibility tag. Tapping a card opens a video player for Type 0 and an album detail
 * screen otherwise. The more button toggles one shared popup offering edit to the creator only and
 * delete to everyone. Delete and like go to the presenter, while edit starts a screen for result
 * through the hosting BaseActivity. Ownership compares the stored userId preference with the
 * album's CreatorId, both here and when binding.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.presenter.SchoolAlbumMainPresenter;
import com.syderio.director.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.director.ui.activity.SchoolActivityAlbumEditMainActivity;
import com.syderio.director.ui.activity.SchoolVideoAddMainActivity;
import com.syderio.director.ui.activity.VideoPlayMain2Activity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Each click handler captures the position from bind time and reads albums at that index when it
 * runs.
 */
public class SchoolActivityAlbumMainRecycleViewAdapter extends RecyclerView.Adapter<SchoolActivityAlbumMainRecycleViewAdapter.AlbumViewHolder> {

    /**
     * Null until the first popup; afterwards it holds the most recent window, which the edit and
     * delete handlers dismiss.
     */
    CustomPopWindow popupWindow = null;
    SchoolAlbumMainPresenter actionCallback;
    /**
     * Inflated once with no parent and reused by every popup, so each show overwrites the
     * listeners set for the previous row.
     */
    View popupView;
    private Context context;
    private List<AlbumBean> albums;
    private int tabIndex;

    public SchoolActivityAlbumMainRecycleViewAdapter(Context context, List<AlbumBean> albums, SchoolAlbumMainPresenter actionCallback, int tabIndex) {
        this.context = context;
        this.albums = albums;
        this.actionCallback = actionCallback;
        this.tabIndex = tabIndex;
        // The popup layout is built up front because showPopup only looks up views in it and never
        // inflates.
        popupView = LayoutInflater.from(context).inflate(R.layout.popview_general, null);
    }

    /**
     * Acts as a toggle: if the current popup is showing it is dismissed, otherwise a fresh window
     * is built for this row.
     */
    private void showPopup(View view, int position, boolean isMine) {
        //处理弹窗
        if (popupWindow != null && popupWindow.getPopupWindow() != null && popupWindow.getPopupWindow().isShowing()) {
            popupWindow.dissmiss();
        } else {
            LinearLayout edit = popupView.findViewById(R.id.ll_more);
            LinearLayout delete = popupView.findViewById(R.id.ll_2);
            View line = popupView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.view_line);
            // The edit entry and its divider appear only for the creator; delete stays visible in
            // both cases.
            if (isMine) {
                edit.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                edit.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            // Listeners are reattached on every show so they point at the row that opened the
            // popup.
            edit.setOnClickListener(view1 -> {
                onEditClick(position, view1);
            });
            delete.setOnClickListener(view1 -> {
                onDeleteClick(position, view1);
            });
            popupWindow = new CustomPopWindow.PopupWindowBuilder(context)
                    .setView(popupView)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .create();

            // The negative x offset shifts the popup 45dp, converted to pixels, to the left of the
            // anchor.
            popupWindow.showAsDropDown(view, -UiUtils.dp2px(45), 0);
        }
    }

    /**
     * Both branches cast the context to BaseActivity to start for result with request code 1101,
     * so a context of any other type throws ClassCastException here.
     */
    private void onEditClick(int position, View view) {
        if (albums.get(position).Type == 0) {
            Intent intent = new Intent(context, SchoolVideoAddMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("albumId", albums.get(position).AlbumId);
            bundle.putString("title", albums.get(position).Title);
            // The album's Level is sent under the key chooseMode.
            bundle.putInt("chooseMode", albums.get(position).Level);
            bundle.putString("CoverPath", albums.get(position).CoverPath);
            bundle.putInt("likeCount", albums.get(position).LikeCount);
            bundle.putInt("tabIndex", tabIndex);
            bundle.putSerializable("data", albums.get(position));
            intent.putExtras(bundle);
            intent.putExtra("pos", position);
            ((BaseActivity) context).startActivityForResult(intent, 1101);
            popupWindow.dissmiss();
        } else {
            // Every type other than 0 opens the album editor, which receives the whole bean plus
            // its position and tab.
            Intent intent = new Intent(context, SchoolActivityAlbumEditMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", albums.get(position));
            intent.putExtras(bundle);
            intent.putExtra("pos", position);
            intent.putExtra("tabIndex", tabIndex);
            ((BaseActivity) context).startActivityForResult(intent, 1101);
            popupWindow.dissmiss();
        }
    }

    /**
     * The popup closes before the presenter is asked to confirm, and the presenter gets both the
     * position and the album Type.
     */
    private void onDeleteClick(int position, View view) {
        popupWindow.dissmiss();
        actionCallback.confirmDelete(position, albums.get(position).Type);
    }

    private void onMoreClick(AlbumViewHolder holder, int position, View view) {
        boolean isMine;
        // isMine is true only when the stored userId equals CreatorId exactly; a null CreatorId
        // gives false.
        if (SPUtils.getInstance().getString("userId").equals(albums.get(position).CreatorId)) {
            isMine = true;
        } else {
            isMine = false;
        }
        showPopup(holder.moreButton, position, isMine);
    }

    /**
     * Type 0 sends AlbumId as videoId to the player; other types open the detail screen. Both pass
     * fromAdmin false with the tab and position.
     */
    private void onItemOpen(AlbumBean bean, int position, View view) {
        if (bean.Type == 0) {
            Intent intent = new Intent(context, VideoPlayMain2Activity.class);
            intent.putExtra("videoId", bean.AlbumId);
            intent.putExtra("IsHide", bean.IsHide);//当前视频是否隐藏
            intent.putExtra("CreatorId", bean.CreatorId);
            intent.putExtra("fromAdmin", false);
            intent.putExtra("tabIndex", tabIndex);
            intent.putExtra("position", position);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, SchoolActivityAlbumDetailActivity.class);
            intent.putExtra("albumId", albums.get(position).AlbumId);
            intent.putExtra("toReplyLocation", false);
            intent.putExtra("fromAdmin", false);
            intent.putExtra("IsHide", bean.IsHide);
            intent.putExtra("tabIndex", tabIndex);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

    private void onPointClick(int position, View view) {
        // Videos (Type 0) are liked with kind 0 and every other type with kind 1; for example,
        // Type 3 gives 1.
        actionCallback.likeAlbum(albums.get(position).Type == 0 ? 0 : 1, albums.get(position), position);
    }

    /**
     * Returns the live list itself, so a caller's changes affect what later binds show.
     */
    public List<AlbumBean> getData() {
        return albums;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        AlbumBean bean = albums.get(position);
        int type = albums.get(position).Type;

        // Only Types 0 to 4 set a label; any other value leaves whatever text a recycled holder
        // last showed.
        switch (type) {
            case 0:
                holder.nameText.setText("校园视频 ");
                break;
            case 1:
                holder.nameText.setText("家长视角 ");
                break;
            case 2:
                holder.nameText.setText("活动 ");
                break;
            case 3:
                holder.nameText.setText("作品集 ");
                break;
            case 4:
                holder.nameText.setText("荣誉墙 ");
                break;
        }
        // Counts up to 999 show as-is, and anything from 1000 up shows as "999+".
        holder.pointCount.setText(albums.get(position).LikeCount < 1000 ? String.valueOf(albums.get(position).LikeCount) : "999+");
        holder.titleText.setText(albums.get(position).Title);
        // only reload the cover when the bound path changed
        if (holder.coverImage.getTag() != bean.CoverPath) {
            // Paths already holding an http or https scheme load directly; any other path,
            // including null, is first passed through getImageUrl.
            if (bean.CoverPath != null && (bean.CoverPath.contains("http://") || bean.CoverPath.contains("https://"))) {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), bean.CoverPath, 0, 0, holder.coverImage, R.drawable.girl_cover5);
            } else {
                ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(bean.CoverPath, 0), 0, 0, holder.coverImage, R.drawable.girl_cover5);
            }

            // Recording the path on the view is what lets the check above skip a reload when this
            // holder is rebound.
            holder.coverImage.setTag(bean.CoverPath);
        }


        // A non-empty ClassName is appended in parentheses after the creator, for example a
        // creator A in class B shows "A (B)".
        if (StringUtils.isEmpty(albums.get(position).ClassName)) {
            holder.creatorText.setText(albums.get(position).CreateUser);
        } else {
            holder.creatorText.setText(albums.get(position).CreateUser + " (" + albums.get(position).ClassName + ")");
        }

        holder.moreLayout.setVisibility(View.VISIBLE);
        holder.moreLayout.setOnClickListener(view -> {
            onMoreClick(holder, position, view);
        });

        // The owner tag takes precedence; the hidden or public tag, chosen by IsHide == 1, appears
        // only on other users' albums.
        if (SPUtils.getInstance().getString("userId").equals(albums.get(position).CreatorId)) {
            holder.statusText.setText("我的");
            holder.statusText.setBackgroundResource(R.drawable.ic_my);
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.VISIBLE);
            if (albums.get(position).IsHide == 1) {
                holder.statusText.setText("隐藏");
                holder.statusText.setBackgroundResource(R.drawable.ic_no);
            } else {
                holder.statusText.setText("公开");
                holder.statusText.setBackgroundResource(R.drawable.ic_yes);
            }
        }

        // The display icon appears only when IsDisplay is exactly 1.
        if (albums.get(position).IsDisplay == 1) {
            holder.displayIcon.setVisibility(View.VISIBLE);
        } else {
            holder.displayIcon.setVisibility(View.GONE);
        }

        holder.openLayout.setOnClickListener(view -> {
            onItemOpen(bean, position, view);
        });

        // The badge marks videos only, matching the Type 0 branch in onItemOpen.
        if(bean.Type == 0){
            holder.videoBadge.setVisibility(View.VISIBLE);
        }else{
            holder.videoBadge.setVisibility(View.GONE);
        }

        // Liked rows drop their click listener so a recycled holder cannot like twice, while
        // unliked rows get a new listener bound to this position.
        if (bean.Pointed) {
            holder.pointIcon.setImageResource(com.vanwei.app.avlibrary.R.drawable.ic_svg_point_bg_red);
            holder.pointLayout.setOnClickListener(null);
        } else {
            holder.pointIcon.setImageResource(R.drawable.ic_baseline_good_24);
            holder.pointLayout.setOnClickListener(view -> {
                onPointClick(position, view);
            });
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false leaves adding the row to the RecyclerView.
        View item = LayoutInflater.from(context).inflate(R.layout.item_student_report, parent, false);
        return new AlbumViewHolder(item);
    }

    /**
     * Some of these ids are resolved through other modules' R classes rather than the app's own,
     * so each view must exist in item_student_report under those ids.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView coverImage;
        AppCompatImageView moreButton;
        AppCompatImageView pointIcon;
        AppCompatImageView displayIcon;
        TextView pointCount;
        TextView nameText;
        TextView titleText;
        LinearLayout moreLayout;
        RelativeLayout openLayout;
        LinearLayout pointLayout;
        RelativeLayout contentLayout;
        TextView creatorText;
        TextView statusText;
        RelativeLayout videoBadge;

        public AlbumViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(com.yalantis.ucrop.R.id.image);
            moreButton = itemView.findViewById(R.id.iv_more);
            pointIcon = itemView.findViewById(com.vanwei.app.avlibrary.R.id.iv_point);
            displayIcon = itemView.findViewById(R.id.iv_display);
            pointCount = itemView.findViewById(com.vanwei.app.avlibrary.R.id.tv_point_count);
            nameText = itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.name);
            titleText = itemView.findViewById(R.id.title);
            moreLayout = itemView.findViewById(R.id.ll_more);
            openLayout = itemView.findViewById(R.id.rl_go);
            pointLayout = itemView.findViewById(R.id.ll_point);
            contentLayout = itemView.findViewById(com.vanwei.app.avlibrary.R.id.rl);
            creatorText = itemView.findViewById(R.id.creator);
            statusText = itemView.findViewById(R.id.status);
            videoBadge = itemView.findViewById(R.id.video_badge);
        }
    }
}
