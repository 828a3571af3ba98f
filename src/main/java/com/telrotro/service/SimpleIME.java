package com.telrotro.service;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrotro.Model.ArtMojiModelSimpleIME;
import com.telrotro.Model.FontFreeModel;
import com.telrotro.Model.SoundListItem;
import com.telrotro.Utility.Utils;
import com.telrotro.activity.EffectListActivity;
import com.telrotro.activity.OpenKeyboardHeightDialogActivity;
import com.telrotro.activity.OpenLanguageDialogActivity;
import com.telrotro.activity.SoundListActivity;
import com.telrotro.activity.VoiceTypingLangListActivity;
import com.telrotro.adapter.ClipboardAdapter;
import com.telrotro.adapter.TextMojiListAdpter;
import com.telrotro.emojiutil.EmojiUtils;
import com.telrotro.exploree.EditorInfoCompat;
import com.telrotro.exploree.InputContentInfoCompat;
import com.telrotro.exploree.StickerUtils;
import com.telrotro.gifview.GifResultsView;
import com.telrotro.gifview.GifTagsView;
import com.telrotro.input.InputViewHolder;
import com.telrotro.input.ThemedInputViewHolder;
import com.telrotro.newSticker.adapter.WAStickerTabImgDetailAdapter;
import com.telrotro.newSticker.model.WAStickerEmojiModel;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.staticData.StaticPath;
import com.telrotro.util.DisplayUtils;
import com.telrotro.view.EffectView;
import com.telrotro.view.MyKeyboardView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import emoji.FrecencyStore;
import emoji.TextFrecencyStore;
import org.json.JSONArray;
import org.json.JSONException;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * The keyboard: QWERTY keys drawn with the applied theme (see MyKeyboardView.applyTheme) that type
 * into the focused field. The screens and adapters that the keyboard opens or hosts reach it
 * through the statics.
 */
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, GifResultsView, GifTagsView {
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
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).addPrimaryClipChangedListener(clipListener);
        // The languages (Utils.langueges) and settings that the screens the keyboard opens read.
        Utils.setStaticVariables(this);
    }

    @Override
    public void onDestroy() {
        ims = null;
        kv = null;
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipListener);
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
        // Two rows above the keys: the panels' buttons, then the screens' buttons.
        ((LinearLayout) themeMenulay).setOrientation(LinearLayout.VERTICAL);
        kv = new MyKeyboardView(this, null);
        kv.setOnKeyboardActionListener(this);
        root.addView(themeMenulay);
        keysFrame = new FrameLayout(this);
        keysFrame.addView(kv);
        root.addView(keysFrame);
        addPanels(root);
        addBarButtons((LinearLayout) themeMenulay);
        return root;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        checkRichContent(info);
        // A theme, font, sound or height chosen since the keyboard was last shown.
        refreshKeyboard();
        autoCaps();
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
        setTapEffect();
        SetSelectKeyBoard();
    }

    public void refreshFont() {
        hideLay();
        refreshKeyboard();
    }

    /**
     * Shows the keys again in place of a panel.
     */
    public void hideLay() {
        if (kv != null) {
            kv.setVisibility(View.VISIBLE);
            panel.setVisibility(View.GONE);
            themeMenulay.setVisibility(View.VISIBLE);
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
        applyLanguage(kv.getKeyboard());
    }

    /**
     * The sound picked in the sound list (selectedSountID, 0 is none), once downloaded.
     */
    private void loadSound() {
        if (soundPool != null && soundId != 0) {
            soundPool.unload(soundId);
        }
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
        // The key sound and a short vibration, as the sound and preference screens set them.
        if (Utils.isSoundOn && soundId != 0) {
            soundPool.play(soundId, volume, volume, 1, 0, 1f);
        }
        if (Utils.isVibrateOn) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        }
        tapEffect(primaryCode);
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
        if (primaryCode != Keyboard.KEYCODE_SHIFT) {
            autoCaps();
        }
    }

    /**
     * Shift at the start of the field or of a sentence, where the field asks for capitals and auto
     * capitalization is on (Utils.isCapsOn).
     */
    private void autoCaps() {
        InputConnection ic = getCurrentInputConnection();
        if (Utils.isCapsOn && kv != null && ic != null && field != null) {
            kv.setShifted(ic.getCursorCapsMode(field.inputType) != 0);
        }
    }

    // ---- Tap effect and the panels shown in place of the keys: emoji, textmoji, clipboard, fancy fonts, art ----
    private FrameLayout keysFrame, panel;
    private EffectView effect;
    /**
     * Texts copied while the keyboard runs, newest first, for the clipboard panel.
     */
    public final ArrayList<String> clips = new ArrayList<>();
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener = () -> {
        ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        if (!TextUtils.isEmpty(text)) {
            clips.remove(text.toString());
            clips.add(0, text.toString());
        }
    };
    /**
     * Names of the built-in fancy fonts, rows 1 to 10 of LatinIMEOnlineFontAdpter.
     */
    private static final String[] FANCY_NAMES = {"v\u03b9s\u03b9\u0432\u2113\u03b5 \u0493\u03c3\u03b7\u0442",
            "\u0282\u0271ooth \u03ddont", "Below Font", "\u249d\u24ad\u249c\u24ae\u24ae", "\u24d2\u24d8\u24e1\u24d2\u24db",
            "\ud83d\udce7\u264f\u2b55", "\uff55-\uff4c\uff49\uff47\uff48\uff54", "\u0492R\u0394IGHT",
            "\u1e98\u212e\u0457\u0491\u2202", "nds\u0131p\u0259"};

    /**
     * The touch effect over the keys while "touch_effect_on" (the effect list's choice).
     */
    private void setTapEffect() {
        if (effect != null) {
            keysFrame.removeView(effect);
            effect = null;
        }
        if (prefs.getBoolean("touch_effect_on", false)) {
            int dpi = getResources().getDisplayMetrics().densityDpi;
            effect = new EffectView(this, false, dpi <= 320 ? "xhdpi" : dpi >= 640 ? "xxxhdpi" : "xxhdpi");
            keysFrame.addView(effect, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    private void tapEffect(int code) {
        if (effect == null) {
            return;
        }
        for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                effect.onTouch(key.x + key.width / 2, kv.getHeight() - key.y - key.height / 2, true);
                return;
            }
        }
    }

    private void addPanels(LinearLayout root) {
        panel = new FrameLayout(this);
        panel.setVisibility(View.GONE);
        root.addView(panel, new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this, 260)));
        LinearLayout bar = new LinearLayout(this);
        ((LinearLayout) themeMenulay).addView(bar);
        barButton(bar, R.id.kb_keys, "ABC", v -> hideLay());
        barButton(bar, R.id.kb_emoji, "\u263a", v -> showPanel(new InputViewHolder(this, kv, getCurrentInputConnection(), emoji -> {
            commit(EmojiUtils.toDisplayString(emoji));
            FrecencyStore.getInstance(this).recordUsage(emoji);
        }, this).getView()));
        barButton(bar, R.id.kb_textmoji, ":-)", v -> showPanel(new ThemedInputViewHolder(this, kv, getCurrentInputConnection(), text -> {
            commit(text);
            TextFrecencyStore.getInstance(this).recordUsage(text);
        }, this).getView()));
        barButton(bar, R.id.kb_clipboard, "Clip", v -> {
            ListView list = new ListView(this);
            list.setAdapter(new ClipboardAdapter(this, clips));
            showPanel(list);
        });
        barButton(bar, R.id.kb_fonts, "Fonts", v -> {
            ArrayList<FontFreeModel> fonts = new ArrayList<>();
            fonts.add(new FontFreeModel("Default", "online", "", "", "Default", ""));
            for (String name : FANCY_NAMES) {
                fonts.add(new FontFreeModel(name, "online", "", "", name, ""));
            }
            // Fonts downloaded from the store: one glyph per line in Fancy_Font/<name>.txt.
            File[] files = new File(StaticPath.file_path + "Fancy_Font").listFiles();
            for (File file : files != null ? files : new File[0]) {
                String name = file.getName().replaceFirst("\\.txt$", "");
                fonts.add(new FontFreeModel(name, "online", "", file.getPath(), name, ""));
            }
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new LatinIMEOnlineFontAdpter(this, this, fonts));
            showPanel(list);
        });
        barButton(bar, R.id.kb_art, "Art", v -> {
            // The ArtMoji categories that the splash saved and that the user added (ArtMojiActivity).
            ArrayList<String> names = new ArrayList<>();
            ArrayList<ArtMojiModelSimpleIME> arts = new ArrayList<>();
            this.arts.clear();
            try {
                JSONArray data = new JSONArray(prefs.getString("art_data", "[]"));
                JSONArray added = new JSONArray(prefs.getString("art_name", "[]"));
                for (int i = 0; i < added.length(); i++) {
                    names.add(added.getString(i));
                }
                for (int i = 0; i < data.length(); i++) {
                    String category = data.getJSONObject(i).keys().next();
                    JSONArray items = data.getJSONObject(i).getJSONArray(category);
                    for (int j = 0; j < items.length() && names.contains(category); j++) {
                        arts.add(new ArtMojiModelSimpleIME(i + "_" + j, items.getString(j), category));
                        this.arts.add(items.getString(j));
                    }
                }
            } catch (JSONException ignored) {
                // Nothing saved yet.
            }
            ViewPager pager = new ViewPager(this);
            pager.setAdapter(new TextMojiListAdpter(this, arts, names));
            showPanel(pager);
        });
    }

    private void barButton(LinearLayout bar, int id, String text, View.OnClickListener click) {
        TextView b = new TextView(this);
        b.setId(id);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setMinHeight(DisplayUtils.dpToPx(this, 40));
        b.setOnClickListener(click);
        bar.addView(b, new LinearLayout.LayoutParams(0, -2, 1f));
    }

    /**
     * Shows a panel in place of the keys; null, or hideLay, brings the keys back.
     */
    public void showPanel(View content) {
        if (content == null) {
            hideLay();
            return;
        }
        panel.removeAllViews();
        panel.addView(content, new FrameLayout.LayoutParams(-1, -1));
        panel.setVisibility(View.VISIBLE);
        kv.setVisibility(View.GONE);
    }
    // ---- end of panels ----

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

    // ---- The bar's buttons: the screens that the keyboard opens (language, height, voice-typing
    // language, touch effect, key sound), the GIF panel and the sticker panel. ----

    private void addBarButtons(LinearLayout bar) {
        String[] names = {"Language", "Height", "Voice language", "Effects", "Sounds", "GIF", "Stickers", "Voice"};
        LinearLayout row = new LinearLayout(this);
        int pad = DisplayUtils.dpToPx(this, 8);
        for (int i = 0; i < names.length; i++) {
            TextView button = new TextView(this);
            button.setText(names[i]);
            button.setPadding(pad, pad, pad, pad);
            final int which = i;
            button.setOnClickListener(v -> openFromBar(which));
            row.addView(button);
        }
        // A long press on Language lists the chosen languages in the keyboard itself.
        row.getChildAt(0).setOnLongClickListener(v -> {
            Utils.setLangAdapter(this, () -> showPanel(null));
            ListView list = new ListView(this);
            list.setAdapter(Utils.mainAdapter);
            showPanel(list);
            return true;
        });
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(row);
        bar.addView(scroll);
    }

    private void openFromBar(int which) {
        String pkg = getCurrentInputEditorInfo() == null ? null : getCurrentInputEditorInfo().packageName;
        if (which == 0) {
            OpenLanguageDialogActivity.start(this, new OpenLanguageDialogActivity.Params(OpenLanguageDialogActivity.Params.Mode.DIALOG), pkg);
        } else if (which == 1) {
            OpenKeyboardHeightDialogActivity.start(this, new OpenKeyboardHeightDialogActivity.Params(OpenKeyboardHeightDialogActivity.Params.Mode.DIALOG), pkg);
        } else if (which == 5) {
            gifPanel = new GifPanel(this);
            showPanel(gifPanel.view);
            gifPanel.load();
        } else if (which == 6) {
            showPanel(stickerPanel());
        } else if (which == 7) {
            voiceTyping();
        } else {
            Class<?>[] screens = {VoiceTypingLangListActivity.class, EffectListActivity.class, SoundListActivity.class};
            startActivity(new Intent(this, screens[which - 2]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Voice typing in the language picked in VoiceTypingLangListActivity (lang_pos); the best match is typed. */
    private void voiceTyping() {
        SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty()) {
                    commit(texts.get(0));
                }
                recognizer.destroy();
            }

            @Override
            public void onError(int error) {
                recognizer.destroy();
            }

            @Override public void onReadyForSpeech(Bundle params) { }
            @Override public void onBeginningOfSpeech() { }
            @Override public void onRmsChanged(float rmsdB) { }
            @Override public void onBufferReceived(byte[] buffer) { }
            @Override public void onEndOfSpeech() { }
            @Override public void onPartialResults(Bundle partialResults) { }
            @Override public void onEvent(int eventType, Bundle params) { }
        });
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, prefs.getString("lang_pos", "en-IN")));
    }

    /**
     * The English layouts of the language list (CurrLang, the index in ListOnlineThemeActivity.langs_code):
     * 1 AZERTY and 2 QWERTZ swap these letters of the QWERTY keys.
     */
    private void applyLanguage(Keyboard keyboard) {
        String swap = new String[]{"", "aqzw", "yz"}[Math.max(0, Math.min(2, prefs.getInt("CurrLang", 0)))];
        for (Keyboard.Key key : keyboard.getKeys()) {
            int at = key.label == null ? -1 : swap.indexOf(key.label.toString());
            if (at >= 0) {
                key.label = String.valueOf(swap.charAt(at ^ 1));
                key.codes = new int[]{swap.charAt(at ^ 1)};
            }
        }
    }

    // ---- The GIF and sticker panels, and images put into the field ----

    private EditorInfo field;
    private GifPanel gifPanel;

    /** Whether the field takes GIFs (else a GIF is shared through a chooser) or other images. */
    private void checkRichContent(EditorInfo info) {
        field = info;
        isRichContentGIFSupported = StickerUtils.isCommitContentSupported(this, info, "image/gif", getCurrentInputConnection(), getCurrentInputBinding());
        isChatApp = EditorInfoCompat.getContentMimeTypes(info).length > 0;
    }

    /** Asked by a GIF category tile: the GIFs found for its term. */
    public void gifsearchactivtiytag(String key, String query) {
        if (gifPanel != null) {
            gifPanel.search(query);
        }
    }

    public void sendGif(Uri uri) {
        commitContent(uri, "image/gif");
    }

    /** Puts a sticker into the field when the field takes its kind of image; false when it does not. */
    public boolean sendSticker(File file) {
        String name = file.getName();
        String mime = StickerUtils.getStickerMimeType(name.endsWith(".gif") ? 1 : name.endsWith(".webp") ? 3 : 0, field);
        if (!StickerUtils.isCommitContentSupported(this, field, mime, getCurrentInputConnection(), getCurrentInputBinding())) {
            return false;
        }
        File copy = StickerUtils.makeStickerDirectoryAndCreateFile(this, name.substring(name.lastIndexOf('.')));
        StickerUtils.copyFile(file, copy);
        return commitContent(FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), copy), mime);
    }

    private boolean commitContent(Uri uri, String mime) {
        InputContentInfoCompat content = new InputContentInfoCompat(uri, new ClipDescription(uri.getLastPathSegment(), new String[]{mime}), null);
        InputConnection ic = getCurrentInputConnection();
        return ic != null && ic.commitContent((InputContentInfo) content.getInfo(), InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null);
    }

    /** The stickers of the downloaded packs (StaticPath.sticker_file_path, a folder per pack). */
    private View stickerPanel() {
        List<WAStickerEmojiModel> stickers = new ArrayList<>();
        File[] packs = new File(StaticPath.sticker_file_path).listFiles(File::isDirectory);
        for (File pack : packs == null ? new File[0] : packs) {
            for (File f : pack.listFiles()) {
                if (f.getName().matches(".*\\.(webp|png|gif)") && !f.getName().startsWith("tray")) {
                    stickers.add(new WAStickerEmojiModel(f.getName(), f.getPath(), f.getPath(), f.getPath(), pack.getName()));
                }
            }
        }
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new WAStickerTabImgDetailAdapter(this, stickers));
        view.addView(grid, new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(this, 220)));
        return view;
    }
}
