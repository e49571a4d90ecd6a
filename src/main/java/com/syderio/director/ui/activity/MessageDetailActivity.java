/*
 * Shows one message's title, content and sender name from intent extras, using "-" for any missing
 * value. It marks the message read on the server as soon as the view is built. The read request
 * runs on an io thread and its result is observed on the main thread. Success posts a finished
 * event on the default event bus; failure goes to handleError.
 */
package com.syderio.director.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.UiUtils;
import com.tencent.qcloud.tuicore.R;

import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    private String title;
    private String content;
    private String name;
    private String messageId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_detail_main;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        // A missing title extra gives a null string, shown as "-".
        setTitle(title == null ? "-" : title);
        content = getIntent().getStringExtra("content");
        name = getIntent().getStringExtra("name");
        messageId = getIntent().getStringExtra("messageId");

        tvContent.setText(content == null ? "-" : content);
        tvName.setText(name == null ? "-" : name);

        // A missing messageId is sent as an empty string rather than null.
        markAsRead(messageId == null ? "" : messageId);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    public void markAsRead(String messageId) {
        // The network call is subscribed on the io scheduler, and the callbacks run on the main
        // thread so they can touch the UI.
        DirectorApi.getInstance().readMessage(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    // The response body is not inspected; any successful emission counts as read
                    // and notifies subscribers.
                    EventBus.getDefault().post(new MessageFinishedEvent("finished"));

                }, this::handleError);
    }

    public void handleError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());
        // The error is logged, then any progress indicator is closed and one is shown with a
        // string resource as its message.
        dismissProgress();
        showProgress(UiUtils.getString(2131887667));
    }
}
