package com.syderio.director;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids that the given R classes were built against name the same resources in aapt's table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePinsTest {

    @Test
    public void givenIdsResolveToTheirNames() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(2131558416, R.layout.abc_action_bar_title_item);
        assertEquals("abc_action_bar_title_item", res.getResourceEntryName(2131558416));
        // Set in a static block of the given com.chad.library.R, so not a compile-time constant.
        assertEquals("brvah_quick_view_load_more",
                res.getResourceEntryName(com.chad.library.R.layout.brvah_quick_view_load_more));
        assertEquals("brvah_loading", res.getResourceEntryName(com.chad.library.R.string.brvah_loading));
    }
}
