/*
 * Robolectric smoke test for the activities M to Z, run while logged in against BackendStandIn.
 * Each screen is listed by simple name, loaded by reflection from com.syderio.director.ui.activity
 * and set up with its extras. After PhoneScreen.check the screen is taken through pause, stop and
 * destroy. A throw at any of these steps is recorded with the first stack frame from the app's own
 * code and does not end the loop. Unlike the A to L test, no uncaught-exception handler is
 * replaced.
 */
package com.syderio.director;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.bean.NoticeTemplate;
import com.syderio.director.model.bean.Person;
import com.syderio.director.model.bean.SchoolInspectionBean;
import com.syderio.director.model.bean.WorkExtraBean;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.response.GetTeachMyInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens every screen M to Z of ui/activity with the extras its callers put, logged in against the
 * backend stand-in, and names the screens that throw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ActivityMZScreensTest {
    @Before
    public void startBackendAndLogIn() throws Exception {
        // Starting the backend with SEED before logging in means each screen opens with a session.
        BackendStandIn.start(BackendStandIn.SEED);
        BackendStandIn.logIn();
    }

    @After
    public void stopBackend() {
        // Stops the backend after the test, whether it passed or failed.
        BackendStandIn.stop();
    }

    /** Key-value pairs as the callers put them. */
    private static Bundle extras(Object... kv) {
        Bundle b = new Bundle();
        // Keys sit at even indices and values at odd ones; an odd argument count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            // String, Integer, Long and Boolean values get typed puts, so 100L for PAY_AMOUNT goes
            // in through putLong. An ArrayList under the key datas is replaced by a new empty
            // Parcelable list, whatever it held, and any other value is stored as Serializable.
            if (v instanceof String) b.putString(k, (String) v);
            else if (v instanceof Integer) b.putInt(k, (Integer) v);
            else if (v instanceof Long) b.putLong(k, (Long) v);
            else if (v instanceof Boolean) b.putBoolean(k, (Boolean) v);
            else if (v instanceof ArrayList && k.equals("datas")) b.putParcelableArrayList(k, new ArrayList<Parcelable>());
            else b.putSerializable(k, (Serializable) v);
        }
        return b;
    }

    /** The first frame of the app's own code, where the failure shows. */
    private static String appFrame(Throwable t) {
        // Walks the cause chain from the outer throwable inward and scans each one's frames from
        // the top. The first frame in a com.syderio.director class whose name does not end in
        // ScreensTest wins. For example, an NPE in a screen's onCreate reports that onCreate
        // frame, while a misspelled name makes Class.forName throw with only test, JDK and runner
        // frames, which gives "?". Helpers in this package, such as PhoneScreen, are not excluded
        // and can be the reported frame.
        for (Throwable c = t; c != null; c = c.getCause()) {
            for (StackTraceElement e : c.getStackTrace()) {
                if (e.getClassName().startsWith("com.syderio.director") && !e.getClassName().endsWith("ScreensTest")) return e.toString();
            }
        }
        return "?";
    }

    @Test
    public void everyScreenOpens() throws Exception {
        // MyInfoData is an inner, non-static class, so it has to be created through an enclosing
        // GetTeachMyInfoResponse instance.
        GetTeachMyInfoResponse.MyInfoData myInfo = new GetTeachMyInfoResponse().new MyInfoData();
        // One empty ArrayList is reused for every list extra; under the key datas, extras puts an
        // empty Parcelable list in its place.
        ArrayList<Object> none = new ArrayList<>();
        // A single photo with only its image path set is the urlList for both photo viewers, so
        // pos 0 points at a real item.
        ArrayList<PhotoItem> photos = new ArrayList<>();
        photos.add(new PhotoItem());
        photos.get(0).setIMGPATH("UploadFiles/a.jpg");
        // Rows of simple class name and extras; the array order is the order in which screens open
        // and failures are listed.
        Object[][] screens = {
                {"MapSelectActivity", extras()},
                {"MarkManagerMainActivity", extras()},
                {"MedicineFeedDetailMainActivity", extras("id", "1")},
                {"MedicineFeedMessageActivity", extras()},
                {"MedicineFeedRecordActivity", extras()},
                {"MessageDetailActivity", extras("content", "c", "title", "t", "name", "n", "messageId", "1")},
                {"MessageSelectBgMainActivity", extras()},
                {"MessageSetActivity", extras()},
                {"MineActivity", extras()},
                {"ModifyPersonalHeadImageMainActivity", extras("value", myInfo)},
                {"ModifyPersonalInformationMainActivity", extras("value", myInfo, "title", "修改名字")},
                {"ModifyPwdActivity", extras("hideTopBar", false)},
                {"MusicSelectActivity", extras("path", "")},
                {"MyAttendanceActivity", extras()},
                {"MyClassMainActivity", extras()},
                {"MyFamilyAddMainActivity", extras("studentId", "1")},
                {"MyFamilyModifyMainActivity", extras("pos", 0, "name", "n", "relation", "爸爸", "relationId", "1", "userId", "1")},
                {"MyLetterBoxMainActivity", extras()},
                {"MySchoolConditionMainActivity", extras()},
                {"MySchoolMainActivity", extras()},
                {"MyWebViewActivity", extras("url", "about:blank", "title", "t")},
                {"NetworkVideoActivity", extras("title", "t", "url", "a.mp4")},
                {"NoticeDetailMainActivity", extras("msgId", "1", "noticeId", "1", "FromUser", "u", "title", "t", "content", "c", "selectedPicture", "", "time", "2024-01-01")},
                {"NoticeDetailNewMainActivity", extras("msgId", "1", "noticeId", "1", "FromUser", "u", "title", "t", "content", "c", "selectedPicture", "", "time", "2024-01-01")},
                {"NoticeMessageMainActivity", extras()},
                {"NoticeReceiveMainActivity", extras("msgId", "1", "tab_index", 0, "ConfirmType", 1, "lastRemindTime", "", "position", 0)},
                {"NoticeRecordActivity", extras()},
                {"NoticeTemplatePreviewMainActivity", extras("data", new NoticeTemplate(), "selectedPicture", "", "local_file", false)},
                {"NoticeTemplateSelectMainActivity", extras("selectedPicture", "", "local_file", false)},
                {"NotificationListActivity", extras("type", 4)},
                {"OldChatGroupListActivity", extras()},
                {"OverTimeWorkDetailMainActivity", extras("id", "1")},
                {"OvertimeWorkApplyActivity", extras("data", new WorkExtraBean())},
                {"PaySelectActivity", extras("albumId", "1", "count", 1, "PAY_AMOUNT", 100L, "PAY_FOR", 3, "receiverName", "n", "receiverPhone", "p", "receiverArea", "a", "receiverAddress", "d")},
                {"PaymentManageActivity", extras()},
                {"PaymentManageClassActivity", extras("id", "1", "name", "n", "orderBeginDate", "2024-01-01", "orderEndDate", "2024-12-31")},
                {"PaymentManageDetailActivity", extras("studentId", "1", "id", "1", "name", "n", "orderBeginDate", "2024-01-01", "orderEndDate", "2024-12-31")},
                {"PaymentManageStudentActivity", extras("id", "1", "classId", "1", "className", "c", "isPay", 0, "noPay", 0, "orderBeginDate", "2024-01-01", "orderEndDate", "2024-12-31")},
                {"PersonAddActivity", extras("person", new Person(), "position", 0)},
                {"PersonManagerActivity", extras()},
                {"PersonalInformationMainActivity", extras()},
                {"PlanForWeekActivity", extras("day", "2024-01-01")},
                {"RankHistoryDetailMainActivity", extras("date", "2024-01-01 00:00:00", "tabIndex", 0)},
                {"RankHistoryMainActivity", extras()},
                {"RankMainActivity", extras("index", 1)},
                {"RankRuleMainActivity", extras()},
                {"RankTaskMainActivity", extras()},
                {"ReplyAddActivity", extras()},
                {"ReplyRecordActivity", extras()},
                {"ReplyRecordDetailMainActivity", extras("FeedBackContent", "f", "Files", "", "Replies", none)},
                {"SchoolActivityAlbumAddFailItemMainActivity", extras()},
                {"SchoolActivityAlbumAddMainActivity", extras("datas", none, "classes", none)},
                {"SchoolActivityAlbumDetailActivity", extras("albumId", "1", "toReplyLocation", false, "fromAdmin", false, "IsHide", 0, "position", 0)},
                {"SchoolActivityAlbumEditMainActivity", extras("data", new AlbumBean(), "pos", 0, "tabIndex", 0)},
                {"SchoolActivityAlbumMain", extras("needGetDetailDatas", true, "albumId", "1")},
                {"SchoolActivitySearchMainActivity", extras()},
                {"SchoolActivitySearchResultMainActivity", extras("showSearch", true)},
                {"SchoolBusNewMainActivity", extras("studentId", "1", "type", 1, "terminalId", "", "date", "2024-01-01", "state", 0)},
                {"SchoolBusStatusActivity", extras("index", 1)},
                {"SchoolBusTrajectoryActivity", extras()},
                {"SchoolCodeShareMainActivity", extras("classId", "1", "className", "c")},
                {"SchoolDetailMainActivity", extras("classId", "1", "className", "c", "name", "n", "classes", none)},
                {"SchoolInspectionAddActivity", extras()},
                {"SchoolInspectionDetailActivity", extras("data", new SchoolInspectionBean())},
                {"SchoolInspectionListActivity", extras()},
                {"SchoolIntroducDetailActivity", extras()},
                {"SchoolIntroducEditActivity", extras()},
                {"SchoolIntroducUploadStateActivity", extras()},
                {"SchoolNoticeListMainActivity", extras()},
                {"SchoolNoticeMessageMainActivity", extras()},
                {"SchoolNotificationActivity", extras()},
                {"SchoolSelectMainActivity", extras("SchoolId", "1", "SchoolName", "s")},
                {"SchoolVideoAddMainActivity", extras("datas", none)},
                {"SchoolVideoAlbumAddFailItemMainActivity", extras()},
                {"SchoolVideoMainActivity", extras("needGetDetailDatas", true, "albumId", "1")},
                {"SelectFoodClassifyMainActivity", extras("data", none, "pos", 0)},
                {"SelectStudentsMainActivity", extras("classId", "1")},
                {"ShowPhotoActivity", extras("urlList", photos, "pos", 0, "title", "t", "albumId", "1", "isMine", true, "total", 0, "totalReply", 0, "totalShare", 0, "pointed", false)},
                {"ShowPhotoStudentActivity", extras("urlList", photos, "pos", 0, "studentName", "s")},
                {"StudentBindConfirmActivity", extras("SchoolId", "1", "SchoolName", "s")},
                {"StudentConditionDetailDailyMainActivity", extras("studentId", "1", "name", "n")},
                {"StudentDetailMainActivity", extras("studentId", "1", "studentName", "s", "className", "c", "classId", "1", "position", 0)},
                {"StudentGraduationMainActivity", extras("students", none, "classId", "1", "className", "c")},
                {"StudentInOutStatusActivity", extras()},
                {"StudentLeaveSchoolStatusActivity", extras()},
                {"StudentPromotionMainActivity", extras("className", "c", "name", "n", "classes", none, "students", none, "classId", "1")},
                {"StudentRemoveMainActivity", extras("students", none, "classId", "1", "className", "c")},
                {"StudentSurveyDetailDailyMainActivity", extras("studentId", "1", "name", "n")},
                {"SurveyTaskCompleteDetail1MainActivity", extras("Marks", none, "StudentName", "s", "canReply", true)},
                {"SurveyTaskCompleteDetail2MainActivity", extras("Marks", none, "StudentName", "s", "ImgPath", "", "canReply", true)},
                {"SurveyTaskCompleteDetailMainActivity", extras("taskId", "1", "position", 0, "lastRemindTime", "2024-01-01 00:00:00", "questions", false)},
                {"SurveyTaskDetailMainActivity", extras("classes", none, "taskId", "1", "lastRemindTime", "2024-01-01 00:00:00", "RemainDays", 1, "position", 0, "ApprovalStatus", 0)},
                {"SurveyTaskMainNewActivity", extras()},
                {"SurveyTaskQuestionRecycleViewMainActivity", extras("questions", none)},
                {"SystemMessageActivity", extras()},
                {"TUIGroupChatCustomActivity", extras("chatId", "g1", "chatName", "g1", "chatType", 2, "canDeleteMsg", true, "IsParentsShutUp", false, "showShutUpLayout", false)},
                {"TaskMarkSelectMainActivity", extras("data", none)},
                {"TeacherAttendanceDailyMainActivity", extras("id", "1", "className", "c", "name", "n", "headImage", "", "year", 2024, "month", 1, "day", 1)},
                {"TeacherAttendanceMainActivity", extras()},
                {"TeacherCheckMainActivity", extras("students", none, "classId", "1", "className", "c", "name", "n", "classes", none)},
                {"TeacherInOutRecordMainActivity", extras()},
                {"TeacherInOutStatusMainActivity", extras()},
                {"TeacherInfoListActivity", extras()},
                {"VideoClassroomActivity", extras()},
                {"VideoClassroomAllActivity", extras()},
                {"VideoClassroomParentCountActivity", extras()},
                {"VideoLessonMainActivity", extras()},
                {"VideoPlayMain2Activity", extras("videoId", "1", "IsHide", 0, "CreatorId", "1", "fromAdmin", false, "tabIndex", 0, "position", 0)},
                {"VideoPlayMainActivity", extras("needGetDetailDatas", true, "videoId", "1")},
                {"VideoViewFullScreenActivity", extras("local", false, "url", "a.mp4")},
                {"VisitorInfoActivity", extras()},
                {"WXBindActivity", extras("type", "bind", "wxCode", "c", "phone", "13800000000")},
                {"WarnManageActivity", extras()},
                {"WebViewActivity", extras("url", "about:blank", "title", "t")},
                {"WebViewActivityHZT", extras("htmlData", "<p>h</p>", "title", "t")},
                {"testActivity", extras()},
        };
        // failed gets one line per screen that threw; unreadable gathers what PhoneScreen.check
        // reports for the screens that opened.
        List<String> failed = new ArrayList<>();
        List<String> unreadable = new ArrayList<>();
        for (Object[] screen : screens) {
            String name = (String) screen[0];
            try {
                // The name is resolved under ui.activity. A wrong name throws
                // ClassNotFoundException, and a class that is not an Activity makes asSubclass
                // throw ClassCastException. Both end up in failed like any other screen error.
                Class<? extends Activity> cls = Class.forName("com.syderio.director.ui.activity." + name).asSubclass(Activity.class);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras((Bundle) screen[1]);
                // setup takes the screen through create, start, post-create, resume and visible;
                // the controller is kept so the screen can be torn down after the check.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                // Runs work posted to the main looper during setup, so failures in it are caught
                // by this try.
                shadowOf(Looper.getMainLooper()).idle();
                unreadable.addAll(PhoneScreen.check(name, controller.get()));
                // Tear-down runs only after check returned. A failure in onPause, onStop or
                // onDestroy is recorded against the screen, and each screen is destroyed before
                // the next one opens.
                controller.pause().stop().destroy();
            } catch (Throwable t) {
                // Records the outer throwable's toString plus its app frame, for example
                // "MineActivity: java.lang.NullPointerException at …MineActivity.onCreate(…)". The
                // A to L test records the innermost cause instead.
                failed.add(name + ": " + t + " at " + appFrame(t));
            }
        }
        // The message begins with the count, so three failures read "3 screens failed:" followed
        // by one line for each screen.
        assertTrue(failed.size() + " screens failed:\n" + String.join("\n", failed), failed.isEmpty());
        // Reached only when every screen opened; this batch's findings are reported under the
        // label activities-m-z.
        PhoneScreen.assertReachable("activities-m-z", unreadable);
    }
}
