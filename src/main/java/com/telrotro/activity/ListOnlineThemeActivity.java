/*
 * Runs the app's home screen: a tab bar whose tabs each swap in a fresh fragment, plus a theme
 * search panel drawn over the home. Tab titles and fragment factories live in one ordered map, so
 * a tab's position picks the factory added at that same position. Opening the search inflates a
 * panel and fires several server requests through ask. Each reply updates the panel that was open
 * when its request was sent. Utils.isSearchOpen is the shared flag that tells onBackPressed
 * whether Back closes the panel or leaves the app.
 */
package com.telrotro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.telrotro.Fragment.DiySettingFragment;
import com.telrotro.Fragment.MainThemeFragment;
import com.telrotro.Fragment.MyThemeFragment;
import com.telrotro.Model.OnlineThemeModel;
import com.telrotro.Retrofit.ApiClient;
import com.telrotro.Retrofit.ApiService;
import com.telrotro.Utility.Utils;
import com.telrotro.adapter.SearchRecyclerAdapter;
import com.telrotro.analytics.GoogleAnalytics;
import com.telrotro.databinding.SearchPanelBinding;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import font.keyboard.fonts.Keyboard.fonts.text.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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

    /**
     * Keyed by title string id, in insertion order. show turns a tab position into the value at
     * that index, so the order of the puts decides both the tab order and which fragment each tab
     * builds.
     */
    private final Map<Integer, Supplier<Fragment>> tabs = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so other screens can see this instance as soon as it exists.
        act = this;
        setContentView(R.layout.list_online_theme);
        tabs.put(R.string.tab_store, MainThemeFragment::new);
        tabs.put(R.string.tab_my_themes, MyThemeFragment::new);
        tabs.put(R.string.tab_settings, DiySettingFragment::new);
        TabLayout tabLayout = findViewById(R.id.homeTabs);
        // Keys are string resource ids, which setText(int) resolves to the tab label.
        for (int title : tabs.keySet()) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The listener is added only after the tabs. TabLayout already selected the first added
        // tab without calling it, which is why the first fragment is shown explicitly below.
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
        // A recreated activity already gets its fragment back from the fragment manager, and
        // showing tab 0 again would replace it.
        if (savedInstanceState == null && !tabs.isEmpty()) show(0);
        findViewById(R.id.homeSearch).setOnClickListener(v -> openSearch());
    }

    // ---- The theme search, over the home while Utils.isSearchOpen: the server's tags, a keyword or a tag, the found themes ----
    private SearchPanelBinding search;
    /**
     * Created each time the search opens and reused by search() and the tag chips.
     */
    private ApiService api;

    /**
     * Puts the panel over the home and asks the server for hint words and tag chips at the same
     * time. Either reply can arrive first, and a failed one leaves its part empty.
     */
    private void openSearch() {
        GoogleAnalytics.passEvent_forActivity(this, GoogleAnalytics.mainScreen, GoogleAnalytics.mainScreen_Search);
        api = ApiClient.getClient().create(ApiService.class);
        search = SearchPanelBinding.inflate(getLayoutInflater());
        // -1 is MATCH_PARENT both ways, so the panel covers the whole content area.
        addContentView(search.getRoot(), new ViewGroup.LayoutParams(-1, -1));
        Utils.isSearchOpen = true;
        search.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        search.cancelText.setOnClickListener(v -> closeSearch());
        search.clearIcon.setOnClickListener(v -> search.searchInput.setText(""));
        search.searchIcon.setOnClickListener(v -> search(search.searchInput.getText().toString().trim()));
        // Returning true consumes every editor action, so any IME action runs the search.
        search.searchInput.setOnEditorActionListener((v, action, event) -> {
            search(v.getText().toString().trim());
            return true;
        });
        String version = PreferenceManager.getStringData(this, PreferenceKeys.APP_VERSION_CODE);
        // Captured so a late reply fills in the panel it was asked for, even if search has since
        // been replaced.
        SearchPanelBinding panel = search;
        ask(api.getSearchKeyWords(), words -> {
            // Tags ["love", "neon"] become the hint "love, neon". An empty list keeps the layout's
            // own hint.
            if (words != null && !words.getObjTagList().isEmpty())
                panel.searchInput.setHint(TextUtils.join(", ", words.getObjTagList()));
        });
        ask(api.getKeyboardTags(version), tags -> {
            LinearLayout chips = panel.getRoot().findViewById(R.id.search_tags);
            // A null reply adds no chips.
            for (String tag : tags == null ? new ArrayList<String>() : tags.getObjTagList()) {
                TextView chip = new TextView(this);
                chip.setText(tag);
                chip.setPadding(24, 16, 24, 16);
                chip.setOnClickListener(v -> {
                    // The hit is only reported to the server, and its reply is ignored.
                    ask(api.tagUserHit(tag), hits -> { });
                    panel.searchInput.setText(tag);
                    search(tag);
                });
                chips.addView(chip);
            }
        });
    }

    /** Asks the server for the themes of a keyword or tag; none found shows the empty layout. */
    private void search(String word) {
        // A blank query, including one made only of spaces (it was trimmed before this call),
        // sends no request.
        if (word.isEmpty()) return;
        SearchPanelBinding panel = search;
        ask(api.getSearchedThemes("0", "50", PreferenceManager.getStringData(this, PreferenceKeys.APP_VERSION_CODE), word), found -> {
            // A failed call gives null, which becomes an empty list. The grid is then hidden and
            // the empty layout is shown.
            ArrayList<OnlineThemeModel> themes = found == null ? new ArrayList<>() : found.getObjThemeList();
            panel.recyclerView.setAdapter(new SearchRecyclerAdapter(this, themes));
            panel.recyclerView.setVisibility(themes.isEmpty() ? View.GONE : View.VISIBLE);
            panel.emptyLayout.setVisibility(themes.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void closeSearch() {
        ((ViewGroup) search.getRoot().getParent()).removeView(search.getRoot());
        Utils.isSearchOpen = false;
    }

    @Override
    public void onBackPressed() {
        // With the panel open, Back only closes it.
        if (Utils.isSearchOpen) closeSearch();
        else {
            SplashScreenActivity.isFromexit = true;
            finishAffinity();
        }
    }

    /** Hands the reply's body, or null when the server cannot be reached, to the caller. */
    private static <T> void ask(Call<T> call, Consumer<T> reply) {
        // Retrofit calls these on the main thread, so the callers touch views directly. body() is
        // also null for a non-2xx response, so callers see null for both kinds of failure.
        call.enqueue(new Callback<T>() {
            public void onResponse(Call<T> c, Response<T> response) {
                reply.accept(response.body());
            }

            public void onFailure(Call<T> c, Throwable t) {
                reply.accept(null);
            }
        });
    }
    // ---- end of the search ----

    private void show(int position) {
        // Position 0 of tabs [store, my themes, settings] gives the store factory, and each call
        // builds a new fragment.
        Supplier<Fragment> fragment = new ArrayList<>(tabs.values()).get(position);
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, fragment.get()).commit();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance that has already set act keeps
        // it.
        if (act == this) act = null;
        // Reset so a later home does not believe a panel is still open.
        Utils.isSearchOpen = false;
        super.onDestroy();
    }
}
