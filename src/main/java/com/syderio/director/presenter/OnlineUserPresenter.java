/*
 * Loads the users currently online for a filter id and shows each one's name and avatar through
 * onlineAdapter. The filter id is remembered, so pull-to-refresh, which passes null, repeats the
 * last query. Each successful conversion posts a MessageEvent with code 20105 and the user count
 * on the default EventBus. The loading flag is set when a request starts and cleared on both
 * success and error.
 */
package com.syderio.director.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.OnLineAdapterBean;
import com.syderio.director.model.response.GetOnlineUsersResponse;
import com.syderio.director.view.IOnLineView;
import com.syderio.director.ui.adapter.OnLineFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.OnLineFragment;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineUserPresenter extends BasePresenter<IOnLineView> {
    private static final String TAG = OnLineFragment.class.getSimpleName();
    private String filterId;
    private boolean loading = false;

    /**
     * Created with the presenter and kept across reloads; each result replaces its list through
     * setList.
     */
    public OnLineFraAdapter onlineAdapter = new OnLineFraAdapter(new ArrayList<>());

    public OnlineUserPresenter(BaseActivity activity) {
        super(activity);
    }

    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////

    private List<OnLineAdapterBean> convertOnlineUsers(List<GetOnlineUsersResponse.GetOnlineUsersData> getOnlineUsersDatas) {
        // Null or empty input yields an empty list.
        List<OnLineAdapterBean> onLineBeans = new ArrayList<>();
        if (getOnlineUsersDatas != null && getOnlineUsersDatas.size() != 0) {
            for (GetOnlineUsersResponse.GetOnlineUsersData getOnlineUsersData : getOnlineUsersDatas) {
                OnLineAdapterBean bean = new OnLineAdapterBean();
                bean.name = getOnlineUsersData.UserName;
                bean.headPath = getOnlineUsersData.UserImgPath;
                onLineBeans.add(bean);
            }
        }
        // The count is posted even when it is 0, so listeners also learn that the list emptied.
        EventBus.getDefault().post(new MessageEvent(20105, onLineBeans.size()));
        return onLineBeans;
    }

    private void onOnlineLoaded(GetOnlineUsersResponse getOnlineUsersResponse) {
        int code = getOnlineUsersResponse.code;
        // There is no early return here, so the adapter is still updated and errors are still
        // reported when the view has detached.
        if (getView() != null)
            getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            List<GetOnlineUsersResponse.GetOnlineUsersData> data = getOnlineUsersResponse.data;
            // A 200 response with null data leaves the old list in place and posts no event.
            if (data != null) {
                onlineAdapter.setList(convertOnlineUsers(data));
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    getOnlineUsersResponse.msg != null ? getOnlineUsersResponse.msg : UiUtils.getString(R.string.unkown_error)));
        }
        loading = false;
    }

    private void onOnlineError(Throwable throwable) {
        if (getView() != null)
            getView().getRefreshLayout().setRefreshing(false);
        // The error text is shown only when nothing is on screen; an existing list is kept without
        // a message.
        if (onlineAdapter.getData().size() == 0)
            activity.showProgress("获取在线人数出错");
        loading = false;
    }

    private void reload() {
        // Null makes loadOnlineUsers reuse the stored filter id.
        loadOnlineUsers(null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////

    public void loadOnlineUsers(String filterId) {
        // With no filter id ever given, for example a refresh before the first load, nothing is
        // requested and loading is left unchanged.
        if (this.filterId == null && filterId == null)
            return;
        loading = true;
        if (filterId != null) {
            this.filterId = filterId;
            // Switching to a new filter clears the shown list at once, but only after initView has
            // set the adapter on the RecyclerView.
            if (onlineAdapter != null && getView() != null && getView().getRecyclerView() != null && getView().getRecyclerView().getAdapter() != null) {
                onlineAdapter.getData().clear();
                onlineAdapter.notifyDataSetChanged();
            }
        }
        // The request is not stored in a subscription field, so it cannot be cancelled from here.
        DirectorApi.getInstance()
                .getOnlineUsers(this.filterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOnlineLoaded, this::onOnlineError);
    }

    /**
     * Must run before results are expected on screen, since it attaches onlineAdapter and wires
     * pull-to-refresh to reload.
     */
    public void initView() {
        getView().getRefreshLayout().setColorSchemeResources(R.color.colorPrimary);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(onlineAdapter);
        getView().getRefreshLayout().setOnRefreshListener(this::reload);
    }
}
