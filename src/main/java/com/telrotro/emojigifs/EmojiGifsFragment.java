/*
 * Inflates the tab layout and wires its single button to launch ZenneZaActivity; the fragment
 * keeps no state of its own.
 */
package com.telrotro.emojigifs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * The "Emoji Gifs" tab of ZenneZaFragment: the way into the emoji maker (ZenneZaActivity), which
 * itself leads on to My Creations and the photo masks.
 */
public class EmojiGifsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_emoji_gifs, container, false);
        // getActivity supplies the host activity as the Intent's context.
        view.findViewById(R.id.btnMakeEmoji).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), ZenneZaActivity.class)));
        return view;
    }
}
