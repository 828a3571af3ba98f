/*
 * Shows 33 happy emoticons in a vertical RecyclerView with per-row copy and share through
 * EmoticonListAdapter. onCreateView inflates the common list layout, sets up the RecyclerView,
 * rebuilds the emoticons list from the fixed strings and gives that list to a new adapter. The
 * fragment's list object is the one the adapter reads, so the two stay tied together.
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

public class HappyEmoticonFragment extends Fragment{


    public RecyclerView recyclerView;
    /**
     * Initial capacity 30 is below the 33 entries added, so the ArrayList grows while filling;
     * capacity affects only allocation, not what is shown.
     */
    public List<EmoticonItem> emoticons = new ArrayList<>(30);
    public EmoticonListAdapter adapter;
    public EmoticonActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(StyleIds.emoticonListFragment, container, false);

        recyclerView = rootView.findViewById(ResourceIds.emoticonRecycler);
        // activity serves only as the context for the layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);

        String str1 = "(◕‿◕✿)";
        String str2 = "(◠‿◠✿)";
        String str3 = "(◠﹏◠✿)";
        String str4 = "●‿●";
        // Leading and trailing spaces in entries like this are kept; they are displayed and also
        // copied or shared with the text.
        String str5 = " (☉‿☉✿)";
        String str6 = " ☆(❁‿❁)☆ ";
        String str7 = "❀◕◕❀";
        String str8 = "(⊙‿⊙✿)";
        String str9 = "◕3◕ ";
        String str10 = "●ᴥ●";
        String str11 = "≖‿≖";
        String str12 = "٩◔‿◔۶";
        String str13 = "｡◕ ‿ ◕｡";
        String str14 = "❀‿❀";
        String str15 = "  ◕ ◡ ◕";
        // Same text as str1; the list keeps both, so this emoticon appears as rows 1 and 16.
        String str16 = "(◕‿◕✿)";
        String str17 = "⊙﹏⊙";
        String str18 = "ツ";
        String str19 = "q(❂‿❂)p";
        String str20 = "☆(◒‿◒)☆";
        String str21 = "ʘ‿ʘ";
        String str22 = "  (｡◕‿◕｡) ";
        // Unicode escapes are turned into characters by the Java compiler, so this entry displays
        // like the literal ones.
        String str23 = "(\u272a\u3268\u272a)";
        String str24 = "＼(^-^)／";
        String str25 = "^‿^";
        String str26 = "(▰˘◡˘▰)";
        String str27 = "(• ε •)";
        String str28 = " ( ͡° ͜ʖ ͡°)";
        String str29 = "{◕ ◡ ◕}";
        String str30 = "☾˙❀‿❀˙☽";
        String str31 = "✖‿✖";
        String str32 = "(♥_♥)";
        String str33 = "✾(〜 ☌ω☌)〜✾";




        // Order here sets the row numbers: str18 is shown as row 18.
        String [] arr = {str1,str2, str3,str4, str5, str6,str7, str8, str9,str10, str11, str12,str13, str14, str15,str16, str17, str18,str19, str20, str21,str22, str23, str24,str25, str26, str27,str28, str29, str30, str31, str32, str33};

        emoticons.clear();
        for (int i = 0; i<arr.length; i++){
            String j = arr[i];
            // Items are appended to the fragment's own list, which is emptied first so recreating
            // the view on the same instance does not add the entries again.
            emoticons.add(new EmoticonItem(j));
        }

        adapter = new EmoticonListAdapter(emoticons);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
