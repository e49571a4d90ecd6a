/*
 * Shows a day's cookbook entries and keeps them current. On view setup it registers on EventBus
 * and loads today's date, formatted yyyy-MM-dd. Date picks (code 20206) switch the day, and edit
 * screens report back through onActivityResult with request code 1000 or 2000. A successful
 * meal-edit event (20203) refreshes one item and posts a 20205 nutrition event with the checked
 * date, which CookBookDLTwoFragment answers by loading that day's nutrition; 20204 shows a failure
 * toast.
 */
package com.syderio.director.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.model.bean.MessageEventEditMealResult;
import com.syderio.director.model.bean.MessageEventSelectCookBook;
import com.syderio.director.model.bean.MessageEventSelectCookBookDayNutrition;
import com.syderio.director.presenter.CookBookPresenter;
import com.syderio.director.view.CookBookDLOneView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CookBookDLOneFragment extends BaseFragment<CookBookDLOneView, CookBookPresenter> implements CookBookDLOneView {

    @BindView(R.id.recycler_view)
    RecyclerView recycleView;

    @Override
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public void initViews(View view) {

        // Guarded so a repeated initViews cannot register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The yyyy-MM-dd string is what the presenter receives for the first load.
        presenter.loadBookData(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    @Override
    protected CookBookPresenter createPresenter() {
        // Unlike the other fragments here, the presenter receives the fragment itself rather than
        // its activity.
        return new CookBookPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 replaces the models at list position pos with the list in data; a missing
        // pos falls back to 0.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            presenter.updateModels(data.getIntExtra("pos", 0), (ArrayList)data.getSerializableExtra("data"));
        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            boolean isDelete = data.getBooleanExtra("delete", false);
            CookBookModel model =  (CookBookModel)data.getSerializableExtra("data");
            // Both presenter calls take position first and pos second; a missing extra becomes 0.
            int itemPos = data.getIntExtra("pos", 0);
            int retryPos = data.getIntExtra("position", 0);
            // A delete result only asks the presenter to update the item at those positions, while
            // an edit result replaces it with the returned model.
            if (isDelete) {
                presenter.notifyItemChanged(retryPos, itemPos);
            } else {
                presenter.updateModel(model, retryPos, itemPos);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectCookBook messageEvent) {
        if (messageEvent.getMessageType() == 20206) {
            presenter.selectDate(messageEvent.getDate());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventEditMealResult messageEvent) {
        ((BaseActivity) getActivity()).dismissProgress();
        if (messageEvent.getMessageType() == 20203) {
            ((BaseActivity) getActivity()).showSuccessToast("提交成功");
            presenter.refreshItem(messageEvent.getDate(), messageEvent.getPos());
            // The date is sent on under code 20205 so the nutrition list follows the edited day.
            EventBus.getDefault().post(new MessageEventSelectCookBookDayNutrition(20205, messageEvent.getDate().checkedDate));
        }
        if (messageEvent.getMessageType() == 20204) {
            ((BaseActivity) getActivity()).showErrorToast("提交失败，请重试");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cookbooks;
    }
}
