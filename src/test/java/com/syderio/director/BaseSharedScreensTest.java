package com.syderio.director;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.syderio.director.download.DownloadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The shared part's screens open, logged in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class BaseSharedScreensTest {
    @Before
    public void logIn() throws Exception {
        BackendStandIn.start(BackendStandIn.SEED);
        BackendStandIn.logIn();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void screensOpen() throws Exception {
        Bundle tabIndex = new Bundle();
        // TeachScorePresenter opens the main screen on tab 1 with the "show" flag.
        tabIndex.putInt("index", 1);
        tabIndex.putBoolean("show", true);
        // Each row pairs a screen class with the extras its intent carries; an empty Bundle opens
        // the screen with no extras.
        Object[][] screens = {
                {MainActivity.class, new Bundle()},
                {MainActivity.class, tabIndex},
                {DownloadActivity.class, new Bundle()},
        };
        List<String> failed = new ArrayList<>();
        List<String> unreadable = new ArrayList<>();
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras((Bundle) screen[1]);
            try {
                // setup runs the activity through create, start and resume; idling the main looper
                // then runs work posted meanwhile before the views are checked.
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                // Only the row with non-empty extras is labelled " tab 1", so the two MainActivity
                // rows stay apart in the report.
                unreadable.addAll(PhoneScreen.check(cls.getSimpleName() + (((Bundle) screen[1]).isEmpty() ? "" : " tab 1"), activity));
            } catch (Throwable t) {
                // Throwable is caught rather than Exception, so errors thrown while opening a
                // screen are recorded too and the remaining screens still open.
                failed.add(cls.getSimpleName() + ": " + t);
            }
        }
        assertTrue("screens that throw:\n" + String.join("\n", failed), failed.isEmpty());
        PhoneScreen.assertReachable("shared", unreadable);
    }
}
