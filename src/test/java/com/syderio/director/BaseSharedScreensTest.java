package com.syderio.director;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.download.DownloadActivity;
import com.syderio.director.model.response.LoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.StubServer;

/** The shared part's screens open, logged in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseSharedScreensTest {
    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start(0, new File("stubs/backend-seed.json"), Files.createTempDirectory("uploads").toFile());
        AppConstants.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        DirectorApi.instance = null;
        LoginResponse login = DirectorApi.getInstance().login("13800000000", "abc123", 3).toBlocking().first();
        SPUtils.getInstance().put("userId", login.data.UserId);
        SPUtils.getInstance().put("schoolId", login.data.SchoolId);
        SPUtils.getInstance().put("Cookie", login.data.Ticket);
    }

    @After
    public void stopBackend() {
        server.stop();
        DirectorApi.instance = null;
    }

    @Test
    public void screensOpen() {
        Bundle tabIndex = new Bundle();
        // TeachScorePresenter opens the main screen on tab 1 with the "show" flag.
        tabIndex.putInt("index", 1);
        tabIndex.putBoolean("show", true);
        Object[][] screens = {
                {MainActivity.class, new Bundle()},
                {MainActivity.class, tabIndex},
                {DownloadActivity.class, new Bundle()},
        };
        List<String> failed = new ArrayList<>();
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras((Bundle) screen[1]);
            try {
                Robolectric.buildActivity(cls, intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable t) {
                failed.add(cls.getSimpleName() + ": " + t);
            }
        }
        assertTrue("screens that throw:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
