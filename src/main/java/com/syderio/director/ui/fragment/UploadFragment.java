/*
 * Lists upload tasks through VODUploadAdapter, which is also given the no-task layout. The delete
 * and re-upload buttons act on the selected tasks, and the check box selects or clears all of
 * them. Progress arrives as MessageEventUploadProgress events from EventBus, delivered on the main
 * thread, and is passed straight to the adapter. The fragment registers in initViews and
 * unregisters in onDestroy.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.download.VODUploadAdapter;
import com.syderio.director.model.bean.MessageEventUploadProgress;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ll_no_task)
    LinearLayout ll_no_task;

    @BindView(R.id.btn_delete)
    Button btn_delete;

    @BindView(R.id.btn_re_upload)
    Button btn_re_upload;

    @BindView(R.id.iv_check)
    CheckBox iv_check;

    private VODUploadAdapter uploadAdapter;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used here; all task handling goes through the adapter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload;
    }

    @Override
    public void initViews(View view) {
        // The adapter must exist before the click listeners and the EventBus subscription below,
        // because each of them calls into uploadAdapter.
        uploadAdapter = new VODUploadAdapter(getContext(), ll_no_task);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Attaches SwipeItemLayout's touch listener so the list's item rows receive its swipe
        // handling.
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        recycleView.setAdapter(uploadAdapter);
        uploadAdapter.loadData();

        btn_delete.setOnClickListener(this::onDeleteClick);

        btn_re_upload.setOnClickListener(this::onReUploadClick);

        iv_check.setOnCheckedChangeListener(this::onCheckedChanged);

        // The isRegistered check keeps EventBus from throwing on a second registration if
        // initViews runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onDeleteClick(View view) {
        uploadAdapter.deleteSelected();
    }

    private void onReUploadClick(View view) {
        uploadAdapter.resumeSelected();
    }

    private void onCheckedChanged(CompoundButton view, boolean isChecked) {
        uploadAdapter.setAllChecked(isChecked);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in initViews and stops progress events
        // from reaching the adapter after the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress messageEventUploadProgress) {
        //接收消息
        uploadAdapter.updateProgress(messageEventUploadProgress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row when the fragment comes back into view, so changes to the adapter's
        // data made while it was paused are shown.
        uploadAdapter.notifyDataSetChanged();
    }
}
