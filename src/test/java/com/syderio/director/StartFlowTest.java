package com.syderio.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.svideosdk.AlivcSdkCore;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.app.MyApp;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.ui.activity.DummyActivity;
import com.syderio.director.ui.activity.GuideActivity;
import com.syderio.director.ui.activity.LoginActivity;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The first open, from the launcher through the guide and a password login to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private Application app;

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start(BackendStandIn.SEED);
        // A fresh start: a main screen of an earlier test in this JVM leaves the flag set, and
        // utilcode's SPUtils keeps the earlier tests' preferences (guide seen, session).
        BaseApp.isLoggedIn = false;
        SPUtils.getInstance().clear();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void firstOpenGoesThroughGuideAndLoginToMainTabs() throws Exception {
        assertEquals(MyApp.class, app.getClass());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DummyActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(DummyActivity.class, launch).setup();
        open(SplashActivity.class);
        Activity guide = open(GuideActivity.class);
        assertFalse(SPUtils.getInstance().getBoolean("firstOpen", true));
        // The guide started the SDKs (MyApp.initSdks).
        assertTrue(MyApp.x5Initialized);

        guide.findViewById(R.id.ll_jump).performClick();
        Activity teacher = open(LoginActivityTeacher.class);
        // The agreement sheet's agree button starts push, then the box is ticked for phone login.
        // (The update check's offer of a newer version may show over the sheet.)
        for (Dialog sheet : ShadowDialog.getShownDialogs()) {
            if (sheet.findViewById(0x7f0a00ef) != null) sheet.findViewById(0x7f0a00ef).performClick();
        }
        teacher.findViewById(R.id.iv_read).performClick();
        teacher.findViewById(R.id.ll_phone).performClick();

        Activity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.editText_secret)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();

        MainActivity main = (MainActivity) open(MainActivity.class);
        assertEquals(5, main.alphaTabsIndicator.getChildCount());
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.frame));
        // The Aliyun licence refused.
        assertFalse(MyApp.isLicenseReady);
        assertEquals(AlivcSdkCore.LICENSE_ERROR_NOT_FOUND, MyApp.licenseErrorCode);
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.editText_secret)).setText("wrong1");
        login.findViewById(R.id.btn_login).performClick();
        // The app prefixes the backend's msg with its own words for the code.
        for (int i = 0; i < 100 && !shownTexts().toString().contains("账号或密码错误"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shownTexts().toString(), shownTexts().toString().contains("账号或密码错误"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The texts of the latest dialog shown. */
    private static List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.getWindow() != null) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits (up to ten seconds of the app's time, the backend answering meanwhile) for the next screen and opens it. */
    private Activity open(Class<? extends Activity> expected) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen opened; expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
