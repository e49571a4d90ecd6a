/*
 * Robolectric tests drive the app's school-life screens end to end: the weekly meal book and its
 * nutrition tabs, the weekly lesson plan picture, the web pages and their "AlbumUtil" bridge, the
 * school profile editor, the school code card and the parent-child tasks. Each test opens an
 * activity with Jobs.open, polls with Jobs.waitFor until the loaded data shows, and follows the
 * screens it starts with Jobs.next. Picker results are fed in by hand, either through the shared
 * SelectorProviders config's result listener or through shadowOf(...).receiveResult on the
 * starting activity. Before each such tap, the static DoubleUtils.lastClickTime is reset so the
 * tap is not dropped as a double tap. The private helpers cover the steps several tests share:
 * page and bridge for web pages, pickPicture for cropped images, checkInFromNowUntilAYearOn for
 * task dates and tapInDialog for dialog buttons.
 */
package com.syderio.director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syderio.director.BackendStandIn;
import com.syderio.director.Jobs;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.MusicListBean;
import com.syderio.director.model.response.CookBookResponse;
import com.syderio.director.model.request.EditSchoolProfileRequest;
import com.syderio.director.ui.activity.WebViewActivity;
import com.syderio.director.ui.activity.CampusBroadcastMainActivity;
import com.syderio.director.ui.activity.CampusDeviceDetailMainActivity;
import com.syderio.director.ui.activity.CampusDeviceSetVolMainActivity;
import com.xuexiang.xui.widget.picker.XSeekBar;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.WebViewJsBridge;
import com.yalantis.ucrop.UCropActivity;
import com.syderio.director.MainActivity;
import com.syderio.director.ui.activity.CookBookShowActivity;
import com.syderio.director.ui.activity.CookBookShowDLActivity;
import com.syderio.director.ui.activity.MySchoolMainActivity;
import com.syderio.director.ui.fragment.CookBookDLTwoFragment;
import com.syderio.director.ui.activity.LessonPlanMainActivity;
import com.syderio.director.ui.activity.MusicSelectActivity;
import com.syderio.director.ui.activity.PlanForWeekActivity;
import com.syderio.director.ui.activity.SchoolCodeShareMainActivity;
import com.syderio.director.ui.activity.SurveyTaskDetailMainActivity;
import com.syderio.director.ui.activity.SurveyTaskMainNewActivity;
import com.syderio.director.ui.activity.AddChildTaskMainActivity;
import com.syderio.director.ui.activity.AddQuestionManagerMainActivity;
import com.syderio.director.ui.activity.SchoolIntroducDetailActivity;
import com.syderio.director.ui.activity.SchoolIntroducEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 13, 14, 25, 26 and 30: cook book, 亲子任务, 周计划, 园所简介 and the web views. */
@RunWith(RobolectricTestRunner.class)
public class SchoolLifeJobsTest {
    /**
     * Every test starts from the logged-in state that Jobs.startLoggedIn sets up; any exception it
     * throws fails the test before its body runs.
     */
    @Before
    public void setUp() throws Exception {
        Jobs.startLoggedIn();
    }

