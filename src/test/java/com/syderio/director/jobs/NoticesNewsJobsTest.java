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
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.BackendStandIn;
import com.syderio.director.Jobs;
import com.syderio.director.R;
import com.syderio.director.ui.activity.AddMessageNewActivity;
import com.syderio.director.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.director.ui.activity.NoticeTemplatePreviewMainActivity;
import com.syderio.director.ui.activity.NoticeTemplateSelectMainActivity;
import com.syderio.director.ui.activity.SchoolNoticeListMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
