/*
 * Shows the app's name and installed version, both read from the PackageManager; opened from the
 * settings screen without extras.
 */
package com.zf.craftsman.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zf.craftsman.R;

/**
 * 关于我们
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Fills the name from the application label and the version from the installed package info.
     * If the package lookup fails or versionName is null, the screen still shows the "版本 " prefix
     * with nothing after it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cra_activity_about);
        findViewById(R.id.left_bt).setOnClickListener(this);
        ((TextView) findViewById(R.id.about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // Starts empty so that the text below always has a string to append, even when
        // getPackageInfo throws.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + (version == null ? "" : version));
    }

    /**
     * Only the back button is registered with this listener, so any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_bt) onBackPressed();
    }
}
