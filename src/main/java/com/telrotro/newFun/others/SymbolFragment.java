/*
 * Shows one category of symbol characters in a grid and, on tap, inserts the tapped cell's text
 * into the bio input of the hosting activity at its cursor. newInstance stores a category number
 * in the arguments; onCreateView reads it back, picks the matching array and binds it through an
 * ArrayAdapter. The click listener swaps the activity's two text watchers around each insertion so
 * the counter watcher, not the main one, sees the inserted text.
 */
package com.telrotro.newFun.others;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.telrotro.activity.InstaBioCreatorActivity;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.Objects;

public class SymbolFragment extends Fragment {

    /**
     * Category number from the arguments; stays 0 when no arguments are set, and 0 matches no
     * array below.
     */
    private int symbolType;
    public ArrayAdapter<String> adapter;
    /**
     * Points at one of the arrays below rather than a copy, and stays null when symbolType is
     * outside 1 to 10.
     */
    public String[] currentSymbols;

    /**
     * Each array holds the cells for one category, one string per cell; some entries are several
     * char values long, which is why a cell is a String and not a char.
     */
    public final String[] starSymbols = {"★", "☆", "✡", "✦", "✧", "✩", "✪", "✫", "✬", "✭", "✮", "✯", "✰", "⁂", "⁎", "⁑", "✢", "✣", "✤", "✥", "✱", "✲", "✳", "✴", "✵", "✶", "✷", "✸", "✹", "✺", "✻", "✼", "✽", "✾", "✿", "❀", "❁", "❂", "❃", "❇", "❈", "❉", "❊", "❋", "❆", "❅", "⋆", "≛"};
    public final String[] chessSymbols = {"♔", "♕", "♖", "♗", "♘", "♙", "♚", "♛", "♜", "♝", "♞", "♟", "♤", "♠", "♧", "♣", "♡", "♥", "♢", "♦"};

    public final String[] zodiacSymbols = {"\u262e", "\u2638", "\u2648", "\u2649", "\u262a", "\u264a", "\u264b", "\u264c", "\u264d", "\u264e", "\u264f", "\u2650", "\u2651", "\u2652", "\u2653", "\u2624", "\u2625", "\u2627", "\u2628", "\u2629", "\u262b", "\u262c", "\u262f", "\u263d", "\u263e", "\u2719", "\u271a", "\u271b", "\u271c", "\u271d", "\u271e", "\u271f", "\u2020", "\u22b9", "\u2021", "\u2641", "\u2646", "\u2756", "\u2645", "\u2720", "\u2721", "\u2722", "\u3037", "\u2620", "\u2622", "\u2623", "\u2626"};

    public final String[] heartSymbols = {"\u2665", "\u2661", "\u2764", "\u2765", "\u2763", "\u2766", "\u2767", "\u10d3", "\u10e6", "\u06f5", "\u10da", "\u0993", "\u10da", "\u2764\ufe0f\ufe0f", "\ud83d\udc99", "\ud83e\udde1", "\ud83d\udc9a", "\ud83d\udc9b", "\ud83d\udc9c", "\ud83d\udda4", "\ud83d\udc97", "\ud83d\udc93", "\ud83d\udc94", "\ud83d\udc9f", "\ud83d\udc95", "\ud83d\udc96", "\u2763\ufe0f", "\ud83d\udc98", "\ud83d\udc9d", "\ud83d\udc9e"};
    public final String[] weatherSymbols = {"\u00b0", "\u2103", "\u2109", "\u03df", "\u2600", "\u2601", "\u2602", "\u2603", "\u2609", "\u263c", "\u263d", "\u263e", "\u2641", "\u2668", "\u2744", "\u2745", "\u2746", "\u2607", "\u2608", "\u2604", "\u338e", "\u338f", "\u339c", "\u339d", "\u339e", "\u33a1", "\u33c4", "\u33ce", "\u33d1", "\u33d2", "\u33d5"};
    public final String[] checkSymbols = {"✓", "✔", "✗", "✘", "☓", "∨", "√", "✇", "☐", "☑", "☒", "〤", "〥"};

    public final String[] emoticonSymbols = {"\u2640", "\u2642", "\u2639", "\u263b", "\u263f", "\u3020", "\u30c5", "\u30c4", "\u32e1", "\uc6c3", "\uc720", "\u00fc", "\u00dc", "\u062a", "\u30b7", "\u30c3", "\u32db", "\uc6c3\u035f\u031f", "\ua447", "\ua426", "\ua420", "\ua421", "\ua415", "\ua307", "\ua308", "\ua255", "\ua20b", "\ua20c", "\ua19b", "\ua19c", "\ua0fc", "\u2620", "\u2603", "\u3032", "\u3034", "\u03e1", "\ufb62", "\u2362", "\u2363", "\u2364", "\u2365", "\u2368", "\u2369", "\u1f43", "\u1f55", "\u1f63", "\u0476", "\u04ea", "\u04eb", "\u26a3", "\u26a4", "\u26a5", "\u26a6", "\u26a7", "\u26a8", "\u26a2"};

