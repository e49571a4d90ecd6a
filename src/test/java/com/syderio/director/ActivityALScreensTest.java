/*
 * Robolectric smoke test for the activities A to L. Each screen is launched with the extras its
 * callers put, after BackendStandIn is started and logged in. A throw while one screen opens is
 * recorded with its innermost cause and does not stop the loop. Each screen that opens also goes
 * through PhoneScreen.check. The test fails if any screen threw; otherwise it passes the collected
 * findings to PhoneScreen.assertReachable.
 */
package com.syderio.director;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.AbnormalAttentTypeData;
import com.syderio.director.model.bean.AlbumModeBean;
import com.syderio.director.model.bean.AttCountBean;
import com.syderio.director.model.bean.AttendanceForClasssAdpaterBean;
import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.model.bean.HealthCountData;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.activity.*;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Opens each screen A to L with the extras its callers put, logged in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ActivityALScreensTest {
    /**
     * The default uncaught-exception handler that was there before the test, kept so stopBackend
     * can put it back; the throwing replacement would otherwise stay installed for later tests in
     * the same JVM.
     */
    private Thread.UncaughtExceptionHandler crashHandler;

    @Before
    public void logIn() throws Exception {
        // The backend is started with SEED first and logged in second, so every screen opens with
        // a session in place.
        BackendStandIn.start(BackendStandIn.SEED);
        BackendStandIn.logIn();
        // An error on the main looper reaches the screen that caused it, not the crash reporter.
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Each uncaught throwable is wrapped in a RuntimeException and thrown again, instead of
        // being handled quietly.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new RuntimeException(e);
        });
    }

    @After
    public void stopBackend() {
        // The original handler is restored before the backend stops; @After runs even when the
        // test failed.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        BackendStandIn.stop();
    }

    /**
     * All screens are tried in one test, and a broken screen is recorded instead of aborting the
     * run, so a single run reports every broken screen.
     */
    @Test
    public void everyScreenOpens() throws Exception {
        // One fixed date string serves every date extra, so date-driven screens all ask about the
        // same day.
        String day = "2024-09-02";
        // LinkedHashMap keeps insertion order, so screens open in the listed alphabetical order
        // and failures are reported in that order; each class can appear only once as a key.
        Map<Class<? extends Activity>, Bundle> screens = new LinkedHashMap<>();
        screens.put(AboutUsActivity.class, extras());
        screens.put(AboutUsActivityDetail.class, extras("title", "备案号查询", "url", AppConstants.BASE_URL));
        screens.put(AddAlbumMadeTaskMainActivity.class, extras("classId", "c1", "className", "Sunflower"));
        // The class list is copied into an ArrayList, which extras then stores through
        // putSerializable.
        screens.put(AddChildTaskMainActivity.class, extras("classes", new ArrayList<>(List.of(teachClass()))));
        screens.put(AddCodeMain2Activity.class, extras("count", 1));
        screens.put(AddEditStudentMainActivity.class, extras("classId", "c1", "className", "Sunflower"));
        screens.put(AddICCodeMainActivity.class, extras("userId", "u1", "studentId", "st1", "studentName", "Chen Xiao", "pos", 0));
        screens.put(AddLicenseMainActivity.class, extras("count", 1, "parentId", "u1", "pos", 0, "studentId", "st1", "type", 2));
        screens.put(AddMarkMainActivity.class, extras());
        screens.put(AddMessageActivity.class, extras());
        screens.put(AddMessageContentMainActivity.class, extras("content", "", "pos", -1));
        screens.put(AddMessageNewActivity.class, extras());
        screens.put(AddMessageRecordActivity.class, extras());
        screens.put(AddOrEditStudentMainActivity.class, extras("classId", "c1", "className", "Sunflower", "studentId", "st1"));
        screens.put(AddQuestionManagerMainActivity.class, extras("data", new ArrayList<>()));
        screens.put(AlbumAIClassMainActivity.class, extras("classId", "c1", "className", "Sunflower"));
        screens.put(AlbumAIClassMonthMainActivity.class, extras("classId", "c1", "className", "Sunflower", "star", "2024-08-31", "end", "2024-09-30"));
        screens.put(AlbumAIMainActivity.class, extras("showSearch", true));
        screens.put(AlbumMadeClassTaskDetailMainActivity.class, extras("taskId", "t1", "classId", "c1", "className", "Sunflower", "isOutTime", false,
                "modeName", "Spring", "startTime", day, "endTime", day, "startTime2", day, "endTime2", day));
        screens.put(AlbumMadeClassTaskMainActivity.class, extras("classId", "c1", "className", "Sunflower"));
        screens.put(AlbumMadeMainActivity.class, extras("albumId", "a1", "studentId", "st1", "studentName", "Chen Xiao", "className", "Sunflower", "timeTask", day));
        screens.put(AlbumMadePreviewMainActivity.class, extras("albumId", "a1", "studentName", "Chen Xiao"));
        screens.put(AlbumMadeSchoolSetMainActivity.class, extras());
        screens.put(AlbumMadeTotalMainActivity.class, extras());
        screens.put(AlbumModeAddPhotoDetailMainActivity.class, extras("albumId", "a1", "studentId", "st1", "width", 300, "height", 200, "angel", 0));
        screens.put(AlbumModeAddPhotoMainActivity.class, extras("albumId", "a1", "count", 2, "pos", 0, "showMore", true, "url", ""));
        screens.put(AlbumModeSelectMainActivity.class, extras("data", new AlbumModeBean()));
        screens.put(AllTeacherShowActivity.class, extras("title", "正常出勤"));
        screens.put(AppointmentApproveMainActivity.class, extras());
        screens.put(AppointmentDetailMainActivity.class, extras("id", "ap1"));
        screens.put(ApproveSetActivity.class, extras());
        screens.put(AttendanceApprovalActivity.class, extras());
        screens.put(AttendanceForClasssActivity.class, extras("data", new AttCountBean()));
        screens.put(AttendanceForStudentActivity.class, extras("data", new AttendanceForClasssAdpaterBean("c1", "Sunflower", 2, 1, 1, 0, 0), "date", day));
        screens.put(AttendanceForTeacherActivity.class, extras("type", 1, "index", 1));
        screens.put(AttendanceResignActivity.class, extras("data", new AbnormalAttentTypeData(), "date", day));
        screens.put(BabyAttendanceDailyMainActivity.class, extras("studentId", "st1", "studentName", "Chen Xiao", "className", "Sunflower",
                "studentHeadImage", "", "year", 2024, "month", 9, "day", 2));
        screens.put(BabyPersonalMainActivity.class, extras("classId", "c1", "studentId", "st1", "studentName", "Chen Xiao"));
        screens.put(BindParentMainActivity.class, extras("studentId", "st1"));
        screens.put(BindStudentDetailMainActivity.class, extras("id", "r1"));
        screens.put(BusMapActivity.class, extras());
        screens.put(CampusBroadcastMainActivity.class, extras());
        screens.put(CampusDeviceDetailMainActivity.class, extras("data", device()));
        screens.put(CampusDeviceListMainActivity.class, extras());
        screens.put(CampusDeviceSelectMainActivity.class, extras("data", new ArrayList<>(List.of(device()))));
        screens.put(CampusDeviceSetVolMainActivity.class, extras("data", device(), "terminalId", "t1", "pos", 0, "vol", 5, "speed", 5));
        screens.put(CampusDeviceSetWifiMainActivity.class, extras());
        screens.put(CampusDeviceStatusMainActivity.class, extras("status", "connected"));
        screens.put(ChatForwardMemberActivity.class, extras("forward_mode", 0));
        screens.put(ChatGroupSearchActivity.class, extras());
        screens.put(ChatGroupUserListActivity.class, extras("CHAT_INFO", new ChatInfo()));
        screens.put(ClassConditionDetailActivity.class, extras("classId", "c1", "className", "Sunflower"));
        screens.put(ClassNoticeListMainActivity.class, extras());
        screens.put(ClassNoticeMessageMainActivity.class, extras());
        screens.put(ClassNoticeSetActivity.class, extras());
        screens.put(ClassRemoveMainActivity.class, extras("classes", new ArrayList<ClassInfoSimple>()));
        screens.put(ContactUsActivity.class, extras());
        screens.put(CookBookForWeekActivity.class, extras("day", day));
        screens.put(CookBookShowActivity.class, extras());
        screens.put(CookBookShowDLActivity.class, extras());
        screens.put(CustomAddPhotoActivity.class, extras("isUseCustomCamera", true, "path", ""));
        screens.put(CustomAddPhotoNewActivity.class, extras("isUseCustomCamera", false, "path", ""));
        screens.put(DownloadAndUploadMainActivity.class, extras("tab", 1));
        screens.put(ExamineManageMainActivity.class, extras());
        screens.put(FaceRecordActivity.class, extras("id", "st1", "type", 1));
        screens.put(FeederActivity.class, extras());
        screens.put(FeederAddNewActivity.class, extras());
        screens.put(FeederMessageActivity.class, extras());
        screens.put(FeederStatusMainActivity.class, extras());
        screens.put(FoodMaterialEditMainActivity.class, extras("data", new CookBookModel(), "pos", 0, "position", 0));
        screens.put(GroupInfoCustomActivity.class, extras("group_id", "g1"));
        screens.put(GuideActivity.class, extras());
        screens.put(HealthCheckForClasssActivity.class, extras("data", health(), "date", day, "type", 0));
        screens.put(HealthCheckForSchoolActivity.class, extras("type", 0));
        screens.put(HelpAndReplyActivity.class, extras());
        screens.put(HelpDetailMainActivity.class, extras("title", "Help", "content", "How to log in", "path", ""));
        screens.put(ILiFangMainActivity.class, extras());
        screens.put(InformationContentListActivity.class, extras("id", "jingxuan", "name", "精选文章"));
        screens.put(InformationDetailActivity.class, extras("id", "i1", "desc", "News", "cover", ""));
        screens.put(InformationSearchActivity.class, extras());
        screens.put(IntentParentActivity.class, extras());
        screens.put(IntentParentCountActivity.class, extras());
        screens.put(IntentParentDetailActivity.class, extras("id", "ip1"));
        screens.put(IntentParentDetailAddLogActivity.class, extras("id", "ip1"));
        screens.put(LeaveApplyActivity.class, extras());
        screens.put(LeaveDetailMainActivity.class, extras("id", "l1", "leaveId", "l1"));
        screens.put(LeaveEditStudentActivity.class, extras());
        screens.put(LeaveManagerActivity.class, extras("dataType", 3, "recordType", 1));
        screens.put(LeaveMessageActivity.class, extras());
        screens.put(LeaveRecordActivity.class, extras());
        screens.put(LessonPlanMainActivity.class, extras());
        screens.put(LetterMainActivity.class, extras("classId", "c1"));
        screens.put(LocationModeSourceActivity.class, extras());
        screens.put(LoginActivity.class, extras());
        screens.put(LoginActivityTeacher.class, extras());
        screens.put(LoginForgetPWD01Activity.class, extras());
        screens.put(LoginQuickActivity.class, extras());

        // failed gets one line per screen that threw; unreadable gathers whatever
        // PhoneScreen.check returns for the screens that opened.
        List<String> failed = new ArrayList<>();
        List<String> unreadable = new ArrayList<>();
        for (Map.Entry<Class<? extends Activity>, Bundle> screen : screens.entrySet()) {
            // Each intent names the activity class explicitly, and putExtras copies that screen's
            // Bundle into it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen.getKey()).putExtras(screen.getValue());
            try {
                // setup drives create, start, post-create, resume and visible, so code in any of
                // those callbacks runs before the check.
                Activity activity = Robolectric.buildActivity(screen.getKey(), intent).setup().get();
                // Idling the main looper runs work posted during setup, so a failure there is also
                // caught by this try.
                shadowOf(Looper.getMainLooper()).idle();
                // The simple class name labels the screen both for check and in failure lines.
                unreadable.addAll(PhoneScreen.check(screen.getKey().getSimpleName(), activity));
            } catch (Throwable e) {
                // Walks to the innermost cause. A failure in onCreate can come wrapped, for
                // example in the RuntimeException from the crash handler around the real
                // exception, and the root gives the most specific line.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(screen.getKey().getSimpleName() + ": " + cause);
            }
        }
        // Lists every screen that threw, one per line; PhoneScreen.assertReachable below runs only
        // when all of them opened.
        assertTrue("screens that did not open:\n" + String.join("\n", failed), failed.isEmpty());
        // The findings of this batch go to PhoneScreen under the label activities-a-l.
        PhoneScreen.assertReachable("activities-a-l", unreadable);
    }

    /**
     * Builds a Bundle from alternating key and value arguments. Keys sit at even indices and must
     * be Strings. String, Integer and Boolean values use their typed put, and everything else goes
     * in through putSerializable, null included. For example, extras("count", 1) becomes
     * putInt("count", 1). An odd argument count throws ArrayIndexOutOfBoundsException, and a
     * non-String key throws ClassCastException.
     */
    private static Bundle extras(Object... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        return bundle;
    }

    /**
     * A minimal class entry with only Key and Name set, matching the c1/Sunflower class that the
     * other extras use.
     */
    private static GetTeachClassesResponse.TeachClassesData teachClass() {
        GetTeachClassesResponse.TeachClassesData teachClass = new GetTeachClassesResponse.TeachClassesData();
        teachClass.Key = "c1";
        teachClass.Name = "Sunflower";
        return teachClass;
    }

    /**
     * A minimal device with serial number, terminal id and name; TerminalId t1 matches the
     * terminalId extra given to the volume screen.
     */
    private static DeviceBean device() {
        DeviceBean device = new DeviceBean();
        device.SerialNumber = "SN1";
        device.TerminalId = "t1";
        device.TerminalName = "Hall";
        return device;
    }

    /**
     * Only the class id and name are set, again c1/Sunflower.
     */
    private static HealthCountData health() {
        HealthCountData data = new HealthCountData();
        data.ClassId = "c1";
        data.ClassName = "Sunflower";
        return data;
    }
}
