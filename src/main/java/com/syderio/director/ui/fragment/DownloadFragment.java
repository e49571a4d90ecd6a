/*
 * Shows the download task list in a RecyclerView backed by DownloadAdapter, with buttons that
 * delete or restart the selected tasks and a check box that selects or clears every row. initViews
 * builds the adapter, loads the tasks and wires the controls. onResume redraws the list and
 * onDestroy detaches the adapter's listeners, so initViews must have run before either of them. No
 * presenter is used, since createPresenter returns null.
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
import com.syderio.director.download.DownloadAdapter;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.SwipeItemLayout;
import com.lzy.okserver.OkDownload;

public class DownloadFragment extends BaseFragment {
    /**
     * Created in initViews, and every handler and lifecycle callback below dereferences it.
     */
    private DownloadAdapter adapter;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.btn_re_download)
    Button btn_re_download;
    @BindView(R.id.iv_check)
    CheckBox iv_check;
    @BindView(R.id.ll_no_task)
    LinearLayout ll_no_task;

    private void onDeleteClick(View view) {
        adapter.deleteSelected();
    }
    private void onReDownloadClick(View view) {
        adapter.restartSelected();
    }
    /**
     * Passes the box's new state straight to the adapter, so checking it selects every task and
     * unchecking it clears every selection.
     */
    private void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            adapter.selectAll(true);
        } else {
            adapter.selectAll(false);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_recycleview_main;
    }

    @Override
    public void initViews(View view) {
        // The empty-state layout goes to the adapter, and this fragment never touches it directly.
        adapter = new DownloadAdapter(getActivity(),ll_no_task);
        adapter.loadTasks(0);
        // Sets the core size of the shared OkDownload thread pool to 3. The pool comes from a
        // singleton, so the setting applies beyond this fragment.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Swipe handling for rows is attached as an item touch listener on the list itself.
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        recycleView.setAdapter(adapter);
        btn_delete.setOnClickListener(view1 -> onDeleteClick(view1));
        btn_re_download.setOnClickListener(view1 -> onReDownloadClick(view1));
        iv_check.setOnCheckedChangeListener((button, isChecked) -> onCheckedChanged(button, isChecked));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.unregisterListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row when the fragment resumes, so task states that changed while it was
        // paused are shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
