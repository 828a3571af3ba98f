/*
 * Grid of decorative symbol strings that inserts the tapped entry into the activity's shared bio
 * field at the cursor. It follows the same adapter and watcher-swap pattern as the emoji grid, but
 * uses plain string literals and the symbolListFragment layout.
 */
package com.telrotro.newFun.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrotro.activity.InstaBioCreatorActivity;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.Objects;

public class NumberListFragment extends Fragment {

    /**
     * An entry may hold several characters, and the whole string is inserted as one unit. Two
     * entries hold the same literal, so it appears twice in the grid.
     */
    public final String[] symbols = new String[]{"\u0f3a", "\u0f3b", "\ua9c1", "\ua9c2", "\u00b7\u2022\u25cf", "\u25cf\u2022\u00b7",
            "\u2570\u2606\u2606", "\u2606\u2606\u256e", "\u2605\u5f61", "\u5f61\u2605", "*\u2022.\u00b8\u2661",
            "\u2661\u00b8.\u2022*", "\u25a1\u25a0", "\u25a1\u25a0", "\ufe4f\u2763", "\u2763\ufe4f", "\u25c9\u273f",
            "\u273f\u25c9", "\u2af7", "\u2af8", "\u275d", "\u275e", "\u270e\ufe4f", "\ufe4f\u270d", "\u0df4", "\u0f12",
            "\u06de", "\u2655", "\u2638", "\u269c", "\u2618", "\u262c"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View basicListFragmentXML = inflater.inflate(StyleIds.symbolListFragment, container, false);
        GridView basicListFragment = (GridView) basicListFragmentXML.findViewById(ResourceIds.gridView);
        // The gridTextItem layout's root must be a TextView, because ArrayAdapter sets text on it
        // and onItemClick casts the clicked view to TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), StyleIds.gridTextItem, symbols);
        basicListFragment.setAdapter(adapter);
        // edt_biotextinput is read once here; clicks keep using that EditText even if the static
        // field changes later.
        basicListFragment.setOnItemClickListener(new SymbolItemClickListener(InstaBioCreatorActivity.edt_biotextinput));
        return basicListFragmentXML;
    }

    public class SymbolItemClickListener implements AdapterView.OnItemClickListener {

        public final EditText editText;

        public SymbolItemClickListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Insert with the alternate watcher attached, then restore the regular one
            editText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).mainTextWatcher);
            editText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).counterTextWatcher);
            // Insertion goes at selectionStart and leaves any selected range after the new text.
            // For example, a cursor at 5 in a 10-char bio puts the symbol at index 5, and the bio
            // grows by the symbol's length.
            this.editText.getText().insert(this.editText.getSelectionStart(), ((TextView) view).getText());
            editText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).counterTextWatcher);
            editText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).mainTextWatcher);
        }
    }
}
