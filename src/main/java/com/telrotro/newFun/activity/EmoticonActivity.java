/*
 * Shows five mood tabs, each a fragment from a state pager adapter, with tab titles taken from the
 * mood names. Each fragment gets a direct reference to this activity through its public activity
 * field before it is returned.
 */
package com.telrotro.newFun.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrotro.newFun.fragment.AngryEmoticonFragment;
import com.telrotro.newFun.fragment.HappyEmoticonFragment;
import com.telrotro.newFun.fragment.LoveEmoticonFragment;
import com.telrotro.newFun.fragment.MiscEmoticonFragment;
import com.telrotro.newFun.fragment.SadEmoticonFragment;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * The emoticons by mood, one tab each (opened from FontCreateAct).
 */
public class EmoticonActivity extends AppCompatActivity {
    /**
     * Order must match the branches of getItem: index 2 is Love both as a title and as a fragment.
     */
    private static final String[] MOODS = {"Happy", "Sad", "Love", "Angry", "Misc"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon);
        setTitle("Emoticons");
        ViewPager pager = findViewById(R.id.emoticonPager);
        pager.setAdapter(new MoodPagerAdapter());
        ((TabLayout) findViewById(R.id.emoticonTabs)).setupWithViewPager(pager);
    }

    /**
     * A state adapter: a page that comes back gets a new fragment, whose list is then filled once.
     */
    private class MoodPagerAdapter extends FragmentStatePagerAdapter {
        MoodPagerAdapter() {
            // With this behaviour only the visible fragment is resumed; its neighbours stay
            // started.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return MOODS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels are read straight from MOODS, so getCount and the titles cannot disagree.
            return MOODS[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to Happy, Sad, Love and Angry; anything else falls through to
            // Misc.
            if (position == 0) {
                HappyEmoticonFragment fragment = new HappyEmoticonFragment();
                // Set before the fragment is returned, so the reference is in place before the
                // pager adds it.
                fragment.activity = EmoticonActivity.this;
                return fragment;
            } else if (position == 1) {
                SadEmoticonFragment fragment = new SadEmoticonFragment();
                fragment.activity = EmoticonActivity.this;
                return fragment;
            } else if (position == 2) {
                LoveEmoticonFragment fragment = new LoveEmoticonFragment();
                fragment.activity = EmoticonActivity.this;
                return fragment;
            } else if (position == 3) {
                AngryEmoticonFragment fragment = new AngryEmoticonFragment();
                fragment.activity = EmoticonActivity.this;
                return fragment;
            }
            MiscEmoticonFragment fragment = new MiscEmoticonFragment();
            fragment.activity = EmoticonActivity.this;
            return fragment;
        }
    }
}
