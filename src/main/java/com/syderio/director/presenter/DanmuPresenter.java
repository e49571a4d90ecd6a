/*
 * Shows a live chat stream for one play session in a RecyclerView. loadChatLogs fetches the
 * messages of the last minute for currentPlayId into the queue allDanmu. Each pumpDanmu call moves
 * at most one queued message into the adapter, and only while the view is visible and in portrait.
 * Sending goes through a dialog of preset phrases fetched into chatContents; a sent phrase is
 * added to the list as soon as the server accepts it, and queued messages carrying the current
 * user's id are skipped. The loading flag keeps loadMore from starting a fetch while one is in
 * flight.
 */
package com.syderio.director.presenter;

import android.content.res.Configuration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.DanmuFraAdapterBean;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetScreenChatContentListResponse;
import com.syderio.director.model.response.GetScreenChatLogsResponse;
import com.syderio.director.model.response.GetScreenChatLogsResponse.GetScreenChatLogsData;
import com.syderio.director.view.RecyclerHolderViews;
import com.syderio.director.ui.adapter.DanmuFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.DanmuListDialog;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DanmuPresenter extends BasePresenter<RecyclerHolderViews> {

	private boolean isVisible = false;
	private boolean loading = false;

	private String currentPlayId;
	private DanmuFraAdapter danmuAdapter;

	/**
	 * Caps both the queue and the adapter's list; the oldest entries are dropped first.
	 */
	private int maxDanmuCount = 1000;//最大弹幕数量
	public List<GetScreenChatLogsData> allDanmu = new ArrayList<>();
	public List<String> chatContents = new ArrayList<String>();

	public DanmuPresenter(BaseActivity activity) {
		super(activity);
		danmuAdapter = new DanmuFraAdapter(new ArrayList<DanmuFraAdapterBean>());
	}

	public void loadMore() {
		if (this.currentPlayId == null || loading) return;
		loadChatLogs(null);
	}

	/**
	 * Refuses to send before any play id is known. The request is held in subscription so the
	 * processing dialog's dismiss can cancel it.
	 */
	private void sendDanmu(String content) {
		if (this.currentPlayId == null) {
			activity.showErrorToast("当前并没有播放，请重试");
			return;
		}
		subscription = DirectorApi.getInstance().sendContent(content, currentPlayId, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onSendResponse(content, r), t -> handleThrowable(t));

		activity.showDialogWithDismiss(UiUtils.getString(R.string.processing), d -> cancelPendingSend(d));
	}

	private void cancelPendingSend(LoadingDialog d) {
		if (this.subscription != null) this.subscription.unsubscribe();
	}

	/**
	 * On 200 the sender name comes from resp.data through RoleUtils, and the phrase is added
	 * straight to the list rather than waiting for the next poll.
	 */
	private void onSendResponse(String content, CustomResponse2 resp) {
		int code = resp.code;
		if (code == 200) {
			activity.dismissProgress();
			addDanmu(RoleUtils.getUserDisplayName(activity, resp.data), content);
		} else {
			handleError(code, FaceErrorMessages.prefixErrorMessage(resp.code, resp.msg != null ? resp.msg : UiUtils.getString(R.string.server_error)));
		}
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	/**
	 * Empties both the queue and the shown list.
	 */
	public void clearDanmu() {
		allDanmu.clear();
		danmuAdapter.getData().clear();
		danmuAdapter.notifyDataSetChanged();
	}

	/**
	 * Each call shows one message at most. An empty queue, a hidden view or landscape leave the
	 * queue untouched, so messages wait for the next call that passes these checks.
	 */
	public void pumpDanmu() {
		if (allDanmu == null || allDanmu.size() == 0) return;
		if (!isVisible) return;
		if (!isPortrait()) return;
		activity.runOnUiThread(() -> showNextDanmu());
	}

	/**
	 * The phrase list is fetched only while the cache is empty; after a load that returns phrases,
	 * later calls open the dialog directly.
	 */
	public void showChatContentDialog() {
		if (chatContents != null && chatContents.size() > 0) {
			showDanmuDialog();
		} else {
			subscription = DirectorApi.getInstance().getScreenChatContentList(RoleUtils.getAppType(activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onContentListLoaded(r), e -> onContentError(e));
			activity.showDialogWithDismiss(UiUtils.getString(R.string.processing), d -> cancelPendingRequest(d));
		}
	}

	private void onContentError(Throwable e) {
		handleThrowable(e);
	}

	private void cancelPendingRequest(LoadingDialog d) {
		if (this.subscription != null) this.subscription.unsubscribe();
	}

	/**
	 * A non-null playId switches sessions: it becomes currentPlayId and both the queue and the
	 * shown list are cleared. A null playId repeats the fetch for the current session. The start
	 * time is one minute before now, so a call at 12:05:00 asks for messages from 12:04:00. The
	 * request is not kept in subscription, so the cancel handlers do not stop it.
	 */
	public void loadChatLogs(String playId) {
		//loadChatLog若以前加载过，则相当于轮询的LoadMore效果，无需传id，若未加载过，必须传入某id。
		if (this.currentPlayId == null && playId == null) return;
		loading = true;
		if (playId != null) {
			currentPlayId = playId;
			if (this.allDanmu != null) this.allDanmu.clear();
			// The shown list is cleared only once the adapter is attached to the RecyclerView.
			if (danmuAdapter != null && getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getAdapter() != null) {
				danmuAdapter.getData().clear();
				danmuAdapter.notifyDataSetChanged();
			}
		}
		//获取当前时间戳
		long now = System.currentTimeMillis();
		//减去一分钟得到时间戳
		String stringDate = TimeUtils.millis2String(now - 1000 * 60);
		DirectorApi.getInstance().getScreenChatLogs(currentPlayId, stringDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> onChatLogsLoaded(r), e -> onChatLogsError(e));
	}

	/**
	 * Errors only clear loading, so a later loadMore can try again; nothing is shown to the user.
	 */
	private void onChatLogsError(Throwable e) {
		loading = false;
	}

	/**
	 * Appends the batch to the queue without removing entries already queued. loading is cleared
	 * on every response, so polling continues after an error code.
	 */
	private void onChatLogsLoaded(GetScreenChatLogsResponse r) {
		int code = r.code;
		if (code == 200) {
			if (r.data != null) {
				this.allDanmu.addAll(r.data);
			}
		}else {
			handleError(r.code, FaceErrorMessages.prefixErrorMessage(r.code, r.msg != null ? r.msg : UiUtils.getString(R.string.server_error)));
		}
		loading = false;
	}

	/**
	 * Must run before any message can appear, because addDanmu returns early while the
	 * RecyclerView has no layout manager.
	 */
	public void initList() {
		getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
		getView().getRecyclerView().setAdapter(danmuAdapter);
	}

	private void addDanmu(String sender, String content) {
		// Any exception is caught and ignored, so a failure drops this one message without
		// affecting the queue.
		try {
		if (danmuAdapter ==null || getView()==null || getView().getRecyclerView()==null || getView().getRecyclerView().getLayoutManager() == null) return;
		// The list settles just above the cap. At 1000 rows count is 0, nothing is removed and one
		// row is added, giving 1001. At 1001, one row is removed and one is added, so it stays at
		// 1001.
		if (danmuAdapter.getData().size() >= maxDanmuCount) {
			int count = danmuAdapter.getData().size() - maxDanmuCount;
			danmuAdapter.getData().subList(0, count).clear();//删除之前的记录
			danmuAdapter.getData().add(new DanmuFraAdapterBean(sender, content));
			danmuAdapter.notifyDataSetChanged();
		} else {
			danmuAdapter.addData(new DanmuFraAdapterBean(sender, content));
		}
		//用户手动滚动后， 显示弹幕不再滚动
		if (!getView().getRecyclerView().canScrollVertically(1)) {
			getView().getRecyclerView().scrollToPosition(danmuAdapter.getData().size()-1);
		}
		}catch (Exception e ){

		}
	}

	private boolean isPortrait() {
		// 1: 垂直
		try {
			// If the orientation can't be read, portrait is assumed.
			return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		}catch (Exception e ){
			return true;
		}
	}

	/**
	 * Trims the queue with the same rule as addDanmu, then removes its head. A message whose
	 * UserId equals the userId saved in SPUtils is dropped without display. UserType picks the
	 * label: 1 joins StudentName and Relation, 2 and 3 add the teacher and principal suffixes to
	 * UserName, and any other type keeps the generic viewer label.
	 */
	private void showNextDanmu() {
		try {
			if (allDanmu.size() >= maxDanmuCount) {
				int count = allDanmu.size() - maxDanmuCount;
				allDanmu.subList(0, count).clear();//删除之前的记录
			}
			GetScreenChatLogsData danmu = allDanmu.remove(0);
			if (danmu != null && !(danmu.UserId != null && danmu.UserId.equals(SPUtils.getInstance().getString("userId")))) {
				String sender = "观众";
				switch (danmu.UserType) {
					case 1:
						sender = danmu.StudentName + danmu.Relation;
						break;
					case 2:
						sender = danmu.UserName + "老师";
						break;
					case 3:
						sender = danmu.UserName + "园长";
						break;
					default:
						break;
				}
				addDanmu(sender, danmu.Content);
			}
		}catch (Exception e){

		}
	}

	/**
	 * A null data keeps the cached phrases; on 200 the dialog is opened either way.
	 */
	private void onContentListLoaded(GetScreenChatContentListResponse resp) {
		int code = resp.code;
		if (code == 200) {
			activity.dismissProgress();
			if (resp.data != null) {
				chatContents.clear();
				chatContents.addAll(resp.data);
			}
			showDanmuDialog();
		} else {
			handleError(resp.code, FaceErrorMessages.prefixErrorMessage(resp.code, resp.msg != null ? resp.msg : UiUtils.getString(R.string.server_error)));
		}
	}

	/**
	 * Each phrase the user picks is sent at once through sendDanmu.
	 */
	private void showDanmuDialog() {
		new DanmuListDialog(activity, chatContents) {
			@Override
			public void onItemSelected(String content) {
				sendDanmu(content);
			}
		}.show();
	}

}
