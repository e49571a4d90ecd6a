/*
 * Fetches the teacher's score items and shows each item's progress on fixed pairs of labels in the
 * view. loadScoreItems starts the request, and the result arrives on the main thread at
 * handleScoreResponse or handleScoreError. renderScoreItems picks the label pair from the item's
 * Type: one label gets the task name with "current/limit", and the other shows a done or to-do
 * state. When a task is not done, a click listener that opens the related screen is attached.
 * Items whose Type is not 1, 2, 4, 5, 6 or 7 change nothing.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;

import com.syderio.director.MainActivity;
import com.syderio.director.R;
import com.syderio.director.model.response.GetTeachScoreItemResponse;
import com.syderio.director.ui.activity.AddMessageNewActivity;
import com.syderio.director.ui.activity.OldChatGroupListActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.StatLabelsHolder;

import com.syderio.director.api.DirectorApi;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeachScorePresenter extends BasePresenter<StatLabelsHolder> {

    public TeachScorePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The progress dialog is dismissed first on every path, so it closes whether the code is 200
     * or not.
     */
    private void handleScoreResponse(GetTeachScoreItemResponse response) {
        activity.dismissProgress();
        int code = response.code;
        if (code == 200) {
            renderScoreItems(response.data);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(R.string.api_error) : response.msg));
        }
    }

    private void handleScoreError(Throwable throwable) {
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /**
     * A null or empty list leaves all labels as they were.
     */
    private void renderScoreItems(ArrayList<GetTeachScoreItemResponse.GetTeachScoreItemData> data) {
        if (getView() == null) {
            return;
        }
        if (data != null && data.size() > 0) {
            for (GetTeachScoreItemResponse.GetTeachScoreItemData item : data) {
                // The Type picks the pair: 1 uses fourth and eleventh, 2 uses eighth and seventh,
                // 4 uses sixth and tenth, 5 uses fifth and ninth, 6 uses twelfth and third, and 7
                // uses first and second.
                switch (item.Type) {
                    case 1:
                        // Only exact equality counts as complete; for example, 3/3 shows "已完成"
                        // with labl1_shape, and 2/3 shows "去完成" with labl_shape.
                        if (item.CurenScore == item.Toplimit) {
                            getView().getFourthLabel().setText("已完成");
                            getView().getFourthLabel().setBackgroundResource(R.drawable.labl1_shape);
                        } else {
                            getView().getFourthLabel().setText("去完成");
                            getView().getFourthLabel().setBackgroundResource(R.drawable.labl_shape);
                            getView().getFourthLabel().setOnClickListener(this::openMainWithIndex);
                        }
                        // For example, CurenScore 2 with Toplimit 5 gives "校园风采 (2/5)".
                        getView().getEleventhLabel().setText("校园风采 (" + item.CurenScore + "/" + item.Toplimit + ")");
                        break;
                    case 2:
                        if (item.CurenScore == item.Toplimit) {
                            getView().getEighthLabel().setText("已完成");
                            getView().getEighthLabel().setBackgroundResource(R.drawable.labl1_shape);
                        } else {
                            getView().getEighthLabel().setText("去完成");
                            getView().getEighthLabel().setBackgroundResource(R.drawable.labl_shape);
                            // A to-do type 2 task opens MainActivity at index 1 with the "show"
                            // flag set.
                            getView().getEighthLabel().setOnClickListener(this::openMainWithShowFlag);
                        }
                        getView().getSeventhLabel().setText("智能相册 (" + item.CurenScore + "/" + item.Toplimit + ")");
                        break;
                    case 4:
                        if (item.CurenScore == item.Toplimit) {
                            getView().getSixthLabel().setText("已完成");
                            getView().getSixthLabel().setBackgroundResource(R.drawable.labl1_shape);
                        } else {
                            getView().getSixthLabel().setText("去完成");
                            getView().getSixthLabel().setBackgroundResource(R.drawable.labl_shape);
                            // A to-do type 4 task opens MainActivity at index 1.
                            getView().getSixthLabel().setOnClickListener(this::openMainPage);
                        }
                        getView().getTenthLabel().setText("点赞/评论 (" + item.CurenScore + "/" + item.Toplimit + ")");
                        break;
                    case 5:
                        if (item.CurenScore == item.Toplimit) {
                            getView().getFifthLabel().setText("已完成");
                            getView().getFifthLabel().setBackgroundResource(R.drawable.labl1_shape);
                        } else {
                            getView().getFifthLabel().setText("去完成");
                            getView().getFifthLabel().setBackgroundResource(R.drawable.labl_shape);
                            getView().getFifthLabel().setOnClickListener(v -> {
                            });
                        }
                        getView().getNinthLabel().setText("亲子任务 (" + item.CurenScore + "/" + item.Toplimit + ")");
                        break;
                    case 6:
                        if (item.CurenScore == item.Toplimit) {
                            getView().getTwelfthLabel().setText("已完成");
                            getView().getTwelfthLabel().setBackgroundResource(R.drawable.labl1_shape);
                        } else {
                            getView().getTwelfthLabel().setText("去完成");
                            getView().getTwelfthLabel().setBackgroundResource(R.drawable.labl_shape);
                            // A to-do type 6 task opens the screen for adding a message.
                            getView().getTwelfthLabel().setOnClickListener(this::openAddMessage);
                        }
                        getView().getThirdLabel().setText("发布通知 (" + item.CurenScore + "/" + item.Toplimit + ")");
                        break;
                    case 7:
                        if (item.CurenScore == item.Toplimit) {
                            getView().getFirstLabel().setText("已完成");
                            getView().getFirstLabel().setBackgroundResource(R.drawable.labl1_shape);
                        } else {
                            getView().getFirstLabel().setText("去完成");
                            getView().getFirstLabel().setBackgroundResource(R.drawable.labl_shape);
                            // A to-do type 7 task opens the chat group list.
                            getView().getFirstLabel().setOnClickListener(this::openChatGroupList);
                        }
                        getView().getSecondLabel().setText("聊聊互动 (" + item.CurenScore + "/" + item.Toplimit + ")");
                        break;
                    // Unknown types, such as 3, are skipped and their labels are not touched.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts MainActivity with the "index" extra set to 1; it is used for type 1 tasks.
     */
    private void openMainWithIndex(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", 1);
        activity.startActivity(intent);
    }

    /**
     * Same as openMainWithIndex, but also passes "show" as true.
     */
    private void openMainWithShowFlag(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", 1);
        intent.putExtra("show", true);
        activity.startActivity(intent);
    }

    private void openMainPage(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("index", 1);
        activity.startActivity(intent);
    }

    private void openAddMessage(View view) {
        activity.openActivity(AddMessageNewActivity.class);
    }

    private void openChatGroupList(View view) {
        Intent intent = new Intent(activity, OldChatGroupListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Stores the request in subscription; unlike the other presenters, it opens no progress dialog
     * here.
     */
    public void loadScoreItems() {

        subscription = DirectorApi.getInstance().getTeachScoreItem()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleScoreResponse, this::handleScoreError);
    }
}
