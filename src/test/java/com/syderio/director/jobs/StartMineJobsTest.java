/*
 * Runs the app's start, login, home, Mine, settings, messaging and update flows under Robolectric
 * by tapping real views and checking what screens, dialogs and toasts show. Each test begins from
 * Jobs.startLoggedIn and ends with BackendStandIn.stop, so whatever a test stores in the backend
 * belongs to that test alone. Screens are reached with Jobs.open or Jobs.next. Private helpers
 * play the parts the test cannot run for real: returnResult hands activity results back,
 * weChatAnswers sends WeChat's auth reply, smsCode reads the last code the backend recorded, and
 * tapText and tap press dialog texts and switches.
 */
package com.syderio.director.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.syderio.director.BackendStandIn;
import com.syderio.director.Jobs;
import com.syderio.director.MainActivity;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.request.UpdateTeachMyInfoRequest;
import com.syderio.director.model.response.GetGroupsResponse;
import com.syderio.director.model.response.GetTeachMyInfoResponse;
import com.syderio.director.ui.activity.AboutUsActivity;
import com.syderio.director.ui.activity.ApproveSetActivity;
import com.syderio.director.ui.activity.ChatForwardMemberActivity;
import com.syderio.director.ui.activity.GroupInfoCustomActivity;
import com.syderio.director.ui.activity.HelpAndReplyActivity;
import com.syderio.director.ui.activity.LoginActivity;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.activity.LoginForgetPWD01Activity;
import com.syderio.director.ui.activity.MessageSetActivity;
import com.syderio.director.ui.activity.MineActivity;
import com.syderio.director.ui.activity.ModifyPersonalHeadImageMainActivity;
import com.syderio.director.ui.activity.ModifyPersonalInformationMainActivity;
import com.syderio.director.ui.activity.ModifyPwdActivity;
import com.syderio.director.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.director.ui.activity.OldChatGroupListActivity;
import com.syderio.director.ui.activity.PersonalInformationMainActivity;
import com.syderio.director.ui.activity.ReplyRecordActivity;
import com.syderio.director.ui.activity.SchoolSelectMainActivity;
import com.syderio.director.ui.activity.TUIGroupChatCustomActivity;
import com.syderio.director.ui.activity.WXBindActivity;
import com.syderio.director.ui.fragment.ChatGroupListFragment;
import com.syderio.director.ui.fragment.FragmentCache;
import com.syderio.director.ui.fragment.LoginFirstFragment;
import com.syderio.director.ui.fragment.LoginSecondFragment;
import com.syderio.director.ui.fragment.ReplyAddFragment;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.wxapi.WXEntryActivity;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.TUIConversationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import backend.StubServer;

