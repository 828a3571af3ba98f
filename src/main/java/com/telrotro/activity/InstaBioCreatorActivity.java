/*
 * Ties the text field to two TextWatchers: mainTextWatcher restyles each newly typed run of
 * characters through inFont and updates the counter, while counterTextWatcher only counts. Five
 * picker pages share one container and are switched by showing and hiding them; they reach the
 * field through the static edt_biotextinput. isPreviewing keeps more than one preview dialog from
 * opening, and copy puts the whole field text on the clipboard as plain text.
 */
package com.telrotro.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.telrotro.newFun.others.EmojiListFragment;
import com.telrotro.newFun.others.ExampleDialogFragment;
import com.telrotro.newFun.others.FontPreferences;
import com.telrotro.newFun.others.FontSelectFragment;
import com.telrotro.newFun.others.NumberListFragment;
import com.telrotro.newFun.others.SymbolTabsFragment;
import com.telrotro.newFun.others.TemplateDialogFragment;
import com.telrotro.newFun.others.TemplateListFragment;
import com.telrotro.resources.StyleIds;

import java.util.HashMap;
import java.util.Map;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Composes a text (FontCreateAct's "activity_identifier" 10) or an Insta bio (20): typed text is
 * written in the font chosen in FontSelectFragment; the pickers below insert emoji, numbers,
 * symbols and templates; the examples, the preview and copy sit above them.
 */
public class InstaBioCreatorActivity extends AppCompatActivity {
    /**
     * The text field; the pickers read it when their views are made.
     */
    public static TextInputEditText edt_biotextinput;
    /**
     * True while TemplateDialogFragment shows the preview; its close button clears it.
     */
    public boolean isPreviewing;
    /**
     * True in bio mode; it chooses the counter's format.
     */
    private boolean bioMode;
    private TextView counter;
    /**
     * The source of "selected_font". It is read again on every text change, so a font picked in
     * FontSelectFragment applies to the next character typed.
     */
    private FontPreferences fontPreferences;

    /**
     * Counts only: the pickers put it in place of mainTextWatcher while they insert.
     */
    public final TextWatcher counterTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            showCount();
        }
    };

    /**
     * Writes what is typed in the chosen font ("selected_font": 0 is normal, n the style n), then
     * counts.
     */
    public final TextWatcher mainTextWatcher = new TextWatcher() {
        // The range changed most recently, saved in onTextChanged because afterTextChanged
        // receives no range.
        private int start, count;
        // Set while this watcher's own replace runs. The replace fires the watchers again, and
        // without the flag that nested call would restyle text that is already styled.
        private boolean replacing;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.start = start;
            this.count = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Defaults to 1 when nothing is saved, so text is styled even before a font is picked.
            int font = fontPreferences.preferences.getInt("selected_font", 1);
            // Deletions (count 0) and font 0 leave the text as typed, and the bounds check skips a
            // saved range that runs past the current end.
            if (!replacing && font > 0 && count > 0 && start + count <= s.length()) {
                replacing = true;
                // Typing "b" after "a" gives start 1 and count 1, so only that "b" is replaced by
                // its style-n form; pasting "hi" replaces both letters at once.
                s.replace(start, start + count, inFont(s.subSequence(start, start + count).toString(), font));
                replacing = false;
            }
            // This also runs in the nested call, so the counter reflects the restyled text.
            showCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MaterialButton (the examples' insert buttons) needs a Material theme.
        setTheme(R.style.Theme_MaterialComponents_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_bio_creator);
        // A missing extra counts as 20, so the screen opens in bio mode by default.
        bioMode = getIntent().getIntExtra("activity_identifier", 20) == 20;
        setTitle(bioMode ? "Insta bio" : "Compose");
        fontPreferences = new FontPreferences(this);
        counter = findViewById(R.id.bioCounter);
        // The static field is reassigned on every creation, so the pickers always reach this
        // screen's field.
        edt_biotextinput = findViewById(R.id.bioTextInput);
        edt_biotextinput.addTextChangedListener(mainTextWatcher);
        // Called once so the counter is filled before any typing.
        showCount();

        findViewById(R.id.bioExamples).setOnClickListener(v -> new ExampleDialogFragment().show(getSupportFragmentManager(), "examples"));
        findViewById(R.id.bioPreview).setOnClickListener(v -> {
            // Taps are ignored while a preview is open, so a quick double tap opens only one
            // dialog.
            if (isPreviewing) {
                return;
            }
            isPreviewing = true;
            TemplateDialogFragment preview = new TemplateDialogFragment();
            // Only its close button ends the preview, and that clears isPreviewing.
            preview.setCancelable(false);
            preview.show(getSupportFragmentManager(), "preview");
        });
        findViewById(R.id.bioCopy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text as it is shown, with its styled characters, not the letters that
            // were typed.
            clipboard.setPrimaryClip(ClipData.newPlainText("label", edt_biotextinput.getText().toString()));
            Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        });

        // One page a tab, all added at once and shown by the tab, so each keeps its state.
        if (savedInstanceState == null) {
            // The order matters: page i gets the tag "page" + i, which the tab listener matches to
            // tab position i.
            Fragment[] pages = {new EmojiListFragment(), new NumberListFragment(), new SymbolTabsFragment(), new TemplateListFragment(), new FontSelectFragment()};
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < pages.length; i++) {
                transaction.add(R.id.bioContainer, pages[i], "page" + i);
                // Only page 0 starts out visible.
                if (i > 0) {
                    transaction.hide(pages[i]);
                }
            }
            transaction.commit();
        }
        ((TabLayout) findViewById(R.id.bioTabs)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // The 5 must match the number of pages added above. Pages are looked up by tag, so
                // this also works with the fragments restored after recreation.
                for (int i = 0; i < 5; i++) {
                    Fragment page = manager.findFragmentByTag("page" + i);
                    if (i == tab.getPosition()) {
                        transaction.show(page);
                    } else {
                        transaction.hide(page);
                    }
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showCount() {
        Editable text = edt_biotextinput.getText();
        // Counts code points, so an emoji stored as a surrogate pair counts once: "hi😀" is 4 chars
        // but shows as 3/150.
        int length = Character.codePointCount(text, 0, text.length());
        // An Insta bio holds 150 characters.
        counter.setText(bioMode ? length + "/150" : length + " characters");
    }

    /**
     * The text with its letters and digits in font n: DecorateReal's style n tables.
     */
    private String inFont(String text, int font) {
        Resources res = getResources();
        // The three plain tables map to the style's three tables with matching suffixes: font 3
        // reads "style3_alphabet_a", "style3_alphabet_b" and "style3_digits".
        int[] plain = {StyleIds.alphabetA, StyleIds.alphabetB, StyleIds.digits};
        String[] styled = {"_alphabet_a", "_alphabet_b", "_digits"};
        Map<String, String> map = new HashMap<>();
        for (int t = 0; t < plain.length; t++) {
            String[] from = res.getStringArray(plain[t]);
            // The style table is looked up by name at run time, so each font n needs all three
            // arrays, with entries at the same indexes as the plain ones.
            String[] to = res.getStringArray(res.getIdentifier("style" + font + styled[t], "array", getPackageName()));
            for (int i = 0; i < from.length; i++) {
                // If a plain character appears in two tables, the later table's style wins.
                map.put(from[i], to[i]);
            }
        }
        StringBuilder out = new StringBuilder();
        // Works one UTF-16 char at a time, so only single-char plain entries can match. Characters
        // found in no table, such as spaces, pass through unchanged, and a style entry of several
        // chars makes the result longer than the input.
        for (char c : text.toCharArray()) {
            out.append(map.getOrDefault(String.valueOf(c), String.valueOf(c)));
        }
        return out.toString();
    }
}
