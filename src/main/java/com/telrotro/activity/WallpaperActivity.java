/*
 * Shows a WallpaperFragment in the content area, created only when the fragment manager holds no
 * fragment tagged "myFragmentTag".
 */
package com.telrotro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrotro.Fragment.WallpaperFragment;
import com.telrotro.resources.StyleIds;

public class WallpaperActivity extends AppCompatActivity {
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StyleIds.wallpaperLayout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentByTag("myFragmentTag");

        // A fragment the manager restored after recreation is found by tag and reused, so a second
        // copy is not stacked on top.
        if (fragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment = new WallpaperFragment();
            fragmentTransaction.add(android.R.id.content, fragment, "myFragmentTag");
            fragmentTransaction.commit();
        }
    }
}
