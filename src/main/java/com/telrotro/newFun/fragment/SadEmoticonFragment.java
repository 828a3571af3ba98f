/*
 * Shows 29 sad emoticons in a vertical list; each row can be copied to the clipboard or shared as
 * plain text. onCreateView inflates the shared list layout, configures the RecyclerView, rebuilds
 * the emoticons list from the fixed strings and gives it to a new EmoticonListAdapter, which reads
 * the list by index on every bind.
 */
package com.telrotro.newFun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.newFun.activity.EmoticonActivity;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;
import java.util.List;

public class SadEmoticonFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Capacity 30 leaves room for all 29 entries without regrowing.
     */
    public List<EmoticonItem> emoticons = new ArrayList<>(30);
    public EmoticonListAdapter adapter;
    public EmoticonActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(StyleIds.emoticonListFragment, container, false);

        recyclerView = rootView.findViewById(ResourceIds.emoticonRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);


        String str1 = "ಥ_ಥ";
        // The curly quotes are characters distinct from the ASCII apostrophe and are copied as
        // they are.
        String str2 = "(-’๏_๏’-)";
        String str3 = "˚⌇˚";
        String str4 = "o(╥﹏╥)o";
        String str5 = "(⊙﹏⊙✿)";
        String str6 = "●︿●";
        String str7 = "(╯︵╰,)";
        String str8 = "(\u25e1\ufe4f\u25e1\u273f)";
        String str9 = "(✖﹏✖)";
        String str10 = "‘︿’";
        String str11 = "⊙︿⊙";
        String str12 = "(◕︿◕✿)";
        String str13 = "(︶︹︺)";
        // Unicode escapes are resolved by the compiler, so this renders like a string typed with
        // literal characters.
        String str14 = "\ud76b_\ud76b";
        String str15 = "╮(─▽─)╭";
        String str16 = "ಥ‿ಥ";
        String str17 = "(-’_’-)";
        String str18 = "(╥╥)";
        String str19 = "(•̪●)";
        String str20 = "(∩︵∩)";
        String str21 = "(o_-)";
        String str22 = "(╥_╥)";
        String str23 = "★~(◠︿◕✿)";
        String str24 = "(+_+)";
        String str25 = "(ノ_・。)";
        String str26 = "(✖╭╮✖)";
        String str27 = "✖‿✖";
        // Written entirely with escapes; its length and appearance come from the resolved
        // characters, not from the escape text.
        String str28 = "\u02da\u2027\u00ba\u00b7(\u02da \u02c3\u0323\u0323\u0325\u2313\u02c2\u0323\u0323\u0325 )\u2027\u00ba\u00b7\u02da";
        String str29 = "Ó╭╮Ò";



        // Array order fixes numbering: str1 is row 1 and str29 is row 29.
        String [] arr = {str1,str2, str3,str4, str5, str6,str7, str8, str9,str10, str11, str12,str13, str14, str15,str16, str17, str18,str19, str20, str21,str22, str23, str24,str25, str26, str27,str28, str29};

        emoticons.clear();
        for (int i = 0; i<arr.length; i++){
            String j = arr[i];
            // Items are appended to the fragment's own list, which is emptied first so recreating
            // the view on the same instance does not add the 29 entries again.
            emoticons.add(new EmoticonItem(j));
        }

        // Each bind reads this list by position, so its order is the order on screen.
        adapter = new EmoticonListAdapter(emoticons);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
