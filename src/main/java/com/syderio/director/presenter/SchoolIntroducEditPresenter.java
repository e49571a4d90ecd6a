/*
 * Keeps one EditSchoolProfileRequest as the working copy across all three steps. loadProfile fills
 * it and the views, each step's save method copies its inputs back, and submitEnroll builds the
 * grid URL fields and sends the request. Each of the four photo grids holds a list whose last
 * entry is the add cell; every other entry carries either a server url or a local filePath.
 * initAdapters must run before the profile arrives, or fillGrid skips the grid photos. Logo, cover
 * and other image are uploaded as soon as they are picked, and only their URLs are stored; music
 * and location come back from separate picker screens.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliGetUrlService;
import com.syderio.director.model.bean.MusicListBean;
import com.syderio.director.model.bean.SchoolIntroducEditAdapterBean;
import com.syderio.director.model.request.EditSchoolProfileRequest;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetSchoolProfileResponse;
import com.syderio.director.ui.activity.MapSelectActivity;
import com.syderio.director.ui.activity.MusicSelectActivity;
import com.syderio.director.ui.adapter.SchoolIntroducEditAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.VodUploadUtil;
import com.syderio.director.view.SchoolIntroducEditView;
import com.syderio.picselector_util.PictureSelectorHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drives the three-step school profile editor: step 1 the basic information, step 2 the four image
 * grids, step 3 the enrolment details. Nothing is sent before the last step; then the profile goes
 * out through editSchoolProfile, or through UploadToAliGetUrlService when new grid photos must be
 * uploaded first (request type 17, grid keys 273 to 276).
 */
public class SchoolIntroducEditPresenter extends BasePresenter<SchoolIntroducEditView> {

    /** 每个图片栏最多9张 */
    private static final int MAX_IMAGES = 9;

    /**
     * Starts with the stored school id, so a load that returns no data still leaves a request
     * naming the school; onProfileLoaded replaces the whole object with the server copy.
     */
    private EditSchoolProfileRequest profile = new EditSchoolProfileRequest(SPUtils.getInstance().getString("schoolId"));
    /**
     * Coordinates as strings. They stay null until loadProfile finds a two-part Location or
     * onMapResult gets both values; openMapSelect hands them to the map screen.
     */
    private String lon;
    private String lat;
    // One list per grid, in the order environment, mien, qualification, honor (keys 273 to 276).
    private final ArrayList<ArrayList<SchoolIntroducEditAdapterBean>> gridData = new ArrayList<>();
    /**
     * Parallel to gridData: adapters.get(i) shows gridData.get(i), so every change to a list is
     * followed by a notify on the adapter at the same index.
     */
    private final ArrayList<SchoolIntroducEditAdapter> adapters = new ArrayList<>();

    public SchoolIntroducEditPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Shows step 1, 2 or 3: its content and button rows, and marks the step indicators up to it.
     */
    public void applyStateMode(int step) {
        // Only the block matching step is visible, so a step outside 1 to 3 hides every content
        // and button row. Indicators and lines up to the step are selected; for example, step 2
        // selects step 1, step 2 and the left line.
        getView().getContent1Layout().setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        getView().getContent2Layout().setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        getView().getContent3Layout().setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        getView().getButton1Layout().setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        getView().getButton2Layout().setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        getView().getButton3Layout().setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        getView().getStep1Image().setSelected(true);
        getView().getStep2Image().setSelected(step >= 2);
        getView().getStep3Image().setSelected(step >= 3);
        getView().getLineLeft().setSelected(step >= 2);
        getView().getLineRight().setSelected(step >= 3);
    }

    /**
     * Gives each grid its adapter, ending in an add cell. Tapping the add cell picks photos up to
     * the grid's limit; tapping a photo's remove mark drops it.
     */
    public void initAdapters() {
        // Clearing first keeps a repeated call from appending a second set of lists behind the
        // first, which would shift the grid indices the click listeners use.
        gridData.clear();
        adapters.clear();
        androidx.recyclerview.widget.RecyclerView[] grids = {getView().getEnvironmentRecycler(), getView().getMienRecycler(),
                getView().getQualificationRecycler(), getView().getHonorRecycler()};
        for (androidx.recyclerview.widget.RecyclerView grid : grids) {
            ArrayList<SchoolIntroducEditAdapterBean> data = new ArrayList<>();
            // The entry with no url and no path, flagged true, is the add cell; each list starts
            // with it and later inserts keep it last.
            data.add(new SchoolIntroducEditAdapterBean(null, null, true));
            SchoolIntroducEditAdapter adapter = new SchoolIntroducEditAdapter(data, MAX_IMAGES);
            adapter.addChildClickViewIds(R.id.icAdd, R.id.icRemove);
            // Taken before the add, so it equals this grid's position in gridData and adapters (0
            // environment to 3 honor), and the listener finds its lists by it.
            final int index = gridData.size();
            adapter.setOnItemChildClickListener((a, view, position) -> onGridItemClick(index, view, position));
            grid.setAdapter(adapter);
            gridData.add(data);
            adapters.add(adapter);
        }
    }

