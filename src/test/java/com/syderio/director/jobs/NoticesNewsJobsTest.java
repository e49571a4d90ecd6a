/*
 * Runs notice, push and news flows the way a user would, driving real screens under Robolectric
 * and checking the results against the backend the app's DirectorApi talks to. Each test opens
 * screens with Jobs.open, follows the screen each tap starts with Jobs.next, and waits on
 * asynchronous loads with Jobs.waitFor. When a started screen finishes, returnResult hands its
 * result back by hand. The private helpers search view trees depth-first for visible lists, rows
 * and texts. Because setUp and tearDown run around every test, each test begins logged in and can
 * change backend data without affecting the next one.
 */
package com.syderio.director.jobs;

import static com.syderio.director.Jobs.dialogTexts;
import static com.syderio.director.Jobs.idle;
import static com.syderio.director.Jobs.next;
import static com.syderio.director.Jobs.open;
import static com.syderio.director.Jobs.tap;
import static com.syderio.director.Jobs.texts;
import static com.syderio.director.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.syderio.director.BackendStandIn;
import com.syderio.director.Jobs;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.download.UploadToAliServiceAddNoticeNew;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.AppContentSearchResponse;
import com.syderio.director.model.response.MessageRecordResponse;
import com.syderio.director.ui.activity.AddMessageNewActivity;
import com.syderio.director.MainActivity;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.ui.activity.ClassNoticeMessageMainActivity;
import com.syderio.director.ui.activity.InformationDetailActivity;
import com.syderio.director.ui.activity.InformationSearchActivity;
import com.syderio.director.ui.activity.LeaveRecordActivity;
import com.syderio.director.ui.activity.MessageDetailActivity;
import com.syderio.director.ui.activity.MessageSelectBgMainActivity;
import com.syderio.director.ui.activity.MySchoolConditionMainActivity;
import com.syderio.director.ui.activity.NoticeDetailMainActivity;
import com.syderio.director.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.director.ui.activity.SchoolActivityAlbumMain;
import com.syderio.director.ui.activity.SchoolNoticeMessageMainActivity;
import com.syderio.director.ui.activity.SchoolVideoMainActivity;
import com.syderio.director.ui.activity.VideoPlayMainActivity;
import com.syderio.director.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.director.ui.activity.NoticeReceiveMainActivity;
import com.syderio.director.ui.activity.NoticeTemplatePreviewMainActivity;
import com.syderio.director.ui.activity.NoticeTemplateSelectMainActivity;
import com.syderio.director.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.director.ui.fragment.FragmentCache;
import com.syderio.director.ui.fragment.NoticeReceiveReadFragment;
import com.syderio.director.ui.fragment.NoticeReceiveUnReadFragment;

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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** Notices, news and push, run as a user runs them against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NoticesNewsJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts logged in.
        Jobs.startLoggedIn();
    }

    @After
    public void tearDown() {
        // Stops the backend after each test so the notices, likes and reports one test makes do
        // not carry over to the next.
        BackendStandIn.stop();
    }

    @Test
    public void publishedNoticeFromTemplateShowsInSchoolListAndDetail() throws Exception {
        AddMessageNewActivity add = open(AddMessageNewActivity.class);
        RecyclerView form = add.findViewById(R.id.recyclerView);
        View header = Jobs.row(form, 0);
        // The default cover and the classes are loaded.
        assertTrue(waitFor(() -> ((TextView) header.findViewById(R.id.show_class_view_text)).getText().toString().equals("全校教师及家长")));
        header.findViewById(R.id.require_confirm_container).performClick();
        // Confirms the dialog that the require-confirm switch opens.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) header.findViewById(R.id.notice_header_edit)).setText("Open Day");
        add.findViewById(R.id.btnSubmit).performClick();
        // Submitting with a title but no content must be refused with a dialog, and nothing may be
        // published.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("通知内容不能为空"));

        header.findViewById(R.id.use_template_container).performClick();
        // Choosing a template first asks for confirmation in a dialog. Only after that does the
        // select screen open.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        NoticeTemplateSelectMainActivity select = next(NoticeTemplateSelectMainActivity.class);
        RecyclerView templates = select.findViewById(R.id.recycler2);
        waitFor(() -> Jobs.row(templates, 0) != null);
        tap(templates, 0, R.id.ll);
        NoticeTemplatePreviewMainActivity preview = next(NoticeTemplatePreviewMainActivity.class);
        preview.findViewById(R.id.btnSubmit).performClick();
        // Results go back innermost first: the preview's result reaches the select screen, and the
        // select screen's result reaches the form. Only then does the template's title appear in
        // the header.
        returnResult(select, preview);
        returnResult(add, select);
        assertEquals("National Day Holiday", ((EditText) header.findViewById(R.id.notice_header_edit)).getText().toString());
        header.findViewById(R.id.show_class_view_container).performClick();
        // The receiver picker is a popup window, not a dialog, so it is found through the
        // application shadow's latest popup.
        View receivers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        receivers.findViewById(R.id.tab_url).performClick();
        receivers.findViewById(R.id.confirm_btn).performClick();
        header.findViewById(R.id.select_background_text).performClick();
        MessageSelectBgMainActivity covers = next(MessageSelectBgMainActivity.class);
        RecyclerView posters = shownList(covers.getWindow().getDecorView());
        // Picks the row showing "Spring" rather than a fixed position, so the test does not depend
        // on how the posters are ordered.
        tap(posters, rowWith(posters, "Spring"), R.id.SelectedLayout);
        covers.findViewById(R.id.tv_toolbar_sub_title).performClick();
        returnResult(add, covers);

        add.findViewById(R.id.btnSubmit).performClick();
        NoticeDetailNewMainActivity detail = next(NoticeDetailNewMainActivity.class);
        // The cover picked is the stand-in's picture, which it serves.
        String cover = AppConstants.BASE_URL + "download/seed-poster-spring.jpg";
        // The detail screen receives the chosen cover as an absolute URL built from BASE_URL, and
        // that URL must point at a file the backend actually serves.
        assertEquals(cover, detail.getIntent().getStringExtra("selectedPicture"));
        try (InputStream in = new URL(cover).openStream()) {
            // A body of zero bytes would mean the cover URL resolves but has nothing behind it.
            assertTrue(in.readAllBytes().length > 0);
        }
        detail.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> dialogTexts().contains("发布成功"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        returnResult(add, detail);
        // After the success dialog is confirmed and the detail screen's result is returned, the
        // form must close itself.
        assertTrue(add.isFinishing());

        SchoolNoticeListMainActivity list = open(SchoolNoticeListMainActivity.class);
        RecyclerView notices = shownList(list.getWindow().getDecorView());
        // The list puts the new notice at row 0, which is where this test looks for it.
        assertTrue(texts(Jobs.row(notices, 0)).contains("National Day Holiday"));
        assertTrue(texts(Jobs.row(notices, 0)).contains("2人未读"));
        tap(notices, 0, R.id.rl);
        NoticeDetailNewMainActivity shown = next(NoticeDetailNewMainActivity.class);
        // The body loads after the screen opens, so the test waits for it before asserting.
        waitFor(() -> texts(shown).contains("The kindergarten is closed from October 1 to 7."));
        assertTrue(texts(shown).toString(), texts(shown).contains("National Day Holiday"));
        assertTrue(texts(shown).toString(), texts(shown).contains("The kindergarten is closed from October 1 to 7."));
    }

    @Test
    public void schoolNoticeReceiversByReadStateThenRemindAndDelete() {
        SchoolNoticeListMainActivity list = open(SchoolNoticeListMainActivity.class);
        RecyclerView notices = shownList(list.getWindow().getDecorView());
        int sports = rowWith(notices, "Sports Day");
        // Sports Day comes from seed data. Its row reports the unread count, which must agree with
        // the tab counts on the receivers screen.
        assertTrue(texts(Jobs.row(notices, sports)).contains("2人未读"));
        tap(notices, sports, R.id.tv_receive);
        NoticeReceiveMainActivity receivers = next(NoticeReceiveMainActivity.class);
        // Both tab titles carry counts, and both must show before the fragments' lists are read.
        waitFor(() -> texts(receivers).contains("未读(2)") && texts(receivers).contains("已读(1)"));
        for (Fragment f : receivers.getSupportFragmentManager().getFragments()) {
            // Only the read and unread fragments are checked. Any other fragment the screen holds
            // is skipped.
            if (!(f instanceof NoticeReceiveReadFragment) && !(f instanceof NoticeReceiveUnReadFragment)) continue;
            List<String> names = texts(shownList(f.getView()));
            // Comparing two booleans makes each name a two-way rule. Wang Fang must be in the read
            // list and must not be in the unread list.
            assertEquals(f instanceof NoticeReceiveReadFragment, names.contains("Wang Fang"));
            // Zhao Lei and Chen Xiao's parent must both be in the unread list, and the read list
            // must not hold both of them.
            assertEquals(f instanceof NoticeReceiveUnReadFragment, names.contains("Zhao Lei") && names.contains("Chen Xiao's parent"));
        }

        tap(notices, sports, R.id.tv_remind);
        // The reminder updates the row in place on the first list screen.
        waitFor(() -> texts(Jobs.row(notices, sports)).contains("已提醒"));
        // A freshly opened list loads from the backend again, so a match here shows the reminder
        // was stored and not only drawn.
        RecyclerView reloaded = shownList(open(SchoolNoticeListMainActivity.class).getWindow().getDecorView());
        assertTrue(texts(Jobs.row(reloaded, rowWith(reloaded, "Sports Day"))).contains("已提醒"));

        tap(reloaded, rowWith(reloaded, "Sports Day"), R.id.rl);
        NoticeDetailNewMainActivity detail = next(NoticeDetailNewMainActivity.class);
        waitFor(() -> texts(detail).contains("Sports day is on Friday: please come in sports shoes."));
        detail.findViewById(R.id.rl_toolBar_more).performClick();
        // The delete entry sits in the popup opened from the toolbar's more button. The dialog
        // after it asks for confirmation.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> dialogTexts().contains("删除成功"));
        RecyclerView afterDelete = shownList(open(SchoolNoticeListMainActivity.class).getWindow().getDecorView());
        // -1 is rowWith's value for no matching row, so the deleted notice must be gone after a
        // reload.
        assertEquals(-1, rowWith(afterDelete, "Sports Day"));
    }

    @Test
    public void editedNoticeIsPublishedAsANewOneBesideTheOriginal() {
        RecyclerView notices = shownList(open(SchoolNoticeListMainActivity.class).getWindow().getDecorView());
        tap(notices, rowWith(notices, "Sports Day"), R.id.rl);
        NoticeDetailNewMainActivity detail = next(NoticeDetailNewMainActivity.class);
        waitFor(() -> texts(detail).contains("Sports day is on Friday: please come in sports shoes."));
        detail.findViewById(R.id.rl_toolBar_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_edit).performClick();
        AddMessageNewActivity edit = next(AddMessageNewActivity.class);
        // Editing first warns that the change is published as a new notice and the original is
        // kept. The test accepts that warning before changing the title.
        answer("修改后将发布为新通知,原通知将保留,是否继续进行修改？", "确定");
        ((EditText) Jobs.row(edit.findViewById(R.id.recyclerView), 0).findViewById(R.id.notice_header_edit)).setText("Sports Day Moved");
        edit.findViewById(R.id.btnSubmit).performClick();
        NoticeDetailNewMainActivity preview = next(NoticeDetailNewMainActivity.class);
        preview.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> dialogTexts().contains("发布成功"));

        RecyclerView reloaded = shownList(open(SchoolNoticeListMainActivity.class).getWindow().getDecorView());
        // The original notice must still be listed next to the edited copy.
        assertTrue(rowWith(reloaded, "Sports Day") >= 0);
        tap(reloaded, rowWith(reloaded, "Sports Day Moved"), R.id.rl);
        NoticeDetailNewMainActivity moved = next(NoticeDetailNewMainActivity.class);
        // Only the title was changed, so the copy keeps the original's body.
        assertTrue(waitFor(() -> texts(moved).contains("Sports day is on Friday: please come in sports shoes.")));
    }

    @Test
    public void noticePublishedWhileAnotherOnesPictureUploadsShowsBesideIt() throws Exception {
        // One picture from Jobs.photos is shared by both notices. Its local path is what the
        // preview hands to the upload.
        String picture = Jobs.photos(1).get(0).getPath();
        // Two notices with a picture each, from the preview as the publish screen opens it.
        for (String title : new String[] {"Art Show", "Parents' Meeting"}) {
            MessageItemBean item = new MessageItemBean();
            item.localPath = picture;
            ArrayList<MessageItemBean> items = new ArrayList<>(List.of(item));
            // Builds the intent that the publish screen would send, with the picture item, the
            // title, type 1 and sendNotice set. The preview can then be opened directly.
            NoticeDetailNewMainActivity preview = open(NoticeDetailNewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeDetailNewMainActivity.class)
                    .putExtra("items", items).putExtra("title", title).putExtra("type", 1).putExtra("sendNotice", true));
            preview.findViewById(R.id.btnSubmit).performClick();
            // The notice is not published at once. The preview only reports that the upload has
            // started, and the notice appears after the upload service runs.
            assertTrue(waitFor(() -> dialogTexts().contains("开始上传，请稍后查看上传结果")));
        }
        // The system's part: the upload service gets the second start while the first one's picture uploads, and each start asked for after.
        List<ServiceController<UploadToAliServiceAddNoticeNew>> service = new ArrayList<>();
        assertTrue(waitFor(() -> {
            // Takes every service start queued so far. Under Robolectric a started service does
            // not run by itself.
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                // Builds the service from the first intent only. Every later start goes to that
                // same instance, so the second notice's start arrives while the first one's upload
                // is in progress.
                if (service.isEmpty()) service.add(Robolectric.buildService(UploadToAliServiceAddNoticeNew.class, started).create());
                service.get(0).withIntent(started).startCommand(0, 1);
            }
            // Each poll also asks the backend's notice list, and the wait ends only when both
            // titles are there.
            List<String> titles = titles(DirectorApi.getInstance().getPageMessageV2(1, 0, 20, -1, "", "", -1));
            return titles.contains("Art Show") && titles.contains("Parents' Meeting");
        }));
        RecyclerView notices = shownList(open(SchoolNoticeListMainActivity.class).getWindow().getDecorView());
        // The school list screen must show both notices, not only the backend.
        assertTrue(rowWith(notices, "Art Show") >= 0 && rowWith(notices, "Parents' Meeting") >= 0);
    }

    @Test
    public void eachPushKindOpensItsScreenAndASchoolNoticeOpensFromThere() {
        // Kind 1 opens the school notice screen, and a notice can be opened from it.
        push(1);
        RecyclerView notices = shownList(next(SchoolNoticeMessageMainActivity.class).getWindow().getDecorView());
        tap(notices, rowWith(notices, "Sports Day"), R.id.rl);
        NoticeDetailMainActivity detail = next(NoticeDetailMainActivity.class);
        assertTrue(waitFor(() -> texts(detail).toString().contains("Sports day is on Friday: please come in sports shoes.")));
        push(2);
        RecyclerView classNotices = shownList(next(ClassNoticeMessageMainActivity.class).getWindow().getDecorView());
        tap(classNotices, rowWith(classNotices, "Sunflower Picnic"), R.id.rl);
        // A class notice opens the same detail screen, with the notice's title passed as the
        // intent extra "title".
        assertEquals("Sunflower Picnic", next(NoticeDetailMainActivity.class).getIntent().getStringExtra("title"));

        // Each pair is a push kind and the screen it must start. For these kinds only the started
        // intent's component is compared, and the screen itself is not created.
        Object[][] kinds = {{9, MySchoolConditionMainActivity.class},
                {10, LeaveRecordActivity.class}, {11, AppointmentApproveMainActivity.class}, {13, SchoolActivityAlbumMain.class},
                {14, SchoolVideoMainActivity.class}, {15, SchoolActivityAlbumDetailActivity.class}, {16, VideoPlayMainActivity.class},
                {3, MessageDetailActivity.class}};
        for (Object[] kind : kinds) {
            push((Integer) kind[0]);
            // Robolectric records started activities in a queue. Each push must add exactly the
            // next entry, and that entry must be the expected screen.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) kind[1]).getName(), opened.getComponent().getClassName());
        }
    }

    /** The push service's broadcast when the user opens a notification of the kind. */
    private static void push(int kind) {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The extra is a JSON object with "type" set to the kind and a fixed "id". With kind 9,
        // for example, it reads {"type": 9, "id": "a1"}.
        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\": " + kind + ", \"id\": \"a1\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        // Runs the looper so the receivers handle the broadcast before the caller checks which
        // screen opened.
        idle();
    }

    /** The shown list that has a row with the text. */
    private static RecyclerView listWith(View view, String text) {
        // The lambda cannot assign a local variable, so the match is kept in a one-element array.
        RecyclerView[] hit = new RecyclerView[1];
        waitFor(() -> (hit[0] = listWith0(view, text)) != null);
        // If waitFor gives up, the failure message lists every text under the view.
        assertTrue("no list shows " + text + " in " + texts(view), hit[0] != null);
        return hit[0];
    }

    private static RecyclerView listWith0(View view, String text) {
        // An invisible view hides its whole subtree, so lists inside hidden tabs or pages are
        // never matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The adapter is checked for null first because rowWith reads the adapter's item count.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && rowWith((RecyclerView) view, text) >= 0) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView hit = listWith0(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /**
     * Returns the first ListView in a depth-first walk. Unlike the other searches, it does not
     * skip invisible views.
     */
    private static ListView listView(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView hit = listView(((ViewGroup) view).getChildAt(i));
            if (hit != null) return hit;
        }
        return null;
    }

    /** Clicks the text in the shown dialog that shows the message. */
    private static void answer(String message, String button) {
        // Only dialogs that are still showing count. When several match, the first shown one gets
        // the click.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(message)) {
                clickText(d.getWindow().getDecorView(), button);
                return;
            }
        }
        throw new AssertionError("no dialog shows " + message);
    }

    /** The position of the row showing the text, or -1. */
    private static int rowWith(RecyclerView list, String text) {
        // Scans every adapter position in order and returns the first match. A position for which
        // Jobs.row gives null counts as no match.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Jobs.row(list, i);
            if (row != null && texts(row).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void newsTabListsArticlesDetailTakesOneLikeAndSearchNarrows() throws Exception {
        MainActivity main = open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaTabsIndicator)).getChildAt(3).performClick();
        idle();
        View news = FragmentCache.getInstance().getInformationMainFragment().getView();
        // Waits until some visible list under the news view shows this article, and uses that list
        // as the all-articles list.
        RecyclerView articles = listWith(news, "Good sleep habits");
        clickText(news, "Health");
        Fragment health = FragmentCache.getInstance().getInformationMainFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && "cat2".equals(f.getArguments().getString("id"))).findFirst().get();
        // Only one article belongs to cat2, so the list's data must hold exactly one item.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) listWith(health.getView(), "Washing hands well").getAdapter()).getData().size());
        tap(articles, rowWith(articles, "Reading with your child"), 0);
        InformationDetailActivity detail = next(InformationDetailActivity.class);
        WebView page = detail.findViewById(R.id.id_7f0a0cee);
        String article = AppConstants.BASE_URL + "download/seed-news-a1.html";
        // The article page URL is BASE_URL plus a download path. The detail screen's WebView must
        // load it.
        assertTrue(waitFor(() -> article.equals(shadowOf(page).getLastLoadedUrl())));
        // The stand-in serves the article's page.
        try (InputStream in = new URL(article).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Reading with your child</h1>"));
        }
        // The article page asks for a like twice; the second is refused.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "js://mutual?send=111");
        waitFor(() -> "javascript:returnResult(4)".equals(shadowOf(page).getLastLoadedUrl()));
        // Once the like is taken, the page gets a javascript: URL back. That URL becomes the
        // WebView's last loaded URL.
        assertEquals("javascript:returnResult(4)", shadowOf(page).getLastLoadedUrl());
        // A second screen is opened with the same intent, so the same article is liked again from
        // a fresh page.
        InformationDetailActivity again = open(InformationDetailActivity.class, detail.getIntent());
        WebView samePage = again.findViewById(R.id.id_7f0a0cee);
        waitFor(() -> article.equals(shadowOf(samePage).getLastLoadedUrl()));
        shadowOf(samePage).getWebViewClient().shouldOverrideUrlLoading(samePage, "js://mutual?send=111");
        // The refused like loads nothing new, so the last URL is still the article page.
        assertEquals(article, shadowOf(samePage).getLastLoadedUrl());
        // Then it asks for a report: the user ticks a reason and submits.
        shadowOf(samePage).getWebViewClient().shouldOverrideUrlLoading(samePage, "js://mutual?send=222");
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // The report dialog lists the reasons. Checking item 0 picks the first one before the
        // positive button submits it.
        listView(report.getWindow().getDecorView()).setItemChecked(0, true);
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("举报成功")));

        news.findViewById(R.id.rl_search).performClick();
        InformationSearchActivity search = next(InformationSearchActivity.class);
        ((EditText) search.findViewById(R.id.edt_search)).setText("sleep");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = listWith(search.getWindow().getDecorView(), "Good sleep habits");
        // A search for "sleep" must narrow the results to this one article.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size());
    }

    @Test
    public void standInFiltersNoticesReceiversAndArticlesAndTakesOneLikeAndReportEach() {
        DirectorApi api = DirectorApi.getInstance();
        // With 2 in the first place and 1 in the last, the list holds Sunflower Picnic and nothing
        // else. Lists compare by order and size, so any extra notice fails the test.
        assertEquals(List.of("Sunflower Picnic"), titles(api.getPageMessageV2(2, 0, 20, -1, "", "", 1)));
        List<String> unread = titles(api.getPageMessageV2(1, 0, 20, 0, "", "", -1));
        // With 0 in the fourth place, Health Check is listed and Sports Day is not.
        assertTrue(unread.contains("Health Check") && !unread.contains("Sports Day"));
        List<String> mine = titles(api.getPageMessageV2(1, 0, 20, -1, "", "u1", -1));
        // With "u1" in the sixth place, Sports Day is listed and Health Check is not.
        assertTrue(mine.contains("Sports Day") && !mine.contains("Health Check"));
        assertEquals(1, api.getNoReadMsgCount("u1", 1).toBlocking().first().data.get(0).NoReadCount);
        // After everything of kind 1 is marked read, the unread list comes back empty and kind 1's
        // count falls from 1 to 0. Kind 2 keeps its count of 1.
        api.setAllMessageRead(1).toBlocking().first();
        assertEquals(List.of(), titles(api.getPageMessageV2(1, 0, 20, 0, "", "", -1)));
        assertEquals(0, api.getNoReadMsgCount("u1", 1).toBlocking().first().data.get(0).NoReadCount);
        assertEquals(1, api.getNoReadMsgCount("u1", 2).toBlocking().first().data.get(0).NoReadCount);
        // A notice for the teachers alone reaches the two teachers.
        ArrayList<MessageItemBean> items = new ArrayList<>();
        api.addNoticeNew(1, "", 2, 0, "", "/UploadFiles/poster-default.jpg", "", "Staff Meeting", items, "").toBlocking().first();
        // The newly added notice is expected at index 0 of the first page.
        MessageRecord staff = api.getPageMessageV2(1, 0, 20, -1, "", "", -1).toBlocking().first().data.ListObj.get(0);
        assertEquals("Staff Meeting", staff.TITLE);
        assertEquals(2, staff.UnreadPersonCount);
        List<String> unconfirmed = new ArrayList<>();
        api.getNoticeReceivers(0, 20, "n2", -1, 0).toBlocking().first().data.ListObj.forEach(r -> unconfirmed.add(r.Name));
        // The comparison is order-sensitive, so the receivers must come back with Zhao Lei before
        // Chen Xiao's parent.
        assertEquals(List.of("Zhao Lei", "Chen Xiao's parent"), unconfirmed);

        // The keyword "hands" leaves one article.
        assertEquals(List.of("Washing hands well"), articles(api.appContentSearch(0, 10, 2, null, null, "hands")));
        // With 1 in the fourth place, two articles come back in this order.
        assertEquals(List.of("Reading with your child", "Washing hands well"), articles(api.appContentSearch(0, 10, 2, 1, null, null)));
        // The category id "cat2" matches the one the Health tab's fragment carries.
        assertEquals(List.of("Washing hands well"), articles(api.appContentSearch(0, 10, 2, null, "cat2", null)));
        assertEquals(200, api.appContentLike("a2").toBlocking().first().code);
        // Each article takes one like: the first returns code 200 and the repeat returns 400.
        // Reports in the next two lines follow the same rule.
        assertEquals(400, api.appContentLike("a2").toBlocking().first().code);
        assertEquals(200, api.appContentReport("a2", "13800000000", "spam").toBlocking().first().code);
        assertEquals(400, api.appContentReport("a2", "13800000000", "spam").toBlocking().first().code);
    }

    private static List<String> titles(Observable<MessageRecordResponse> call) {
        List<String> titles = new ArrayList<>();
        // Blocks on the first emission and keeps only the titles, in the backend's order.
        call.toBlocking().first().data.ListObj.forEach(r -> titles.add(r.TITLE));
        return titles;
    }

    private static List<String> articles(Observable<AppContentSearchResponse> call) {
        List<String> titles = new ArrayList<>();
        call.toBlocking().first().data.ListObj.forEach(r -> titles.add(r.Title));
        return titles;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void returnResult(Activity caller, Activity callee) {
        // The screen that is handing back its result must already be finishing, or no result is
        // set.
        assertTrue(callee.isFinishing());
        // The result is keyed by the intent that started the callee, so the caller matches it to
        // the request that opened it.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // Runs the looper so the caller finishes handling the result before the test checks its
        // views.
        idle();
    }

    /** Clicks the shown text view with this text under the view. */
    private static void clickText(View view, String text) {
        View hit = find(view, text);
        assertTrue("no " + text + " in " + texts(view), hit != null);
        // Looks for an exact text on a visible view. The message lists every text under the view
        // when nothing matches.
        hit.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // A match must equal the whole text. A text that only contains the searched words does not
        // match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The first shown list that has rows. */
    private static RecyclerView shownList(View view) {
        // The wait's result is ignored. If no list with rows appears in time, the second search
        // returns null and the caller fails when it first uses the list.
        waitFor(() -> list(view) != null);
        return list(view);
    }

    private static RecyclerView list(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Returns the first visible RecyclerView, in pre-order, whose adapter has at least one
        // row. Empty lists are passed over.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView hit = list(((ViewGroup) view).getChildAt(i));
            if (hit != null) return hit;
        }
        return null;
    }

    @Test
    public void schoolNoticesShownAgainAfterClearingUnreadStartFromTheirFirstPage() {
        // The user has published 18 notices more: with the seed's three they fill a page of 20 and one more.
        for (int i = 1; i <= 18; i++) {
            // The seed's three notices plus these 18 make 21. That is one full page of 20 plus one
            // more notice on page two.
            DirectorApi.getInstance().addNoticeNew(1, "", 1, 0, "", "/UploadFiles/poster-default.jpg", "", "Notice " + i, new ArrayList<>(), "").toBlocking().first();
        }
        SchoolNoticeListMainActivity list = open(SchoolNoticeListMainActivity.class);
        RecyclerView all = shownList(list.getWindow().getDecorView());
        assertTrue(waitFor(() -> all.getAdapter().getItemCount() == 20));
        ((RefreshLayout) all.getParent()).autoLoadMore();
        assertTrue(waitFor(() -> all.getAdapter().getItemCount() == 21));
        // On the unread tab the user clears the unread, then goes back to all notices, which load again.
        clickText(list.findViewById(R.id.indicator_view), "只看未读");
        // The toolbar button on the unread tab clears the unread notices. The test waits until its
        // dialog is closed.
        list.findViewById(R.id.rl_toolBar_more2).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        clickText(list.findViewById(R.id.indicator_view), "全部通知");
        // The all-notices list must reload from its first page, with 20 rows. Appending to what
        // was already shown would keep it at 21 or more.
        assertTrue(waitFor(() -> all.getAdapter().getItemCount() != 21));
        assertEquals(20, all.getAdapter().getItemCount());
    }
}
