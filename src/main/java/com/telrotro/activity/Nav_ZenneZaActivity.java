/*
 * Shows the emoji and sticker hub by placing a single ZenneZaFragment into the container of its
 * layout on first creation.
 */
package com.telrotro.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrotro.Fragment.ZenneZaFragment;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Hub of the emoji and sticker area: hosts ZenneZaFragment (Emoji Gifs and My Pack tabs).
 * Started from a push message, the splash, the sticker pack screens and EmojiPreviewActivity.
 */
public class Nav_ZenneZaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_zenne_za);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // The tag lets other code find this fragment with findFragmentByTag. add is used
            // because the container starts empty.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.navZenneZaContainer, new ZenneZaFragment(), ZenneZaFragment.TAG).commit();
        }
    }
}
