package com.syderio.director.ui.base;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base for screens that host fragments under the shared toolbar; BaseFragmentActivity_ViewBinding
 * fills the toolbar views.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    public RelativeLayout mAppBar;
    public ImageView mToolbarNavigation;
    public TextView mToolbarTitle;
    public TextView mToolbarSubTitle;
}