    public final String[] triangleSymbols = {"\u25c4", "\u25b2", "\u25bc", "\u25ba", "\u25c0", "\u25e3", "\u25e5", "\u25e4", "\u25e2", "\u25b6", "\u25c2", "\u25b4", "\u25be", "\u25b8", "\u25c1", "\u25b3", "\u25bd", "\u25b7", "\u2206", "\u2207", "\u22b3", "\u22b2", "\u22b4", "\u22b5", "\u25c5", "\u25bb", "\u25b5", "\u25bf", "\u25c3", "\u25b9", "\u25ed", "\u25ee", "\u2af7", "\u2af8", "\u22d6", "\u22d7", "\u22ea", "\u22eb", "\u22ec", "\u22ed", "\u22bf", "\u25ec", "\u225c", "\u2445"};

    public final String[] arrowSymbols = {"↕", "↖", "↗", "↘", "↙", "↚", "↛", "↜", "↝", "↞", "↟", "↠", "↡", "↢", "↣", "↤", "↥", "↦", "↧", "↨", "↩", "↪", "↫", "↬", "↭", "↮", "↯", "↰", "↱", "↲", "↳", "↴", "↶", "↷", "↸", "↹", "↺", "↻", "↼", "↽", "↾", "↿", "⇀", "⇁", "⇂", "⇃", "⇄", "⇅", "⇆", "⇇", "⇈", "⇉", "⇊", "⇋", "⇌", "⇍", "⇎", "⇏", "⇕", "⇖", "⇗", "⇘", "⇙", "⇚", "⇛", "⇜", "⇝", "⇞", "⇟", "⇠", "⇡", "⇢", "⇣"};
    public final String[] circleSymbols = {"◉", "○", "◌", "◍", "◎", "●", "◐", "◑", "◒", "◓", "◔", "◕", "◖", "◗", "❂", "☢", "⊗", "⊙", "◘", "◙", "◚", "◛", "◜", "◝", "◞", "◟", "◠", "◡", "◯", "〇", "〶", "⚫", "⬤", "◦", "∅", "∘", "⊕", "⊖", "⊘", "⊚", "⊛", "⊜", "⊝", "❍", "⦿"};

    /**
     * Factory used by the tab container; putting the category under the key symbolType lets it
     * survive recreation, when the framework rebuilds the fragment with its saved arguments
     * instead of calling this method.
     */
    public static SymbolFragment newInstance(int symbolType) {
        SymbolFragment fragment = new SymbolFragment();
        Bundle args = new Bundle();
        args.putInt("symbolType", symbolType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(StyleIds.fragment_symbols, container, false);
        GridView gridView = view.findViewById(ResourceIds.symbol_grid);
        Bundle arguments = getArguments();

        if (arguments != null) {
            this.symbolType = arguments.getInt("symbolType", 0);
        }


        // Maps 1 to 4 to stars, arrows, hearts and zodiac; the chain below covers 5 to 10, and
        // since the values do not overlap, at most one branch across both chains runs.
        if (symbolType == 1) {
            this.currentSymbols = this.starSymbols;
        } else if (symbolType == 2) {
            this.currentSymbols = this.arrowSymbols;
        } else if (symbolType == 3) {
            this.currentSymbols = this.heartSymbols;
        } else if (symbolType == 4) {
            this.currentSymbols = this.zodiacSymbols;
        }

        if (symbolType == 5) {
            this.currentSymbols = this.weatherSymbols;
        } else if (symbolType == 6) {
            this.currentSymbols = this.chessSymbols;
        } else if (symbolType == 7) {
            this.currentSymbols = this.checkSymbols;
        } else if (symbolType == 8) {
            this.currentSymbols = this.emoticonSymbols;
        } else if (symbolType == 9) {
            this.currentSymbols = this.triangleSymbols;
        } else if (symbolType == 10) {
            this.currentSymbols = this.circleSymbols;
        }


        // Binds the chosen strings using the item_symbol layout, whose root must be the TextView
        // the adapter fills, because the click listener casts the clicked view to TextView.
        adapter = new ArrayAdapter<String>(getActivity(), StyleIds.item_symbol, currentSymbols);


        gridView.setAdapter(adapter);
        // The target is read from the activity's static field once, at view creation, so the
        // listener keeps that EditText even if the field changes later.
        gridView.setOnItemClickListener(new InsertSymbolListener(InstaBioCreatorActivity.edt_biotextinput));
        return view;
    }

    public class InsertSymbolListener implements AdapterView.OnItemClickListener {
        public final EditText editText;

        public InsertSymbolListener(EditText editText) {
            this.editText = editText;
        }

        /**
         * Needs API 19 because java.util.Objects comes from that level. Each getContext call must
         * return an InstaBioCreatorActivity: a null context throws NullPointerException and any
         * other activity type throws ClassCastException.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Insert with the counter watcher attached in place of the main one, then restore the main watcher
            this.editText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).mainTextWatcher);
            this.editText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).counterTextWatcher);
            // Inserts at the selection start, so with a range selected the symbol goes before it
            // and the selected text stays; e.g. a cursor at 5 in a 10-char text puts the symbol at
            // index 5.
            this.editText.getText().insert(this.editText.getSelectionStart(), ((TextView) view).getText());
            this.editText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).counterTextWatcher);
            // The main watcher returns only after the insertion, so the inserted text never passes
            // through it; if insert throws, the counter watcher stays attached and the main one is
            // not restored.
            this.editText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).mainTextWatcher);

        }
    }


}
