package com.syderio.director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.director.BackendStandIn;
import com.syderio.director.Jobs;
import com.syderio.director.MainActivity;
import com.syderio.director.R;
import com.syderio.director.download.UploadToAliService;
import com.syderio.director.ui.activity.SchoolActivityAlbumAddMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Albums and videos of the Activities tab, 智能相册, 园所巡检, uploads and downloads, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsMediaJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Jobs.startLoggedIn();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void albumAddedWithPhotosShowsInTheActivitiesTabAfterItsUpload() throws Exception {
        // The home "+" hands the picked photos (host: the picker) to the add screen.
        Intent intent = new Intent(app, SchoolActivityAlbumAddMainActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("datas", photos(2));
        intent.putExtras(extras);
        Activity add = Jobs.open(SchoolActivityAlbumAddMainActivity.class, intent);
        ((EditText) add.findViewById(R.id.edt_title_name)).setText("Sports day");
        add.findViewById(R.id.tv_tag_name).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        add.findViewById(R.id.ll_mode).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        tapText(popup, "全校教师及家长可见");
        tapText(popup, "确定");
        add.findViewById(R.id.tv_submit_upload).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(Jobs.waitFor(() -> Jobs.dialogTexts().contains("开始上传，请稍后查看上传结果")));
        // The system runs the upload service for each photo.
        runStartedServices(UploadToAliService.class);

        MainActivity main = Jobs.open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.alphaTabsIndicator)).getChildAt(1).performClick();
        assertTrue(Jobs.waitFor(() -> rowTexts(main.findViewById(R.id.recycleView)).contains("Sports day")));
        View first = Jobs.row(main.findViewById(R.id.recycleView), 0);
        assertTrue(Jobs.texts(first).toString(), Jobs.texts(first).contains("活动"));
    }

    /** Picked photos as the picker gives them: real files on the device. */
    private ArrayList<LocalMedia> photos(int count) throws Exception {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(app.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            media.setMimeType("image/jpeg");
            picked.add(media);
        }
        return picked;
    }

    /** Plays the system's part: runs each service the app started, with the app's intent. */
    private void runStartedServices(Class<? extends Service> service) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(service.getName(), started.getComponent().getClassName());
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
    }

    /** The texts of the list's first rows. */
    private static ArrayList<String> rowTexts(RecyclerView list) {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = Jobs.row(list, i);
            if (row != null) texts.addAll(Jobs.texts(row));
        }
        return texts;
    }

    /** Taps the visible view showing exactly this text. */
    private static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text + " in " + Jobs.texts(root), view);
        view.performClick();
        Jobs.idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }
}
