/*
 * Shows a checked list of font style names from a string array and saves the tapped row's position
 * as the selected font index, which it reads back to check that row the next time the view is
 * built.
 */
package com.telrotro.newFun.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telrotro.resources.LayoutIds;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

public class FontSelectFragment extends Fragment {
    public FontPreferences preferences;

    /**
     * Returns the position saved under selected_font, or 1 when nothing is saved; preferences is
     * only set in onCreateView, so calling this before the view exists reads a null field.
     */
    public int getSelectedFont(){
        return preferences.preferences.getInt("selected_font", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(StyleIds.fragment_font_select, container, false);
        preferences = new FontPreferences(getActivity());
        ListView listView = view.findViewById(ResourceIds.font_list);
        listView.setAdapter(new ArrayAdapter<>(getContext(), StyleIds.item_font, ResourceIds.font_item_text, getContext().getResources().getStringArray(LayoutIds.font_styles)));
        // The stored value is used directly as a list position, e.g. a saved 3 checks the fourth
        // row.
        listView.setItemChecked(getSelectedFont(), true);
        listView.setSmoothScrollbarEnabled(true);
        listView.setOnItemClickListener(new FontItemClickListener());

        return view;
    }

    public class FontItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           preferences.preferences.edit().putInt("selected_font", position).apply();
           Toast.makeText(getContext(), "Now , you can type and use this fontStyle.. ", Toast.LENGTH_SHORT).show();
        }
    }
}
