/*
 * Collects reply text together with up to three images or one video, and on submit hands the
 * selected media to FeedbackPresenter2, which can reach the text through getEditText. Tapping the
 * adapter's add cell hides the keyboard and, 200 ms later, shows a two-button dialog. The buttons
 * start the image or the video picker through activity-result launchers registered at the end of
 * initViews. Picked images are compressed on a background thread by compressTask and appended to
 * selectedImages; a picked video replaces that list instead. The same list feeds the adapter, the
 * preview, the image picker's remaining count and submit.
 */
package com.syderio.director.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.presenter.FeedbackPresenter2;
import com.syderio.director.view.EditHolder;
import com.syderio.director.ui.adapter.SelectGridImageAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.R;

import java.util.ArrayList;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

public class ReplyAddFragment extends BaseFragment<EditHolder, FeedbackPresenter2>
        implements EditHolder {

    @BindView(R.id.edit_text)
    EditText editText;
    /**
     * Bound by a numeric resource id rather than an R constant; that id must name this button in
     * the inflated layout.
     */
    @BindView(2131362012)
    Button btnSubmit;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;  //选图片


    @BindView(R.id.recyclerSchool)
    RecyclerView recyclerView2;

    //已选的
    private ArrayList<LocalMedia> selectedImages = new ArrayList<>();
    //选择的，压缩时用到
    private ArrayList<LocalMedia> pendingImages = new ArrayList<>();
    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_2022)
    TextView tv_03;

    /**
     * Serves both as the counter's denominator and as the length above which afterTextChanged
     * trims input.
     */
    int maxTextLength = 400;

    private SelectGridImageAdapter imageAdapter;

    /**
     * Handed to the adapter in initViews; when the adapter calls it, the pick dialog opens.
     */
    private SelectGridImageAdapter.AddClickListener addClickListener
            = ReplyAddFragment.this::showPickDialog;

    /**
     * Sends the current selectedImages list, which may be empty if nothing was picked.
     */
    private void onSubmitClick(View v){
        presenter.submitMedia(selectedImages);
    }

    /**
     * position indexes into selectedImages, the same list the adapter was given.
     */
    private void onItemClick(int position, View v){

        PictureSelectorUtil.preview(getActivity(), position, selectedImages, false);

    }

    /**
     * The keyboard is hidden first, and the dialog is posted 200 ms later on the main handler.
     * Both steps require an attached activity, and requireNonNull throws if the fragment has been
     * detached. The first dialog listener opens the image picker (mode 0) and the second opens the
     * video picker (mode 1).
     */
    private void showPickDialog(){

        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        KeyboardUtil.hideKeyboard((Activity) activity);

        BaseApp.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PictureHelper helper = PictureHelper.getInstance();
                FragmentActivity pickActivity = getActivity();
                Objects.requireNonNull(pickActivity);
                helper.showPickMediaDialog(((BaseActivity) pickActivity).promptDialog, new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton item) {
                        launchPicker(0);
                    }
                }, new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton item) {
                        launchPicker(1);
                    }
                });
            }
        }, 200);

    }

    /**
     * Both launchers are null until initViews has finished, so the picker must not be launched
     * before then.
     */
    private ActivityResultLauncher<android.content.Intent> imageLauncher, videoLauncher;

    private ActivityResultLauncher<android.content.Intent> registerImageResult(){

        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onImageResult(result);
                });
    }

    private ActivityResultLauncher<android.content.Intent> registerVideoResult(){
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onVideoResult(result);
                });
    }


    private void onCompressCancel(LoadingDialog dialog){

        ThreadUtils.cancel(compressTask);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves both lists unchanged. The picked
     * images become pendingImages, a progress dialog whose cancel stops compressTask is shown, and
     * compression starts on a worker thread.
     */
    private void onImageResult(ActivityResult result){

        if (result.getResultCode() == Activity.RESULT_OK) {
            // 结果回调
            pendingImages = PictureSelector.obtainSelectorList(result.getData());

            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            ((BaseActivity) activity).showDialogWithDismiss("图片处理中，请稍等", dialog -> {
                onCompressCancel(dialog);
            });

            ThreadUtils.execute(compressTask);

        }

    }

    /**
     * Runs on a ThreadUtils worker. It compresses pendingImages against
     * AppConstants.MAX_PHOTO_SIZE and appends the results to selectedImages. For example, with one
     * image already selected and two picked, the list ends with three entries. All UI work is
     * posted back to the main thread.
     */
    private final Runnable compressTask = new Runnable() {
        @Override
        public void run() {

            PictureHelper.convertAndCompress(
                    pendingImages,
                    AppConstants.MAX_PHOTO_SIZE,
                    false,
                    new com.netease.image.library.callback.ImageCompressCallback() {
                        @Override
                        public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> arrayList) {
                            selectedImages.addAll(PictureHelper.toLocalMedia(arrayList));
                            ThreadUtils.runOnUiThread(() -> onCompressFinished());
                        }

                        @Override
                        public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> arrayList, String s) {
                            // requireActivity throws if the fragment is detached by the time the
                            // toast is posted.
                            ThreadUtils.runOnUiThread(() -> ((BaseActivity) requireActivity()).showErrorToast("图片处理失败，请重试"));
                        }

                        private void onCompressFinished() {
                            // Resetting the medias, the count limit of 3 and the adapter makes the
                            // grid redraw with the appended images.
                            if (imageAdapter != null){
                                imageAdapter.setMedias(selectedImages);
                                imageAdapter.setMaxCount(3);
                                recyclerView.setAdapter(imageAdapter);
                            }
                            FragmentActivity activity = getActivity();
                            Objects.requireNonNull(activity);
                            ((BaseActivity) activity).dismissProgress();
                        }
                    }
            );
        }
    };

    /**
     * The picked video list replaces selectedImages outright, so any previously chosen images
     * leave the grid and submit. The adapter limit drops to 1.
     */
    private void onVideoResult(ActivityResult result){

        if (result.getResultCode() == Activity.RESULT_OK) {
            // 结果回调
            ArrayList<LocalMedia> selectVideoList = PictureSelector.obtainSelectorList(result.getData());

            selectedImages = selectVideoList;

            if (imageAdapter != null){
                imageAdapter.setMedias(selectVideoList);
                imageAdapter.setMaxCount(1);
                recyclerView.setAdapter(imageAdapter);
            }


        }

    }


    /**
     * For mode 0 the image picker is allowed 3 - selectedImages.size() more items: one image
     * already chosen leaves 2. Any other mode opens the video picker with a limit of 1 and the
     * current list preselected. Each picker reports back through its own launcher.
     */
    public void launchPicker(int mode){
        if (mode == 0){
            PictureSelectorHelper.getInstance()
                    .launchWithCropAndSelection(
                            SelectMimeType.ofImage(),
                            2,
                            true,
                            false,
                            false,
                            3 - selectedImages.size(),
                            0,
                            new ArrayList<>(),
                            1001,
                            3,
                            imageLauncher,
                            null);
        }else{
            PictureSelectorHelper.getInstance()
                    .launchWithCropAndSelection(
                            SelectMimeType.ofVideo(),
                            2,
                            true,
                            false,
                            false,
                            1,
                            1,
                            selectedImages,
                            1002,
                            3,
                            videoLauncher,
                            null);
        }
    }

    @Override
    public void initViews(View view) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSubmit.setOnClickListener(this::onSubmitClick);

        // Three columns, matching the three-image limit, with the spacing decoration set to the
        // same column count.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, 0, true, false));
        imageAdapter = new SelectGridImageAdapter(getActivity(), addClickListener);

        // The adapter starts with a limit of 999; the first image or video result lowers it to 3
        // or 1.
        imageAdapter.setMedias(selectedImages == null ? new ArrayList<>() : selectedImages);
        imageAdapter.setMaxCount(999);
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(this::onItemClick);

        editText.addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Adding and then subtracting maxTextLength leaves plain s.length(), so 12
                // characters show as "12/400".
                int num = s.length() + maxTextLength;
                tv_num.setText(num - maxTextLength + "/" + maxTextLength);

                int editStart = editText.getSelectionStart();
                int editEnd = editText.getSelectionEnd();
                // Typing a 401st character at the end puts the cursor at 401. The code deletes the
                // range 400 to 401 and puts the cursor back at 400. setText runs this watcher
                // again, but the length is now 400, so it does not trim a second time.
                if (temp.length() > maxTextLength) {
                    s.delete(editStart - 1, editEnd);
                    editText.setText(s);
                    editText.setSelection(editStart - 1);
                }

                String des = editText.getText().toString();

                // isEmpty treats null and zero length as empty, so any typed character, even a
                // space, switches the button to the first background.
                if (!StringUtils.isEmpty(des)){
                    btnSubmit.setBackgroundResource(2131232677);
                }else{
                    btnSubmit.setBackgroundResource(2131232678);
                }

            }
        });

        // Registered last in initViews; until then launchPicker would pass null launchers.
        imageLauncher = registerImageResult();
        videoLauncher = registerVideoResult();
    }


    @Override
    protected FeedbackPresenter2 createPresenter() {
        // The host activity must be a BaseActivity, or this cast throws a ClassCastException.
        return new FeedbackPresenter2((BaseActivity)getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_reply_main;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }



}
