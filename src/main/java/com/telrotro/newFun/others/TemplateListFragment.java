/*
 * Grid of kaomoji strings; a tap inserts the chosen string into the activity's shared bio field at
 * the cursor. onCreateView binds a GridView to an ArrayAdapter over kaomojis and attaches a
 * KaomojiItemClickListener holding InstaBioCreatorActivity.edt_biotextinput. The listener drops
 * taps that arrive within 700 ms of the last accepted one. For each accepted tap it swaps the
 * activity's mainTextWatcher for counterTextWatcher around the insert, then restores it. The
 * debounce state lives in the listener, so a rebuilt view starts with a fresh timer.
 */
package com.telrotro.newFun.others;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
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

public class TemplateListFragment extends Fragment {

    /**
     * Entries are inserted exactly as written, including the leading or trailing spaces some of
     * them carry. Several entries repeat, so those show more than once.
     */
    public String[] kaomojis = new String[]{"(\u25d5\u203f\u25d5\u273f)", "(\u25e0\u203f\u25e0\u273f)", "(\u25e0\ufe4f\u25e0\u273f)",
            "\u25cf\u203f\u25cf", " (\u2609\u203f\u2609\u273f)", " \u2606(\u2741\u203f\u2741)\u2606 ",
            "\u2740\u25d5\u25d5\u2740", "(\u2299\u203f\u2299\u273f)", "\u25d53\u25d5 ", "\u25cf\u1d25\u25cf",
            "\u2256\u203f\u2256", "\u0669\u25d4\u203f\u25d4\u06f6", "\uff61\u25d5 \u203f \u25d5\uff61",
            "\u2740\u203f\u2740", "  \u25d5 \u25e1 \u25d5", "(\u25d5\u203f\u25d5\u273f)", "\u2299\ufe4f\u2299",
            "\u30c4", "q(\u2742\u203f\u2742)p", "\u2606(\u25d2\u203f\u25d2)\u2606", "\u0298\u203f\u0298",
            "  (\uff61\u25d5\u203f\u25d5\uff61) ", "(\u272a\u3268\u272a)", "\uff3c(^-^)\uff0f", "^\u203f^",
            "(\u25b0\u02d8\u25e1\u02d8\u25b0)", "(\u2022 \u03b5 \u2022)", " ( \u0361\u00b0 \u035c\u0296 \u0361\u00b0)",
            "{\u25d5 \u25e1 \u25d5}", "\u263e\u02d9\u2740\u203f\u2740\u02d9\u263d", "\u2716\u203f\u2716",
            "(\u2665_\u2665)", "\u273e(\u301c \u260c\u03c9\u260c)\u301c\u273e", "\u2665\u203f\u2665",
            "\u2605~(\u25e1\u203f\u25e1\u273f)", "\u2665\u2563[-_-]\u2560\u2665",
            "(\u225a\u110c\u225a)\u2112\u2134\u0475\u212f\u2764", " \u2665\u256d\u256e\u2665 ",
            "(\uff61\u2665\u203f\u2665\uff61)", "\u2605~(\u25e1\u203f\u25d5\u273f)", "(\u273f \u2665\u203f\u2665)",
            "\u30d8(^_^\u30d8)", "( \uff65_\uff65)\u2661", "\u0ca5_\u0ca5", "(-\u2019\u0e4f_\u0e4f\u2019-)",
            "\u02da\u2307\u02da", "o(\u2565\ufe4f\u2565)o", "(\u2299\ufe4f\u2299\u273f)", "\u25cf\ufe3f\u25cf",
            "(\u256f\ufe35\u2570,)", "(\u25e1\ufe4f\u25e1\u273f)", "(\u2716\ufe4f\u2716)", "\u2018\ufe3f\u2019",
            "\u2299\ufe3f\u2299", "(\u25d5\ufe3f\u25d5\u273f)", "(\ufe36\ufe39\ufe3a)", "\ud76b_\ud76b",
            "\u256e(\u2500\u25bd\u2500)\u256d", "\u0ca5\u203f\u0ca5", "(-\u2019_\u2019-)", "(\u2565\u2565)",
            "(\u2022\u032a\u25cf)", "(\u2229\ufe35\u2229)", "(o_-)", "(\u2565_\u2565)",
            "\u2605~(\u25e0\ufe3f\u25d5\u273f)", "(+_+)", "(\u30ce_\u30fb\u3002)", "(\u2716\u256d\u256e\u2716)",
            "\u2716\u203f\u2716",
            "\u02da\u2027\u00ba\u00b7(\u02da \u02c3\u0323\u0323\u0325\u2313\u02c2\u0323\u0323\u0325 )\u2027\u00ba\u00b7\u02da",
            "\u00d3\u256d\u256e\u00d2", "( \u0361\u00b0 \u035c\u0296 \u0361\u00b0)", "\u00af\\_(\u30c4)_/\u00af",
            "\u2584\ufe3b\u0337\u033f\u253b\u033f\u2550\u2501\u4e00",
            "( \u0361\u00b0( \u0361\u00b0 \u035c\u0296( \u0361\u00b0 \u035c\u0296 \u0361\u00b0)\u0296 \u0361\u00b0) \u0361\u00b0)",
            "\u0295\u2022\u1d25\u2022\u0294", "(\u2580\u033f\u0139\u032f\u2580\u033f \u033f)",
            "(\u0e07 \u0360\u00b0 \u035f\u0644\u035c \u0361\u00b0)\u0e07",
            "(\u3065\uff61\u25d5\u203f\u203f\u25d5\uff61)\u3065",
            "(\uff89\u25d5\u30ee\u25d5)\uff89*:\uff65\uff9f\u2727 \u2727\uff9f\uff65: *\u30fd(\u25d5\u30ee\u25d5\u30fd)",
            "(\u1d54\u1d25\u1d54)", "(\u25d5\u203f\u25d5\u273f)", "\u25c9_\u25c9", "\\ (\u2022\u25e1\u2022) /",
            "(\u02d8\u25be\u02d8)", "\u1559(\u21c0\u2038\u21bc\u2036)\u1557", "\u2310\u2566\u2566\u2550\u2500",
            "\u0ca0\u2323\u0ca0", "\u252c\u2500\u252c\u30ce( \u00ba _ \u00ba\u30ce)", "y\u0ca0\u203f\u21bc",
            "\u3006(\u30fb\u2200\u30fb\uff20)",
            "( \u25d1\u203f\u25d1)\u0254\u250f\ud83c\udf5f--\ud83c\udf54\u2511\u0669(^\u25e1^ )",
            "(\u2565\ufe23\ufe4f\u1dc5\u2565)"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View basicListFragmentXML = inflater.inflate(StyleIds.kaomojiListFragment, container, false);
        GridView basicListFragment = (GridView) basicListFragmentXML.findViewById(ResourceIds.gridView);
        // Each grid cell is the gridTextItem layout, whose root must be a TextView for
        // ArrayAdapter and for the cast in onItemClick.
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), StyleIds.gridTextItem, kaomojis);
        basicListFragment.setAdapter(adapter);
        basicListFragment.setOnItemClickListener(new KaomojiItemClickListener(InstaBioCreatorActivity.edt_biotextinput));
        return basicListFragmentXML;
    }

    public class KaomojiItemClickListener implements AdapterView.OnItemClickListener {

        public final EditText editText;
        /**
         * Holds the elapsedRealtime() value of the last accepted tap. Starting at 0 lets the first
         * tap through unless it comes within 700 ms of boot.
         */
        private long lastTimeClicked = 0;
        /**
         * Minimum gap in milliseconds between accepted taps. It is a compile-time constant, which
         * is why a static field is allowed in this inner class.
         */
        private static final long DELAY = 700;

        public KaomojiItemClickListener(EditText editText) {
            this.editText = editText;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignore clicks that follow the previous one too closely
            if (SystemClock.elapsedRealtime() - lastTimeClicked < DELAY) {
                return;
            }
            // The timestamp is updated only for accepted taps, so in a burst of rapid taps each
            // one is measured from the last accepted tap, not the latest.
            lastTimeClicked = SystemClock.elapsedRealtime();
            editText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).mainTextWatcher);
            editText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).counterTextWatcher);
            // Inserts at selectionStart; a selected range is kept and pushed after the kaomoji
            // rather than replaced.
            this.editText.getText().insert(this.editText.getSelectionStart(), ((TextView) view).getText());
            editText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).counterTextWatcher);
            // Because mainTextWatcher is restored last, it is not notified of this insert but is
            // notified of the user's later edits.
            editText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).mainTextWatcher);
        }
    }
}