    /**
     * Handles the add and remove marks of one grid; position indexes the same list the adapter
     * shows.
     */
    private void onGridItemClick(int index, View view, int position) {
        ArrayList<SchoolIntroducEditAdapterBean> data = gridData.get(index);
        if (view.getId() == R.id.icRemove) {
            // Dropping the entry removes it from the list submitEnroll reads, so a removed server
            // photo also leaves its comma field on save.
            data.remove(position);
            adapters.get(index).notifyDataSetChanged();
        } else if (view.getId() == R.id.icAdd) {
            // The add cell is not counted: with 3 photos the list has 4 entries, so 9 - 3 = 6 more
            // may be picked; at 9 photos this is 0 and no picker opens.
            int free = MAX_IMAGES - (data.size() - 1);
            if (free <= 0) {
                return;
            }
            // free is passed to the picker along with fixed crop and selection settings; the
            // chosen photos arrive through the listener below.
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), 2, true,
                    false, false, free, 0, new ArrayList<>(), 2, 2, null, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // New photos go before the add cell, which stays last.
                            for (LocalMedia media : result) {
                                // A picked photo carries only a local path and no url, which is
                                // how submitEnroll knows it still needs uploading.
                                data.add(data.size() - 1, new SchoolIntroducEditAdapterBean(null, media.getRealPath(), false));
                            }
                            adapters.get(index).notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    public void loadProfile() {
        // The request runs on io and its result on the main thread; subscription is assigned
        // before the dialog is shown so the dialog's dismiss callback can cancel this request.
        subscription = DirectorApi.getInstance().getSchoolProfile(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileLoaded, this::handleThrowable);
        // Dismissing the loading dialog unsubscribes, so neither onProfileLoaded nor
        // handleThrowable runs afterwards.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
    }

    private void onProfileLoaded(GetSchoolProfileResponse response) {
        // Dismissed before the view check, so the dialog closes even when the screen is already
        // gone.
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        // Any code other than 200 goes to handleError with a prefixed message and leaves both
        // profile and views unchanged.
        if (response.code != 200) {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg));
            return;
        }
        if (response.data != null) {
            // Null data keeps the current profile, the one built with the stored school id.
            profile = response.data;
        }
        // Refilled from storage when the server copy lacks an id, so the later save still carries
        // the school id.
        if (TextUtils.isEmpty(profile.SchoolId)) {
            profile.SchoolId = SPUtils.getInstance().getString("schoolId");
        }
        SchoolIntroducEditView view = getView();
        view.getNameEdit().setText(profile.SchoolName);
        view.getAddressEdit().setText(profile.Address);
        view.getTelphoneEdit().setText(profile.Telephone);
        view.getIntroducEdit().setText(profile.Introduction);
        if (!TextUtils.isEmpty(profile.LogoPath)) {
            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(profile.LogoPath, 200), 1, 0, view.getLogoImage(), R.drawable.ic_default_portrait);
        }
        if (!TextUtils.isEmpty(profile.ConverImgPath)) {
            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(profile.ConverImgPath, 500), 2, 4, R.drawable.ic_software_cover, true, -5, view.getCoverImage());
            // Only enabled once a cover exists; clearCoverPath clears just the field.
            view.getNoCoverText().setEnabled(true);
        }
        if (!TextUtils.isEmpty(profile.OthImg)) {
            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(profile.OthImg, 500), 2, 4, R.drawable.default_adv_teacher, true, -5, view.getOtherImage());
            view.getOtherDelButton().setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(profile.MusicName)) {
            view.getMusicText().setText(profile.MusicName);
        }
        if (!TextUtils.isEmpty(profile.Location)) {
            // Only an exact two-part split sets lon and lat; for "a,b", lon is a and lat is b.
            // Other shapes keep the old values, though the navigation text still shows the
            // address.
            String[] lonLat = profile.Location.split(",");
            if (lonLat.length == 2) {
                lon = lonLat[0];
                lat = lonLat[1];
            }
            view.getNavigationText().setText(profile.Address);
        }
        // Indices 0 to 3 follow the grid order of initAdapters, so each comma list lands in its
        // own grid.
        fillGrid(0, profile.Environmen);
        fillGrid(1, profile.Teach);
        fillGrid(2, profile.Qualify);
        fillGrid(3, profile.Honor);
        view.getObjectEdit().setText(profile.EnrollContent);
        view.getMoneyEdit().setText(profile.MonthlyFee);
        view.getPlanEdit().setText(profile.EnrollPlan);
        view.getMaterialEdit().setText(profile.Materials);
        view.getOtherEdit().setText(profile.Remark);
        // ApplicationPeriod is "start,end" in yyyy/MM/dd; the pickers show yyyy-MM-dd.
        if (!TextUtils.isEmpty(profile.ApplicationPeriod)) {
            // A period without a comma fills only the start picker.
            String[] period = profile.ApplicationPeriod.split(",");
            view.getTime1Text().setText(period[0].replace("/", "-"));
            if (period.length > 1) {
                view.getTime2Text().setText(period[1].replace("/", "-"));
            }
        }
        // showEditedState ends by showing step 2, so the applyStateMode(1) after it is what opens
        // the editor on step 1; swapping the two calls would open on step 2.
        showEditedState();
        applyStateMode(1);
    }

    /**
     * Puts server urls from a comma list in front of the add cell. It returns at once for an empty
     * list or a grid that initAdapters has not built yet.
     */
    private void fillGrid(int index, String urls) {
        if (TextUtils.isEmpty(urls) || index >= gridData.size()) {
            return;
        }
        ArrayList<SchoolIntroducEditAdapterBean> data = gridData.get(index);
        for (String url : urls.split(",")) {
            // The list is the add cell plus photos, so size <= 9 lets it reach 9 photos: at 9
            // photos the size is 10 and any further urls are dropped. Empty pieces from ",," are
            // skipped.
            if (!TextUtils.isEmpty(url) && data.size() <= MAX_IMAGES) {
                data.add(data.size() - 1, new SchoolIntroducEditAdapterBean(url, null, false));
            }
        }
        // A single notify after all inserts redraws the grid once.
        adapters.get(index).notifyDataSetChanged();
    }

    /**
     * Puts the stored section states on the switches; the switch listeners show or hide the
     * matching sections. A state of 1 means the section is shown.
     */
    public void showEditedState() {
        // onProfileLoaded checks the view before calling this, but the method is public, so it
        // checks again.
        if (getView() == null) {
            return;
        }
        getView().getEnvironmentSwitch().setChecked(isOn(profile.EnvironmentState));
        getView().getMienSwitch().setChecked(isOn(profile.TeachState));
        getView().getQualificationSwitch().setChecked(isOn(profile.QualifyState));
        getView().getHonorSwitch().setChecked(isOn(profile.HonorState));
        getView().getObjectSwitch().setChecked(isOn(profile.EnrollcontentState));
        getView().getMoneySwitch().setChecked(isOn(profile.MonthlyState));
        getView().getPlanSwitch().setChecked(isOn(profile.EnrollplanState));
        getView().getTimeSwitch().setChecked(isOn(profile.ApplicationState));
        getView().getMaterialSwitch().setChecked(isOn(profile.MaterialsState));
        getView().getOtherSwitch().setChecked(isOn(profile.RemarkState));
        // Leaves the editor on step 2; onProfileLoaded switches to step 1 right after.
        applyStateMode(2);
    }

    private boolean isOn(Integer state) {
        // A null state counts as off. Comparing the Integer with 1 unboxes it, so the null check
        // must come first or a null would throw.
        return state != null && state == 1;
    }

    /**
     * Back from step 2 to step 1.
     */
    public void resetStateView() {
        applyStateMode(1);
    }

    /**
     * Step 1: name, address, telephone and introduction are required before step 2 opens.
     */
    public void saveSchoolInfo() {
        // Trimmed, so a field holding only spaces counts as empty.
        String name = getView().getNameEdit().getText().toString().trim();
        String address = getView().getAddressEdit().getText().toString().trim();
        String telephone = getView().getTelphoneEdit().getText().toString().trim();
        String introduction = getView().getIntroducEdit().getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address) || TextUtils.isEmpty(telephone) || TextUtils.isEmpty(introduction)) {
            // If any field is empty, the message is shown through showProgress and nothing from
            // this step is stored; the editor stays on step 1.
            activity.showProgress("请填写园所名称、地址、电话和简介");
            return;
        }
        profile.SchoolName = name;
        profile.Address = address;
        profile.Telephone = telephone;
        profile.Introduction = introduction;
        // Step 2 opens only after all four values are in profile.
        applyStateMode(2);
    }

    /**
     * Step 2: keeps the four grid switches as section states and opens step 3.
     */
    public void submitStates() {
        // A switch maps to 1 when on and 0 when off, the coding isOn reads back. Only the grid
        // switches are stored here; the enrolment switches are read in submitEnroll.
        profile.EnvironmentState = getView().getEnvironmentSwitch().isChecked() ? 1 : 0;
        profile.TeachState = getView().getMienSwitch().isChecked() ? 1 : 0;
        profile.QualifyState = getView().getQualificationSwitch().isChecked() ? 1 : 0;
        profile.HonorState = getView().getHonorSwitch().isChecked() ? 1 : 0;
        applyStateMode(3);
    }

    /**
     * Step 3: reads the enrolment sections and sends the whole profile.
     */
    public void submitEnroll() {
        SchoolIntroducEditView view = getView();
        // The enrolment texts are taken untrimmed, unlike the step 1 fields.
        profile.EnrollcontentState = view.getObjectSwitch().isChecked() ? 1 : 0;
        profile.MonthlyState = view.getMoneySwitch().isChecked() ? 1 : 0;
        profile.EnrollplanState = view.getPlanSwitch().isChecked() ? 1 : 0;
        profile.ApplicationState = view.getTimeSwitch().isChecked() ? 1 : 0;
        profile.MaterialsState = view.getMaterialSwitch().isChecked() ? 1 : 0;
        profile.RemarkState = view.getOtherSwitch().isChecked() ? 1 : 0;
        profile.EnrollContent = view.getObjectEdit().getText().toString();
        profile.MonthlyFee = view.getMoneyEdit().getText().toString();
        profile.EnrollPlan = view.getPlanEdit().getText().toString();
        profile.Materials = view.getMaterialEdit().getText().toString();
        profile.Remark = view.getOtherEdit().getText().toString();
        String start = view.getTime1Text().getText().toString();
        String end = view.getTime2Text().getText().toString();
        // Both times are required only while the time switch is on; with it off, empty times pass.
        if (profile.ApplicationState == 1 && (TextUtils.isEmpty(start) || TextUtils.isEmpty(end))) {
            activity.showProgress("请选择报名时间");
            return;
        }
        // Turns the picker format back into the stored one: yyyy-MM-dd pieces become yyyy/MM/dd
        // joined by a comma. An empty start stores "".
        profile.ApplicationPeriod = TextUtils.isEmpty(start) ? "" : start.replace("-", "/") + "," + end.replace("-", "/");
        // Grid photos already on the server stay in the fields; new ones are uploaded first.
        String[] urls = new String[4];
        ArrayList<String> files = new ArrayList<>();
        ArrayList<Integer> fileKeys = new ArrayList<>();
        // Grids are walked in order 0 to 3, so one grid's new files are contiguous and fileKeys
        // runs like 273,273,275; onUploadSlots relies on this to find each grid's first and last
        // photo.
        for (int i = 0; i < gridData.size(); i++) {
            StringBuilder sb = new StringBuilder();
            for (SchoolIntroducEditAdapterBean bean : gridData.get(i)) {
                // Server photos are joined with commas and no leading comma. The add cell has
                // neither url nor path and is skipped.
                if (!TextUtils.isEmpty(bean.url)) {
                    sb.append(sb.length() == 0 ? "" : ",").append(bean.url);
                } else if (!TextUtils.isEmpty(bean.filePath)) {
                    files.add(bean.filePath);
                    // The key is 273 plus the grid index: 273 environment, 274 mien, 275
                    // qualification, 276 honor.
                    fileKeys.add(273 + i);
                }
            }
            urls[i] = sb.toString();
        }
        // At this point these fields hold only server URLs; the new photos wait in files.
        profile.Environmen = urls[0];
        profile.Teach = urls[1];
        profile.Qualify = urls[2];
        profile.Honor = urls[3];
        // Without new photos the profile is sent directly; otherwise one upload slot per file is
        // requested first.
        if (files.isEmpty()) {
            subscription = DirectorApi.getInstance().editSchoolProfile(profile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onProfileSaved, this::handleThrowable);
        } else {
            subscription = DirectorApi.getInstance().createUploadImages(files.size())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onUploadSlots(response, files, fileKeys), this::handleThrowable);
        }
        // The same cancel-on-dismiss dialog as loadProfile, covering both branches.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> subscription.unsubscribe());
    }

    private void onProfileSaved(CustomResponse response) {
        activity.dismissProgress();
        // On 200 the editor closes with RESULT_OK; any other code shows the error and the editor
        // stays on step 3.
        if (response.code == 200) {
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg));
        }
    }

    /**
     * Starts one service command per new photo. The last photo of each grid closes that grid's
     * batch (index -1, -2 for the very last) and carries the profile for the service to submit.
     */
    private void onUploadSlots(CreateUploadImageResponse response, ArrayList<String> files, ArrayList<Integer> fileKeys) {
        // One slot is needed per file. Fewer slots, a null list or a code other than 200 shows the
        // error and starts no service.
        if (response.code != 200 || response.data == null || response.data.size() < files.size()) {
            activity.dismissProgress();
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg));
            return;
        }
        // Both flags for request type 17 are set to false before any upload command starts.
        BaseApp.pendingFlags.put(17, false);
        BaseApp.featureFlags.put(17, false);
        // Serialized once, before the loop, so each batch-closing command carries the same
        // snapshot, whose grid fields hold only server URLs.
        String requestJson = new Gson().toJson(profile);
        for (int i = 0; i < files.size(); i++) {
            UploadToAliGetUrlService.UploadParams params = new UploadToAliGetUrlService.UploadParams();
            // Slot i goes with file i, so the order of response.data pairs slots with files.
            params.lastAId = response.data.get(i).AId;
            params.uploadAddress = response.data.get(i).UploadAddress;
            params.uploadAuth = response.data.get(i).UploadAuth;
            params.title = "园所简介照片";
            params.filePath = files.get(i);
            params.urlType = fileKeys.get(i);
            // first and last compare a photo's key with its neighbours. For keys 273,273,275: i=0
            // is first and gets index 0; i=1 closes 273 and gets -1 plus the profile; i=2 is both
            // first and last and, being final, gets -2.
            boolean first = i == 0 || !fileKeys.get(i - 1).equals(fileKeys.get(i));
            boolean last = i == files.size() - 1 || !fileKeys.get(i + 1).equals(fileKeys.get(i));
            // Middle photos keep their own position i as index.
            params.index = first ? 0 : i;
            if (last) {
                // Being last overrides being first: a grid's only photo gets -1 or -2, not 0.
                params.index = i == files.size() - 1 ? -2 : -1;
                params.reqeustType = 17;
                params.requestJson = requestJson;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", params);
            Intent intent = new Intent(activity, UploadToAliGetUrlService.class);
            intent.putExtras(bundle);
            // One service start per photo, each with its own bundle.
            activity.startService(intent);
        }
        // The editor closes with RESULT_OK as soon as the commands are started; it does not wait
        // for the uploads or the save.
        activity.dismissProgress();
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }

    public void openMusicSelect() {
        Intent intent = new Intent(activity, MusicSelectActivity.class);
        intent.putExtra("path", profile.MusicPath);
        // Passes the current MusicPath under "path"; request code 20089 identifies the returned
        // result.
        activity.startActivityForResult(intent, 20089);
    }

    public void onMusicResult(Serializable data) {
        // Anything that is not a MusicListBean, null included, counts as no selection.
        MusicListBean music = data instanceof MusicListBean ? (MusicListBean) data : null;
        if (music != null && !TextUtils.isEmpty(music.FilePath)) {
            profile.MusicPath = music.FilePath;
            profile.MusicName = music.Name;
            getView().getMusicText().setText(music.Name);
        } else {
            // No selection, or a track without FilePath, clears both fields and shows the no_music
            // text.
            profile.MusicPath = null;
            profile.MusicName = null;
            getView().getMusicText().setText(R.string.no_music);
        }
    }

    public void openMapSelect() {
        Intent intent = new Intent(activity, MapSelectActivity.class);
        intent.putExtra("address", getView().getAddressEdit().getText().toString());
        intent.putExtra("lon", lon);
        intent.putExtra("lat", lat);
        // Sends the current address text and coordinates, which are null when none have been
        // loaded or picked yet; request code 20091 identifies the result.
        activity.startActivityForResult(intent, 20091);
    }

    /**
     * Location is kept as "lon,lat"; the picked place also fills the address.
     */
    public void onMapResult(Intent data) {
        String address = data.getStringExtra("address");
        // Extras are read as Object, so a coordinate of any boxed type turns into a string through
        // String.valueOf; a missing bundle counts as missing coordinates.
        Object pickedLon = data.getExtras() == null ? null : data.getExtras().get("lon");
        Object pickedLat = data.getExtras() == null ? null : data.getExtras().get("lat");
        // If either coordinate is missing, lon, lat, Location and the address are all left
        // unchanged.
        if (pickedLon == null || pickedLat == null) {
            return;
        }
        lon = String.valueOf(pickedLon);
        lat = String.valueOf(pickedLat);
        // Stored as "lon,lat", the shape onProfileLoaded splits back apart.
        profile.Location = lon + "," + lat;
        // The address texts are overwritten only when the picker returned an address.
        if (!TextUtils.isEmpty(address)) {
            getView().getAddressEdit().setText(address);
            getView().getNavigationText().setText(address);
        }
    }

    public void uploadLogo(String path) {
        // The field is set only after a successful upload; the preview is loaded from the local
        // file, so it shows without downloading the uploaded URL.
        uploadImage(path, url -> {
            profile.LogoPath = url;
            ImageLoader.getInstance().loadImage(activity, new File(path), 1, 0, R.drawable.ic_default_portrait, true, 0, getView().getLogoImage());
        });
    }

    public void uploadCoverImage(String path) {
        uploadImage(path, url -> {
            profile.ConverImgPath = url;
            ImageLoader.getInstance().loadImage(activity, new File(path), 2, 4, R.drawable.ic_software_cover, true, -5, getView().getCoverImage());
            getView().getNoCoverText().setEnabled(true);
        });
    }

    public void uploadOtherImage(String path) {
        uploadImage(path, url -> {
            profile.OthImg = url;
            ImageLoader.getInstance().loadImage(activity, new File(path), 2, 4, R.drawable.default_adv_teacher, true, -5, getView().getOtherImage());
            getView().getOtherDelButton().setVisibility(View.VISIBLE);
        });
    }

    public void clearCoverPath() {
        // Clears only the field; the cover view is left as it is here.
        profile.ConverImgPath = null;
    }

    public void clearOtherImage() {
        // Undoes what onProfileLoaded and uploadOtherImage show: the field is cleared, the default
        // image returns and the delete button hides.
        profile.OthImg = null;
        getView().getOtherImage().setImageResource(R.drawable.default_adv_teacher);
        getView().getOtherDelButton().setVisibility(View.GONE);
    }

    /**
     * Callback that receives the uploaded URL; the three upload methods pass their own field
     * update through it.
     */
    private interface UploadedAction {
        void run(String url);
    }

    /**
     * Uploads one picked image and runs onUploaded with its URL on the main thread.
     */
    private void uploadImage(String path, UploadedAction onUploaded) {
        // The dialog gets no dismiss listener, so dismissing it does not stop the upload.
        activity.showDialogWithDismiss("正在上传图片，请稍后", null);
        VodUploadUtil.uploadImage(path, new VodUploadUtil.VodUploadListener() {
            @Override
            public void onSuccess(String url) {
                // Posted to the main thread because the action touches the dialog and views. The
                // progress closes in any case, but the action is skipped once the screen is gone.
                BaseApp.runOnMainThread(() -> {
                    activity.dismissProgress();
                    if (getView() != null) {
                        onUploaded.run(url);
                    }
                });
            }

            @Override
            public void onProgress(long uploadedSize, long totalSize) {
            }

            @Override
            public void onFinish(String transId) {
            }

            @Override
            public void onError(int code) {
                // On failure the profile field keeps its old value and the message is shown
                // through showProgress.
                BaseApp.runOnMainThread(() -> {
                    activity.dismissProgress();
                    activity.showProgress("图片上传失败，请重试");
                });
            }
        });
    }
}
