/*
 * Shows one feedback item: its text as the title and as a question line, up to three image or
 * video thumbnails, and a list of replies. initView picks the data source. When jpushExtras is not
 * empty it is parsed as JSON for an id, and loadDetail fetches the detail from DirectorApi on an
 * io thread. Otherwise the launching intent's extras carry the content, files and replies
 * directly. Both paths set the three fields feedBackContent, files and replies and then call
 * fillViews, which reads only those fields. No presenter backs this screen.
 */
package com.syderio.director.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ReplyRecord;
import com.syderio.director.model.response.GetFeedBackDetailResponse;
import com.syderio.director.presenter.NullPresenter;
import com.syderio.director.ui.adapter.ReplyRecordDetailAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.util.UiUtils;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.vanwei.app.avlibrary.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import rx.schedulers.Schedulers;

public class ReplyRecordDetailMainActivity extends BaseActivity {

    @BindView(R.id.problem_1)
    TextView problem1;

    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    @BindView(R.id.recycler_view)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.round_iv_01)
    RoundedImageView round_iv_01;
    @BindView(R.id.round_iv_02)
    RoundedImageView round_iv_02;
    @BindView(R.id.round_iv_03)
    RoundedImageView round_iv_03;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    private String feedBackContent;
    /**
     * A comma-separated list of paths; each one goes through ImageLoader.getImageUrl before it is
     * loaded or previewed.
     */
    private String files;
    /**
     * May be null or empty, in which case fillViews hides the reply list.
     */
    public List<ReplyRecord.Reply> replies;
    private ReplyRecordDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_detail_main;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // If jpushExtras does not parse, or has no "id", the exception is swallowed and the screen
        // stays unfilled without a message.
        if (!StringUtils.isEmpty(jpushExtras)) {
            try {
                loadDetail(new JSONObject(jpushExtras).getString("id"));
            } catch (JSONException e) {
                //解析异常
            }
        } else {
            if (getIntent() != null) {
                // Without extras, nothing is filled and the views keep their layout defaults.
                if (getIntent().getExtras() != null) {
                    Bundle bundle = getIntent().getExtras();
                    feedBackContent = bundle.getString("FeedBackContent");
                    files = bundle.getString("Files");
                    // Unchecked cast: the "Replies" extra must be a serialized list of
                    // ReplyRecord.Reply, or null.
                    replies = (List<ReplyRecord.Reply>) bundle.getSerializable("Replies");
                    fillViews();
                }
            }
        }
    }

    public void loadDetail(String id) {
        // The request runs on the io scheduler, and results come back on the main thread so the
        // callbacks can touch views.
        Subscription subscription = DirectorApi.getInstance().getFeedBackDetail(id)
                                               .subscribeOn(Schedulers.io())
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(this::onFeedBackDetailLoaded, this::onLoadError);
        // Dismissing the wait dialog unsubscribes, so a cancelled request delivers neither
        // onFeedBackDetailLoaded nor onLoadError.
        showDialogWithDismiss("请稍等", dialog -> subscription.unsubscribe());
    }

    public void fillViews() {

        // Null content gives an empty title instead of failing.
        setTitle(feedBackContent == null ? "" : feedBackContent);

        problem1.setText(feedBackContent != null ? "问题： " + feedBackContent : "");

        // These look the thumbnails up again by id; they find the same views the binding already
        // stored.
        round_iv_01 = findViewById(R.id.round_iv_01);
        round_iv_02 = findViewById(R.id.round_iv_02);
        round_iv_03 = findViewById(R.id.round_iv_03);

        // The casts assume round_iv_01 sits in a RelativeLayout and the other two in
        // LinearLayouts; any other parent throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams01 = (RelativeLayout.LayoutParams) round_iv_01.getLayoutParams();
        // Three equal squares share the width less 50dp. For example, on a 1080px-wide screen
        // where 50dp is 150px, each height is (1080 − 150) / 3 = 310px.
        layoutParams01.height = (UiUtils.getScreenWidth() - UiUtils.dp2px(50)) / 3;
        round_iv_01.setLayoutParams(layoutParams01);

        LinearLayout.LayoutParams layoutParams02 = (LinearLayout.LayoutParams) round_iv_02.getLayoutParams();
        layoutParams02.height = (UiUtils.getScreenWidth() - UiUtils.dp2px(50)) / 3;
        round_iv_02.setLayoutParams(layoutParams02);


        LinearLayout.LayoutParams layoutParams03 = (LinearLayout.LayoutParams) round_iv_03.getLayoutParams();
        layoutParams03.height = (UiUtils.getScreenWidth() - UiUtils.dp2px(50)) / 3;
        round_iv_03.setLayoutParams(layoutParams03);


        // With no files, the whole thumbnail row ll_02 is removed from the layout.
        if (!StringUtils.isEmpty(files)) {
            // "a.jpg,b.mp4" gives two paths, so the third thumbnail is hidden. A string made only
            // of commas splits to an empty array.
            String paths[] = files.split(",");
            final ArrayList<LocalMedia> images = new ArrayList<>();
            for (String path : paths) {
                LocalMedia image = new LocalMedia();
                // images holds every path, even past the third, so the previewer can page through
                // all of them.
                image.setPath(ImageLoader.getImageUrl(path, 0));
                images.add(image);
            }

            // Guards against the empty array that a string of only commas yields.
            if (paths.length > 0) {
                ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(paths[0], 0), 2, 8, round_iv_01, 2131231219);
                LocalMedia media = images.get(0);
                // Only the first entry is tested for video; its mime type is marked for the
                // previewer, and the play icon appears over the first thumbnail.
                if (!StringUtils.isEmpty(media.getPath()) && MediaTypeUtils.isVideo(media.getPath())) {
                    media.setMimeType("video");
                    iv_play.setVisibility(View.VISIBLE);
                }
                // Each thumbnail opens the preview at its own index (0, 1 or 2) into the shared
                // images list.
                round_iv_01.setOnClickListener(view -> onFirstImageClick(images, view));
            }
            if (paths.length > 1) {
                ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(paths[1], 0), 2, 8, round_iv_02, 2131231219);
                round_iv_02.setOnClickListener(view -> onSecondImageClick(images, view));
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the shown thumbnails
                // keep their size and place.
                round_iv_02.setVisibility(View.INVISIBLE);
            }
            if (paths.length > 2) {
                ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(paths[2], 0), 2, 8, round_iv_03, 2131231219);
                round_iv_03.setOnClickListener(view -> onThirdImageClick(images, view));
            } else {
                round_iv_03.setVisibility(View.INVISIBLE);
            }
        } else {
            ll_02.setVisibility(View.GONE);
        }

        // A null or empty replies list hides the RecyclerView instead of showing an empty adapter.
        if (replies != null && replies.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ReplyRecordDetailAdapter(this, replies);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onFirstImageClick(ArrayList<LocalMedia> images, View view) {
        PictureSelectorUtil.preview(this, 0, images, false);
    }

    private void onSecondImageClick(ArrayList<LocalMedia> images, View view) {
        PictureSelectorUtil.preview(this, 1, images, false);
    }

    private void onThirdImageClick(ArrayList<LocalMedia> images, View view) {
        PictureSelectorUtil.preview(this, 2, images, false);
    }

    public void onLoadError(Throwable throwable) {
        // A load error closes the progress dialog and tells the user.
        dismissProgress();
        // The failure text is shown through the same progress-style dialog that was just
        // dismissed.
        showProgress("加载失败");
    }

    /**
     * The dialog is closed whatever the code is, but only a code of 200 fills the views; any other
     * code leaves the screen empty with no message.
     */
    private void onFeedBackDetailLoaded(GetFeedBackDetailResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            ReplyRecord item = response.data;
            // The detail response is copied into the same three fields the intent path sets, so
            // fillViews works the same way for both.
            feedBackContent = item.FeedBackContent;
            files = item.Files;
            replies = item.Replies;
            fillViews();
        }
    }

    @Override
    protected NullPresenter createPresenter() {
        // The null return is typed as NullPresenter; this screen talks to DirectorApi directly.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Like the list screen, this sets the same fixed crash-report scene number on every
        // resume.
        CrashReport.setUserSceneTag(this, 160624);
    }
}
