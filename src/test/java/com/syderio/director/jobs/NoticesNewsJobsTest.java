package com.syderio.director.jobs;

import static com.syderio.director.Jobs.dialogTexts;
import static com.syderio.director.Jobs.idle;
import static com.syderio.director.Jobs.next;
import static com.syderio.director.Jobs.open;
import static com.syderio.director.Jobs.tap;
import static com.syderio.director.Jobs.texts;
import static com.syderio.director.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.BackendStandIn;
import com.syderio.director.Jobs;
import com.syderio.director.R;
import com.syderio.director.ui.activity.AddMessageNewActivity;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.ui.activity.ClassNoticeMessageMainActivity;
import com.syderio.director.ui.activity.LeaveRecordActivity;
import com.syderio.director.ui.activity.MessageDetailActivity;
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
import com.syderio.director.ui.fragment.NoticeReceiveReadFragment;
import com.syderio.director.ui.fragment.NoticeReceiveUnReadFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Notices, news and push, run as a user runs them against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NoticesNewsJobsTest {

    @Before
    public void setUp() throws Exception {
        Jobs.startLoggedIn();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void publishedNoticeFromTemplateShowsInSchoolListAndDetail() {
        AddMessageNewActivity add = open(AddMessageNewActivity.class);
        RecyclerView form = add.findViewById(R.id.recyclerView);
        View header = Jobs.row(form, 0);
        header.findViewById(R.id.require_confirm_container).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) header.findViewById(R.id.notice_header_edit)).setText("Open Day");
        add.findViewById(R.id.btnSubmit).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("通知内容不能为空"));

        header.findViewById(R.id.use_template_container).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        NoticeTemplateSelectMainActivity select = next(NoticeTemplateSelectMainActivity.class);
        tap(select.findViewById(R.id.recycler2), 0, R.id.ll);
        NoticeTemplatePreviewMainActivity preview = next(NoticeTemplatePreviewMainActivity.class);
        preview.findViewById(R.id.btnSubmit).performClick();
        returnResult(select, preview);
        returnResult(add, select);
        assertEquals("National Day Holiday", ((EditText) header.findViewById(R.id.notice_header_edit)).getText().toString());

        add.findViewById(R.id.btnSubmit).performClick();
        NoticeDetailNewMainActivity detail = next(NoticeDetailNewMainActivity.class);
        detail.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> dialogTexts().contains("发布成功"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        returnResult(add, detail);
        assertTrue(add.isFinishing());

        SchoolNoticeListMainActivity list = open(SchoolNoticeListMainActivity.class);
        RecyclerView notices = shownList(list.getWindow().getDecorView());
        assertTrue(texts(Jobs.row(notices, 0)).contains("National Day Holiday"));
        tap(notices, 0, R.id.rl);
        NoticeDetailNewMainActivity shown = next(NoticeDetailNewMainActivity.class);
        waitFor(() -> texts(shown).contains("The kindergarten is closed from October 1 to 7."));
        assertTrue(texts(shown).toString(), texts(shown).contains("National Day Holiday"));
        assertTrue(texts(shown).toString(), texts(shown).contains("The kindergarten is closed from October 1 to 7."));
    }

    @Test
    public void schoolNoticeReceiversByReadStateThenRemindAndDelete() {
        SchoolNoticeListMainActivity list = open(SchoolNoticeListMainActivity.class);
        RecyclerView notices = shownList(list.getWindow().getDecorView());
        int sports = rowWith(notices, "Sports Day");
        assertTrue(texts(Jobs.row(notices, sports)).contains("2人未读"));
        tap(notices, sports, R.id.tv_receive);
        NoticeReceiveMainActivity receivers = next(NoticeReceiveMainActivity.class);
        waitFor(() -> texts(receivers).contains("未读(2)") && texts(receivers).contains("已读(1)"));
        for (Fragment f : receivers.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof NoticeReceiveReadFragment) && !(f instanceof NoticeReceiveUnReadFragment)) continue;
            List<String> names = texts(shownList(f.getView()));
            assertEquals(f instanceof NoticeReceiveReadFragment, names.contains("Wang Fang"));
            assertEquals(f instanceof NoticeReceiveUnReadFragment, names.contains("Zhao Lei") && names.contains("Chen Xiao's parent"));
        }

        tap(notices, sports, R.id.tv_remind);
        waitFor(() -> texts(Jobs.row(notices, sports)).contains("已提醒"));
        RecyclerView reloaded = shownList(open(SchoolNoticeListMainActivity.class).getWindow().getDecorView());
        assertTrue(texts(Jobs.row(reloaded, rowWith(reloaded, "Sports Day"))).contains("已提醒"));

        tap(reloaded, rowWith(reloaded, "Sports Day"), R.id.rl);
        NoticeDetailNewMainActivity detail = next(NoticeDetailNewMainActivity.class);
        waitFor(() -> texts(detail).contains("Sports Day"));
        detail.findViewById(R.id.rl_toolBar_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> dialogTexts().contains("删除成功"));
        RecyclerView afterDelete = shownList(open(SchoolNoticeListMainActivity.class).getWindow().getDecorView());
        assertEquals(-1, rowWith(afterDelete, "Sports Day"));
    }

    @Test
    public void eachPushKindOpensItsScreenAndASchoolNoticeOpensFromThere() {
        push(1);
        SchoolNoticeMessageMainActivity school = next(SchoolNoticeMessageMainActivity.class);
        RecyclerView notices = shownList(school.getWindow().getDecorView());
        tap(notices, rowWith(notices, "Sports Day"), R.id.rl);
        NoticeDetailMainActivity detail = next(NoticeDetailMainActivity.class);
        assertEquals("Sports Day", detail.getIntent().getStringExtra("title"));

        Object[][] kinds = {{2, ClassNoticeMessageMainActivity.class}, {9, MySchoolConditionMainActivity.class},
                {10, LeaveRecordActivity.class}, {11, AppointmentApproveMainActivity.class}, {13, SchoolActivityAlbumMain.class},
                {14, SchoolVideoMainActivity.class}, {15, SchoolActivityAlbumDetailActivity.class}, {16, VideoPlayMainActivity.class},
                {3, MessageDetailActivity.class}};
        for (Object[] kind : kinds) {
            push((Integer) kind[0]);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) kind[1]).getName(), opened.getComponent().getClassName());
        }
    }

    /** The push service's broadcast when the user opens a notification of the kind. */
    private static void push(int kind) {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\": " + kind + ", \"id\": \"a1\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        idle();
    }

    /** The position of the row showing the text, or -1. */
    private static int rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(Jobs.row(list, i)).contains(text)) return i;
        }
        return -1;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Clicks the shown text view with this text under the view. */
    private static void clickText(View view, String text) {
        View hit = find(view, text);
        assertTrue("no " + text + " in " + texts(view), hit != null);
        hit.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The first shown list that has rows. */
    private static RecyclerView shownList(View view) {
        waitFor(() -> list(view) != null);
        return list(view);
    }

    private static RecyclerView list(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView hit = list(((ViewGroup) view).getChildAt(i));
            if (hit != null) return hit;
        }
        return null;
    }
}