/** Jobs 1, 2, 10, 21, 27 and 32: start, main screen, Messages, chat groups, Mine and the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartMineJobsTest {
    /**
     * Typed into the phone fields of the login, bind and reset flows; the matching SMS code is
     * read back from the backend by smsCode rather than typed from a known value.
     */
    private static final String PHONE = "13800000000";
    /**
     * Robolectric's application, used to reach the package manager, the cache directory and the
     * activities started in this process.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the state Jobs.startLoggedIn sets up,
        // even the tests that open the login screen themselves.
        Jobs.startLoggedIn();
    }

    @After
    public void tearDown() {
        // Stops the backend after every test, including the ad test that restarted it with changed
        // seed data.
        BackendStandIn.stop();
    }

    @Test
    public void weChatLoginBindsThePhoneBySmsCodeAndOpensMain() throws Exception {
        // Registers a com.tencent.mm package before the WeChat button is tapped; weChatAnswers
        // later checks that the auth request went to that package.
        installWeChat();
        LoginActivityTeacher login = loginScreen();
        login.findViewById(R.id.ll_wx).performClick();
        // Answers the auth request the tap started with code wx-code-1; the bind screen is
        // expected only after that reply arrives.
        weChatAnswers("wx-code-1");

        WXBindActivity bind = Jobs.next(WXBindActivity.class);
        ((EditText) bind.findViewById(R.id.edt_phone)).setText(PHONE);
        bind.findViewById(R.id.cdtv_code).performClick();
        // The code button turning disabled marks the start of its countdown after the request;
        // smsCode is read only after that, so it finds the new code.
        assertTrue(Jobs.waitFor(() -> !bind.findViewById(R.id.cdtv_code).isEnabled()));
        ((EditText) bind.findViewById(R.id.edt_vcode)).setText(smsCode());
        bind.findViewById(R.id.btn_bind).performClick();
        assertTrue(Jobs.waitFor(bind::isFinishing));
        // Robolectric does not deliver a finished activity's result to its caller by itself, so
        // the bind screen's result is handed to the login screen before MainActivity is expected.
        returnResult(login, bind);
        Jobs.next(MainActivity.class);
    }

    @Test
    public void smsCodeLoginOpensMain() throws Exception {
        loginScreen().findViewById(R.id.ll_phone).performClick();
        LoginActivity login = Jobs.next(LoginActivity.class);
        // The phone-login screen holds its pages as fragments, and both have an editText_account,
        // so the code page's views are looked up inside LoginSecondFragment's view.
        View page = fragment(login, LoginSecondFragment.class).getView();
        ((EditText) page.findViewById(R.id.editText_account)).setText(PHONE);
        page.findViewById(R.id.view_countdown).performClick();
        // Lets the code request run before smsCode reads the recorded codes.
        Jobs.idle();
        ((EditText) page.findViewById(R.id.editText_code)).setText(smsCode());
        page.findViewById(R.id.btn_login).performClick();
        Jobs.next(MainActivity.class);
    }

    @Test
    public void forgotPasswordBySmsCodeThenLoginWithTheNewOne() throws Exception {
        loginScreen().findViewById(R.id.ll_phone).performClick();
        LoginActivity login = Jobs.next(LoginActivity.class);
        // This page reference is kept and reused after the reset screen closes, to log in with the
        // new password.
        View page = fragment(login, LoginFirstFragment.class).getView();
        page.findViewById(R.id.textView_forget).performClick();
        LoginForgetPWD01Activity forget = Jobs.next(LoginForgetPWD01Activity.class);
        ((EditText) forget.findViewById(R.id.mEtPhone)).setText(PHONE);
        forget.findViewById(R.id.codeDownTextView).performClick();
        // Lets the code request run before smsCode is read.
        Jobs.idle();
        ((EditText) forget.findViewById(R.id.mEtCode)).setText(smsCode());
        ((EditText) forget.findViewById(R.id.edt_secret1)).setText("new123");
        ((EditText) forget.findViewById(R.id.edt_secret2)).setText("new123");
        forget.findViewById(R.id.mBtnSubmit).performClick();
        assertTrue(Jobs.waitFor(forget::isFinishing));

        ((EditText) page.findViewById(R.id.editText_account)).setText(PHONE);
        ((EditText) page.findViewById(R.id.editText_secret)).setText("new123");
        page.findViewById(R.id.btn_login).performClick();
        Jobs.next(MainActivity.class);
    }

    @Test
    public void switchSchoolKeepsTheOtherSchoolOnHome() {
        // The home's 教师考勤 card counts the attendance bill that waits for approval (ab1).
        MainActivity home = Jobs.open(MainActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(home).contains("待审批：1")));
        // otherSchool opens the home again and switches school there, returning that home, which
        // is what the next checks read.
        MainActivity main = otherSchool();
        // The home reloads with the new school, which stays the one the app works in.
        assertTrue(Jobs.texts(main).toString(), Jobs.texts(main).contains("Maple Leaf Kindergarten"));
        // The switch is stored in SPUtils under schoolId; s2 is the school picked in row 1 of the
        // picker.
        assertEquals("s2", SPUtils.getInstance().getString("schoolId"));
    }

    /** Picks the other school from the home's school picker; gives the home. */
    private static MainActivity otherSchool() {
        MainActivity main = Jobs.open(MainActivity.class);
        main.findViewById(R.id.ll_school_check).performClick();
        SchoolSelectMainActivity select = Jobs.next(SchoolSelectMainActivity.class);
        RecyclerView schools = select.findViewById(R.id.recycler_view);
        // Waits until both schools are listed, so that row 1 exists before it is tapped.
        assertTrue(Jobs.waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getItemCount() == 2));
        // Taps the rl_notification_image view in row 1, the second school, to select it before
        // confirming.
        Jobs.tap(schools, 1, R.id.rl_notification_image);
        select.findViewById(R.id.tv_confirm).performClick();
        // The picker returns its choice as an activity result, which reaches the home only through
        // returnResult.
        returnResult(main, select);
        // The switch, then the home's reload.
        for (int i = 0; i < 20; i++) Jobs.idle();
        return main;
    }

    @Test
    public void personalInfoNameAndWeChatBindShowAfterReload() throws Exception {
        installWeChat();
        // item_01 on Mine leads to the personal information screen.
        mine().findViewById(R.id.item_01).performClick();
        PersonalInformationMainActivity info = Jobs.next(PersonalInformationMainActivity.class);
        // Waits for the loaded name, so the edit starts from the profile the server gave.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(info).contains("Li Hua")));
        info.findViewById(R.id.ll_02).performClick();
        ModifyPersonalInformationMainActivity edit = Jobs.next(ModifyPersonalInformationMainActivity.class);
        ((EditText) edit.findViewById(2131362375)).setText("Li Hong");
        // The toolbar subtitle acts as the save button; the test waits for the edit screen to
        // close after saving.
        edit.findViewById(R.id.tv_toolbar_sub_title).performClick();
        assertTrue(Jobs.waitFor(edit::isFinishing));

        // ll_07 starts the WeChat bind from the profile; this path types no phone number, only the
        // SMS code.
        info.findViewById(R.id.ll_07).performClick();
        weChatAnswers("wx-code-2");
        WXBindActivity bind = Jobs.next(WXBindActivity.class);
        bind.findViewById(R.id.cdtv_code).performClick();
        assertTrue(Jobs.waitFor(() -> !bind.findViewById(R.id.cdtv_code).isEnabled()));
        ((EditText) bind.findViewById(R.id.edt_vcode)).setText(smsCode());
        bind.findViewById(R.id.btn_bind).performClick();
        assertTrue(Jobs.waitFor(bind::isFinishing));

        // A newly opened profile screen loads from the server again, so both the new name and the
        // bound state must come back from there.
        PersonalInformationMainActivity again = Jobs.open(PersonalInformationMainActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(again).contains("Li Hong")));
        // The screen must no longer show 未绑定 (not bound); the list of its texts is the failure
        // message.
        assertTrue(Jobs.texts(again).toString(), !Jobs.texts(again).contains("未绑定"));
    }

    @Test
    public void headImagePickedIsUploadedAndShowsAfterReopening() throws Exception {
        File picture = pickHeadPicture();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("修改成功")));
        // Reopened, the screen loads the uploaded picture into the head image.
        Jobs.open(PersonalInformationMainActivity.class);
        // Waits until the reopened screen has stored a head image path starting with face/.
        assertTrue(Jobs.waitFor(() -> SPUtils.getInstance().getString("userHeadImageUrl").startsWith("face/")));
        // ImageLoader turns the stored relative path into a full URL; the bytes fetched there must
        // equal the picked file, so the upload kept the picture unchanged.
        URL shown = new URL(ImageLoader.getImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0));
        try (InputStream in = shown.openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    /** Mine → personal information → head image → 修改照片; the picker's part hands back a picture it took. */
    private File pickHeadPicture() throws Exception {
        mine().findViewById(R.id.item_01).performClick();
        PersonalInformationMainActivity info = Jobs.next(PersonalInformationMainActivity.class);
        assertTrue(Jobs.waitFor(() -> Jobs.texts(info).contains("Li Hua")));
        info.findViewById(R.id.ll_01).performClick();
        ModifyPersonalHeadImageMainActivity head = Jobs.next(ModifyPersonalHeadImageMainActivity.class);
        head.findViewById(2131362821).performClick();
        // The photo menu is a dialog, so its entry is tapped by its text.
        tapText("修改照片");
        File picture = File.createTempFile("head", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The picker that was started is never run; its request intent is answered directly with
        // RESULT_OK and an extra named path holding the file's path.
        shadowOf(head).receiveResult(shadowOf(head).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", picture.getPath()));
        return picture;
    }

    @Test
    public void changePasswordBySmsCodeThenLoginWithIt() throws Exception {
        // item_02 on Mine opens the password change screen.
        mine().findViewById(R.id.item_02).performClick();
        ModifyPwdActivity change = Jobs.next(ModifyPwdActivity.class);
        change.findViewById(R.id.tv_code).performClick();
        // The user types the code once the SMS has come, when the button counts down.
        assertTrue(Jobs.waitFor(() -> !change.findViewById(R.id.tv_code).isEnabled()));
        ((EditText) change.findViewById(R.id.edt_verification_code)).setText(smsCode());
        ((EditText) change.findViewById(R.id.edt_secret1)).setText("pass789");
        ((EditText) change.findViewById(R.id.edt_secret2)).setText("pass789");
        change.findViewById(R.id.tv_toolbar_sub_title).performClick();
        // The success dialog asks the user to log in again; confirming it ends on
        // LoginActivityTeacher.
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("修改成功，请重新登录")));
        tapText("确定");

        // The login screen comes back after the password change, so its agreement dialog and read
        // box are handled again before choosing phone login.
        agree(Jobs.next(LoginActivityTeacher.class)).findViewById(R.id.ll_phone).performClick();
        LoginActivity login = Jobs.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText_account)).setText(PHONE);
        ((EditText) login.findViewById(R.id.editText_secret)).setText("pass789");
        login.findViewById(R.id.btn_login).performClick();
        Jobs.next(MainActivity.class);
    }

    @Test
    public void aboutShowsTheVersionAndOffersTheNewerOne() {
        mine().findViewById(R.id.item_07).performClick();
        AboutUsActivity about = Jobs.next(AboutUsActivity.class);
        // The offer of 1.0.1 appears once the version check answers, beside the installed v1.0.0.
        assertTrue(Jobs.waitFor(() -> Jobs.texts(about).contains("点击更新版本至1.0.1")));
        assertTrue(Jobs.texts(about).contains("v1.0.0"));
        about.findViewById(R.id.rl_version).performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("是否升级到1.0.1版本？")));
        tapText("升级");
        // The download finishes and hands its package to the installer.
        assertTrue(Jobs.waitFor(() -> shadowOf(about).peekNextStartedActivity() != null));
        Intent install = shadowOf(about).getNextStartedActivity();
        // The install intent must carry the APK MIME type and point at a file named for the new
        // version.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("director-1.0.1.apk", install.getData().getLastPathSegment());
    }

    @Test
    public void feedbackShowsInMyFeedback() {
        MineActivity mine = mine();
        mine.findViewById(R.id.tv_toolbar_sub_title).performClick();
        HelpAndReplyActivity help = Jobs.next(HelpAndReplyActivity.class);
        // The add page is a fragment inside HelpAndReplyActivity, so its views are looked up in
        // that fragment's view.
        View page = fragment(help, ReplyAddFragment.class).getView();
        ((EditText) page.findViewById(R.id.edit_text)).setText("午睡室太热");
        page.findViewById(R.id.btn_submit).performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("反馈已提交成功，感谢您的宝贵意见！")));
        tapText("确定");
        // The help screen's toolbar subtitle opens the user's feedback records.
        help.findViewById(R.id.tv_toolbar_sub_title).performClick();
        ReplyRecordActivity replies = Jobs.next(ReplyRecordActivity.class);
        RecyclerView list = replies.findViewById(R.id.recycler_view);
        assertTrue(Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // A positive height shows that the list was laid out, not only filled by its adapter.
        assertTrue(list.getHeight() > 0);
        // The row puts 问题： and a space before the question text.
        assertTrue(Jobs.texts(Jobs.row(list, 0)).contains("问题： 午睡室太热"));
    }

    @Test
    public void feedbackTypedPastItsLimitKeepsTheFirst400Characters() {
        MineActivity mine = mine();
        mine.findViewById(R.id.tv_toolbar_sub_title).performClick();
        HelpAndReplyActivity help = Jobs.next(HelpAndReplyActivity.class);
        View page = fragment(help, ReplyAddFragment.class).getView();
        EditText input = page.findViewById(R.id.edit_text);
        // Five characters repeated 80 times make exactly 400, the limit the counter shows.
        String full = "午睡室太热".repeat(80);
        input.setText(full);
        // Puts the cursor at the end, as it would be after typing.
        input.setSelection(full.length());
        // One more character typed at the end is taken off again.
        input.append("了");
        // The text keeps only its first 400 characters, and the counter reads 400/400 rather than
        // 401.
        assertEquals(full, input.getText().toString());
        assertEquals("400/400", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void clearCacheThenLogout() {
        MineActivity mine = mine();
        // item_06 asks for confirmation; the toast 缓存清除完毕 (cache cleared) marks the end of
        // clearing.
        mine.findViewById(R.id.item_06).performClick();
        tapText("确定");
        assertTrue(Jobs.waitFor(() -> "缓存清除完毕".equals(Jobs.toast())));
        // item_09 also asks for confirmation, then must end on the login screen with the Cookie
        // entry read back as empty.
        mine.findViewById(R.id.item_09).performClick();
        tapText("确定");
        Jobs.next(LoginActivityTeacher.class);
        assertEquals("", SPUtils.getInstance().getString("Cookie"));
    }

    @Test
    public void mineShowsTheCacheSize() throws Exception {
        // Ten megabytes of cached pictures are shown as such.
        Files.write(new File(app.getCacheDir(), "pictures.bin").toPath(), new byte[10 * 1024 * 1024]);
        MineActivity mine = mine();
        // 10 × 1024 × 1024 bytes must read 10.00MB: megabytes of 1024 × 1024 bytes, printed with
        // two decimals.
        assertEquals("10.00MB", ((TextView) mine.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    @Test
    public void messagesTabChatsWithATeacherFromContacts() {
        MainActivity main = Jobs.open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaTabsIndicator)).getChildAt(4).performClick();
        Jobs.idle();
        main.findViewById(R.id.ll_teacher).performClick();
        RecyclerView teachers = main.findViewById(R.id.rv_teacher);
        // Two teacher contacts are listed; row 0 is the one tapped to open the chat.
        assertTrue(Jobs.waitFor(() -> teachers.getAdapter().getItemCount() == 2));
        assertTrue(Jobs.texts(Jobs.row(teachers, 0)).contains("Wang Fang (教师)"));
        Jobs.tap(teachers, 0, 0);
        TUIC2CChatActivity chat = Jobs.next(TUIC2CChatActivity.class);
        send(chat, "下午开会");

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(0);
        fragment(main, TUIConversationFragment.class).onResume();
        assertTrue(Jobs.waitFor(() -> Jobs.texts(main).contains("p2")));
    }

    @Test
    public void chatGroupOpensSendsAndMutesParents() {
        MainActivity main = Jobs.open(MainActivity.class);
        // fab2 on the home opens the chat group list.
        main.findViewById(R.id.fab2).performClick();
        OldChatGroupListActivity groups = Jobs.next(OldChatGroupListActivity.class);
        RecyclerView list = fragment(groups, ChatGroupListFragment.class).getView().findViewById(R.id.list);
        assertTrue(Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // The first row's first text begins with the group's name.
        assertTrue(Jobs.texts(Jobs.row(list, 0)).get(0).startsWith("Staff Room"));
        Jobs.tap(list, 0, 0);
        TUIGroupChatCustomActivity chat = Jobs.next(TUIGroupChatCustomActivity.class);
        send(chat, "明天带水彩笔");

        // TUIKit's chat title opens the group's info with its id.
        Intent info = new Intent(app, GroupInfoCustomActivity.class).putExtra("group_id", "g1");
        GroupInfoCustomActivity page = Jobs.open(GroupInfoCustomActivity.class, info);
        // The page shows the group id followed by its member count, here one.
        assertTrue(Jobs.texts(page).contains("g1（1人）"));
        // The first CompoundButton in the page's view tree is the one tapped; its toast must read
        // 已开启禁言 (muting on).
        find(page.getWindow().getDecorView(), CompoundButton.class).performClick();
        // The toast text is read from the toast's view, so the wait also needs that view to exist.
        assertTrue(Jobs.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && Jobs.texts(ShadowToast.getLatestToast().getView()).contains("已开启禁言")));
    }

    @Test
    public void noticeForwardedToATeacherReachesTheChat() {
        Jobs.open(MainActivity.class);
        // Both noticeId and msgId carry the same id n1.
        Intent intent = new Intent(app, NoticeDetailNewMainActivity.class).putExtra("noticeId", "n1").putExtra("msgId", "n1");
        NoticeDetailNewMainActivity notice = Jobs.open(NoticeDetailNewMainActivity.class, intent);
        // The more menu comes once the notice has loaded.
        assertTrue(Jobs.waitFor(() -> notice.findViewById(R.id.iv_toolbar_more).performClick() && shadowOf(app).getLatestPopupWindow() != null));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share).performClick();
        // The latest popup is looked up again after the share tap, since that tap may show another
        // popup.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.llGroupChat).performClick();
        ChatForwardMemberActivity picker = Jobs.next(ChatForwardMemberActivity.class);
        picker.findViewById(R.id.ll_teacher).performClick();
        RecyclerView teachers = picker.findViewById(R.id.rv_teacher);
        assertTrue(Jobs.waitFor(() -> teachers.getAdapter().getItemCount() == 2));
        // Checks the second teacher by its checkbox frame; the chat opened at the end belongs to
        // that teacher, p3.
        Jobs.tap(teachers, 1, R.id.fl_checkbox);
        picker.findViewById(R.id.btn_send).performClick();
        // The send is confirmed in a dialog before the picker finishes.
        tapText("发送");
        // The picker's result reaches the notice only through returnResult, and only then does the
        // notice offer to go to the chat.
        returnResult(notice, picker);
        assertTrue(Jobs.dialogTexts().toString(), Jobs.waitFor(() -> Jobs.dialogTexts().contains("分享成功,前往聊聊查看吗？")));
        // Going there opens the chat with that teacher.
        tapText("前往");
        assertEquals("p3", Jobs.next(TUIC2CChatActivity.class).getIntent().getStringExtra("chatId"));
    }

    @Test
    public void approvalAndMessageSettingsAreKept() {
        MineActivity mine = mine();
        mine.findViewById(R.id.item_11).performClick();
        ApproveSetActivity approvals = Jobs.next(ApproveSetActivity.class);
        SwitchButton task = approvals.findViewById(R.id.switchButton02);
        // Task approvals start switched on for the first school.
        assertTrue(Jobs.waitFor(task::isChecked));
        for (int i = 0; i < 11; i++) Jobs.idle();
        // A touch pair rather than performClick, the way a finger would flip the switch.
        tap(task);
        mine.findViewById(R.id.item_04).performClick();
        // The message setting switch_button_02 is turned off the same way.
        tap(Jobs.next(MessageSetActivity.class).findViewById(R.id.switch_button_02));

        // Opening the screens anew makes them load the settings again, so the checks read stored
        // values, not the switches just tapped.
        ApproveSetActivity again = Jobs.open(ApproveSetActivity.class);
        assertTrue(Jobs.waitFor(() -> ((SwitchButton) again.findViewById(R.id.switchButton01)).isChecked()));
        assertTrue(!((SwitchButton) again.findViewById(R.id.switchButton02)).isChecked());
        assertTrue(!((SwitchButton) Jobs.open(MessageSetActivity.class).findViewById(R.id.switch_button_02)).isChecked());
        // The other school's settings are its own.
        otherSchool();
        ApproveSetActivity other = Jobs.open(ApproveSetActivity.class);
        assertTrue(Jobs.waitFor(() -> ((SwitchButton) other.findViewById(R.id.switchButton02)).isChecked()));
        assertTrue(!((SwitchButton) other.findViewById(R.id.switchButton01)).isChecked());
    }

    /** A finger's tap on a switch. */
    private static void tap(View view) {
        // A down and an up event at (5, 5) inside the view make one tap; the idle then lets
        // whatever the toggle started run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Jobs.idle();
    }

    @Test
    public void standInRulesOfSchoolsProfileAndGroups() {
        DirectorApi api = DirectorApi.getInstance();
        // The schools list takes the user id the app sends as the name.
        assertEquals(2, api.getUserSchools("u1").toBlocking().first().data.size());
        // A profile edit sends the head image empty: the image stays.
        api.updateTeachMyInfo(new UpdateTeachMyInfoRequest("u1", 1, "Li Hua", "", "UploadFiles/head.jpg", "", null)).toBlocking().first();
        // After both calls the profile holds the second name together with the image path from the
        // first call.
        api.updateTeachMyInfo(new UpdateTeachMyInfoRequest("u1", 1, "Li Hong", "", "", "", null)).toBlocking().first();
        GetTeachMyInfoResponse.MyInfoData me = api.getTeachMyInfo("u1").toBlocking().first().data;
        assertEquals("Li Hong UploadFiles/head.jpg", me.TrueName + " " + me.Img);
        // Groups by type and class; the search narrows groups and teachers by name.
        assertEquals(1, api.getGroups("s1", 2, "c1", null).toBlocking().first().data.Groups.size());
        // A search for Wang with type 0 finds no group and exactly one teacher.
        GetGroupsResponse.GetGroupsBean found = api.getGroups("s1", 0, null, "Wang").toBlocking().first().data;
        assertEquals("0 Wang Fang", found.Groups.size() + " " + found.Teachers.get(0).NickName);
        assertEquals(1, found.Teachers.size());
    }

    /** Types a message into the chat's input bar and sends it; the chat then lists it. */
    private static void send(Activity chat, String text) {
        Jobs.idle();
        // The first EditText in the chat window's view tree is taken as the input bar.
        find(chat.getWindow().getDecorView(), EditText.class).setText(text);
        // The send button is found by its text 发送 and must be shown on screen.
        find(chat.getWindow().getDecorView(), "发送").performClick();
        assertTrue(Jobs.waitFor(() -> Jobs.texts(chat).stream().anyMatch(t -> t.contains(text))));
    }

    /** The home screen, then its head icon: Mine. */
    private static MineActivity mine() {
        MainActivity main = Jobs.open(MainActivity.class);
        // Waits until the phone number is stored before tapping the head icon; the result of this
        // wait is not asserted.
        Jobs.waitFor(() -> !SPUtils.getInstance().getString("userPhoneNum").isEmpty());
        main.findViewById(R.id.iv_head).performClick();
        return Jobs.next(MineActivity.class);
    }

    /** Android's part: hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity caller, Activity started) {
        // Passes the started activity's own intent, result code and result data, as its finish
        // would have returned them to the caller.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        Jobs.idle();
    }

    /** Taps the text in the latest dialog. */
    private static void tapText(String text) {
        // Only the latest dialog is searched, so text in a dialog shown earlier cannot be tapped
        // this way.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + Jobs.dialogTexts(), found != null);
        found.performClick();
        Jobs.idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, the view itself before its children; returns the first match, or null when
        // none is found.
        if (type.isInstance(view)) return (T) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(View view, String text) {
        // contentEquals compares against the CharSequence directly; isShown skips views that are
        // hidden themselves or inside a hidden parent.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void installWeChat() {
        // An otherwise empty PackageInfo is enough for the shadow package manager to list the
        // package.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** The login screen of a first start, its agreement agreed to (which starts push) and ticked. */
    private static LoginActivityTeacher loginScreen() {
        // Opens the login screen and runs agree on it.
        return agree(Jobs.open(LoginActivityTeacher.class));
    }

    private static LoginActivityTeacher agree(LoginActivityTeacher login) {
        // Clicks the view with that id in every shown dialog that has one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(0x7f0a00ef) != null) dialog.findViewById(0x7f0a00ef).performClick();
        }
        // Ticks the read box after the dialogs are handled.
        login.findViewById(R.id.iv_read).performClick();
        return login;
    }

    /** WeChat's part: it takes the app's auth request and starts the app's callback screen with its answer. */
    private void weChatAnswers(String code) {
        // The next started activity must be the auth request sent to com.tencent.mm.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The state is copied from the request's extras into the reply.
        resp.state = new SendAuth.Req(request.getExtras()).state;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The token key travels in the same bundle as the reply.
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Delivers the bundle to the app's own package; the reply must bring up WXEntryActivity.
        MMessageActV2.send(app, args);
        Jobs.next(WXEntryActivity.class);
    }

    /** The code of the SMS that the stand-in sent last (the user reads it on the phone). */
    @SuppressWarnings("unchecked")
    private static String smsCode() throws Exception {
        // Reflection reaches BackendStandIn's static server field and that server's smsCodes map.
        Field server = BackendStandIn.class.getDeclaredField("server");
        Field codes = StubServer.class.getDeclaredField("smsCodes");
        server.setAccessible(true);
        codes.setAccessible(true);
        String last = null;
        // Keys are compared as longs and the greatest one wins, kept as key, space, value.
        // Example: key 12 with value x:4821 beats key 5, giving 12 x:4821. With an empty map, last
        // stays null and the next line throws NullPointerException.
        for (Map.Entry<String, String> e : ((Map<String, String>) codes.get(server.get(null))).entrySet()) {
            if (last == null || Long.parseLong(e.getKey()) > Long.parseLong(last.split(" ")[0])) last = e.getKey() + " " + e.getValue();
        }
        // Keeps the text after the first colon; in the example it returns 4821.
        return last.substring(last.indexOf(':') + 1);
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        // Only the fragments of the activity's support fragment manager are searched, not their
        // child fragments; the first of the type is returned, else the test fails with
        // AssertionError naming the type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void headImageUploadWaitClosedWithBackLeavesTheScreenAndSavesThePicture() throws Exception {
        pickHeadPicture();
        // The user closes the upload's wait with the back key; the upload goes on and is saved.
        ShadowDialog.getLatestDialog().cancel();
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("修改成功")));
    }

    @Test
    public void homeBroughtBackShowsTheAdsOfTheHomeData() throws Exception {
        // The home of the account's school carries one advertisement.
        JsonObject ad = new JsonObject();
        ad.addProperty("ImgPath", "UploadFiles/open-day.jpg");
        ad.addProperty("Title", "Open day");
        JsonArray ads = new JsonArray();
        ads.add(ad);
        // restartWith edits the seed data before the backend starts again: the first HomeVM entry
        // gets an AdImgInfos array holding the one ad.
        BackendStandIn.restartWith(seed -> seed.getAsJsonArray("HomeVM").get(0).getAsJsonObject().add("AdImgInfos", ads));
        // The main screen brought back with index 0 shows the home whose first page is MainFragmentOld.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent(app, MainActivity.class).putExtra("index", 0));
        assertTrue(Jobs.waitFor(() -> {
            // The banner is read from FragmentCache's MainFragmentOld; the wait holds until it
            // exists and shows the ad's title.
            View banner = FragmentCache.getInstance().getMainFragmentOld().getBannerView();
            return banner != null && Jobs.texts(banner).contains("Open day");
        }));
    }
}