    /**
     * JUnit runs this after each test, even a failed one, so BackendStandIn is stopped before the
     * next test's setUp starts it again.
     */
    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /**
     * Edits the food names of the second meal row, then checks that a newly created activity,
     * which has to load the meals again, shows the edited names.
     */
    @Test
    public void editedMealIsKeptAfterReload() {
        CookBookShowActivity book = Jobs.open(CookBookShowActivity.class);
        RecyclerView meals = book.findViewById(R.id.recycleView);
        // Jobs.waitFor returns whether the condition came true while it was polling, so the assert
        // fails if the three meal rows never load; the null check keeps the count read from
        // failing before the adapter is set.
        assertTrue(Jobs.waitFor(() -> meals.getAdapter() != null && meals.getAdapter().getItemCount() == 3));
        // A tap on the row's tv_cancel opens the row for editing, so its tv_foodNames field can be
        // filled.
        Jobs.tap(meals, 1, R.id.tv_cancel);
        ((EditText) Jobs.row(meals, 1).findViewById(R.id.tv_foodNames)).setText("Noodles,Green beans");
        Jobs.tap(meals, 1, R.id.tv_confirm);
        // Saving shows the new names on the first screen; this alone could be the adapter's local
        // copy, which is why a reload follows.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(book).contains("Noodles,Green beans")));

        // A second instance has an adapter of its own, so a match here can only come from data
        // loaded afresh.
        CookBookShowActivity again = Jobs.open(CookBookShowActivity.class);
        RecyclerView reloaded = again.findViewById(R.id.recycleView);
        assertTrue(Jobs.waitFor(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getItemCount() == 3));
        // On the reloaded screen the names are read from tv_content, the view that displays them,
        // not from the editor field.
        assertEquals("Noodles,Green beans", ((TextView) Jobs.row(reloaded, 1).findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Pages back to the seeded week, shows that the Monday tab lists two nutrition rows starting
     * with energy, and shows that the Tuesday tab lists none.
     */
    @Test
    public void dayNutritionChangesWithTheDay() {
        CookBookShowDLActivity book = Jobs.open(CookBookShowDLActivity.class);
        // Week by week back to the seed's 2 September 2024: Monday has its nutrition, Tuesday none.
        for (long i = ChronoUnit.WEEKS.between(LocalDate.of(2024, 9, 2), LocalDate.now().with(DayOfWeek.MONDAY)); i > 0; i--) {
            book.findViewById(R.id.tv_last).performClick();
            // Idling after each tap lets that week's request and redraw run before the next tap.
            Jobs.idle();
        }
        // The nutrition list belongs to the second fragment in the manager's list, so the cast
        // depends on the order in which the activity adds its fragments.
        RecyclerView nutrition = ((CookBookDLTwoFragment) book.getSupportFragmentManager().getFragments().get(1)).getRecycleView();
        // Monday counts as shown only with exactly two rows and energy in the first row's texts; a
        // late answer for another week changes either.
        BooleanSupplier mondayShown = () -> nutrition.getAdapter() != null && nutrition.getAdapter().getItemCount() == 2 && Jobs.texts(Jobs.row(nutrition, 0)).contains("Energy");
        // The answers for the weeks passed may come after Monday's on a busy machine; the user taps Monday again.
        for (int tap = 0; tap < 3 && !mondayShown.getAsBoolean(); tap++) {
            book.findViewById(R.id.ll_1).performClick();
            // The result is ignored here; a false result only lets the loop tap again.
            Jobs.waitFor(mondayShown);
        }
        assertTrue(mondayShown.getAsBoolean());
        book.findViewById(R.id.ll_2).performClick();
        // The adapter needs no null check here, because the Monday condition has already required
        // one.
        assertTrue(Jobs.waitFor(() -> nutrition.getAdapter().getItemCount() == 0));
    }

    /**
     * Uploads a picture to next week's plan, reopens the plan to see it kept, then deletes it and
     * reopens again to see it gone.
     */
    @Test
    public void planPictureUploadsAndDeletes() throws Exception {
        LessonPlanMainActivity week = Jobs.open(LessonPlanMainActivity.class);
        // Waits for the empty-week label so that the pages have loaded before the week header is
        // searched for.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(week).contains("无课程")));
        // The last page is next week's plan.
        LocalDate nextMonday = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(1);
        // LocalDate prints as yyyy-MM-dd, which is the form the header is expected to show after
        // the weekday.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(week).contains("星期一 (" + nextMonday + ")")));
        week.findViewById(R.id.dfab_plan).performClick();
        PlanForWeekActivity plan = Jobs.next(PlanForWeekActivity.class);
        // The picker (host) takes taps closer than 600 ms of its clock for double taps.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        plan.findViewById(R.id.iv_upload).performClick();
        // The picker gives a picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.jpg");
        // Writes a small file in the cache, so the path handed to the screen points to a real
        // file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Both the path and the real path name the same file, so whichever one the screen reads,
        // it finds the file.
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The tap on iv_upload set up the selector config, and calling its listener here delivers
        // the result the way the picker would.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        Jobs.idle();
        // The toolbar subtitle saves the plan; once saved, the delete button shows in place of the
        // upload button.
        plan.findViewById(R.id.tv_toolbar_sub_title).performClick();
        assertTrue(Jobs.waitFor(() -> plan.findViewById(R.id.tv_del).isShown()));

        // Reopened, the week shows the picture; deleting it leaves the week without one.
        PlanForWeekActivity again = Jobs.open(PlanForWeekActivity.class, plan.getIntent());
        assertTrue(Jobs.waitFor(() -> again.findViewById(R.id.tv_del).isShown()));
        again.findViewById(R.id.tv_del).performClick();
        // After the delete, the upload button returns, which means the screen holds no picture.
        assertTrue(Jobs.waitFor(() -> again.findViewById(R.id.iv_upload).isShown()));
        PlanForWeekActivity reopened = Jobs.open(PlanForWeekActivity.class, plan.getIntent());
        // A third instance confirms the delete was stored and is not just a change on the screen.
        assertTrue(Jobs.waitFor(() -> reopened.findViewById(R.id.iv_upload).isShown()));
    }

    /**
     * Follows the album page's crop request through the system chooser and the crop screen, and
     * ends when the page receives the uploaded image.
     */
    @Test
    public void albumPageCropsAndUploadsAPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("hideTopBar", true).putExtra("url", AppConstants.BASE_URL + "mobileWeb/appAlbum/#/pages/index/principalIndex");
        // Both permissions are granted before the activity starts, so the picker call below finds
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebViewActivity web = Jobs.open(WebViewActivity.class, intent);
        // The WebView is the first child of the mWebView container; the bridge helper below finds
        // it the same way.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.mWebView)).getChildAt(0);
        // The page calls the bridge; the system picker gives a picture.
        ((WebViewJsBridge) shadowOf(page).getJavascriptInterface("AlbumUtil")).selectPicByCrop(1, 1);
        // The first activity started for a result has to be the chooser; otherwise the assert on
        // its action fails.
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picture = new File(web.getCacheDir(), "kids.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40 by 20 PNG is written, so the crop screen has an image it can decode.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The chooser's result carries the file's URI, which leads the web activity to start the
        // crop.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        // The crop intent is run in a real UCropActivity so that its own result code and intent
        // can be read back.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        // The confirm control is found by its position in the crop screen's layout, so any change
        // to that layout breaks this lookup.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The test waits until the crop is either ready to confirm or already finishing, so the
        // tap below hits a live control.
        assertTrue(Jobs.waitFor(() -> crop.isFinishing() || bar.getChildAt(1).isEnabled()));
        bar.getChildAt(1).performClick();
        // The crop's own result is handed back to the web activity as the answer to the crop
        // request.
        shadowOf(web).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The cropped picture is uploaded and handed to the page.
        assertTrue(Jobs.waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("HaveAppImageData(\"2^https://media.example/")));
    }

    /**
     * Reseeds the album with 41 photos of one student and checks that pulling up at the end of the
     * first 40 loads the last one.
     */
    @Test
    public void albumPagePhotoPickerPullsUpToTheStudentsNextPhotos() throws Exception {
        // The student's album holds 41 photos (the parents' part); the picker shows 40 a page.
        BackendStandIn.restartWith(seed -> {
            JsonArray files = new JsonArray();
            for (int i = 1; i <= 41; i++) {
                files.add(JsonParser.parseString("{\"FileId\": \"f" + i + "\", \"ImgPath\": \"download/seed-a1-1.jpg\", \"StudentId\": \"st1\"}"));
            }
            seed.add("StudentFile", files);
        });
        WebViewJsBridge album = bridge(page("mobileWeb/appAlbum/#/pages/index/principalIndex"));
        // The page opens the picker on the student's baby album.
        album.showAlbumPhotoPage(1, 9, false, "", "", "al1", "st1");
        assertTrue(Jobs.waitFor(() -> album.getPicSelectFragment().getView() != null));
        RecyclerView photos = album.getPicSelectFragment().getView().findViewById(R.id.recycler_view);
        assertTrue(Jobs.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 40));
        // At the end of the page the user pulls up: the 41st photo follows.
        photos.scrollToPosition(39);
        ((RefreshLayout) photos.getParent()).autoLoadMore();
        assertTrue(Jobs.waitFor(() -> photos.getAdapter().getItemCount() == 41));
    }

    /**
     * Checks what the broadcast page reads from the bridge and that its device and broadcast calls
     * open their screens, then checks that the bill page reads the same values and can close
     * itself.
     */
    @Test
    public void broadcastAndBillPagesReachTheirScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WebViewJsBridge radio = bridge(page("mobileWeb/broadcast/#/pages/index/index"));
        // The pages read the app's user, school and version for their own calls.
        String[] info = radio.call_app_info().split(",");
        assertEquals(SPUtils.getInstance().getString("Cookie"), info[1]);
        assertEquals("s1", info[3]);
        assertEquals("1.0.0", info[5]);
        // A speaker's volume page and its detail open with the device the page gives.
        radio.openDeviceVolSetPage("{\"TerminalId\":\"d1\",\"Config\":\"{\\\"Volume\\\":8,\\\"Speed\\\":3}\"}");
        CampusDeviceSetVolMainActivity vol = Jobs.next(CampusDeviceSetVolMainActivity.class);
        assertEquals(8, ((XSeekBar) vol.findViewById(R.id.xsb)).getSelectedNumber());
        radio.openDeviceNetSetPage("{\"TerminalName\":\"Hall speaker\",\"SerialNumber\":\"SN-01\"}");
        assertTrue(Jobs.texts(Jobs.next(CampusDeviceDetailMainActivity.class)).contains("Hall speaker"));
        // The broadcast call is expected to open CampusBroadcastMainActivity next.
        radio.call_app_broadcast();
        Jobs.next(CampusBroadcastMainActivity.class);

        WebViewActivity bills = page("mobileWeb/bill/#/pages/principal/index");
        // A second page must get the same reply, since the values come from the app and not from
        // the page.
        assertEquals(radio.call_app_info(), bridge(bills).call_app_info());
        bridge(bills).closeCurrentPage();
        // closeCurrentPage finishes the hosting activity.
        assertTrue(bills.isFinishing());
    }

