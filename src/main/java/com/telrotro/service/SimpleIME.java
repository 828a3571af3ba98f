package com.telrotro.service;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrotro.Model.SoundListItem;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.view.MyKeyboardView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * The keyboard: QWERTY keys drawn with the applied theme (see MyKeyboardView.applyTheme) that type
 * into the focused field. The screens and adapters that the keyboard opens or hosts reach it
 * through the statics.
 */
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    /**
     * Built-in images of the keys and bar icons, used at index 0 when the theme brings none.
     */
    public static int[] generalKeys_unpresed = {R.drawable.kb_key}, generalKeys_presed = {R.drawable.kb_key_pressed},
            sidekey_unpresed = {R.drawable.kb_side_key}, sidekey_presed = {R.drawable.kb_key_pressed},
            delkey_unpresed = {R.drawable.kb_side_key}, dotKeys_unpresed = {R.drawable.kb_key},
            dotKeys_presed = {R.drawable.kb_key_pressed}, spacekey_unpresed = {R.drawable.kb_key},
            spacekey_presed = {R.drawable.kb_key_pressed}, menuKeys = {R.drawable.ic_menu28},
            voiceKeys = {R.drawable.ic_voice28}, emojiKeys = {R.drawable.ic_emoji28},
            closeKeys = {R.drawable.ic_keyboard28}, theme_key = {R.drawable.ic_theme28};
    /**
     * The running keyboard and its keys; null while none runs.
     */
    public static InputMethodService ims;
    public static MyKeyboardView kv;
    /**
     * themeMenulay is the bar above the keys that the panels use; the progress views belong to the
     * GIF panel and stay null without it.
     */
    public static View themeMenulay, gifMainProgressView, gifSearchCategoryProgressView;
    public static boolean isFancyFontDisplay, isRichContentGIFSupported, isChatApp;
    /**
     * Texts of the art panel's items, by the position that ArtAdapter passes.
     */
    public final ArrayList<String> arts = new ArrayList<>();

    private SharedPreferences prefs;
    private Map<Integer, String> fancy;
    private SoundPool soundPool;
    private int soundId;
    private float volume;

    @Override
    public void onCreate() {
        super.onCreate();
        ims = this;
        prefs = getSharedPreferences(PreferenceKeys.THEME_PREFS, MODE_PRIVATE);
    }

    @Override
    public void onDestroy() {
        ims = null;
        kv = null;
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        themeMenulay = new LinearLayout(this);
        kv = new MyKeyboardView(this, null);
        kv.setOnKeyboardActionListener(this);
        root.addView(themeMenulay);
        root.addView(kv);
        return root;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // A theme, font, sound or height chosen since the keyboard was last shown.
        refreshKeyboard();
    }

    /**
     * Reloads the applied theme, the fancy font, the key sound and the keys.
     */
    public void refreshKeyboard() {
        if (kv == null) {
            return;
        }
        kv.applyTheme(prefs);
        isFancyFontDisplay = prefs.getBoolean("isapply_fancy", false);
        fancy = new Gson().fromJson(prefs.getString("hashString", "{}"), new TypeToken<HashMap<Integer, String>>() {
        }.getType());
        loadSound();
        SetSelectKeyBoard();
    }

    public void refreshFont() {
        refreshKeyboard();
    }

    /**
     * Shows the keys again in place of a panel.
     */
    public void hideLay() {
        if (kv != null) {
            kv.setVisibility(View.VISIBLE);
        }
    }

    public void changeHeight() {
        hideLay();
        SetSelectKeyBoard();
    }

    /**
     * Builds the keys from the preferences: the number row (numeric_on) and the height in pixels
     * (keyboardHeight, -1 for the layout's own), shared evenly by the rows.
     */
    public void SetSelectKeyBoard() {
        if (kv == null) {
            return;
        }
        boolean numbers = prefs.getBoolean("numeric_on", true);
        int height = prefs.getInt("keyboardHeight", -1);
        final int rowHeight = height > 0 ? height / (numbers ? 5 : 4) : 0;
        kv.setKeyboard(new Keyboard(this, R.xml.kb_qwerty, numbers ? R.id.kb_number_row : 0) {
            @Override
            protected Row createRowFromXml(Resources res, XmlResourceParser parser) {
                Row row = super.createRowFromXml(res, parser);
                if (rowHeight > 0) {
                    row.defaultHeight = rowHeight;
                }
                return row;
            }
        });
    }

    /**
     * The sound picked in the sound list (selectedSountID, 0 is none), once downloaded.
     */
    private void loadSound() {
        soundId = 0;
        int pos = prefs.getInt("selectedSountID", 0);
        volume = Math.min(1f, prefs.getFloat("soundProgress", 10f) / 15f);
        try {
            String path = new Gson().fromJson(prefs.getString(PreferenceKeys.SOUND_DATA, ""), SoundListItem[].class)[pos].getMp3file();
            if (pos > 0 && new File(path).isFile()) {
                if (soundPool == null) {
                    soundPool = new SoundPool.Builder().build();
                }
                soundId = soundPool.load(path, 1);
            }
        } catch (Exception ignored) {
            // No sound list saved yet.
        }
    }

    public void addClip(String text) {
        commit(text);
    }

    public void addTextHeartEmoji(String text) {
        commit(text);
    }

    public void clickeventHeartEmoji(int position) {
        if (position < arts.size()) {
            commit(arts.get(position));
        }
    }

    private void commit(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        if (kv == null || ic == null) {
            return;
        }
        if (soundId != 0) {
            soundPool.play(soundId, volume, volume, 1, 0, 1f);
        }
        Keyboard keyboard = kv.getKeyboard();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // The selection, or the character before the cursor (a surrogate pair as one).
            if (TextUtils.isEmpty(ic.getSelectedText(0))) {
                ic.deleteSurroundingTextInCodePoints(1, 0);
            } else {
                ic.commitText("", 1);
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            keyboard.setShifted(!keyboard.isShifted());
            kv.invalidateAllKeys();
        } else if (primaryCode == '\n') {
            // The field's action (search, send, next...) or a new line.
            if (!sendDefaultEditorAction(true)) {
                ic.commitText("\n", 1);
            }
        } else {
            int code = keyboard.isShifted() ? Character.toUpperCase(primaryCode) : primaryCode;
            if (keyboard.isShifted()) {
                keyboard.setShifted(false);
                kv.invalidateAllKeys();
            }
            String fancyText = isFancyFontDisplay && fancy != null ? fancy.get(code) : null;
            commit(fancyText != null ? fancyText : String.valueOf((char) code));
        }
    }

    @Override
    public void onText(CharSequence text) {
        commit(text);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
