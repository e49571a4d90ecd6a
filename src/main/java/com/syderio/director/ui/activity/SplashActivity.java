package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.MainActivity;
import com.syderio.director.R;

/**
 * Start screen, opened by DummyActivity. After SPLASH_DURATION_MS it opens the guide on the first
 * open, the main screen when a login is stored, else the login screen, and finishes itself.
 */
public class SplashActivity extends Activity {

    private static final long SPLASH_DURATION_MS = 3500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(this::openNext, SPLASH_DURATION_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void openNext() {
        // GuideActivity clears firstOpen; the login presenters set hasLogined and
        // BaseApp.clearUserData clears it.
        Class<?> next;
        if (SPUtils.getInstance().getBoolean("firstOpen", true)) {
            next = GuideActivity.class;
        } else if (SPUtils.getInstance().getBoolean("hasLogined", false)) {
            next = MainActivity.class;
        } else {
            next = LoginActivityTeacher.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
