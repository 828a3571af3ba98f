/*
 * Shows a grid of emoji characters built from Unicode code points, and inserts the tapped one into
 * the activity's shared bio text field at the cursor. onCreateView binds a GridView to an
 * ArrayAdapter over the emojis array. It attaches a click listener that holds
 * InstaBioCreatorActivity.edt_biotextinput. Around each insert the listener swaps the activity's
 * mainTextWatcher for its counterTextWatcher, so both watchers must be fields of the hosting
 * InstaBioCreatorActivity.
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

public class EmojiListFragment extends Fragment {

    /**
     * Built once per fragment instance by calling codePointToString on each value; that works from
     * a field initializer because the method reads no fields. Some values repeat (0x1F60D and
     * 0x1F4AF each appear twice), so those entries show twice in the grid.
     */
    public final String[] emojis = new String[]{codePointToString(0x1F48B), codePointToString(0x1F48C), codePointToString(0x1F498), codePointToString(0x1F49D),
            codePointToString(0x1F496), codePointToString(0x1F497), codePointToString(0x1F49F), codePointToString(0x2763), codePointToString(0x1F49E), codePointToString(0x1F49B),
            codePointToString(0x1F49A), codePointToString(0x1F499), codePointToString(0x1F49C), codePointToString(0x1F4AF), codePointToString(0x1F639), codePointToString(0x1F63B),
            codePointToString(0x1F640), codePointToString(0x1F60D), codePointToString(0x1F618), codePointToString(0x1F61B), codePointToString(0x1F61D), codePointToString(0x1F911),
            codePointToString(0x1F605), codePointToString(0x1F602), codePointToString(0x1F642), codePointToString(0x1F643), codePointToString(0x1F607), codePointToString(0x1F61A),
            codePointToString(0x1F615), codePointToString(0x1F61F), codePointToString(0x1F641), codePointToString(0x1F632), codePointToString(0x1F62D), codePointToString(0x1F631),
            codePointToString(0x1F608), codePointToString(0x1F970), codePointToString(0x1F60D), codePointToString(0x1F929), codePointToString(0x1F617), codePointToString(0x1F618),
            codePointToString(0x1F61A), codePointToString(0x1F619), codePointToString(0x1F911), codePointToString(0x1F92D), codePointToString(0x1F92B), codePointToString(0x1F914),
            codePointToString(0x1F910), codePointToString(0x1F928), codePointToString(0x1F610), codePointToString(0x1F611), codePointToString(0x1F636), codePointToString(0x1F60F),
            codePointToString(0x1F612), codePointToString(0x1F644), codePointToString(0x1F62C), codePointToString(0x1F925), codePointToString(0x1F60C), codePointToString(0x1F614),
            codePointToString(0x1F62A), codePointToString(0x1F924), codePointToString(0x1F636), codePointToString(0x1F637), codePointToString(0x1F912), codePointToString(0x1F922),
            codePointToString(0x1F91E), codePointToString(0x1F920), codePointToString(0x1F973), codePointToString(0x1F615), codePointToString(0x1F61F), codePointToString(0x1F632),
            codePointToString(0x1F62F), codePointToString(0x1F623), codePointToString(0x1F61E), codePointToString(0x1F648), codePointToString(0x1F649), codePointToString(0x1F4AF),
            codePointToString(0x1F4A8), codePointToString(0x1F4A4), codePointToString(0x1F4AC), codePointToString(0x1F4CC), codePointToString(0x1F90F), codePointToString(0x1F918),
            codePointToString(0x1F919), codePointToString(0x1F44A)};

    /**
     * Character.toChars yields two chars (a surrogate pair) for code points above 0xFFFF and one
     * char otherwise. So 0x1F48B becomes a string of length 2 and 0x2763 one of length 1; an
     * invalid code point throws IllegalArgumentException.
     */
    public String codePointToString(int codePoint) {
        char[] charz = Character.toChars(codePoint);
        return new String(charz);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View basicListFragmentXML = inflater.inflate(StyleIds.emojiListFragment, container, false);
        GridView basicListFragment = (GridView) basicListFragmentXML.findViewById(ResourceIds.gridView);
        // With this constructor ArrayAdapter sets each cell's text on the item layout's root,
        // which must therefore be a TextView; onItemClick relies on the same thing when it casts
        // the clicked view.
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), StyleIds.gridEmojiItem, emojis);
        basicListFragment.setAdapter(adapter);
        // The static field is read once, when the view is built, and the listener keeps that
        // EditText for every later click.
        basicListFragment.setOnItemClickListener(new EmojiItemClickListener(InstaBioCreatorActivity.edt_biotextinput));
        return basicListFragmentXML;
    }

    public class EmojiItemClickListener implements AdapterView.OnItemClickListener {

        public final EditText editText;

        public EmojiItemClickListener(EditText editText) {
            this.editText = editText;
        }

        /**
         * java.util.Objects is available from API 19 (KITKAT); if getContext() returns null, as
         * when the fragment is not attached, each requireNonNull call throws NullPointerException.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Insert with the alternate watcher attached, then restore the regular one
            editText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).mainTextWatcher);
            editText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).counterTextWatcher);
            // Inserts at selectionStart without replacing selected text: with characters 3 to 7
            // selected, the emoji lands at index 3 and the selected text follows it.
            this.editText.getText().insert(this.editText.getSelectionStart(), ((TextView) view).getText());
            editText.removeTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).counterTextWatcher);
            editText.addTextChangedListener(((InstaBioCreatorActivity) Objects.requireNonNull(getContext())).mainTextWatcher);
        }
    }
}
