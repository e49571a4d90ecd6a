/*
 * Lets the user pick a background music track. It fetches the music groups from the server on an
 * IO thread, shows them in an expandable list, and on toolbar save returns the adapter's selected
 * track to the caller. The incoming "path" extra marks the preselected track: the no-music icon is
 * shown when it is empty, and after each successful load the matching track's ID, IsHot and Name
 * are copied into the adapter's selection. An EventBus event with code 20090 hides that icon and
 * plays the selection through the AudioPlayer. onDestroy releases the pending request, the player
 * and the EventBus registration.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.GetMuscListData;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MusicListBean;
import com.syderio.director.model.response.GetMusicListResponse;
import com.syderio.director.ui.adapter.MusicSelectAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AudioPlayer;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.schedulers.Schedulers;

/**
 * 描述：选择背景音乐
 */
public class MusicSelectActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rl_noMusic)
    RelativeLayout rl_noMusic;
    @BindView(R.id.iv_noMusic)
    ImageView iv_noMusic;
    /**
     * FilePath received through the "path" extra; when it is empty, no music is preselected.
     */
    private String selectedPath;
    /**
     * The adapter is given this same list instance, so loads clear and refill it in place instead
     * of replacing it.
     */
    private ArrayList<GetMuscListData> musicList;
    private MusicSelectAdapter adapter;
    /**
     * Holds the request currently in flight; each new load and each dialog cancel unsubscribes it.
     */
    private Subscription subscription;
    AudioPlayer player;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_select;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the activity calls DirectorApi itself.
        return null;
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        rl_noMusic.setOnClickListener(this::onNoMusicClick);
        srl_refresh.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load shows a cancellable loading dialog, while pull-to-refresh loads without
        // it.
        loadMusicList(true);
    }

    @Override
    public void initView() {
        super.initView();
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle("选择背景音乐");
        musicList = new ArrayList<>();
        selectedPath = getIntent().getStringExtra("path");
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        iv_noMusic.setVisibility(TextUtils.isEmpty(selectedPath) ? View.VISIBLE : View.GONE);
        // The adapter is created while the list is still empty and receives selectedPath for the
        // preselection.
        adapter = new MusicSelectAdapter(musicList, selectedPath);
        adapter.addChildClickViewIds(R.id.tv_title);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        rv_list.setAdapter(adapter);
        setSubTitle("保存");
        setToolbarSubTitleClickListener(this::onSaveClick);
        player = new AudioPlayer();
        player.setLooping(false);
    }

    private void onRefresh() {
        loadMusicList(false);
    }

    /**
     * 项子项点击事件，在这里响应展开点击
     *
     * @param adapter  适配器
     * @param view     视图
     * @param position 项在数据列表中的索引
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a group title toggles that group's expansion and then redraws the whole list.
        this.adapter.toggleExpand(position);
        this.adapter.notifyDataSetChanged();
    }

    // 加载音乐列表
    private void loadMusicList(boolean showDialog) {
        if (adapter != null) {
            adapter.resetState();
        }

        // The earlier request is unsubscribed so that a slow older response cannot overwrite the
        // new list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The network call runs on the IO scheduler, and both callbacks are delivered on the main
        // thread because they touch views.
        subscription = DirectorApi.getInstance().getMusicList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onMusicListLoaded, this::onLoadError);
        if (showDialog) {
            showDialogWithDismiss(UiUtils.getString(R.string.getting_data1), this::onLoadCancelled);
        }
    }

    private void onLoadCancelled(LoadingDialog loadingDialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void onMusicListLoaded(GetMusicListResponse response) {
        int code = response.code;
        // The refresh spinner is stopped whatever code comes back.
        srl_refresh.setRefreshing(false);
        switch (code) {
            case 200:
                // On success the groups replace the list contents, and the selection is restored
                // from selectedPath before the redraw.
                musicList.clear();
                musicList.addAll(response.data);
                selectCurrentMusic();
                adapter.notifyDataSetChanged();
                break;
            case 10011:
            case 10010:
                // Codes 10010 and 10011 both show the account-invalid dialog, whose button logs
                // the user out.
                showSimpleDialog(UiUtils.getString(R.string.account_invalid), "确定", true, this::logout);
                break;
            default:
                // Any other code shows the server's msg, or the generic server-error text when msg
                // is null, prefixed with the code.
                showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.server_exception) : response.msg));
        }
        // Runs after every branch of the switch.
        dismissProgress();
    }

    private void selectCurrentMusic() {
        if (TextUtils.isEmpty(selectedPath) || musicList == null) {
            return;
        }
        // Stops at the first track whose FilePath equals selectedPath, skipping null groups, null
        // MusicList entries and null items. Only ID, IsHot and Name are copied into the selection.
        for (GetMuscListData data : musicList) {
            if (data == null || data.MusicList == null) {
                continue;
            }
            for (MusicListBean item : data.MusicList) {
                if (item == null) {
                    continue;
                }
                if (selectedPath.equals(item.FilePath)) {
                    adapter.getSelectedMusic().ID = item.ID;
                    adapter.getSelectedMusic().IsHot = item.IsHot;
                    adapter.getSelectedMusic().Name = item.Name;
                    return;
                }
            }
        }
    }

    /**
     * A failed request stops the spinner, closes the dialog and shows the generic server-error
     * text.
     */
    private void onLoadError(Throwable throwable) {
        srl_refresh.setRefreshing(false);
        dismissProgress();
        showProgress(UiUtils.getString(R.string.server_exception));
    }

    private void logout(View view) {
        dismissProgress();
        // Clears the stored user data, opens the teacher login screen and closes this one.
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The pending request, the player and the EventBus registration are released in that
        // order, before the superclass teardown.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        stopPlayback();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 在主线程
     *
     * @param msg 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // Only event code 20090 is acted on; every other event is ignored.
        if (msg.getMessage() == 20090) {
            iv_noMusic.setVisibility(View.GONE);
            playMusic(adapter.getSelectedMusic());
        }
    }

    @Override
    protected void onStart() {
        // On return, playback restarts only if the player still reports itself as playing; onStop
        // pauses it.
        if (player != null && player.isPlaying()) {
            player.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (player != null) {
            player.pause();
        }
        super.onStop();
    }

    private void onSaveClick(View view) {
        Intent data = new Intent();
        // Whatever the adapter currently holds as the selection is returned under "select"
        // together with RESULT_OK.
        data.putExtra("select", adapter.getSelectedMusic());

        // 设置返回数据，并指定结果码
        setResult(RESULT_OK, data);

        // 关闭当前Activity
        finish();
    }

    private void onNoMusicClick(View view) {
        // Choosing no music shows the icon, redraws the list, clears the adapter's selection and
        // releases the player.
        iv_noMusic.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.clearSelection();
        }
        stopPlayback();
    }

    private void playMusic(MusicListBean mSelectedMusic) {
        // A track with a FilePath is turned into a full URL by ImageLoader.getImageUrl and
        // prepared for playback. A null track or an empty path sets an empty URL and releases the
        // player.
        if (mSelectedMusic != null && !TextUtils.isEmpty(mSelectedMusic.FilePath)) {
            player.playUrl(ImageLoader.getImageUrl(mSelectedMusic.FilePath, 0));
            player.prepare();
        } else {
            player.playUrl("");
            stopPlayback();
        }
    }

    private void stopPlayback() {
        if (player != null) {
            // Stopping always goes through releasePlayer, never through pause.
            player.releasePlayer();
        }
    }
}
