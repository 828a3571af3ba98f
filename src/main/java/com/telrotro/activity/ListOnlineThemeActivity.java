package com.telrotro.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.telrotro.Fragment.DiySettingFragment;
import com.telrotro.Fragment.MainThemeFragment;
import com.telrotro.Fragment.MyThemeFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * The home: one tab for each of the store, my themes and settings, each hosting its fragment.
 */
public class ListOnlineThemeActivity extends AppCompatActivity {
    /** The home while it is open; other screens check it before they go back to it. */
    public static Activity act;
    /** The keyboard languages that the user picked, by name. */
    public static ArrayList<String> langs_code = new ArrayList<>();
    /** The folder of the theme that was applied last. */
    public static String folderName = "";

    private final Map<Integer, Supplier<Fragment>> tabs = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.list_online_theme);
        tabs.put(R.string.tab_store, MainThemeFragment::new);
        tabs.put(R.string.tab_my_themes, MyThemeFragment::new);
        tabs.put(R.string.tab_settings, DiySettingFragment::new);
        TabLayout tabLayout = findViewById(R.id.homeTabs);
        for (int title : tabs.keySet()) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (savedInstanceState == null && !tabs.isEmpty()) show(0);
    }

    private void show(int position) {
        Supplier<Fragment> fragment = new ArrayList<>(tabs.values()).get(position);
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, fragment.get()).commit();
    }

    @Override
    protected void onDestroy() {
        if (act == this) act = null;
        super.onDestroy();
    }
}
