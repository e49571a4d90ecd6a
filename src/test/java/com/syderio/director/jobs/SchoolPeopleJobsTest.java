/*
 * Drives the director app's school-people screens end to end under Robolectric. Each test opens
 * activities through Jobs, taps views as a user would, and asserts on the texts they show once the
 * backend answers. Screens hand work to one another through results: a child activity is driven
 * until it finishes, and returnResult feeds its result to the activity that launched it. Dialogs,
 * popup windows and list rows are reached through the helpers at the bottom, which search view
 * trees by exact text or by type and click the nearest clickable view. One test calls DirectorApi
 * directly to check the backend's data without any screen.
 */
package com.syderio.director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.syderio.director.BackendStandIn;
import com.syderio.director.Jobs;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.ui.activity.AddEditStudentMainActivity;
import com.syderio.director.ui.activity.AddICCodeMainActivity;
import com.syderio.director.ui.activity.AddOrEditStudentMainActivity;
import com.syderio.director.ui.activity.ClassRemoveMainActivity;
import com.syderio.director.ui.activity.CustomAddPhotoNewActivity;
import com.syderio.director.ui.activity.IntentParentActivity;
import com.syderio.director.ui.activity.IntentParentCountActivity;
import com.syderio.director.ui.activity.IntentParentDetailActivity;
import com.syderio.director.ui.activity.IntentParentDetailAddLogActivity;
import com.syderio.director.ui.activity.MyFamilyAddMainActivity;
import com.syderio.director.ui.activity.MyFamilyModifyMainActivity;
import com.syderio.director.ui.activity.MySchoolMainActivity;
import com.syderio.director.ui.activity.PersonAddActivity;
import com.syderio.director.ui.activity.SchoolDetailMainActivity;
import com.syderio.director.ui.activity.StudentBindConfirmActivity;
import com.syderio.director.ui.activity.StudentDetailMainActivity;
import com.syderio.director.ui.activity.StudentGraduationMainActivity;
import com.syderio.director.ui.activity.StudentPromotionMainActivity;
import com.syderio.director.ui.activity.StudentRemoveMainActivity;
import com.syderio.director.ui.activity.TeacherCheckMainActivity;
import com.syderio.director.ui.activity.TeacherInfoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Students, parents, staff and classes (我的园所), run as a user against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SchoolPeopleJobsTest {

    /**
     * Runs before each test; every screen opened below relies on the session that
     * Jobs.startLoggedIn sets up.
     */
    @Before
    public void setUp() throws Exception {
        Jobs.startLoggedIn();
    }

    /**
     * JUnit runs this after each test even when an assertion has thrown, so BackendStandIn is
     * stopped on failures too.
     */
    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void classesListAddDetailAndRemove() {
        // The list must show a known class before the menu is used. The wait is asserted, so a
        // list that never loads fails here and not at a later tap.
        MySchoolMainActivity school = Jobs.open(MySchoolMainActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(school).contains("Rainbow")));
        // 班级管理 → 添加班级: pick a grade, name the class, confirm.
        tapText(school.findViewById(2131363818), "班级管理");
        // The 班级管理 button opens a popup window, not a dialog, so its entries are searched in the
        // application's latest popup window.
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "添加班级");
        // The result of this wait is not asserted. If the dialog never appears, the dialogRoot
        // call on the next line fails instead.
        Jobs.waitFor(() -> Jobs.dialogTexts().contains("确定"));
        // The grade dialog's root is kept because the next click opens a second dialog, and after
        // that dialogRoot() returns the newer one. The name field and the submit view below are
        // read from this saved root.
        View gradeDialog = dialogRoot();
        // This view in the grade dialog opens the inner picker, which the next line confirms with
        // its 确定.
        gradeDialog.findViewById(2131363217).performClick();
        tapText(dialogRoot(), "确定");
        ((EditText) gradeDialog.findViewById(2131362388)).setText("Tulip");
        // Submits the grade dialog. The assertion below needs the school screen's list to show the
        // new class without reopening the screen.
        gradeDialog.findViewById(2131362085).performClick();
        assertTrue("the new class shows at once", Jobs.waitFor(() -> Jobs.texts(school).contains("Tulip")));

        // A class opens its detail with its students and teachers.
        tapRow(school.findViewById(2131363728), "Sunflower", 2131363817);
        // Jobs.next yields the activity that the row tap started. The assertFalse checks that a
        // student from another class is not listed here.
        SchoolDetailMainActivity detail = Jobs.next(SchoolDetailMainActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).containsAll(Arrays.asList("Chen Xiao", "Liu Yang", "Wang Fang"))));
        assertFalse(Jobs.texts(detail).contains("Zhou Min"));

        // 班级管理 → 删除班级: tick the class, remove, confirm.
        tapText(school.findViewById(2131363818), "班级管理");
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除班级");
        // This popup entry starts a new activity rather than opening a dialog.
        ClassRemoveMainActivity remove = Jobs.next(ClassRemoveMainActivity.class);
        Jobs.waitFor(() -> Jobs.texts(remove).contains("Tulip"));
        tapRow(remove.findViewById(R.id.refresh_recycler_view), "Tulip", 2131363846);
        remove.findViewById(R.id.btn_remove).performClick();
        tapText(dialogRoot(), "确定");
        // Both parts must hold: the new class is gone and the other class is still listed. An
        // emptied list therefore does not pass.
        assertTrue(Jobs.waitFor(() -> !Jobs.texts(remove).contains("Tulip") && Jobs.texts(remove).contains("Sunflower")));
    }

    @Test
    public void classRemoveSelectAllWhileListLoads() {
        // 删除班级 opens and the user ticks select-all before the class list has come back.
        ActivityController<ClassRemoveMainActivity> screen = Robolectric.buildActivity(ClassRemoveMainActivity.class).create();
        // Only onCreate has run at this point, so select-all is clicked before start() and
        // resume(), while the class list request has not yet come back.
        screen.get().findViewById(R.id.iv_check).performClick();
        // Completes the lifecycle. The test passes only if the list still fills after the early
        // click.
        ClassRemoveMainActivity remove = screen.start().resume().visible().get();
        assertTrue(Jobs.waitFor(() -> Jobs.texts(remove).containsAll(Arrays.asList("Sunflower", "Rainbow"))));
    }

    @Test
    public void staffAssignTeacherToClass() {
        // openClass builds the intent by hand, so the school list is never shown.
        SchoolDetailMainActivity detail = openClass("c2", "Rainbow");
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).contains("Zhao Lei")));
        // The menu button's second entry picks a teacher; the picked teacher comes back as the result.
        detail.findViewById(R.id.fab).performClick();
        // After the fab click, the menu's entries are found as children at the end of the
        // activity's content view.
        ViewGroup content = detail.findViewById(android.R.id.content);
        // The last child is taken as the teacher-pick entry. studentForm takes the one before it,
        // so both depend on the order in which the entries are appended.
        content.getChildAt(content.getChildCount() - 1).performClick();
        TeacherCheckMainActivity check = Jobs.next(TeacherCheckMainActivity.class);
        Jobs.waitFor(() -> Jobs.texts(check).contains("Wang Fang"));
        // The teacher is ticked through the row's frame view. The dialog this opens offers the
        // role, which is chosen and confirmed next.
        tapRow(check.findViewById(R.id.recycle_view), "Wang Fang", R.id.frame);
        tapText(dialogRoot(), "保育员");
        tapText(dialogRoot(), "确定");
        // The picked teacher travels back as TeacherCheckMainActivity's result. Only after
        // returnResult does the detail post the assignment and show 分配成功.
        returnResult(detail, check);
        Jobs.waitFor(() -> Jobs.dialogTexts().contains("分配成功"));
        tapText(dialogRoot(), "确定");
        // The assigned teacher and the chosen role must show, and the teacher who was already in
        // the class must still be listed.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).containsAll(Arrays.asList("Wang Fang", "保育员", "Zhao Lei"))));
    }

    @Test
    public void graduationAndRestoreMoveStudents() {
        SchoolDetailMainActivity detail = openClass("c1", "Sunflower");
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).contains("Chen Xiao")));
        // 学生管理 → 学生毕业: tick Chen Xiao, graduate, confirm.
        detail.findViewById(R.id.tv_toolbar_sub_title).performClick();
        // The toolbar subtitle opens the student-management popup, whose 学生毕业 entry starts a
        // separate activity.
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "学生毕业");
        StudentGraduationMainActivity graduation = Jobs.next(StudentGraduationMainActivity.class);
        // Fragment 0 lists the class's current students and fragment 1 the graduated ones. Both
        // views are taken once, and the same view objects are read after each action.
        View toGraduate = graduation.getSupportFragmentManager().getFragments().get(0).getView();
        View graduated = graduation.getSupportFragmentManager().getFragments().get(1).getView();
        // Rows on this screen show the name with two leading spaces, and texts are compared as
        // whole strings. The literal therefore keeps the spaces, while the class detail's plain
        // name has none.
        tapRow(toGraduate.findViewById(R.id.refreshRecyclerView), "  Chen Xiao", R.id.checkbox);
        toGraduate.findViewById(R.id.btn_graduation).performClick();
        tapText(dialogRoot(), "确定");
        // Checks both sides at once: the student appears in the graduated list and has left the
        // class detail, which stays open behind this screen.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(graduated).contains("  Chen Xiao") && !Jobs.texts(detail).contains("Chen Xiao")));
        // The graduated list: tick Chen Xiao, revoke; the class has the student again.
        tapRow(graduated.findViewById(R.id.refreshRecyclerView), "  Chen Xiao", R.id.checkbox);
        // btn_abort acts on the rows ticked in the graduated fragment, and the 确定 that follows
        // confirms it.
        graduated.findViewById(R.id.btn_abort).performClick();
        tapText(dialogRoot(), "确定");
        assertTrue(Jobs.waitFor(() -> !Jobs.texts(graduated).contains("  Chen Xiao") && Jobs.texts(detail).contains("Chen Xiao")));
    }

    @Test
    public void removalRestoreAndPromotionMoveStudents() {
        MySchoolMainActivity school = Jobs.open(MySchoolMainActivity.class);
        Jobs.waitFor(() -> Jobs.texts(school).contains("Sunflower"));
        tapRow(school.findViewById(2131363728), "Sunflower", 2131363817);
        SchoolDetailMainActivity detail = Jobs.next(SchoolDetailMainActivity.class);
        // This asserted wait makes sure the class detail is filled before the removal flow
        // compares against it.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).contains("Liu Yang")));
        // 学生移除: Liu Yang goes to the removed list, then is restored from there.
        detail.findViewById(R.id.tv_toolbar_sub_title).performClick();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "学生移除");
        StudentRemoveMainActivity removal = Jobs.next(StudentRemoveMainActivity.class);
        // The removal screen has the same two-fragment layout as graduation: index 0 lists current
        // students and index 1 the removed ones.
        View toRemove = removal.getSupportFragmentManager().getFragments().get(0).getView();
        View removed = removal.getSupportFragmentManager().getFragments().get(1).getView();
        tapRow(toRemove.findViewById(R.id.refreshRecyclerView), "  Liu Yang", R.id.checkbox);
        // The remove action is reached through the btn_graduation id inside this fragment.
        toRemove.findViewById(R.id.btn_graduation).performClick();
        tapText(dialogRoot(), "确定");
        assertTrue(Jobs.waitFor(() -> Jobs.texts(removed).contains("  Liu Yang") && !Jobs.texts(detail).contains("Liu Yang")));
        // The removed fragment's list has the recyclerView id, unlike the refreshRecyclerView of
        // the first fragment.
        tapRow(removed.findViewById(R.id.recyclerView), "  Liu Yang", R.id.checkbox);
        removed.findViewById(R.id.btn_abort).performClick();
        tapText(dialogRoot(), "确定");
        assertTrue(Jobs.waitFor(() -> !Jobs.texts(removed).contains("  Liu Yang") && Jobs.texts(detail).contains("Liu Yang")));
        // 学生升班: Chen Xiao moves to Rainbow.
        detail.findViewById(R.id.tv_toolbar_sub_title).performClick();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "学生升班");
        StudentPromotionMainActivity promotion = Jobs.next(StudentPromotionMainActivity.class);
        // Both the list and the promote button are looked up by numeric id, as the screen is
        // found.
        tapRow(promotion.findViewById(2131363728), "  Chen Xiao", R.id.checkbox);
        promotion.findViewById(2131362068).performClick();
        // The class dialog is saved for the same reason as the grade dialog. 转入班级： opens a picker
        // whose 确定 sits in a newer dialog, and then the saved dialog's own 确定 submits the move.
        View classDialog = dialogRoot();
        tapText(classDialog, "转入班级：");
        tapText(dialogRoot(), "确定");
        tapText(classDialog, "确定");
        // The student leaves this open class first. Opening the other class by its id then shows
        // whether the student arrived there.
        assertTrue(Jobs.waitFor(() -> !Jobs.texts(detail).contains("Chen Xiao")));
        SchoolDetailMainActivity rainbow = openClass("c2", "Rainbow");
        assertTrue(Jobs.waitFor(() -> Jobs.texts(rainbow).contains("Chen Xiao")));
    }

    @Test
    public void studentAddShowsInItsClassWithItsParent() {
        SchoolDetailMainActivity detail = openClass("c1", "Sunflower");
        Jobs.waitFor(() -> Jobs.texts(detail).contains("Chen Xiao"));
        // studentForm leaves the add screen filled with a name, sex, birth date and one parent,
        // but not yet saved.
        AddEditStudentMainActivity add = studentForm(detail, "Sun Le");
        // The toolbar subtitle on the add screen saves the form, and a 添加成功！ dialog follows.
        add.findViewById(R.id.tv_toolbar_sub_title).performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("添加成功！")));
        tapText(dialogRoot(), "确定");
        // Handing the add screen's result back is what makes the class detail reload and list the
        // new student.
        returnResult(detail, add);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).contains("Sun Le")));
        // The new student's detail lists the parent sent with it.
        tapRow(detail.findViewById(R.id.refresh_recyclerview), "Sun Le", 2131363901);
        // Jobs.next returns the detail that the row's numeric-id view started.
        StudentDetailMainActivity student = Jobs.next(StudentDetailMainActivity.class);
        // parentsTab waits for the detail's fragments, because the tab only exists once the
        // student's data has come.
        View parents = parentsTab(student);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(parents).containsAll(Arrays.asList("Sun Hao", "妈妈", "13900000010"))));
    }

    @Test
    public void studentPhotoPickedAndUploadedShowsOnTheStudent() throws Exception {
        SchoolDetailMainActivity detail = openClass("c1", "Sunflower");
        Jobs.waitFor(() -> Jobs.texts(detail).contains("Chen Xiao"));
        AddEditStudentMainActivity add = studentForm(detail, "Sun Le");
        // The app's own photo screen: its picture, then 相册; the picker (host) gives a cropped photo.
        add.findViewById(R.id.img_avatar).performClick();
        CustomAddPhotoNewActivity photo = Jobs.next(CustomAddPhotoNewActivity.class);
        photo.findViewById(R.id.iv_head).performClick();
        tapText(dialogRoot(), "相册");
        // A real 400×400 JPEG is written to the app's cache directory, so the photo screen has an
        // actual file to decode and upload.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        BufferedImage noise = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        // Index i maps to pixel x = i % 400 and y = i / 400, so i = 401 sets the pixel at (1, 1).
        // Each colour is a random RGB value below 0xFFFFFF.
        for (int i = 0; i < 400 * 400; i++) noise.setRGB(i % 400, i / 400, (int) (Math.random() * 0xFFFFFF));
        ImageIO.write(noise, "jpg", picked);
        // The same file is given as the path, the real path and the crop path, with cut set.
        // Whichever of these the photo screen reads leads to one JPEG.
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setRealPath(picked.getPath());
        media.setCutPath(picked.getPath());
        media.setCut(true);
        // The 相册 tap started an activity for result. Its intent is taken from the shadow and
        // answered with RESULT_OK and PictureSelector's result extras, which hold the single media
        // item.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        // Submitting waits until the head view's background is cleared and the 图片处理中 text is gone.
        // The wait itself is not asserted.
        Jobs.waitFor(() -> photo.findViewById(R.id.iv_head).getBackground() == null && !Jobs.dialogTexts().contains("图片处理中，请稍等"));
        photo.findViewById(R.id.btn_submit).performClick();
        // The photo screen's result goes back to the add form before the form is saved, so the
        // student is saved with the photo.
        returnResult(add, photo);
        add.findViewById(R.id.tv_toolbar_sub_title).performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("添加成功！")));
        tapText(dialogRoot(), "确定");
        returnResult(detail, add);
        // Reopened from its class, the student shows the uploaded photo.
        Jobs.waitFor(() -> Jobs.texts(detail).contains("Sun Le"));
        tapRow(detail.findViewById(R.id.refresh_recyclerview), "Sun Le", 2131363901);
        StudentDetailMainActivity student = Jobs.next(StudentDetailMainActivity.class);
        // The avatar is read inside the wait below, after layout has given it a width. The check
        // compares the RoundedDrawable's source bitmap width with the view's width in pixels.
        ImageView avatar = student.findViewById(R.id.iv_head);
        // The picture, cropped round to the avatar's size, takes the place of the small placeholder.
        assertTrue(Jobs.waitFor(() -> ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap().getWidth() == avatar.getWidth()));
    }

    @Test
    public void studentEditThenTransferOut() {
        // Opens the detail by intent with the student id, name, class name and class id extras,
        // the same four keys that openStudent uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentDetailMainActivity.class)
                .putExtra("studentId", "st2").putExtra("studentName", "Liu Yang").putExtra("className", "Sunflower").putExtra("classId", "c1");
        StudentDetailMainActivity detail = Jobs.open(StudentDetailMainActivity.class, intent);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).contains("Liu Yang")));
        detail.findViewById(R.id.image_edit).performClick();
        AddOrEditStudentMainActivity edit = Jobs.next(AddOrEditStudentMainActivity.class);
        // The edit form must show the stored name and sex before it is changed.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(edit).containsAll(Arrays.asList("Liu Yang", "女"))));
        ((EditText) edit.findViewById(R.id.edt_name)).setText("Liu Yangyang");
        edit.findViewById(R.id.tv_toolbar_sub_title).performClick();
        // The edit screen's result code and intent are read by returnResult only once it is
        // finishing.
        Jobs.waitFor(edit::isFinishing);
        returnResult(detail, edit);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).contains("Liu Yangyang")));
        // 转学: the student leaves the class.
        detail.findViewById(R.id.image_edit).performClick();
        AddOrEditStudentMainActivity transfer = Jobs.next(AddOrEditStudentMainActivity.class);
        // The transfer screen is a fresh AddOrEditStudentMainActivity. The 转学 entry is searched
        // from its whole decor view.
        Jobs.waitFor(() -> Jobs.texts(transfer).contains("转学"));
        tapText(transfer.getWindow().getDecorView(), "转学");
        tapText(dialogRoot(), "确定");
        // The class is opened anew, so its list comes from a fresh load: another student remains
        // and the transferred one is gone.
        SchoolDetailMainActivity sunflower = openClass("c1", "Sunflower");
        assertTrue(Jobs.waitFor(() -> Jobs.texts(sunflower).contains("Chen Xiao") && !Jobs.texts(sunflower).contains("Liu Yangyang")));
    }

    /**
     * Depth-first, pre-order search by type. The root itself is returned if it matches; otherwise
     * the first match among the children, in index order; otherwise null. Unlike the text search
     * further down, it does not skip hidden views. The unchecked cast follows an isInstance check.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        // The loop condition re-checks instanceof on every round, so a plain View skips the loop
        // and the method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T hit = find(((ViewGroup) view).getChildAt(i), type);
            if (hit != null) return hit;
        }
        return null;
    }

    @Test
    public void staffListAndEditWithRole() {
        TeacherInfoListActivity staff = Jobs.open(TeacherInfoListActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(staff).containsAll(Arrays.asList("Wang Fang", "Zhao Lei"))));
        // The staff row is tapped with 0 passed as the id, in place of an R.id.
        tapRow(staff.findViewById(R.id.recycler_view), "Zhao Lei", 0);
        PersonAddActivity edit = Jobs.next(PersonAddActivity.class);
        // The form shows the staff member's role, which a save needs.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(edit).containsAll(Arrays.asList("Zhao Lei", "Teacher"))));
        ((EditText) edit.findViewById(R.id.edt_name)).setText("Zhao Leilei");
        edit.findViewById(R.id.tv_toolbar_sub_title).performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("修改成功!")));
        // A new list screen is opened instead of returning a result, so the renamed member must
        // come from a fresh load.
        TeacherInfoListActivity again = Jobs.open(TeacherInfoListActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(again).contains("Zhao Leilei")));
    }

    @Test
    public void studentSearchPicksFromTheMatches() {
        MySchoolMainActivity school = Jobs.open(MySchoolMainActivity.class);
        ((EditText) school.findViewById(R.id.edt_search)).setText("Liu");
        // A search with a single match goes straight to StudentDetailMainActivity, with no result
        // box.
        school.findViewById(R.id.tv_search).performClick();
        StudentDetailMainActivity one = Jobs.next(StudentDetailMainActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(one).contains("Liu Yang")));
        // Several matches: pick one in the result box.
        ((EditText) school.findViewById(R.id.edt_search)).setText("i");
        school.findViewById(R.id.tv_search).performClick();
        // A search with several matches shows a dialog. Its result is not asserted; the lines
        // after it fail if the dialog is missing.
        Jobs.waitFor(() -> Jobs.dialogTexts().contains("Zhou Min"));
        View results = dialogRoot();
        // This is the student that the status-1 history query in standInKeepsPeopleApart returns,
        // and the search results do not include them.
        assertFalse(Jobs.dialogTexts().contains("Wu Di"));
        // The match is ticked through a view inside its row, and the box's 确定 then opens the
        // detail.
        tapRow(results.findViewById(2131363731), "Zhou Min", R.id.rl_notification_image);
        tapText(results, "确定");
        StudentDetailMainActivity picked = Jobs.next(StudentDetailMainActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(picked).containsAll(Arrays.asList("Zhou Min", "Rainbow"))));
    }

    @Test
    public void bindRequestsConfirmAndRefuseAreKept() {
        StudentBindConfirmActivity requests = Jobs.open(StudentBindConfirmActivity.class);
        // Both pending requests show with a 通过 button before anything is decided.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(requests).containsAll(Arrays.asList("Chen Gang", "Zhou Jie", "通过"))));
        RecyclerView list = requests.findViewById(R.id.recycler_view);
        tapRow(list, "Chen Gang", R.id.button_approve);
        tapText(dialogRoot(), "确认");
        // Once the approval is confirmed, 通过 must appear exactly once, on the request that is
        // still pending.
        Jobs.waitFor(() -> Collections.frequency(Jobs.texts(requests), "通过") == 1);
        tapRow(list, "Zhou Jie", R.id.button_reject);
        tapText(dialogRoot(), "确认");
        // After the rejection no 拒绝 button is left. The waits here are not asserted; the reopened
        // screen below carries the checks.
        Jobs.waitFor(() -> !Jobs.texts(requests).contains("拒绝"));
        // Reopened, both requests are decided: no buttons are left.
        StudentBindConfirmActivity again = Jobs.open(StudentBindConfirmActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(again).containsAll(Arrays.asList("Chen Gang", "Zhou Jie"))));
        // On a fresh load, decided requests show neither button.
        assertFalse(Jobs.texts(again).contains("通过") || Jobs.texts(again).contains("拒绝"));
    }

    @Test
    public void prospectiveParentAddWithLogEditAndDelete() {
        IntentParentActivity list = Jobs.open(IntentParentActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(list).containsAll(Arrays.asList("Sun Yue", "He Tian"))));
        // Some row must show a sex in parentheses, with text starting at the full-width bracket.
        assertTrue(Jobs.texts(list).stream().anyMatch(t -> t.startsWith("（女")));
        // 新增意向家长 with a visit log written before the save.
        list.findViewById(R.id.tv_toolbar_sub_title).performClick();
        IntentParentDetailActivity add = Jobs.next(IntentParentDetailActivity.class);
        ((EditText) add.findViewById(2131362407)).setText("Ma Li");
        ((EditText) add.findViewById(2131362413)).setText("13700000003");
        // This numeric-id view opens the log screen while the parent is still unsaved.
        add.findViewById(2131362029).performClick();
        IntentParentDetailAddLogActivity log = Jobs.next(IntentParentDetailAddLogActivity.class);
        ((EditText) log.findViewById(R.id.edt_content)).setText("Asked about the fees");
        log.findViewById(R.id.btn_save).performClick();
        // The log comes back as a result to the unsaved form. The save on the next line sends it
        // along, and the detail later shows it.
        returnResult(add, log);
        add.findViewById(2131362076).performClick();
        Jobs.waitFor(add::isFinishing);
        returnResult(list, add);
        // After the add screen's result is handed back, the list must hold the new name and the
        // text 3.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(list).containsAll(Arrays.asList("Ma Li", "3"))));
        // Its detail shows the log; an edit renames it, a delete removes it.
        tapRow(list.findViewById(2131363972), "Ma Li", R.id.parent_layout);
        IntentParentDetailActivity edit = Jobs.next(IntentParentDetailActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(edit).contains("Asked about the fees")));
        ((EditText) edit.findViewById(2131362407)).setText("Ma Lin");
        // Saves the edit, and the screen finishes. The list sees the rename only after
        // returnResult.
        edit.findViewById(2131362076).performClick();
        Jobs.waitFor(edit::isFinishing);
        returnResult(list, edit);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(list).contains("Ma Lin")));
        tapRow(list.findViewById(2131363972), "Ma Lin", R.id.parent_layout);
        IntentParentDetailActivity delete = Jobs.next(IntentParentDetailActivity.class);
        // On an existing parent's detail, the toolbar subtitle deletes the parent after a 确定.
        delete.findViewById(R.id.tv_toolbar_sub_title).performClick();
        tapText(dialogRoot(), "确定");
        Jobs.waitFor(delete::isFinishing);
        returnResult(list, delete);
        // The deleted parent must be gone while another stays, so an emptied list does not pass.
        assertTrue(Jobs.waitFor(() -> !Jobs.texts(list).contains("Ma Lin") && Jobs.texts(list).contains("Sun Yue")));
    }

    @Test
    public void prospectiveParentDetailVisitAndCounts() {
        IntentParentActivity list = Jobs.open(IntentParentActivity.class);
        Jobs.waitFor(() -> Jobs.texts(list).contains("He Tian"));
        tapRow(list.findViewById(2131363972), "He Tian", R.id.parent_layout);
        IntentParentDetailActivity detail = Jobs.next(IntentParentDetailActivity.class);
        // The saved parent's detail must show the stored phone and the existing log entry.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).containsAll(Arrays.asList("He Tian", "13700000002", "Visited the school with the child"))));
        // A visit log on the saved parent is sent at once and shows on the detail.
        detail.findViewById(2131362029).performClick();
        IntentParentDetailAddLogActivity log = Jobs.next(IntentParentDetailAddLogActivity.class);
        ((EditText) log.findViewById(R.id.edt_content)).setText("Second visit");
        log.findViewById(R.id.btn_save).performClick();
        // For a saved parent the log screen sends the entry itself and then finishes. The detail
        // must then show both the new and the old entries.
        Jobs.waitFor(log::isFinishing);
        returnResult(detail, log);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(detail).containsAll(Arrays.asList("Second visit", "Visited the school with the child"))));
        // 统计详情: counts by class.
        list.findViewById(2131364656).performClick();
        // The list screen is still alive behind the detail, so its count view is clicked directly.
        IntentParentCountActivity counts = Jobs.next(IntentParentCountActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(counts).containsAll(Arrays.asList("Sunflower", "Rainbow", "1人"))));
    }

    @Test
    public void parentsAddEditRemoveAndIcCardAreKept() {
        StudentDetailMainActivity detail = openStudent();
        View parents = parentsTab(detail);
        // A card is shown as its code with the student's name in brackets on a second line,
        // matched as one string containing \n.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(parents).containsAll(Arrays.asList("Chen Gang", "Lin Mei", "20240001\n(Chen Xiao)"))));
        RecyclerView list = parents.findViewById(R.id.rv_list);
        // Add a parent: name, phone, relation from the sheet.
        parents.findViewById(R.id.iv_add).performClick();
        // The add-parent form opens from the tab's iv_add.
        MyFamilyAddMainActivity add = Jobs.next(MyFamilyAddMainActivity.class);
        ((EditText) add.findViewById(R.id.edt_name)).setText("Chen Bo");
        ((EditText) add.findViewById(R.id.edt_phone)).setText("13900000009");
        add.findViewById(R.id.tv_relation_value).performClick();
        // The relation choice is a popup window. Its multiLineChooser entry is tapped, then
        // tv_confirm.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapText(sheet.findViewById(R.id.multiLineChooser), "爷爷");
        sheet.findViewById(R.id.tv_confirm).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        Jobs.waitFor(add::isFinishing);
        returnResult(detail, add);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(parents).containsAll(Arrays.asList("Chen Bo", "爷爷"))));
        // Edit Chen Bo's name and relation; remove Chen Gang; unbind Lin Mei's card; bind a card to the edited parent.
        tapRow(list, "Chen Bo", 2131364652);
        // The row's numeric-id view opens the modify screen for the parent just added.
        MyFamilyModifyMainActivity edit = Jobs.next(MyFamilyModifyMainActivity.class);
        ((EditText) edit.findViewById(R.id.edt_name)).setText("Chen Qiang");
        edit.findViewById(R.id.tv_relation_value).performClick();
        View relations = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapText(relations.findViewById(R.id.multiLineChooser), "外公");
        relations.findViewById(R.id.tv_confirm).performClick();
        edit.findViewById(R.id.btn_submit).performClick();
        Jobs.waitFor(edit::isFinishing);
        returnResult(detail, edit);
        // This row view removes the parent. The confirm label is read from R.string.sure through
        // the app's resources, not written as a literal.
        tapRow(list, "Chen Gang", 2131364549);
        tapText(dialogRoot(), RuntimeEnvironment.getApplication().getString(R.string.sure));
        // The same numeric id unbinds a parent that has a card here, and on a parent without one
        // it opens the add-card screen.
        tapRow(list, "Lin Mei", 2131364464);
        tapText(dialogRoot(), "确定");
        // The card's text leaving the tab shows the unbinding is done. The wait is not asserted.
        Jobs.waitFor(() -> !Jobs.texts(parents).contains("20240001\n(Chen Xiao)"));
        tapRow(list, "Chen Qiang", 2131364464);
        AddICCodeMainActivity card = Jobs.next(AddICCodeMainActivity.class);
        // The add-card screen shows the student the card is for.
        assertTrue(Jobs.texts(card).contains("Chen Xiao"));
        ((EditText) card.findViewById(2131362389)).setText("20240002");
        card.findViewById(R.id.btn_submit).performClick();
        Jobs.waitFor(card::isFinishing);
        returnResult(detail, card);
        // Reopened, the student's parents are as left; the 晨检 tab shows his two healthy checks.
        StudentDetailMainActivity again = openStudent();
        // The tab is read from a newly opened detail, so every change above must have reached the
        // backend.
        View reloaded = parentsTab(again);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(reloaded).containsAll(Arrays.asList("Chen Qiang", "外公", "Lin Mei", "20240002\n(Chen Xiao)"))));
        assertFalse(Jobs.texts(reloaded).contains("Chen Gang") || Jobs.texts(reloaded).contains("Chen Bo") || Jobs.texts(reloaded).contains("20240001\n(Chen Xiao)"));
        // Fragment 1 is the 晨检 tab, and its rv_list holds the check records.
        RecyclerView checks = again.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_list);
        // Waits for an adapter with at least two items before rows 0 and 1 are read.
        assertTrue(Jobs.waitFor(() -> checks.getAdapter() != null && checks.getAdapter().getItemCount() >= 2));
        assertTrue(Jobs.texts(Jobs.row(checks, 0)).contains("健康") && Jobs.texts(Jobs.row(checks, 1)).contains("健康"));
    }

    /**
     * Always opens the same student, st1 of class c1.
     */
    private static StudentDetailMainActivity openStudent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentDetailMainActivity.class)
                .putExtra("studentId", "st1").putExtra("studentName", "Chen Xiao").putExtra("className", "Sunflower").putExtra("classId", "c1");
        return Jobs.open(StudentDetailMainActivity.class, intent);
    }

    /** Opens 添加学生 from the class's menu and fills the student and one parent. */
    private static AddEditStudentMainActivity studentForm(SchoolDetailMainActivity detail, String name) {
        // The menu button's first entry adds a student to this class.
        detail.findViewById(R.id.fab).performClick();
        // Takes the content view's second-to-last child, the first menu entry.
        // staffAssignTeacherToClass takes the last one.
        ViewGroup content = detail.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 2).performClick();
        AddEditStudentMainActivity add = Jobs.next(AddEditStudentMainActivity.class);
        ((EditText) add.findViewById(R.id.edt_name)).setText(name);
        // The sex dialog is searched by type for its ListView, and position 1 is clicked with id
        // 1.
        add.findViewById(R.id.txt_sex).performClick();
        ListView sexes = find(dialogRoot(), ListView.class);
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        // The birth date picker is confirmed with whatever date it starts on.
        add.findViewById(R.id.txt_birth).performClick();
        tapText(dialogRoot(), "确定");
        EditText parentName = add.findViewById(R.id.et_item_name), parentPhone = add.findViewById(R.id.et_item_phone);
        // Focus moves to each parent field before its text is set, as when a user types. The name
        // comes first, then the phone.
        parentName.requestFocus();
        parentName.setText("Sun Hao");
        parentPhone.requestFocus();
        parentPhone.setText("13900000010");
        // The relation sheet is a popup window: one entry in its multiWrapView is tapped, then
        // done.
        add.findViewById(R.id.et_select_relation).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapText(sheet.findViewById(R.id.multiWrapView), "妈妈");
        sheet.findViewById(R.id.done).performClick();
        return add;
    }

    /** The student's 家长 tab, built once the student's detail has come. */
    private static View parentsTab(StudentDetailMainActivity student) {
        // This wait is not asserted. If the fragments never come, get(0) on the next line throws
        // IndexOutOfBoundsException.
        Jobs.waitFor(() -> !student.getSupportFragmentManager().getFragments().isEmpty());
        // Fragment 0 is the 家长 tab, as the other tests read it.
        return student.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void standInKeepsPeopleApart() {
        // Calls the API without any screen. Each call blocks for its first emitted response
        // through toBlocking().first().
        DirectorApi api = DirectorApi.getInstance();
        // 意向家长: IntId names the record read.
        assertEquals("He Tian", api.getIntend("i2").toBlocking().first().data.StudentName);
        // The history list filters graduated (1) and transferred out (2) students apart.
        assertEquals("Wu Di", api.getPageHistoryStudent("s1", 0, 100, "", "", 1, "c1").toBlocking().first().data.ListObj.get(0).STUDENTNAME);
        // For the same class, status 2 returns exactly one student.
        assertEquals(1, api.getPageHistoryStudent("s1", 0, 100, "", "", 2, "c1").toBlocking().first().data.ListObj.size());
        // Bind requests: status -1 lists all, a status lists its own; a decision moves one.
        api.checkUserStudent("u1", "bc1", 1).toBlocking().first();
        // Status -1 still lists both requests: 2 items.
        assertEquals(2, api.getUserStudentCheckList("u1", 0, 10, "", "", "", "", -1).toBlocking().first().data.ListObj.size());
        assertEquals("Zhou Min", api.getUserStudentCheckList("u1", 0, 10, "", "", "", "", 0).toBlocking().first().data.ListObj.get(0).StudentName);
        // Status 0 now holds one request.
        assertEquals(1, api.getUserStudentCheckList("u1", 0, 10, "", "", "", "", 0).toBlocking().first().data.ListObj.size());
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        // Delivers the finished activity's result code and result intent to the caller, with the
        // finished activity's launch intent passed as the request intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Jobs.idle() runs after the result is delivered, before the caller goes on.
        Jobs.idle();
    }

    private static SchoolDetailMainActivity openClass(String classId, String className) {
        // Uses only the class id and class name extras. The opened class comes from these two
        // values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailMainActivity.class)
                .putExtra("classId", classId).putExtra("className", className);
        return Jobs.open(SchoolDetailMainActivity.class, intent);
    }

    /** Taps the row that shows the text, or the view with the given id in it. */
    private static void tapRow(RecyclerView list, String text, int id) {
        // Walks adapter positions in order. Positions for which Jobs.row returns null are skipped,
        // so the target row needs a view. Texts are matched whole. For rows A and B, searching for
        // B calls Jobs.tap(list, 1, id).
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Jobs.row(list, i);
            if (row != null && Jobs.texts(row).contains(text)) {
                Jobs.tap(list, i, id);
                return;
            }
        }
        // A row not found fails the test with the searched text, rather than tapping nothing.
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the view that shows the text (or the nearest parent that listens for taps). */
    private static void tapText(View root, String text) {
        // The match is a visible TextView whose full text equals the argument.
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Jobs.idle() runs after each tap, before the caller looks for what the tap produced.
        Jobs.idle();
    }

    private static View find(View view, String text) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only exact equality counts, so a label with extra spaces or characters does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        // Children are searched from last to first, so when two views carry the same text, the
        // later child is returned.
        for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    private static View dialogRoot() {
        // Needs a dialog to have been shown. It returns the decor view of the most recently shown
        // dialog, even when an older dialog is still open.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
