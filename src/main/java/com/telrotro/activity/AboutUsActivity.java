/*
 * Inflates the about layout and fills the version line with the installed package's versionName,
 * through the about_us_version format string.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/** About the app: its name, its version when the manifest gives one, and what it is. Opened from the settings list. */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, and then the layout's own text
            // stays.
            if (version != null) {
                ((TextView) findViewById(R.id.aboutUsVersion)).setText(getString(R.string.about_us_version, version));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
