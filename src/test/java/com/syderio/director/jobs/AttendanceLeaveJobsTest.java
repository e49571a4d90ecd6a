/*
 * Drives the attendance, leave, overtime, health-check, visitor, appointment, medicine and warning
 * screens under Robolectric, tapping views and typing into fields the way a user would. It checks
 * what the lists and dialogs show. Each test opens a screen through Jobs and polls with
 * Jobs.waitFor until asynchronous loads reach the adapter. It then acts through the private
 * helpers (tapLabel, tapText, pick, pickApprover, tapDay) and asserts on row or dialog texts.
 * Pickers are not touched directly: tests either set a date on the picker the screen exposes and
 * confirm with the dialog's button, or write the time text straight into the form. setUp and
 * tearDown bracket every test with Jobs.startLoggedIn and BackendStandIn.stop.
 */
package com.syderio.director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.syderio.director.BackendStandIn;
import com.syderio.director.Jobs;
import com.syderio.director.R;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ApprovalRecondBean;
import com.syderio.director.model.data.LeaveManage;
import com.syderio.director.presenter.AttendanceCalendarPresenter2;
import com.syderio.director.ui.activity.AttendanceApprovalActivity;
import com.syderio.director.ui.activity.AttendanceForClasssActivity;
import com.syderio.director.ui.activity.AttendanceForStudentActivity;
import com.syderio.director.ui.activity.AttendanceForTeacherActivity;
import com.syderio.director.ui.activity.AttendanceResignActivity;
import com.syderio.director.ui.activity.BabyAttendanceDailyMainActivity;
import com.syderio.director.ui.activity.HealthCheckForClasssActivity;
import com.syderio.director.ui.activity.HealthCheckForSchoolActivity;
import com.syderio.director.ui.activity.LeaveApplyActivity;
import com.syderio.director.ui.activity.LeaveDetailMainActivity;
import com.syderio.director.ui.activity.LeaveManagerActivity;
import com.syderio.director.ui.activity.MedicineFeedRecordActivity;
import com.syderio.director.ui.activity.MyAttendanceActivity;
import com.syderio.director.ui.activity.OvertimeWorkApplyActivity;
import com.syderio.director.ui.activity.TeacherAttendanceDailyMainActivity;
import com.syderio.director.ui.activity.TeacherAttendanceMainActivity;
import com.syderio.director.ui.activity.TeacherInOutStatusMainActivity;
import com.syderio.director.ui.activity.VisitorInfoActivity;
import com.syderio.director.ui.activity.WarnManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Attendance, leave and overtime, health, visitors and warnings, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceLeaveJobsTest {

    /**
     * Runs before every test, so each test opens its first screen only after Jobs.startLoggedIn
     * has returned.
     */
    @Before
    public void setUp() throws Exception {
        Jobs.startLoggedIn();
    }

    /**
     * Runs after every test, passing or failing, so BackendStandIn is stopped before the next
     * test's setUp.
     */
    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /**
     * Approving the first pending teacher request takes pending from 2 rows to 1 and the decided
     * tab to 3 rows, with the new decision at position 0. The test then follows that row into its
     * detail screen.
     */
    @Test
    public void teacherLeaveApprovedMovesToApprovedTab() {
        // With dataType 1 the screen lists teachers' requests, as the row title "Wang Fang的请假"
        // expected below shows.
        LeaveManagerActivity screen = Jobs.open(LeaveManagerActivity.class, intent(LeaveManagerActivity.class).putExtra("dataType", 1));
        RecyclerView pending = list(screen, 0);
        // rows() is -1 until the adapter is set, so this waits for both the adapter and the loaded
        // data.
        assertTrue(Jobs.waitFor(() -> rows(pending) == 2));
        assertTrue(Jobs.texts(Jobs.row(pending, 0)).contains("Wang Fang的请假"));

        // The approve label opens a confirmation dialog, and tapText presses its 确认 button.
        tapLabel(pending, 0, "通过");
        tapText("确认");
        assertTrue(Jobs.waitFor(() -> rows(pending) == 1));
        RecyclerView done = list(screen, 1);
        // The decided tab is read only after the pending count has dropped, so the 3 rows include
        // the request just approved.
        assertTrue(Jobs.waitFor(() -> rows(done) == 3));
        List<String> row = Jobs.texts(Jobs.row(done, 0));
        // Passing row.toString() as the message shows the row's actual texts when the check fails.
        assertTrue(row.toString(), row.contains("Wang Fang的请假") && row.contains("已通过") && row.contains("Li Hua"));
        // The detail reads the same request.
        tapLabel(done, 0, "Fever, seeing a doctor");
        // Jobs.next picks up the LeaveDetailMainActivity that tapping the reason text started.
        LeaveDetailMainActivity detail = Jobs.next(LeaveDetailMainActivity.class);
        // The detail shows the request's time span with dots and a hyphen, e.g. "2024.09.10
        // 08:00-2024.09.10 17:00".
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).containsAll(List.of("Fever, seeing a doctor", "2024.09.10 08:00-2024.09.10 17:00"))));
        // A decided request shows no decision buttons.
        assertFalse(detail.findViewById(R.id.tv_delete).isShown() || detail.findViewById(R.id.tv_change).isShown());
    }

    /**
     * A student request refused with a typed reason leaves the pending tab and shows on the
     * decided tab with 已拒绝 and that reason.
     */
    @Test
    public void studentLeaveRefusedWithReason() {
        LeaveManagerActivity screen = Jobs.open(LeaveManagerActivity.class,
                intent(LeaveManagerActivity.class).putExtra("name", "学生请假").putExtra("dataType", 2));
        RecyclerView pending = list(screen, 0);
        assertTrue(Jobs.waitFor(() -> rows(pending) == 2));

        // The refuse label opens an AlertDialog holding an EditText. The test fills that EditText
        // and presses the positive button instead of going through tapText.
        tapLabel(pending, 0, "拒绝");
        // getLatestDialog is read right after the tap, so it is the reason dialog that the tap
        // opened.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) find(reason.getWindow().getDecorView(), EditText.class)).setText("Please bring a doctor's note");
        ((android.app.AlertDialog) reason).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Pending drops from 2 rows to 1, and the next line confirms the removed row is Chen
        // Xiao's.
        assertTrue(Jobs.waitFor(() -> rows(pending) == 1));
        assertFalse(Jobs.texts(pending).contains("Chen Xiao的请假"));
        RecyclerView done = list(screen, 1);
        // The decided tab is polled separately because its list can load after the pending list
        // has changed.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(done).contains("Chen Xiao的请假")));
        assertTrue(Jobs.texts(done).containsAll(List.of("已拒绝", "Please bring a doctor's note")));
    }

    /**
     * A leave form filled and submitted ends in the own-records screen, with one pending row
     * carrying every value entered.
     */
    @Test
    public void leaveAppliedShowsInMyRecords() {
        LeaveApplyActivity apply = Jobs.open(LeaveApplyActivity.class);
        // ll_type opens an option list dialog, and pick(0) chooses its first leave type.
        apply.findViewById(R.id.ll_type).performClick();
        pick(0);
        // The time picker's part: it writes the picked times into the form.
        ((TextView) apply.findViewById(R.id.textViewStart)).setText("2024-09-23 08:00");
        ((TextView) apply.findViewById(R.id.textViewEnd)).setText("2024-09-23 17:00");
        // pickApprover retries the tap until the approver list is on screen, then takes the entry
        // at position 1.
        pickApprover(apply, 1);
        ((EditText) apply.findViewById(R.id.editText)).setText("Family wedding");
        apply.findViewById(R.id.btnSubmit).performClick();
        // The success dialog offers 查看, and tapping it opens the applicant's own
        // LeaveManagerActivity.
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("申请已提交成功")));
        tapText("查看");

        // Jobs.next takes the screen that 查看 started, not a fresh one opened by the test.
        LeaveManagerActivity mine = Jobs.next(LeaveManagerActivity.class);
        RecyclerView pending = list(mine, 0);
        assertTrue(Jobs.waitFor(() -> rows(pending) == 1));
        List<String> row = Jobs.texts(Jobs.row(pending, 0));
        // The form's "2024-09-23 08:00" and "2024-09-23 17:00" come back on the row as "2024.09.23
        // 08:00-2024.09.23 17:00", with dots in place of dashes and a hyphen joining the two ends.
        assertTrue(row.toString(), row.containsAll(List.of("Li Hua的请假", "等待审批", "Family wedding", "2024.09.23 08:00-2024.09.23 17:00")));
    }

    /**
     * A filled overtime form closes after submitting, and the request then shows as the only
     * pending row of the own overtime records.
     */
    @Test
    public void overtimeAppliedShowsInMyRecords() {
        OvertimeWorkApplyActivity apply = Jobs.open(OvertimeWorkApplyActivity.class);
        // The time picker's part: it writes the picked times into the form.
        ((TextView) apply.findViewById(R.id.textViewStart)).setText("2024-09-20 17:00");
        ((TextView) apply.findViewById(R.id.textViewEnd)).setText("2024-09-20 19:30");
        ((EditText) apply.findViewById(R.id.edt_count)).setText("2.5");
        ((EditText) apply.findViewById(R.id.editText)).setText("Sports day set-up");
        // Approver position 1 resolves to Sun Mei, the name the next line expects in
        // tv_target_mame.
        pickApprover(apply, 1);
        assertEquals("Sun Mei", ((TextView) apply.findViewById(R.id.tv_target_mame)).getText().toString());
        apply.findViewById(R.id.btnSubmit).performClick();
        // The form finishes itself on success, so waiting on isFinishing marks the end of the
        // submit.
        assertTrue(Jobs.waitFor(apply::isFinishing));
        // The success text is read from dialogs after the form has finished.
        assertTrue(Jobs.dialogTexts().contains("提交成功"));

        // dataType 3 with recordType 2 opens the records whose rows are titled "…的加班", as the row
        // check below expects.
        LeaveManagerActivity mine = Jobs.open(LeaveManagerActivity.class,
                intent(LeaveManagerActivity.class).putExtra("dataType", 3).putExtra("recordType", 2));
        RecyclerView pending = list(mine, 0);
        assertTrue(Jobs.waitFor(() -> rows(pending) == 1));
        List<String> row = Jobs.texts(Jobs.row(pending, 0));
        // The hours show exactly as typed ("2.5"), and the time span is reformatted as in the
        // leave records.
        assertTrue(row.toString(), row.containsAll(List.of("Li Hua的加班", "等待审批", "2.5", "Sports day set-up", "2024.09.20 17:00-2024.09.20 19:30")));
    }

    /**
     * "." passes as text but is not a number. Submitting shows the hint 请填写正确的加班时长 and keeps the
     * form open.
     */
    @Test
    public void overtimeWithHoursThatAreNoNumberIsRefused() {
        OvertimeWorkApplyActivity apply = Jobs.open(OvertimeWorkApplyActivity.class);
        ((TextView) apply.findViewById(R.id.textViewStart)).setText("2024-09-20 17:00");
        ((TextView) apply.findViewById(R.id.textViewEnd)).setText("2024-09-20 19:30");
        ((EditText) apply.findViewById(R.id.edt_count)).setText(".");
        pickApprover(apply, 1);
        // The hint is checked right after the click, without waiting, so it must be shown during
        // the click itself.
        apply.findViewById(R.id.btnSubmit).performClick();
        // The form stays open with a hint instead of the app crashing.
        assertTrue(Jobs.dialogTexts().contains("请填写正确的加班时长"));
        // Not finishing is what tells a refused submit apart from the accepted one in the previous
        // test.
        assertFalse(apply.isFinishing());
    }

    /**
     * The warnings screen loads its 2 rows on open, and the first row carries who, what and where.
     */
    @Test
    public void warningsShowOnOpen() {
        WarnManageActivity screen = Jobs.open(WarnManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.listView);
        // listView here is a RecyclerView, and rows() reads the size of its BaseQuickAdapter data.
        assertTrue(Jobs.waitFor(() -> rows(list) == 2));
        assertTrue(Jobs.texts(Jobs.row(list, 0)).containsAll(List.of("Unknown", "Stranger lingering at the gate", "Front gate")));
    }

    /**
     * Three visitors load on open. The name search "Sun" keeps 2 of them, and choosing 5 September
     * 2024 lists 2 rows including Wu Jing and excluding Sun Li.
     */
    @Test
    public void visitorsSearchedByNameAndDate() {
        VisitorInfoActivity screen = Jobs.open(VisitorInfoActivity.class);
        RecyclerView list = screen.findViewById(R.id.listView);
        // The search is typed only after this wait, so the 3-row load cannot overwrite the search
        // result.
        assertTrue(Jobs.waitFor(() -> rows(list) == 3));
        ((EditText) screen.findViewById(R.id.edt_search)).setText("Sun");
        screen.findViewById(R.id.tv_search).performClick();
        assertTrue(Jobs.waitFor(() -> rows(list) == 2));
        // Each visitor row carries the name and the gender, so both pairs are in the list's texts.
        assertTrue(Jobs.texts(list).containsAll(List.of("Sun Qiang", "男", "Sun Li", "女")));

        // The screen ignores the date button for half a second after it opens: the user taps until the picker shows.
        assertTrue(Jobs.waitFor(() -> screen.findViewById(R.id.iv_toolbar_more).performClick() && screen.timePicker != null));
        // The date picker's part: the user picks 5 September 2024 and confirms.
        Calendar day = Calendar.getInstance();
        // Calendar months are zero-based, hence the SEPTEMBER constant. The hour is set to 10:00
        // and the seconds keep the current value.
        day.set(2024, Calendar.SEPTEMBER, 5, 10, 0);
        // setDate only moves the picker, and the list changes after 确定 is tapped.
        screen.timePicker.setDate(day);
        tapText("确定");
        // The wait asks for the count and for Wu Jing together, so a list not yet reloaded with 2
        // rows does not pass.
        assertTrue(Jobs.waitFor(() -> rows(list) == 2 && Jobs.texts(list).contains("Wu Jing")));
        assertFalse(Jobs.texts(list).contains("Sun Li"));
    }

    /**
     * Confirming a waiting appointment moves it to the handled fragment with 已确认. The toolbar
     * subtitle then previews a code image with a positive size.
     */
    @Test
    public void appointmentConfirmedMovesToHandledAndCodeShows() {
        AppointmentApproveMainActivity screen = Jobs.open(AppointmentApproveMainActivity.class);
        // Fragment 0 of the support fragment manager is the waiting list, and fragment 1 read
        // below is the handled list.
        RecyclerView waiting = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleView);
        // The adapter check comes first because Jobs.texts on the list is read on every poll.
        assertTrue(Jobs.waitFor(() -> waiting.getAdapter() != null && Jobs.texts(waiting).contains("Sun Qiang的预约")));
        tapLabel(waiting, 0, "确认");
        // The row is gone from waiting once its title text no longer appears anywhere in the list.
        assertTrue(Jobs.waitFor(() -> !Jobs.texts(waiting).contains("Sun Qiang的预约")));

        RecyclerView handled = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycleView);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(handled).contains("Sun Qiang的预约")));
        assertTrue(Jobs.texts(Jobs.row(handled, 0)).contains("已确认"));

        // 预约码: the school's code shows in the preview.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(screen).contains("预约码")));
        // Once 预约码 is shown, tapping the subtitle opens the preview dialog that getLatestDialog
        // reads next.
        screen.findViewById(R.id.tv_toolbar_sub_title).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ImageView code = (ImageView) find(preview.getWindow().getDecorView(), ImageView.class);
        // A drawable with an intrinsic width above 0 shows that an image was actually set, not
        // just an empty ImageView.
        assertTrue(code.getDrawable().getIntrinsicWidth() > 0);
    }

    /**
     * Confirming the feeding of Chen Xiao's medicine request moves it to the done tab as 已处理, with
     * Li Hua as handler and no 确认喂药 button left.
     */
    @Test
    public void medicineConfirmedMovesToConfirmed() {
        MedicineFeedRecordActivity screen = Jobs.open(MedicineFeedRecordActivity.class);
        // tab() reads fragment 0's refreshRecyclerView, the list of requests still waiting.
        RecyclerView waiting = tab(screen, 0, R.id.refreshRecyclerView);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(waiting).contains("Chen Xiao的申请")));
        // Zhou Min's request does not appear among the waiting ones.
        assertFalse(Jobs.texts(waiting).contains("Zhou Min的申请"));
        tapLabel(waiting, 0, "确认喂药");
        // The confirm label opens a dialog whose 确定 button sends the confirmation.
        tapText("确定");
        assertTrue(Jobs.waitFor(() -> !Jobs.texts(waiting).contains("Chen Xiao的申请")));

        RecyclerView done = tab(screen, 1, R.id.refreshRecyclerView);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(done).contains("Chen Xiao的申请")));
        // Li Hua is the account whose own requests show as "Li Hua的请假" elsewhere here, so the
        // handler is the logged-in user.
        assertTrue(Jobs.texts(Jobs.row(done, 0)).containsAll(List.of("Chen Xiao的申请", "已处理", "处理人：Li Hua")));
        assertFalse(Jobs.texts(Jobs.row(done, 0)).contains("确认喂药"));
    }

    /**
     * The qualifiers give a 360×640 dp xhdpi screen, so the lists get real heights that the test
     * can assert.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void healthCheckByClassThenStudents() {
        HealthCheckForSchoolActivity school = Jobs.open(HealthCheckForSchoolActivity.class,
                intent(HealthCheckForSchoolActivity.class).putExtra("type", 0));
        // rv_list on the school screen holds one row per class.
        RecyclerView classes = school.findViewById(R.id.rv_list);
        assertTrue(Jobs.waitFor(() -> rows(classes) == 2));
        // On a phone screen the class list and the record list get room.
        assertTrue(classes.getHeight() > 0);
        // The date picker's part: 10 September 2024, the day of the seed's checks.
        assertTrue(Jobs.waitFor(() -> school.findViewById(R.id.id_7f0a0bde).performClick() && school.timePicker != null));
        // The date is set on the picker that the click exposed as school.timePicker, and 确定
        // applies it.
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.SEPTEMBER, 10, 10, 0);
        school.timePicker.setDate(day);
        tapText("确定");
        // Read in classCounts order, Sunflower on 10 September has 1 normal, 1 abnormal and 0
        // unchecked students.
        assertTrue(Jobs.waitFor(() -> List.of("1", "1", "0", "Sunflower").equals(classCounts(classes, 0))));
        // Tapping the first class row opens that class's per-student screen, which Jobs.next picks
        // up.
        Jobs.tap(classes, 0, 0);
        HealthCheckForClasssActivity one = Jobs.next(HealthCheckForClasssActivity.class);
        RecyclerView students = one.findViewById(R.id.rv_list);
        // The class screen lists its 2 students, and the list must have a real height too.
        assertTrue(Jobs.waitFor(() -> rows(students) == 2));
        assertTrue(students.getHeight() > 0);
        // Row 1 is Liu Yang with 37.8°C.
        assertTrue(Jobs.texts(Jobs.row(students, 1)).containsAll(List.of("Liu Yang", "37.8°C")));
    }

    /** A 晨检 class row's normal, abnormal and unchecked counts and its name. */
    private static List<String> classCounts(RecyclerView classes, int position) {
        // classCounts returns an empty list while the row is not yet bound, so an equals check
        // inside waitFor just fails and polls again.
        View row = Jobs.row(classes, position);
        return row == null ? List.of() : java.util.stream.Stream.of(2131364502, 2131364503, 2131364504, 2131364474)
                .map(id -> ((TextView) row.findViewById(id)).getText().toString()).collect(java.util.stream.Collectors.toList());
    }

    /**
     * A check recorded today counts only on today's view. For Rainbow it shows 0 normal, 1
     * abnormal, 0 unchecked today and 0, 0, 1 on the day before.
     */
    @Test
    public void morningCheckAddedTodayCountsForTodayOnly() throws Exception {
        // The gate camera's part: Zhou Min's check this morning, with a fever.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The record's RecordTime is today's date at 08:03:00, so it falls on the date the screen
        // opens on.
        restartWith("HealthRecordApp", "{\"StudentId\": \"st3\", \"StudentName\": \"Zhou Min\", \"ClassId\": \"c2\", \"ClassName\": \"Rainbow\", "
                + "\"Temperature\": 38.2, \"TemperatureState\": 2, \"MouthState\": 1, \"HandState\": 1, \"RecordTime\": \"" + today + " 08:03:00\"}");
        HealthCheckForSchoolActivity school = Jobs.open(HealthCheckForSchoolActivity.class,
                intent(HealthCheckForSchoolActivity.class).putExtra("type", 0));
        RecyclerView classes = school.findViewById(R.id.rv_list);
        // Both classes load before their counts are read without waiting.
        assertTrue(Jobs.waitFor(() -> rows(classes) == 2));
        // Nobody in Sunflower is checked today, so both of its students count as unchecked (0, 0,
        // 2).
        assertEquals(List.of("0", "0", "2", "Sunflower"), classCounts(classes, 0));
        // Zhou Min's check today counts as Rainbow's single abnormal student (0, 1, 0).
        assertEquals(List.of("0", "1", "0", "Rainbow"), classCounts(classes, 1));
        // The day before keeps its own count.
        school.findViewById(R.id.id_7f0a0600).performClick();
        // On the previous day Rainbow shows 0, 0, 1: one unchecked student.
        assertTrue(Jobs.waitFor(() -> List.of("0", "0", "1", "Rainbow").equals(classCounts(classes, 1))));
    }

    /**
     * On today's view both teachers show as 未到 with a sum of 2. On 9 September the not-arrived
     * list holds only Zhao Lei, and the normal list holds Wang Fang at 07:52.
     */
    @Test
    public void teachersInAndOutByState() {
        // Today nobody has punched in: the staff are all not arrived.
        AttendanceForTeacherActivity screen = Jobs.open(AttendanceForTeacherActivity.class);
        RecyclerView teachers = screen.findViewById(R.id.rv_teacher);
        assertTrue(Jobs.waitFor(() -> rows(teachers) == 2));
        assertTrue(Jobs.texts(Jobs.row(teachers, 0)).containsAll(List.of("Wang Fang", "未到")));
        assertTrue(Jobs.texts(Jobs.row(teachers, 1)).contains("Zhao Lei"));
        // The sum is polled because it can update after the rows have loaded.
        assertTrue(Jobs.waitFor(() -> "2".equals(((TextView) screen.findViewById(R.id.sum)).getText().toString())));

        // The date picker's part: 9 September 2024, when Wang Fang punched in and Zhao Lei did not.
        assertTrue(Jobs.waitFor(() -> screen.findViewById(R.id.date).performClick() && screen.timePicker != null));
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.SEPTEMBER, 9, 10, 0);
        screen.timePicker.setDate(day);
        tapText("确定");
        // Count and name are checked together so the poll ends only after the 9 September reload.
        assertTrue(Jobs.waitFor(() -> rows(teachers) == 1 && Jobs.texts(Jobs.row(teachers, 0)).contains("Zhao Lei")));
        // sll_normal switches the same list to the teachers in the normal state.
        screen.findViewById(R.id.sll_normal).performClick();
        assertTrue(Jobs.waitFor(() -> rows(teachers) == 1 && Jobs.texts(Jobs.row(teachers, 0)).containsAll(List.of("Wang Fang", "正常", "07:52"))));
    }

    /**
     * The staff's in/out screen lists both teachers in its tab 1, Wang Fang first and then Zhao
     * Lei.
     */
    @Test
    public void teacherInOutListsTodaysStaff() {
        TeacherInOutStatusMainActivity screen = Jobs.open(TeacherInOutStatusMainActivity.class);
        RecyclerView unreached = tab(screen, 1, R.id.recycleView);
        // Only getItemCount is used here, so this list is not cast to BaseQuickAdapter the way
        // rows() casts it.
        assertTrue(Jobs.waitFor(() -> unreached.getAdapter() != null && unreached.getAdapter().getItemCount() == 2));
        assertTrue(Jobs.texts(Jobs.row(unreached, 0)).contains("Wang Fang") && Jobs.texts(Jobs.row(unreached, 1)).contains("Zhao Lei"));
    }

    /**
     * Refusing the one pending punch request empties the pending list. Reopened, the approved list
     * shows the request with the teacher's reason, and the refusal text sits in ApprovalReason.
     */
    @Test
    public void attendanceBillRefusedWithReason() {
        AttendanceApprovalActivity screen = Jobs.open(AttendanceApprovalActivity.class);
        // pendingFragment is read straight from the activity, and its view's rv_list is the
        // pending list.
        RecyclerView pending = screen.pendingFragment.getView().findViewById(R.id.rv_list);
        assertTrue(Jobs.waitFor(() -> rows(pending) == 1));
        tapLabel(pending, 0, "拒绝");
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) find(reason.getWindow().getDecorView(), EditText.class)).setText("No record at the gate");
        ((android.app.AlertDialog) reason).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // 0 rows, not -1: the adapter stays in place and only its data empties.
        assertTrue(Jobs.waitFor(() -> rows(pending) == 0));

        // A new screen is opened to read the decided list as it loads on open.
        AttendanceApprovalActivity again = Jobs.open(AttendanceApprovalActivity.class);
        RecyclerView done = again.approvedFragment.getView().findViewById(R.id.rv_list);
        assertTrue(Jobs.waitFor(() -> rows(done) == 2));
        // The teacher's reason stays where the row shows it; the refusal is kept as the approval's reason.
        assertTrue(Jobs.texts(Jobs.row(done, 0)).containsAll(List.of("Wang Fang的补签申请", "已拒绝", "Forgot to check in at the gate")));
        // getItem(0) is the bean behind the first row. Its ApprovalReason holds the text typed
        // into the refusal dialog.
        assertEquals("No record at the gate", ((ApprovalRecondBean) ((BaseQuickAdapter<?, ?>) done.getAdapter()).getItem(0)).ApprovalReason);
    }

    /**
     * A punch request made from 我的考勤 for 9 September waits in the approval list. The 10th, having
     * no abnormal punch, only shows a toast.
     */
    @Test
    public void resignSubmittedWaitsForApproval() {
        // 我的考勤: the month picker's part picks September 2024; the user taps a day, then 补签.
        MyAttendanceActivity mine = Jobs.open(MyAttendanceActivity.class);
        mine.findViewById(R.id.tv_date).performClick();
        Calendar month = Calendar.getInstance();
        month.set(2024, Calendar.SEPTEMBER, 1);
        // The month picker lives on the activity's private presenter field, which
        // ReflectionHelpers reads by name.
        ReflectionHelpers.<AttendanceCalendarPresenter2>getField(mine, "presenter").datePicker.setDate(month);
        tapText("确定");
        RecyclerView records = mine.findViewById(R.id.refreshRecyclerView);
        // The 10th has no abnormal punch: nothing to sign.
        assertTrue(Jobs.waitFor(() -> records.getAdapter() != null && "2024.09".equals(((TextView) mine.findViewById(R.id.tv_date)).getText().toString())));
        // tapDay matches the day number on the first line of each calendar cell's text.
        tapDay(mine, "10");
        Jobs.row(records, 0).findViewById(R.id.btn_supplement).performClick();
        // The toast is read through its view's text, and the poll also covers the time before any
        // toast exists.
        assertTrue(Jobs.waitFor(() -> ShadowToast.getLatestToast() != null && "今日无需补签哦~".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString())));
        tapDay(mine, "9");
        Jobs.row(records, 0).findViewById(R.id.btn_supplement).performClick();
        // The 9th has something to sign, so 补签 opens the request form instead of a toast.
        AttendanceResignActivity resign = Jobs.next(AttendanceResignActivity.class);
        View submit = resign.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        // The pickers' part: each confirms its first entry (迟到, Li Hua, the latest time allowed).
        resign.findViewById(R.id.tv_item).performClick();
        tapText("确定");
        // The first tap fetches the approvers, the second, once they have loaded, picks one.
        resign.findViewById(R.id.tv_people).performClick();
        // The first tap only starts loading approvers. This waits for a dialog showing 确定 before
        // the second tap.
        assertTrue(Jobs.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && Jobs.dialogTexts().contains("确定")));
        resign.findViewById(R.id.tv_people).performClick();
        tapText("确定");
        resign.findViewById(R.id.tv_time).performClick();
        // Confirming the time picker's first entry gives 19:00, the time the pending row shows
        // below.
        tapText("确定");
        ((EditText) resign.findViewById(R.id.edt_reason)).setText("Forgot my card");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The form closes itself on a successful submit.
        assertTrue(Jobs.waitFor(resign::isFinishing));

        AttendanceApprovalActivity approvals = Jobs.open(AttendanceApprovalActivity.class);
        RecyclerView pending = approvals.pendingFragment.getView().findViewById(R.id.rv_list);
        // 2 rows, with the new request at position 0.
        assertTrue(Jobs.waitFor(() -> rows(pending) == 2));
        // The row shows the applicant's title, the type 迟到, the reason, 等待审批 and the chosen time
        // "2024.09.09 19:00".
        assertTrue(Jobs.texts(Jobs.row(pending, 0)).containsAll(List.of("Li Hua的补签申请", "迟到", "Forgot my card", "等待审批", "2024.09.09 19:00")));
    }

    /**
     * The teacher attendance list asks for the shown month. The current month gives all zeros,
     * September gives each teacher's counts, and a name search narrows the list to one teacher.
     */
    @Test
    public void teacherDailyAttendanceAsksForItsMonth() {
        TeacherAttendanceMainActivity screen = Jobs.open(TeacherAttendanceMainActivity.class);
        // The list is found as the first RecyclerView in the window, searched depth-first.
        RecyclerView teachers = (RecyclerView) find(screen.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(Jobs.waitFor(() -> rows(teachers) == 2));
        // This month has no records: every count is 0, on the list and on the teacher's own month.
        assertEquals(List.of("Wang Fang", "Sunflower", "0", "出勤", "0", "请假", "0", "缺勤", "0", "迟到", "0", "早退"), Jobs.texts(Jobs.row(teachers, 0)));
        Jobs.tap(teachers, 0, 0);
        TeacherAttendanceDailyMainActivity thisMonth = Jobs.next(TeacherAttendanceDailyMainActivity.class);
        // The daily screen for the current month shows "0天".
        assertTrue(Jobs.waitFor(() -> Jobs.texts(thisMonth).contains("0天")));

        // ll_arrow opens the month picker that the screen then exposes as timePicker.
        screen.findViewById(R.id.ll_arrow).performClick();
        // The month picker's part: September 2024.
        Calendar month = Calendar.getInstance();
        month.set(2024, Calendar.SEPTEMBER, 1);
        screen.timePicker.setDate(month);
        tapText("确定");
        // September's counts come from the teachers' days: Wang Fang's punches, Zhao Lei's approved leave and absent day.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(Jobs.row(teachers, 0)).equals(List.of("Wang Fang", "Sunflower", "2", "出勤", "0", "请假", "0", "缺勤", "1", "迟到", "0", "早退"))));
        // Zhao Lei's September: 1 day of leave and 1 absent day.
        assertEquals(List.of("Zhao Lei", "Rainbow", "0", "出勤", "1", "请假", "1", "缺勤", "0", "迟到", "0", "早退"), Jobs.texts(Jobs.row(teachers, 1)));
        Jobs.tap(teachers, 0, 0);
        TeacherAttendanceDailyMainActivity daily = Jobs.next(TeacherAttendanceDailyMainActivity.class);
        // Opened from the September list, the daily screen shows that month and the day counts 2天
        // and 1天.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(daily).containsAll(List.of("2024.09", "2天", "1天"))));

        // A search by name lists Zhao Lei alone.
        ((EditText) screen.findViewById(R.id.edt_search)).setText("Zhao");
        screen.findViewById(R.id.tv_search).performClick();
        // get(0) is the name, the first text of the row.
        assertTrue(Jobs.waitFor(() -> rows(teachers) == 1 && Jobs.texts(Jobs.row(teachers, 0)).get(0).equals("Zhao Lei")));
    }

    /**
     * Quick attendance opens on today with no arrivals. Marking Chen Xiao's arrival moves him from
     * not-arrived to in-school, where he can leave or be undone. The day before still shows nobody
     * in school.
     */
    @Test
    public void quickAttendanceMarksArrivalOfTheDay() {
        // 急速考勤 opens on today: every class with its students, none arrived.
        AttendanceForClasssActivity classes = Jobs.open(AttendanceForClasssActivity.class);
        RecyclerView list = classes.findViewById(R.id.rv_list);
        assertTrue(Jobs.waitFor(() -> rows(list) == 2));
        // Sunflower's row: 2 students, 未到：2, 已到：0.
        assertTrue(Jobs.texts(Jobs.row(list, 0)).containsAll(List.of("Sunflower", "2", "未到：2", "已到：0")));
        // The screen's total is polled because it can fill in after the rows.
        assertTrue(Jobs.waitFor(() -> "3".equals(((TextView) classes.findViewById(R.id.id_7f0a0c38)).getText().toString())));
        Jobs.tap(list, 0, 0);
        // The student screen first lists the students not yet arrived, each with 到园 and 请假
        // actions.
        AttendanceForStudentActivity screen = Jobs.next(AttendanceForStudentActivity.class);
        RecyclerView students = screen.findViewById(R.id.rv_teacher);
        assertTrue(Jobs.waitFor(() -> rows(students) == 2));
        assertTrue(Jobs.texts(Jobs.row(students, 0)).containsAll(List.of("Chen Xiao", "到园", "请假")));
        // Chen Xiao's 宝宝考勤 shows the day without an error dialog. As on a phone whose backend answers before the
        // first frame, the month's answer comes before the screen is first laid out.
        com.xuexiang.xutil.XUtil.init(RuntimeEnvironment.getApplication()); // as the app's start does (MyApp.initSdks): errors show
        // The tap starts BabyAttendanceDailyMainActivity, and the next lines build that started
        // intent by hand instead of using Jobs.next.
        Jobs.tap(students, 0, 0);
        // Only create() runs first, so the screen's loads can finish before start and resume lay
        // it out.
        ActivityController<BabyAttendanceDailyMainActivity> opening = Robolectric.buildActivity(BabyAttendanceDailyMainActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        // The title 考勤详情 showing after create alone marks the screen as built.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(opening.get()).contains("考勤详情")));
        // The lifecycle is finished here, after the loads, which is the order the comment above
        // describes.
        BabyAttendanceDailyMainActivity baby = opening.start().postCreate(null).resume().visible().get();
        // The wait's result is not asserted. The two checks below assert on the state it reached,
        // with the dialog texts as the failure message.
        Jobs.waitFor(() -> Jobs.texts(baby).containsAll(List.of("没有考勤记录哟～", "今天还没有接送记录哟～")));
        // messageDialog not showing means no error was raised while the month's answer arrived
        // before layout.
        assertFalse(Jobs.dialogTexts().toString(), baby.messageDialog.isShowing());
        assertTrue(Jobs.texts(baby).toString(), Jobs.texts(baby).containsAll(List.of("没有考勤记录哟～", "今天还没有接送记录哟～")));
        tapLabel(students, 0, "到园");
        tapText("确认");
        // Marking the arrival removes Chen Xiao from the not-arrived list, taking it from 2 rows
        // to 1.
        assertTrue(Jobs.waitFor(() -> rows(students) == 1));

        // Reopened, the class counts the arrival and lists Chen Xiao in school, with the undo.
        AttendanceForClasssActivity again = Jobs.open(AttendanceForClasssActivity.class);
        RecyclerView list2 = again.findViewById(R.id.rv_list);
        // Reopening shows Sunflower at 未到：1 and 已到：1.
        assertTrue(Jobs.waitFor(() -> rows(list2) == 2 && Jobs.texts(Jobs.row(list2, 0)).containsAll(List.of("未到：1", "已到：1"))));
        Jobs.tap(list2, 0, 0);
        AttendanceForStudentActivity today = Jobs.next(AttendanceForStudentActivity.class);
        RecyclerView inSchool = today.findViewById(R.id.rv_teacher);
        assertTrue(Jobs.waitFor(() -> rows(inSchool) == 1));
        // sll_in switches the list to students in school, where Chen Xiao's row offers 离园 and 撤回.
        today.findViewById(R.id.sll_in).performClick();
        assertTrue(Jobs.waitFor(() -> rows(inSchool) == 1 && Jobs.texts(Jobs.row(inSchool, 0)).containsAll(List.of("Chen Xiao", "离园", "撤回"))));
        // His 宝宝考勤 shows the arrival at its time.
        Jobs.tap(inSchool, 0, 0);
        BabyAttendanceDailyMainActivity arrived = Jobs.next(BabyAttendanceDailyMainActivity.class);
        // The arrival time is any text like "8:03" or "08:03", so the check holds at whatever time
        // the test runs.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(arrived).contains("进园") && Jobs.texts(arrived).stream().anyMatch(t -> t.matches("\\d{1,2}:\\d{2}"))));
        // The day before has no marks: nobody in school.
        today.findViewById(R.id.id_7f0a0601).performClick();
        // The day before is empty, and the in-school count tv_in reads "0".
        assertTrue(Jobs.waitFor(() -> rows(inSchool) == 0 && "0".equals(((TextView) today.findViewById(R.id.tv_in)).getText().toString())));
    }

    /**
     * Editing an approved overtime request from its 修改 action reopens the form with its approver.
     * After resubmitting, the request is pending again with the new reason and its hours shown as
     * "3.0".
     */
    @Test
    public void ownOvertimeEditedWaitsAgain() {
        LeaveManagerActivity mine = Jobs.open(LeaveManagerActivity.class,
                intent(LeaveManagerActivity.class).putExtra("dataType", 3).putExtra("recordType", 2));
        // The request starts out decided, in tab 1.
        RecyclerView done = list(mine, 1);
        assertTrue(Jobs.waitFor(() -> rows(done) == 1));
        assertTrue(Jobs.texts(Jobs.row(done, 0)).containsAll(List.of("Open day set-up", "已通过", "修改")));
        tapLabel(done, 0, "修改");
        OvertimeWorkApplyActivity edit = Jobs.next(OvertimeWorkApplyActivity.class);
        // The form comes back filled, with the approver Sun Mei already chosen, so no approver is
        // picked again.
        assertEquals("Sun Mei", ((TextView) edit.findViewById(R.id.tv_target_mame)).getText().toString());
        ((EditText) edit.findViewById(R.id.editText)).setText("Open day set-up and tidying");
        edit.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Jobs.waitFor(edit::isFinishing));

        LeaveManagerActivity again = Jobs.open(LeaveManagerActivity.class,
                intent(LeaveManagerActivity.class).putExtra("dataType", 3).putExtra("recordType", 2));
        RecyclerView pending = list(again, 0);
        assertTrue(Jobs.waitFor(() -> rows(pending) == 1));
        // The edited request waits again, and its hours are shown with one decimal, "3.0".
        assertTrue(Jobs.texts(Jobs.row(pending, 0)).containsAll(List.of("Open day set-up and tidying", "等待审批", "3.0")));
    }

    /**
     * Calls DirectorApi directly without any screen. toBlocking().first() waits for each
     * Observable's first value.
     */
    @Test
    public void standInKeepsApplicantAndFiltersByStateAndTime() {
        DirectorApi api = DirectorApi.getInstance();
        // An approval moves the request to the decided list and keeps its applicant; its detail reads the same record.
        api.teacherCheckLeave("ai1", "u1", 2, "Short of staff").toBlocking().first();
        // The pending query now holds only ai2.
        assertEquals(List.of("ai2"), ids(api.getPageApprovalItem(0, 20, 0, 0, 0).toBlocking().first().data.ListObj));
        LeaveManage decided = api.getPageApprovalItem(0, 20, 1, 3, 0).toBlocking().first().data.ListObj.get(0);
        // The decided record keeps applicant p2 as its UserId, not the deciding "u1", and stores
        // the decision's reason.
        assertEquals(List.of("ai1", "p2", "Short of staff"), List.of(decided.Id, decided.UserId, decided.Reason));
        // The detail of ai1 reads the same decision, status 2.
        assertEquals(2, api.getTchLeaveDetail("ai1", null).toBlocking().first().data.status);
        // Only the account's own requests count as mine.
        assertEquals(List.of("ai4"), ids(api.getPageApprovalItem(0, 20, 0, 3, 1).toBlocking().first().data.ListObj));
        // The visitors' window bounds both ends.
        List<String> names = new java.util.ArrayList<>();
        // A window from 3 September 00:00:00 to 6 September 23:59:59 admits only Wu Jing, so
        // visitors outside either end are dropped.
        api.getPageVisitor("s1", 0, 20, "2024-09-03 00:00:00", "2024-09-06 23:59:59", null).toBlocking().first().data.ListObj.forEach(v -> names.add(v.Name));
        assertEquals(List.of("Wu Jing"), names);
    }

    /** Starts the stand-in again with the seed and one more record of the noun (a device's part), and logs in. */
    private static void restartWith(String noun, String record) throws Exception {
        // The lambda gets the seed's JSON and appends the parsed record to its array named noun
        // before BackendStandIn starts again.
        BackendStandIn.restartWith(seed -> seed.getAsJsonArray(noun).add(JsonParser.parseString(record)));
    }

    /** Taps the calendar's cell of the day of the shown month. */
    private static void tapDay(MyAttendanceActivity screen, String day) {
        // The first child of the calendar view is read as the grid of day cells.
        ViewGroup grid = (ViewGroup) screen.getCalendarView().getChildAt(0);
        // Scanning from the last cell means the last cell whose first line matches is tapped.
        for (int i = grid.getChildCount() - 1; i >= 0; i--) {
            // A cell's text can have more lines below the day number, so only the part before the
            // first "\n" is compared.
            if (((TextView) grid.getChildAt(i)).getText().toString().split("\n")[0].equals(day)) {
                grid.getChildAt(i).performClick();
                // Returns after one tap. If no cell matches, nothing is tapped and nothing fails
                // here.
                return;
            }
        }
    }

    private static Intent intent(Class<?> screen) {
        // The intent targets the application context, so extras can be added before Jobs.open.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static List<String> ids(List<LeaveManage> items) {
        List<String> ids = new java.util.ArrayList<>();
        // Keeps the list's order, so the assertions compare ids in the order the API returned
        // them.
        items.forEach(i -> ids.add(i.Id));
        return ids;
    }

    private static RecyclerView list(LeaveManagerActivity screen, int tab) {
        // Reads the activity's own fragments field: index 0 is the pending tab and 1 the decided
        // tab, as the tests use them.
        return screen.fragments.get(tab).getView().findViewById(R.id.rv_list);
    }

    private static RecyclerView tab(androidx.fragment.app.FragmentActivity screen, int tab, int list) {
        // Indexes the support fragment manager's fragment list, so the tab number is that list's
        // order.
        return screen.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(list);
    }

    private static int rows(RecyclerView list) {
        // -1 marks "no adapter yet", so a wait for 0 rows passes only once an adapter exists and
        // its data is empty.
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Taps a row's shown label: the touch goes to the clickable view that holds it. */
    private static void tapLabel(RecyclerView list, int position, String label) {
        View row = Jobs.row(list, position);
        View view = findText(row, label);
        // The label must be both found and shown, so a hidden button with the same text fails
        // here.
        assertTrue("no " + label + " in " + Jobs.texts(row), view != null && view.isShown());
        while (!view.isClickable() && view != row) view = (View) view.getParent();
        view.performClick();
        // Jobs.idle lets the click's work run before the test reads the screen.
        Jobs.idle();
    }

    /** Taps the approver row, while no wait box covers it, until the approvers' list shows (a tap before they load does nothing), then picks one. */
    private static void pickApprover(Activity form, int position) {
        // Each poll taps only when no dialog is showing, so a loading box that is still open is
        // not tapped through.
        assertTrue(Jobs.waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown == null || !shown.isShowing()) form.findViewById(R.id.ll_target_01).performClick();
            shown = ShadowDialog.getLatestDialog();
            // Success needs a showing dialog with a ListView, which a dialog without a list, such
            // as a wait box, never satisfies.
            return shown != null && shown.isShowing() && find(shown.getWindow().getDecorView(), ListView.class) != null;
        }));
        // Picks from the list that made the wait succeed.
        pick(position);
    }

    /** Picks an entry of the option list that the latest dialog shows. */
    private static void pick(int position) {
        ((ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(null, position, position);
        // The click passes position as the id as well. idle runs the handler's work before the
        // caller continues.
        Jobs.idle();
    }

    /** Taps the shown text of the latest dialog. */
    private static void tapText(String text) {
        // Searches the latest dialog's whole view tree for a view whose text equals the given text
        // exactly.
        View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The failure message lists the dialog texts so a missing button is easy to see.
        assertTrue("no " + text + " in " + Jobs.dialogTexts(), view != null);
        view.performClick();
        // idle runs what the tap started before the next step.
        Jobs.idle();
    }

    private static View findText(View view, String text) {
        // Matches the full text exactly, so "确定" does not match a longer text that contains it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // A leaf that doesn't match ends this branch of the search.
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = findText(((ViewGroup) view).getChildAt(i), text);
            // Depth-first in child order: the first match wins, and later duplicates are never
            // reached.
            if (hit != null) return hit;
        }
        // Null when nothing in this subtree matches, which callers turn into assertion failures.
        return null;
    }

    private static View find(View view, Class<?> type) {
        // The root itself can match, and subclasses count through isInstance.
        if (type.isInstance(view)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), type);
            // Returns the first match in depth-first order, as findText does.
            if (hit != null) return hit;
        }
        // Null if no view of the type is in the tree.
        return null;
    }

    /**
     * On the teacher attendance list, a search with an empty box shows the hint 请输入搜索条件 in
     * messageDialog, and that dialog then closes with no tap.
     */
    @Test
    public void teacherAttendanceEmptySearchHintCloses() {
        TeacherAttendanceMainActivity screen = Jobs.open(TeacherAttendanceMainActivity.class);
        RecyclerView teachers = (RecyclerView) find(screen.getWindow().getDecorView(), RecyclerView.class);
        // The rows are loaded first so the search tap is not racing the first load.
        assertTrue(Jobs.waitFor(() -> rows(teachers) == 2));
        // A search with an empty box only hints, and the hint closes by itself.
        screen.findViewById(R.id.tv_search).performClick();
        // The hint is checked right after the click, so it appears during the click itself.
        assertTrue(Jobs.dialogTexts().contains("请输入搜索条件"));
        // The poll ends only once messageDialog has been dismissed by the screen itself.
        assertTrue(Jobs.waitFor(() -> !screen.messageDialog.isShowing()));
    }
}