    /**
     * Opens WebViewActivity on a path under AppConstants.BASE_URL, without the hideTopBar extra.
     */
    private static WebViewActivity page(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", AppConstants.BASE_URL + path);
        return Jobs.open(WebViewActivity.class, intent);
    }

    /**
     * Returns the "AlbumUtil" interface registered on the activity's WebView; a different object
     * under that name makes the cast fail.
     */
    private static WebViewJsBridge bridge(WebViewActivity web) {
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.mWebView)).getChildAt(0);
        return (WebViewJsBridge) shadowOf(page).getJavascriptInterface("AlbumUtil");
    }

    /**
     * Edits the introduction, logo and cover through the three-step editor, then checks the detail
     * screen and the saved profile.
     */
    @Test
    public void schoolProfileEditShowsOnTheDetail() {
        SchoolIntroducDetailActivity detail = Jobs.open(SchoolIntroducDetailActivity.class);
        TextView introduction = detail.findViewById(R.id.tv_introduc);
        // The detail screen has to show the seeded introduction before its edit button is used.
        assertTrue(Jobs.waitFor(() -> introduction.getText().toString().contains("Sunflower and Rainbow")));
        detail.findViewById(R.id.dfab_edit).performClick();
        SchoolIntroducEditActivity edit = Jobs.next(SchoolIntroducEditActivity.class);
        // The editor has to load the saved name first; typing before that could be overwritten by
        // the load.
        assertTrue(Jobs.waitFor(() -> ((EditText) edit.findViewById(R.id.edt_name)).getText().toString().equals("Sunshine Kindergarten")));
        ((EditText) edit.findViewById(R.id.edt_introduc)).setText("Three steps of news for parents.");
        // The picker gives a cropped logo, then a cover; each is uploaded.
        pickPicture(edit.findViewById(R.id.iv_logo), "logo.png");
        // The logo upload has to be finished, shown by there being no dialog or only a closed one,
        // before the cover is picked.
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().isEmpty() || !ShadowDialog.getLatestDialog().isShowing()));
        pickPicture(edit.findViewById(R.id.tv_setcover), "cover.png");
        // tv_noconver becomes enabled once a cover has been set.
        assertTrue(Jobs.waitFor(() -> edit.findViewById(R.id.tv_noconver).isEnabled()));
        // Step two opens only with name, address, telephone and introduction filled in.
        EditText address = edit.findViewById(R.id.edt_address);
        // The address is kept and blanked, so only the missing field causes the refusal, and it is
        // put back before moving on.
        String kept = address.getText().toString();
        address.setText("");
        edit.findViewById(R.id.btn_next1).performClick();
        assertTrue(Jobs.dialogTexts().contains("请填写园所名称、地址、电话和简介"));
        address.setText(kept);
        edit.findViewById(R.id.btn_next1).performClick();
        // The last two steps take the form as filled in; after the third step the editor finishes.
        edit.findViewById(R.id.btn_next2).performClick();
        edit.findViewById(R.id.btn_next3).performClick();
        assertTrue(Jobs.waitFor(edit::isFinishing));
        // The detail screen gets RESULT_OK for the request it started, which makes it load the
        // profile again.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(Jobs.waitFor(() -> introduction.getText().toString().equals("Three steps of news for parents.")));
        // Reads the profile straight from the API, blocking, to check what was stored and not just
        // what is displayed.
        EditSchoolProfileRequest saved = DirectorApi.getInstance().getSchoolProfile("s1").toBlocking().first().data;
        assertTrue(saved.LogoPath.startsWith("https://cdn-media.example/"));
        assertTrue(saved.ConverImgPath.startsWith("https://cdn-media.example/"));
        // Logo and cover must be two separate uploads, so their paths must differ.
        assertFalse(saved.LogoPath.equals(saved.ConverImgPath));
    }

    /**
     * Switches on the environment section in step two, adds one photo to its grid and removes it
     * again.
     */
    @Test
    public void schoolProfileGridPhotoIsAddedThenRemoved() {
        SchoolIntroducEditActivity edit = Jobs.open(SchoolIntroducEditActivity.class);
        assertTrue(Jobs.waitFor(() -> ((EditText) edit.findViewById(R.id.edt_name)).getText().toString().equals("Sunshine Kindergarten")));
        // The name has loaded, so the first step's check passes and step two opens.
        edit.findViewById(R.id.btn_next1).performClick();
        // Step two: switching 园所环境 on shows its grid, which offers only the add cell.
        edit.findViewById(R.id.sw_environment).performClick();
        RecyclerView grid = edit.findViewById(R.id.rv_environment);
        View add = Jobs.row(grid, 0).findViewById(R.id.icAdd);
        assertTrue(add.isShown());
        // With no photos yet, the single cell shows the add mark and no remove mark.
        assertFalse(Jobs.row(grid, 0).findViewById(R.id.icRemove).isShown());
        pickPicture(add, "room.png");
        // The photo comes first with its remove mark, and the add cell follows.
        View photo = Jobs.row(grid, 0);
        assertTrue(photo.findViewById(R.id.image).isShown());
        assertTrue(photo.findViewById(R.id.icRemove).isShown());
        assertFalse(photo.findViewById(R.id.icAdd).isShown());
        // After one photo the grid holds two cells: the photo first, then the add cell.
        assertTrue(Jobs.row(grid, 1).findViewById(R.id.icAdd).isShown());
        photo.findViewById(R.id.icRemove).performClick();
        Jobs.idle();
        // After the removal the grid is back to its single add cell.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(Jobs.row(grid, 0).findViewById(R.id.icAdd).isShown());
    }

    /** A tap on the button opens the picker (host), which gives a cropped picture. */
    private static void pickPicture(View button, String name) {
        // The picker takes taps closer than 600 ms of its clock for double taps.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        // The tap sets up the selector config whose listener is called below.
        button.performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The same 40 by 20 PNG is written under the given name, so each pick has a file of
            // its own.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // IOException is wrapped in AssertionError, so callers need no throws clause and a
            // write failure fails the test.
            throw new AssertionError(e);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        // Setting the cut path as well makes the result look like a crop that has already been
        // made.
        media.setCutPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // Idling lets the screen's handling of the result, an upload for example, run before the
        // caller goes on.
        Jobs.idle();
    }

    @Test
    public void backgroundMusicPickedFromItsGroup() throws Exception {
        SchoolIntroducEditActivity edit = Jobs.open(SchoolIntroducEditActivity.class);
        edit.findViewById(R.id.tv_music).performClick();
        MusicSelectActivity music = Jobs.next(MusicSelectActivity.class);
        RecyclerView groups = music.findViewById(R.id.rv_list);
        assertTrue(Jobs.waitFor(() -> groups.getAdapter().getItemCount() == 2));
        View row = Jobs.row(groups, 1);
        TextView name = row.findViewById(R.id.tv_type);
        assertEquals("Light music", name.getText().toString());
        // A finger on the group's name opens the group.
        float x = name.getWidth() / 2f, y = name.getHeight() / 2f;
        for (View v = name; v != row; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // A down and an up at the same point, 10 ms apart, make a tap that the row's touch
        // handling receives.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Jobs.idle();
        // The track list is looked up in the freshly bound row, using the numeric id the code
        // gives.
        RecyclerView tracks = Jobs.row(groups, 1).findViewById(0x7f0a087d);
        assertTrue(tracks.isShown());
        Jobs.tap(tracks, 0, 0);
        music.findViewById(R.id.tv_toolbar_sub_title).performClick();
        // The music screen's result is forwarded to the editor as the answer to its request.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        assertEquals("Garden Walk", ((TextView) edit.findViewById(R.id.tv_music)).getText().toString());
        // The picked track, which the list played, is a file the stand-in serves.
        String track = ((MusicListBean) shadowOf(music).getResultIntent().getSerializableExtra("select")).FilePath;
        // An actual HTTP request to the track's path has to return status 200.
        assertEquals(200, ((HttpURLConnection) new URL(track).openConnection()).getResponseCode());
    }

    /**
     * Native graphics mode draws real pixels, so the saved card decodes to a bitmap of the size
     * that was drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void schoolCodeCardIsDownloaded() {
        // The home keeps the school's 入园码 switch; 我的园所 then offers the code.
        Jobs.open(MainActivity.class);
        // The result is not asserted; the wait only gives the home screen time to store the user's
        // data.
        Jobs.waitFor(() -> !SPUtils.getInstance().getString("userPhoneNum").isEmpty());
        MySchoolMainActivity school = Jobs.open(MySchoolMainActivity.class);
        // The code entry is looked up by the numeric id the code uses, and it has to be shown
        // before it is tapped.
        assertTrue(school.findViewById(2131363803).isShown());
        school.findViewById(2131363803).performClick();
        SchoolCodeShareMainActivity share = Jobs.next(SchoolCodeShareMainActivity.class);
        assertTrue(Jobs.waitFor(() -> "Sunshine Kindergarten".equals(((TextView) share.findViewById(R.id.tv_class_name)).getText().toString())));
        File card = new File(FileUtils2.getImageDir() + "/preview.png");
        // Any card found after the download can only have come from this tap, because the old file
        // is deleted first.
        card.delete();
        share.findViewById(R.id.tv_download).performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("下载成功")));
        Bitmap saved = BitmapFactory.decodeFile(card.getPath());
        // The card has to have the height of the laid-out rl_content view, so the whole card was
        // drawn.
        assertEquals(share.findViewById(R.id.rl_content).getHeight(), saved.getHeight());
    }

    /**
     * Approves the first pending task through the detail screen's popup, then checks that a fresh
     * list no longer shows it.
     */
    @Test
    public void pendingTaskApprovedLeavesThePendingList() {
        SurveyTaskMainNewActivity tasks = Jobs.open(SurveyTaskMainNewActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(tasks).contains("Read a picture book together")));
        // Only pending tasks are listed, so a task seeded in another state is absent.
        assertFalse(Jobs.texts(tasks).contains("Plant a seed"));
        RecyclerView pending = tasks.findViewById(R.id.recyclerView);
        Jobs.tap(pending, 0, R.id.ll_header);
        SurveyTaskDetailMainActivity detail = Jobs.next(SurveyTaskDetailMainActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).contains("去审核")));
        detail.findViewById(R.id.btn_sure).performClick();
        // The approval form is the application's latest popup window.
        View approval = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        approval.findViewById(R.id.btn_is_approval).performClick();
        approval.findViewById(R.id.btn_submit).performClick();
        Jobs.idle();

        SurveyTaskMainNewActivity again = Jobs.open(SurveyTaskMainNewActivity.class);
        // Two seconds of the app's time for the pending tab's load.
        for (int i = 0; i < 20; i++) Jobs.idle();
        assertFalse(Jobs.texts(again).contains("Read a picture book together"));
    }

    /**
     * Publishes a task with one text question, one class and a year of check-ins, and checks its
     * row in the list and in a fresh list.
     */
    @Test
    public void taskWithAQuestionShowsInTheList() {
        SurveyTaskMainNewActivity tasks = Jobs.open(SurveyTaskMainNewActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(tasks).contains("Read a picture book together")));
        tasks.findViewById(R.id.fab).performClick();
        AddChildTaskMainActivity add = Jobs.next(AddChildTaskMainActivity.class);
        ((EditText) add.findViewById(R.id.edt_title)).setText("Draw the family");
        ((EditText) add.findViewById(R.id.edit_text)).setText("Draw everyone at home together.");
        // A text question, written in the question editor.
        add.findViewById(R.id.ll_edit_question).performClick();
        AddQuestionManagerMainActivity editor = Jobs.next(AddQuestionManagerMainActivity.class);
        editor.findViewById(R.id.ll_add_question).performClick();
        // The question-type dialog's option is found by the numeric id the code gives.
        ShadowDialog.getLatestDialog().findViewById(2131363117).performClick();
        EditText question = Jobs.row(editor.findViewById(R.id.dragRecyclerView), 0).findViewById(R.id.question_title);
        question.requestFocus();
        question.setText("Who is in the picture?");
        editor.findViewById(R.id.tv_toolbar_sub_title).performClick();
        // The editor's result, carrying the question, is forwarded to the task form.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // One class, one check-in, from now until a year on.
        add.findViewById(R.id.ll_class).performClick();
        View classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // In the class popup, the second row is tapped on the view with the numeric id the code
        // gives.
        Jobs.tap(classes.findViewById(R.id.classes_recycler), 1, 2131364471);
        classes.findViewById(R.id.tv_confirm).performClick();
        checkInFromNowUntilAYearOn(add);
        add.findViewById(R.id.tv_toolbar_sub_title).performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("发布成功")));
        tapInDialog("确定");
        // Only the task form's result code is forwarded, with no data, as the answer to the list's
        // request.
        shadowOf(tasks).receiveResult(shadowOf(tasks).getNextStartedActivityForResult().intent, shadowOf(add).getResultCode(), null);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(tasks).contains("Draw the family")));
        // Its days left to the end and its class's one student yet to complete it; it waits for review.
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(((TextView) add.findViewById(R.id.tv_end_time)).getText().toString().substring(0, 10)));
        assertTrue(Jobs.texts(tasks).contains("剩余" + left + "天截止,已完成\t0人,未完成\t1人"));
        // It is in the account's name.
        assertTrue(Collections.indexOfSubList(Jobs.texts(tasks), List.of("Draw the family", "发布人：", "Li Hua")) >= 0);
        SurveyTaskMainNewActivity pending = Jobs.open(SurveyTaskMainNewActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(pending).contains("Draw the family")));
    }

    /**
     * Shows that a class confirm with nothing ticked is refused and leaves the earlier choice in
     * place, and that the task then publishes.
     */
    @Test
    public void taskKeepsItsClassAfterAnEmptyClassConfirm() {
        SurveyTaskMainNewActivity tasks = Jobs.open(SurveyTaskMainNewActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(tasks).contains("Read a picture book together")));
        tasks.findViewById(R.id.fab).performClick();
        AddChildTaskMainActivity add = Jobs.next(AddChildTaskMainActivity.class);
        ((EditText) add.findViewById(R.id.edt_title)).setText("Sing a song");
        ((EditText) add.findViewById(R.id.edit_text)).setText("Sing a song together.");
        add.findViewById(R.id.ll_class).performClick();
        View classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Both classes start ticked; Sunflower is unticked, so Rainbow is chosen.
        Jobs.tap(classes.findViewById(R.id.classes_recycler), 1, 2131364471);
        classes.findViewById(R.id.tv_confirm).performClick();
        assertEquals("Rainbow", ((TextView) add.findViewById(R.id.tv_name_class)).getText().toString());
        // Opened again with Rainbow unticked too: the empty confirm is refused and the popup cancelled.
        add.findViewById(R.id.ll_class).performClick();
        // The popup's view is reused; the third row is Rainbow, which leaves nothing ticked.
        Jobs.tap(classes.findViewById(R.id.classes_recycler), 2, 2131364471);
        classes.findViewById(R.id.tv_confirm).performClick();
        // After the refused confirm, the popup is closed with cancel.
        classes.findViewById(R.id.tv_cancel).performClick();
        assertEquals("Rainbow", ((TextView) add.findViewById(R.id.tv_name_class)).getText().toString());
        checkInFromNowUntilAYearOn(add);
        add.findViewById(R.id.tv_toolbar_sub_title).performClick();
        // The class still shown is the one the task goes to.
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("发布成功")));
    }

    /** Picks one check-in, from now until a year on: the end date's wheel turns one year on. */
    private static void checkInFromNowUntilAYearOn(Activity add) {
        // Confirms the check-in count and the start time as the dialogs offer them, then moves
        // only the end date's year.
        add.findViewById(R.id.ll_day_check).performClick();
        tapInDialog("确定");
        add.findViewById(R.id.ll_start_time).performClick();
        tapInDialog("确定");
        add.findViewById(R.id.ll_end_time).performClick();
        ViewGroup picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The year wheel is found by its position in the dialog's layout.
        NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(1)).getChildAt(0);
        // NumberPicker.setValue does not notify its listener, so the private setValueInternal is
        // called with notify set to true, which lets the dialog see the new year.
        ReflectionHelpers.callInstanceMethod(year, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, year.getValue() + 1), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        tapInDialog("确定");
    }

    /** Taps the view of the latest dialog that shows the text. */
    private static void tapInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views that contain the text, ignoring case, in the latest
        // dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // If nothing matches, get(0) throws; if several views match, the first one found is
        // tapped.
        found.get(0).performClick();
        Jobs.idle();
    }

    /**
     * Calls the API directly to check meal weeks, food and task filters, and the licence answer.
     */
    @Test
    public void standInReadsTheWeekTheClassAndTheStatusAndRefusesLicences() {
        DirectorApi api = DirectorApi.getInstance();
        // A meal edited on one day shows on that day of its Monday-first week only.
        api.editMeals("2027-03-03", "mt2", "Noodles", "").toBlocking().first();
        List<CookBookResponse.BookData> week = api.getMealDays("2027-03-05").toBlocking().first().data;
        // The week starts on Monday, so index 2 is Wednesday and index 3 is Thursday.
        assertEquals("2027-03-01", week.get(0).Date.substring(0, 10));
        assertEquals(3, week.get(2).MealFoods.size());
        assertEquals("Noodles", week.get(2).MealFoods.get(1).FoodNames);
        // Thursday's meal at the same index has no names, so the edit stayed on its own day.
        assertEquals(null, week.get(3).MealFoods.get(1).FoodNames);
        // Foods narrow by class and name.
        assertEquals(2, api.getPageFood(0, 20, null, "Eggs").toBlocking().first().data.Total);
        assertEquals("Rice", api.getPageFood(0, 20, "Ric", "Grains").toBlocking().first().data.ListObj.get(0).Name);
        // Tasks narrow by approval status (-1 is all) and class.
        assertEquals(3, api.getPageSurveyTask(0, 20, null, -1).toBlocking().first().data.Total);
        assertEquals(1, api.getPageSurveyTask(0, 20, "c1", 3).toBlocking().first().data.Total);
        // A licence is never granted.
        assertEquals(400, api.needLicenseCount1("s1", 1).toBlocking().first().code);
    }

    /**
     * Deletes both picked pictures with two taps made before the grid redraws, and expects only
     * the add cell to remain.
     */
    @Test
    public void bothPickedPicturesOfATaskAreDeletedOneRightAfterTheOther() throws Exception {
        SurveyTaskMainNewActivity tasks = Jobs.open(SurveyTaskMainNewActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(tasks).contains("Read a picture book together")));
        tasks.findViewById(R.id.fab).performClick();
        AddChildTaskMainActivity add = Jobs.next(AddChildTaskMainActivity.class);
        add.findViewById(R.id.iv_picture).performClick();
        // The picker (host) gives back two pictures.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Jobs.photos(2)));
        RecyclerView grid = add.findViewById(R.id.recycler);
        // Three cells means the two pictures followed by the add cell.
        assertTrue(Jobs.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3));
        // Both rows are held before any delete, so the second tap goes to a view that may no
        // longer match its old position.
        View first = Jobs.row(grid, 0), second = Jobs.row(grid, 1);
        // The second delete is tapped before the grid has redrawn after the first.
        first.findViewById(R.id.iv_delete).performClick();
        second.findViewById(R.id.iv_delete).performClick();
        Jobs.idle();
        // Only the add cell is left.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /**
     * Confirms the approver dialog with its first offer and checks that the account's principal is
     * chosen.
     */
    @Test
    public void taskApproverIsPickedFromTheSchoolsPrincipals() {
        SurveyTaskMainNewActivity tasks = Jobs.open(SurveyTaskMainNewActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(tasks).contains("Read a picture book together")));
        tasks.findViewById(R.id.fab).performClick();
        AddChildTaskMainActivity add = Jobs.next(AddChildTaskMainActivity.class);
        // Five seconds of the app's time for the form's loads.
        for (int i = 0; i < 50; i++) Jobs.idle();
        add.findViewById(R.id.ll_approve).performClick();
        tapInDialog("确定");
        assertEquals("Li Hua", ((TextView) add.findViewById(R.id.tv_approve)).getText().toString());
    }

    /**
     * Picks one photo for a meal and taps its delete twice before the grid redraws; only the add
     * tile should remain.
     */
    @Test
    public void mealPhotoDeleteTappedTwiceQuicklyRemovesItOnce() throws Exception {
        CookBookShowActivity book = Jobs.open(CookBookShowActivity.class);
        RecyclerView meals = book.findViewById(R.id.recycleView);
        assertTrue(Jobs.waitFor(() -> meals.getAdapter() != null && meals.getAdapter().getItemCount() == 3));
        // A tap on tv_cancel opens the row for editing, which shows its photo grid.
        Jobs.tap(meals, 1, R.id.tv_cancel);
        RecyclerView grid = Jobs.row(meals, 1).findViewById(R.id.mRecyclerView);
        // The reset lets the tap on the add tile open the picker, which sets up the listener
        // called below.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        Jobs.tap(grid, 0, R.id.headIv);
        // The picker (host) gives one photo.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(Jobs.photos(1));
        Jobs.idle();
        Jobs.row(meals, 1);
        View delete = Jobs.row(grid, 0).findViewById(R.id.deleteBtn);
        // The second tap comes before the grid has redrawn after the first.
        delete.performClick();
        delete.performClick();
        Jobs.idle();
        // Only the add tile is left.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
