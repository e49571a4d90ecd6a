/*
 * Starts SplashActivity when BaseApp.isLoggedIn is false, then finishes itself straight away in
 * every case without setting a layout.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syderio.director.app.base.BaseApp;

public class DummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!BaseApp.isLoggedIn) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
    }
}
