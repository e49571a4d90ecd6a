package com.syderio.director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.BackendStandIn;
import com.syderio.director.Jobs;
import com.syderio.director.MainActivity;
import com.syderio.director.PhoneScreen;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.ui.fragment.DownloadFragment;
import com.syderio.director.ui.fragment.FragmentCache;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.UploadDataBean;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.download.UploadToAliGetUrlService;
import com.syderio.director.download.UploadToAliService;
import com.syderio.director.ui.activity.AlbumAIClassMainActivity;
import com.syderio.director.ui.activity.AlbumAIClassMonthMainActivity;
import com.syderio.director.ui.activity.AlbumAIMainActivity;
import com.syderio.director.ui.activity.SelectStudentsMainActivity;
import com.syderio.director.ui.activity.BabyPersonalMainActivity;
import com.syderio.director.ui.activity.DownloadAndUploadMainActivity;
import com.dueeeke.videocontroller.StandardVideoController;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.syderio.director.ui.activity.SchoolActivityAlbumAddMainActivity;
import com.syderio.director.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.director.ui.activity.SchoolInspectionAddActivity;
import com.syderio.director.ui.activity.SchoolInspectionDetailActivity;
import com.syderio.director.ui.activity.SchoolInspectionListActivity;
import com.syderio.director.ui.activity.ShowPhotoActivity;
import com.syderio.director.ui.activity.VideoPlayMain2Activity;
import com.syderio.director.ui.activity.VideoClassroomParentCountActivity;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.dueeeke.videoplayer.player.VideoView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectorProviders;
import com.syderio.director.ui.activity.SchoolActivitySearchMainActivity;
import com.syderio.director.ui.activity.SchoolActivitySearchResultMainActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** Albums and videos of the Activities tab, 智能相册, 园所巡检, uploads and downloads, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsMediaJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Jobs.startLoggedIn();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
        // The main screen's tab fragments stay in a process-wide cache that only its onDestroy
        // empties; the next test starts the app afresh.
        FragmentCache.getInstance().release();
    }

    @Test
    public void albumAddedWithPhotosShowsInTheActivitiesTabAfterItsUpload() throws Exception {
        MainActivity main = activitiesTab();
        // The home "+" hands the picked photos (host: the picker) to the add screen.
        Intent intent = new Intent(app, SchoolActivityAlbumAddMainActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("datas", Jobs.photos(2));
        intent.putExtras(extras);
        Activity add = Jobs.open(SchoolActivityAlbumAddMainActivity.class, intent);
        ((EditText) add.findViewById(R.id.edt_title_name)).setText("Sports day");
        add.findViewById(R.id.tv_tag_name).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        add.findViewById(R.id.ll_mode).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        tapText(popup, "全校教师及家长可见");
        tapText(popup, "确定");
        add.findViewById(R.id.tv_submit_upload).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("开始上传，请稍后查看上传结果")));
        // The system runs the upload service for each photo.
        runStartedServices(UploadToAliService.class);

        // The tab reloads when the upload is done: the album is first.
        RecyclerView list = main.findViewById(R.id.recycleView);
        assertTrue(Jobs.waitFor(() -> rowTexts(list).contains("Sports day")));
        assertTrue(Jobs.texts(Jobs.row(list, 0)).containsAll(Arrays.asList("Sports day", "活动")));
        assertTrue(Jobs.texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("已上传至《我的发布》"));
    }

    @Test
    public void albumLikeHideAndDeleteOnTheActivitiesTabStayAfterAReload() {
        MainActivity main = activitiesTab();
        RecyclerView list = main.findViewById(R.id.recycleView);
        Jobs.tap(list, 0, R.id.ibtn_like);
        more(list, 1, "隐藏");
        more(list, 2, "删除");
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Jobs.idle();
        // The user pulls the list down.
        ((RefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).autoRefresh();
        assertTrue(Jobs.waitFor(() -> !rowTexts(list).contains("Morning exercise")));
        assertTrue(Jobs.texts(Jobs.row(list, 0)).containsAll(Arrays.asList("Spring outing", "2", "Wang Fang、Li Hua觉得很赞")));
        assertTrue(Jobs.texts(Jobs.row(list, 1)).containsAll(Arrays.asList("Crayon drawings", "隐藏")));
        // Opened from the list, the album's switch makes that album public again.
        Jobs.tap(list, 1, R.id.cards);
        SchoolActivityAlbumDetailActivity detail = Jobs.next(SchoolActivityAlbumDetailActivity.class);
        // The switch acts on the album that the detail loads.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail.getWindow().getDecorView()).contains("Crayon drawings")));
        detail.findViewById(R.id.sb_text).performClick();
        assertTrue(Jobs.waitFor(() -> !Jobs.texts(Jobs.row(list, 1)).contains("隐藏")));
    }

    @Test
    public void scrollingAnAlbumsCommentsLeavesEachCommentsSwitchAsItWas() throws Exception {
        View sheet = albumCommentsSheet(10);
        RecyclerView comments = sheet.findViewById(R.id.recycler_view);
        // The user scrolls the sheet's list, laid out at phone size, to its end and back to its top.
        comments.requestLayout();
        PhoneScreen.layOut(sheet.getRootView(), false);
        comments.scrollBy(0, 10000);
        Jobs.idle();
        comments.scrollBy(0, -10000);
        Jobs.idle();
        assertNotNull(comments.findViewHolderForAdapterPosition(0));
        for (int i = 0; i < 10; i++) {
            RecyclerView.ViewHolder row = comments.findViewHolderForAdapterPosition(i);
            if (row != null) assertEquals("Parent " + i, i % 2 == 0, ((CompoundButton) row.itemView.findViewById(R.id.sb_button)).isChecked());
        }
    }

    @Test
    public void commentPostedOnAnAlbumLeavesTheNextPageOfCommentsToShow() throws Exception {
        View sheet = albumCommentsSheet(12);
        RecyclerView comments = sheet.findViewById(R.id.recycler_view);
        ((EditText) sheet.findViewById(R.id.et_input)).setText("Lovely day");
        sheet.findViewById(R.id.tv_submit).performClick();
        assertTrue(Jobs.waitFor(() -> rowTexts(comments).toString().contains("Lovely day")));
        // The user scrolls the sheet's list to its end, which asks for the next page.
        comments.requestLayout();
        PhoneScreen.layOut(sheet.getRootView(), false);
        comments.scrollBy(0, 10000);
        assertTrue(Jobs.waitFor(() -> rowTexts(comments).contains("Parent 11")));
    }

    @Test
    public void commentShownByItsSwitchStaysShownAfterTheUserPostsAComment() throws Exception {
        View sheet = albumCommentsSheet(10);
        RecyclerView comments = sheet.findViewById(R.id.recycler_view);
        // Parent 1's comment, hidden, is shown by its switch.
        Jobs.tap(comments, 1, R.id.sb_button);
        ((EditText) sheet.findViewById(R.id.et_input)).setText("Lovely day");
        sheet.findViewById(R.id.tv_submit).performClick();
        assertTrue(Jobs.waitFor(() -> rowTexts(comments).toString().contains("Lovely day")));
        assertTrue(Jobs.texts(Jobs.row(comments, 2)).contains("Parent 1"));
        assertTrue(((CompoundButton) Jobs.row(comments, 2).findViewById(R.id.sb_button)).isChecked());
    }

    /** The first album's comments sheet, opened from its detail, with parents' comments on it, every other one hidden (other users' part). */
    private View albumCommentsSheet(int count) throws Exception {
        BackendStandIn.restartWith(seed -> seed.add("Comment", JsonParser.parseString(IntStream.range(0, count).mapToObj(i -> "{\"Id\": \"cm" + i
                + "\", \"AlbumOrVideoId\": \"a1\", \"UserName\": \"Parent " + i + "\", \"Content\": \"Comment " + i + "\", \"Visible\": " + (i % 2 == 0) + "}")
                .collect(Collectors.joining(",", "[", "]")))));
        MainActivity main = activitiesTab();
        Jobs.tap(main.findViewById(R.id.recycleView), 0, R.id.cards);
        SchoolActivityAlbumDetailActivity detail = Jobs.next(SchoolActivityAlbumDetailActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).contains("Spring outing")));
        detail.findViewById(R.id.ll_reply).performClick();
        assertTrue(Jobs.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null));
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(Jobs.waitFor(() -> rowTexts(sheet.findViewById(R.id.recycler_view)).contains("Parent 9")));
        return sheet;
    }

    @Test
    public void albumSearchNarrowsByKeyWordAndType() {
        Intent intent = new Intent(app, SchoolActivitySearchResultMainActivity.class).putExtra("showSearch", true);
        SchoolActivitySearchResultMainActivity results = Jobs.open(SchoolActivitySearchResultMainActivity.class, intent);
        Intent formIntent = shadowOf(app).getNextStartedActivity();
        Activity form = Jobs.open(SchoolActivitySearchMainActivity.class, formIntent);
        assertTrue(Jobs.waitFor(() -> rowTexts(form.findViewById(R.id.recycleView)).contains("无发布班级")));
        ((EditText) form.findViewById(R.id.input)).setText("r");
        tapText(form.getWindow().getDecorView(), "作品集");
        tapText(form.getWindow().getDecorView(), "确定");
        shadowOf(results).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        RecyclerView list = results.findViewById(R.id.recycleView);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(results).contains("搜索结果如下，共1条结果")));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Jobs.texts(Jobs.row(list, 0)).contains("Crayon drawings"));
    }

    @Test
    public void albumSearchWithNoMatchLeavesNoEarlierRows() {
        SchoolActivitySearchResultMainActivity results = Jobs.open(SchoolActivitySearchResultMainActivity.class);
        RecyclerView list = results.findViewById(R.id.recycleView);
        // A search that finds one album, then one that finds none.
        for (String word : Arrays.asList("Crayon", "Snowman")) {
            results.mIbToolbarMore.performClick();
            Intent formIntent = shadowOf(app).getNextStartedActivity();
            Activity form = Jobs.open(SchoolActivitySearchMainActivity.class, formIntent);
            assertTrue(Jobs.waitFor(() -> rowTexts(form.findViewById(R.id.recycleView)).contains("无发布班级")));
            ((EditText) form.findViewById(R.id.input)).setText(word);
            tapText(form.getWindow().getDecorView(), "确定");
            shadowOf(results).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
            assertTrue(Jobs.waitFor(() -> Jobs.texts(results).contains(word.equals("Crayon") ? "搜索结果如下，共1条结果" : "搜索结果如下")));
        }
        assertFalse(Jobs.texts(list).toString(), Jobs.texts(list).contains("Crayon drawings"));
    }

    @Test
    public void inspectionAddedWithPicturesShowsInTheListAfterItsUpload() throws Exception {
        SchoolInspectionListActivity list = Jobs.open(SchoolInspectionListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertTrue(Jobs.waitFor(() -> rowTexts(rows).contains("Kitchen check")));
        list.findViewById(R.id.tv_toolbar_sub_title).performClick();
        SchoolInspectionAddActivity add = Jobs.next(SchoolInspectionAddActivity.class);
        ((EditText) add.findViewById(R.id.edt_title_name)).setText("Fire drill");
        ((EditText) add.findViewById(R.id.edt_describe)).setText("Exits clear, alarms ring.");
        // The picker refuses taps within 0.6 s of the device's start; a user is slower.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Jobs.tap(add.findViewById(R.id.recyclerView), 0, R.id.iv_image);
        // The picker (host) gives back two photos.
        Intent picker = shadowOf(app).getNextStartedActivity();
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(Jobs.photos(2)));
        assertTrue(Jobs.waitFor(() -> ((RecyclerView) add.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3));
        add.findViewById(R.id.tv_submit_upload).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("开始上传，请稍后查看上传结果")));
        runStartedServices(UploadToAliGetUrlService.class);
        assertTrue(Jobs.waitFor(() -> rowTexts(rows).contains("Fire drill")));
        // It is in the account's name, on the list and on its detail.
        assertTrue(Jobs.texts(Jobs.row(rows, 0)).containsAll(Arrays.asList("Fire drill", "发布人：Li Hua")));
        Jobs.tap(rows, 0, 0);
        SchoolInspectionDetailActivity detail = Jobs.next(SchoolInspectionDetailActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).contains("刚刚·Li Hua")));
        // The seed's record below it opens; its picture goes to the preview from the stand-in.
        Jobs.tap(rows, 1, 0);
        SchoolInspectionDetailActivity seedDetail = Jobs.next(SchoolInspectionDetailActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(seedDetail).contains("Kitchen check")));
        Jobs.tap(seedDetail.findViewById(R.id.recyclerView), 0, 0);
        String picture = SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult.get(0).getPath();
        assertEquals(200, ((HttpURLConnection) new URL(picture).openConnection()).getResponseCode());
    }

    @Test
    public void schoolVideoOpensFromItsRowAndItsUrlReachesThePlayer() {
        MainActivity main = activitiesTab();
        Jobs.tap(main.findViewById(R.id.recycleView), 2, R.id.cards);
        VideoPlayMain2Activity player = Jobs.next(VideoPlayMain2Activity.class);
        assertTrue(Jobs.waitFor(() -> (AppConstants.BASE_URL + "download/seed-v1.mp4").equals(playerUrl(player.getWindow().getDecorView()))));
    }

    @Test
    public void parentWatchTimesClassPickerShowsWithNoLoadingBoxLeft() {
        // 精彩课堂's 家长观看 screen: the user taps the class selector and the school's classes show.
        VideoClassroomParentCountActivity screen = Jobs.open(VideoClassroomParentCountActivity.class);
        assertTrue(Jobs.waitFor(() -> !loadingShown()));
        screen.findViewById(R.id.ll_student_pop).performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().containsAll(Arrays.asList("全部", "Sunflower"))));
        assertFalse("the loading box stays over the class list", loadingShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void smartAlbumShowsClassesTheirMonthsAndAMonthsPhotos() {
        AlbumAIMainActivity classes = Jobs.open(AlbumAIMainActivity.class);
        RecyclerView grid = classes.findViewById(R.id.recycleView);
        assertTrue(Jobs.waitFor(() -> rowTexts(grid).containsAll(Arrays.asList("Sunflower", "照片:15", "Rainbow", "照片:1"))));
        Jobs.tap(grid, 0, R.id.rl);
        AlbumAIClassMainActivity sunflower = Jobs.next(AlbumAIClassMainActivity.class);
        RecyclerView months = sunflower.findViewById(R.id.recycleview);
        assertTrue(Jobs.waitFor(() -> rowTexts(months).containsAll(Arrays.asList("2024-09", "2024-08", "2023-12"))));
        // Its 14 months come ten a page: at the end of the first, the user pulls up and scrolls on to 2023-01.
        months.scrollToPosition(9);
        ((RefreshLayout) months.getParent()).autoLoadMore();
        assertTrue(Jobs.waitFor(() -> {
            months.scrollBy(0, 1000);
            return Jobs.texts(months).contains("2023-01");
        }));
        months.scrollToPosition(0);
        Jobs.tap(months, 0, R.id.rl_month);
        AlbumAIClassMonthMainActivity september = Jobs.next(AlbumAIClassMonthMainActivity.class);
        // The month's photo grid gets room on a phone screen and its two photos.
        RecyclerView photos = september.findViewById(R.id.recyclerView);
        assertTrue(Jobs.waitFor(() -> photos.getHeight() > 0 && photos.getChildCount() >= 2));
        // Back on the class, the students tab lists its students in the list its fragment binds
        // (the layout, shared with the all tab, also holds that tab's list); a student opens their photos.
        ((ViewGroup) sunflower.findViewById(R.id.alphaTabsIndicator)).getChildAt(1).performClick();
        Jobs.idle();
        RecyclerView students = visibleList(sunflower.getWindow().getDecorView(), R.id.recycler_view);
        assertTrue(Jobs.waitFor(() -> rowTexts(students).containsAll(Arrays.asList("Chen Xiao", "Liu Yang"))));
        // The tab's own list starts at the top of the tab.
        assertEquals(0, ((View) students.getParent()).getTop());
        Jobs.tap(students, 0, R.id.rl_e);
        Activity chen = Jobs.next(BabyPersonalMainActivity.class);
        // His two photos, each under its day (two days, two photos and the list's end).
        assertTrue(Jobs.waitFor(() -> Jobs.texts(chen).containsAll(Arrays.asList("Chen Xiao", "2024-09-10", "2024-08-20"))));
        assertEquals(5, ((RecyclerView) chen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void smartAlbumPhotosAreDeletedMovedAndDownloadedFromTheClass() {
        AlbumAIClassMainActivity sunflower = smartAlbumClass();
        // 选择, a September photo, 删除 and its confirmation: the photo is gone after a reload.
        selectPhoto(sunflower, 0);
        sunflower.findViewById(R.id.rl_delete).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("删除成功")));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(1, monthPhotos(smartAlbumClass()).getChildCount());
        // 转移 → 转移至个人相册 lists the class's students; Chen Xiao is picked and Liu Yang's photo moves to him.
        selectPhoto(sunflower, 0);
        sunflower.findViewById(R.id.rl_transfer).performClick();
        SelectStudentsMainActivity picker = Jobs.next(SelectStudentsMainActivity.class);
        RecyclerView pupils = picker.findViewById(2131363731);
        assertTrue(Jobs.waitFor(() -> rowTexts(pupils).containsAll(Arrays.asList("Chen Xiao", "1张", "Liu Yang"))));
        Jobs.tap(pupils, 0, 2131363188);
        picker.findViewById(R.id.tv_toolbar_sub_title).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "转移");
        shadowOf(sunflower).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("转移成功")));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The students tab's counts: Chen Xiao has his August photo and the moved one, Liu Yang his 2023 ones.
        assertEquals(Arrays.asList(2, 12), DirectorApi.getInstance().getClassStudentAlbum("c1", 0, 20, "").toBlocking().first()
                .data.ListObj.stream().map(student -> student.Total).collect(java.util.stream.Collectors.toList()));
        // 下载 queues the photo and opens the downloads page, where its download finishes.
        AlbumAIClassMainActivity again = smartAlbumClass();
        selectPhoto(again, 0);
        again.findViewById(R.id.rl_down).performClick();
        Activity downloads = Jobs.next(DownloadAndUploadMainActivity.class);
        ((SmartTabLayout) downloads.findViewById(0x7f0a0cb6)).getTabAt(1).performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.texts(downloads).contains("下载完成")));
    }

    @Test
    public void finishedVideoDownloadShowsOnTheDownloadsPageAndOpens() throws Exception {
        // A video the user downloaded earlier.
        finishedDownloads("seed-v1.mp4");
        String url = AppConstants.BASE_URL + "download/seed-v1.mp4";

        Activity downloads = Jobs.open(DownloadAndUploadMainActivity.class);
        ((SmartTabLayout) downloads.findViewById(0x7f0a0cb6)).getTabAt(1).performClick(); // the tabs, by the id the screen binds
        Jobs.idle();
        assertTrue(Jobs.texts(downloads).toString(), Jobs.texts(downloads).containsAll(Arrays.asList("seed-v1.mp4", "下载完成")));

        Intent intent = new Intent(app, VideoPlayMain2Activity.class).putExtra("videoId", "v1");
        VideoPlayMain2Activity player = Jobs.open(VideoPlayMain2Activity.class, intent);
        assertTrue(Jobs.waitFor(() -> url.equals(playerUrl(player.getWindow().getDecorView()))));
        shareButton(player.getWindow().getDecorView()).performClick();
        tapText(shadowOf(app).getLatestPopupWindow().getContentView(), "下载");
        // The system's chooser gets the file through utilcode's provider.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.syderio.director.utilcode.fileprovider", view.getData().getAuthority());
    }

    @Test
    public void deletingOneOfTwoFinishedDownloadsKeepsTheOtherShown() throws Exception {
        // Two videos the user downloaded earlier.
        finishedDownloads("seed-v1.mp4", "seed-v2.mp4");
        View page = downloadsPage();
        RecyclerView list = page.findViewById(R.id.recycleView);
        ((CheckBox) Jobs.row(list, 0).findViewById(R.id.iv_check)).setChecked(true);
        page.findViewById(R.id.btn_delete).performClick();
        Jobs.idle();
        // The list of all downloads reloads with the one left.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Jobs.texts(page).toString(), Jobs.texts(page).contains("下载完成"));
    }

    @Test
    public void swipeRemovingARowKeepsTheCheckOnItsDownload() throws Exception {
        finishedDownloads("seed-v1.mp4", "seed-v2.mp4", "seed-v3.mp4");
        View page = downloadsPage();
        RecyclerView list = page.findViewById(R.id.recycleView);
        String last = Jobs.texts(Jobs.row(list, 2)).stream().filter(text -> text.startsWith("seed-v")).findFirst().get();
        // The second download is checked, the first removed by its swipe button, then the checked one deleted.
        ((CheckBox) Jobs.row(list, 1).findViewById(R.id.iv_check)).setChecked(true);
        Jobs.tap(list, 0, 0x7f0a07ad); // the row's remove button, by the id the row binds
        Jobs.row(list, 0);
        page.findViewById(R.id.btn_delete).performClick();
        Jobs.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Jobs.texts(Jobs.row(list, 0)).contains(last));
    }

    @Test
    public void photoWhoseDownloadStoppedIsDownloadedWholeBeforeItOpens() throws Exception {
        // A photo whose earlier download stopped part way: its part file and its paused record.
        File part = new File(app.getFilesDir(), "seed-a1-1.jpg");
        Files.write(part.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8});
        Progress paused = new Progress();
        paused.tag = paused.url = AppConstants.BASE_URL + "download/seed-a1-1.jpg";
        paused.filePath = part.getPath();
        paused.fileName = part.getName();
        paused.fraction = 0.1f;
        paused.status = Progress.PAUSE;
        DownloadManager.getInstance().replace(paused);

        // The album's photo, opened as its detail opens it, is saved from the share menu.
        ArrayList<PhotoItem> photos = new ArrayList<>();
        photos.add(new PhotoItem());
        photos.get(0).setIMGPATH("download/seed-a1-1.jpg");
        Intent intent = new Intent(app, ShowPhotoActivity.class).putExtra("urlList", photos).putExtra("pos", 0)
                .putExtra("title", "Spring outing").putExtra("albumId", "a1");
        ShowPhotoActivity show = Jobs.open(ShowPhotoActivity.class, intent);
        show.findViewById(R.id.iv_share).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_save_img).performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("下载完成")));
        // The photo opens once, and whole.
        Intent view = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            assertEquals(new File(BackendStandIn.SEED.getParentFile(), "download/seed-a1-1.jpg").length(), in.readAllBytes().length);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deletingTheNextPhotoAfterADeleteRemovesItFromTheViewer() {
        // The album's two photos, opened on the first as its detail opens them.
        ArrayList<PhotoItem> photos = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            photos.add(new PhotoItem());
            photos.get(i - 1).setPHOTO_ID("f" + i);
            photos.get(i - 1).setIMGPATH("download/seed-a1-" + i + ".jpg");
        }
        Intent intent = new Intent(app, ShowPhotoActivity.class).putExtra("urlList", photos).putExtra("pos", 0)
                .putExtra("title", "Spring outing").putExtra("albumId", "a1");
        ShowPhotoActivity show = Jobs.open(ShowPhotoActivity.class, intent);
        // The first photo is deleted, then the one that shows in its place.
        for (int i = 0; i < 2; i++) {
            show.findViewById(R.id.iv_share).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            int left = 1 - i;
            assertTrue(Jobs.waitFor(() -> left == 0 ? show.isFinishing() : Jobs.texts(show).contains("(1/1)")));
        }
    }

    @Test
    public void originalWhoseSavedFileIsGoneIsDownloadedAgain() {
        // The photo's original was downloaded once; its file has since been removed.
        Progress finished = new Progress();
        finished.tag = finished.url = AppConstants.BASE_URL + "download/seed-a1-2.jpg";
        finished.filePath = new File(app.getFilesDir(), "seed-a1-2.jpg").getPath();
        finished.fileName = "seed-a1-2.jpg";
        finished.fraction = 1;
        finished.status = Progress.FINISH;
        DownloadManager.getInstance().replace(finished);

        ArrayList<PhotoItem> photos = new ArrayList<>();
        photos.add(new PhotoItem());
        photos.get(0).setIMGPATH("download/seed-a1-2.jpg");
        photos.get(0).setSize(2048);
        Intent intent = new Intent(app, ShowPhotoActivity.class).putExtra("urlList", photos).putExtra("pos", 0)
                .putExtra("title", "Spring outing").putExtra("albumId", "a1");
        ShowPhotoActivity show = Jobs.open(ShowPhotoActivity.class, intent);
        TextView origin = show.findViewById(R.id.tv_origin);
        assertEquals("查看原图 2.0m", origin.getText().toString());
        origin.performClick();
        // The original is fetched again and shown in place of the button.
        assertTrue(Jobs.waitFor(() -> origin.getVisibility() == View.GONE));
        assertTrue(new File(DownloadManager.getInstance().get(finished.tag).filePath).exists());
    }

    @Test
    public void activitiesListFiltersAndPagesAsTheAppAsks() {
        DirectorApi api = DirectorApi.getInstance();
        // type, isHide and the month are -1 or empty for "any"; the month bounds are its first and last day.
        assertEquals(4, api.getPageAlbumPrin(0, 10, -1, "", "", "", "", -1, 1).toBlocking().first().data.Total);
        assertEquals(2, api.getPageAlbumPrin(0, 10, 0, "", "", "", "", -1, 1).toBlocking().first().data.Total);
        assertEquals("v2", api.getPageAlbumPrin(0, 10, -1, "", "", "", "", 1, 1).toBlocking().first().data.ListObj.get(0).AlbumId);
        assertEquals(4, api.getPageAlbumPrin(0, 10, -1, "", "", "2024-09-01", "2024-09-30", -1, 1).toBlocking().first().data.Total);
        assertEquals(0, api.getPageAlbumPrin(0, 10, -1, "", "", "2024-08-01", "2024-08-31", -1, 1).toBlocking().first().data.Total);
        // Newest first, ten a page.
        assertEquals("v1", api.getPageAlbumPrin(1, 2, -1, "", "", "", "", -1, 1).toBlocking().first().data.ListObj.get(0).AlbumId);
        // One upload slot per file, each its own.
        ArrayList<UploadDataBean> slots = api.createUploadImages(3).toBlocking().first().data;
        assertEquals(3, slots.size());
        assertEquals(3, slots.stream().map(slot -> slot.AId + slot.UploadAddress).distinct().count());
    }

    /** 智能相册's Sunflower class as its class grid opens it, once its months show. */
    private AlbumAIClassMainActivity smartAlbumClass() {
        Intent intent = new Intent(app, AlbumAIClassMainActivity.class).putExtra("classId", "c1").putExtra("className", "Sunflower");
        AlbumAIClassMainActivity screen = Jobs.open(AlbumAIClassMainActivity.class, intent);
        assertTrue(Jobs.waitFor(() -> monthPhotos(screen) != null && monthPhotos(screen).getChildCount() > 0));
        return screen;
    }

    /** The first month's photo grid on the all tab. */
    private static RecyclerView monthPhotos(Activity screen) {
        View month = Jobs.row(screen.findViewById(R.id.recycleview), 0);
        return month == null ? null : month.findViewById(R.id.photoList);
    }

    /** Taps 选择 and then the first month's photo at this place. */
    private static void selectPhoto(Activity screen, int position) {
        screen.findViewById(R.id.tv_toolbar_sub_title).performClick();
        Jobs.idle();
        monthPhotos(screen).getChildAt(position).performClick();
        Jobs.idle();
    }

    /** The shown list of this id, where hidden fragments hold others. */
    private static RecyclerView visibleList(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView hit = visibleList(((ViewGroup) view).getChildAt(i), id);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Opens the main screen's Activities tab and waits for its albums. */
    private static MainActivity activitiesTab() {
        MainActivity main = Jobs.open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaTabsIndicator)).getChildAt(1).performClick();
        assertTrue(Jobs.waitFor(() -> rowTexts(main.findViewById(R.id.recycleView)).contains("Spring outing")));
        return main;
    }

    /** Taps a row's 更多 and the menu entry. */
    private void more(RecyclerView list, int position, String entry) {
        Jobs.tap(list, position, R.id.ibtn_more);
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((AdapterItem) menu.getAdapter().getItem(i)).getTitle().equals(entry)) menu.performItemClick(null, i, i);
        }
        Jobs.idle();
    }

    /** Plays the system's part: one running service gets each start the app asked for, with the app's intent. */
    private void runStartedServices(Class<? extends Service> service) {
        ServiceController<? extends Service> running = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(service.getName(), started.getComponent().getClassName());
            running = running == null ? Robolectric.buildService(service, started).create() : running.withIntent(started);
            running.startCommand(0, 1);
        }
    }

    /** The texts of the list's first rows. */
    /** Downloads the user made earlier: each file and its finished record. */
    private void finishedDownloads(String... names) throws Exception {
        for (String name : names) {
            File file = new File(app.getFilesDir(), name);
            Files.write(file.toPath(), new byte[] {0, 0, 0, 24});
            Progress done = new Progress();
            done.tag = done.url = AppConstants.BASE_URL + "download/" + name;
            done.filePath = file.getPath();
            done.fileName = name;
            done.fraction = 1;
            done.status = Progress.FINISH;
            DownloadManager.getInstance().replace(done);
        }
    }

    /** The download screen's page of downloads, opened from its tab. */
    private static View downloadsPage() {
        FragmentActivity downloads = Jobs.open(DownloadAndUploadMainActivity.class);
        ((SmartTabLayout) downloads.findViewById(0x7f0a0cb6)).getTabAt(1).performClick(); // the tabs, by the id the screen binds
        Jobs.idle();
        View page = null;
        for (Fragment fragment : downloads.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadFragment) page = fragment.getView();
        }
        return page;
    }

    private static ArrayList<String> rowTexts(RecyclerView list) {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = Jobs.row(list, i);
            if (row != null) texts.addAll(Jobs.texts(row));
        }
        return texts;
    }

    /** Plays the decoder's part: the URL the page's player was given, or null. */
    private static String playerUrl(View view) {
        if (view instanceof VideoView) {
            try {
                Field url = VideoView.class.getDeclaredField("url");
                url.setAccessible(true);
                return (String) url.get(view);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = playerUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) return url;
        }
        return null;
    }

    /** The player controller's share counter, the last of its side buttons. */
    private static View shareButton(View view) {
        if (view instanceof StandardVideoController) {
            ViewGroup actions = (ViewGroup) ((ViewGroup) view).getChildAt(2);
            return actions.getChildAt(actions.getChildCount() - 1);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = shareButton(((ViewGroup) view).getChildAt(i));
            if (hit != null) return hit;
        }
        return null;
    }

    /** Whether a loading box is on the screen. */
    private static boolean loadingShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof LoadingDialog && dialog.isShowing());
    }

    /** Taps the visible view showing exactly this text. */
    private static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text + " in " + Jobs.texts(root), view);
        view.performClick();
        Jobs.idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }
}
