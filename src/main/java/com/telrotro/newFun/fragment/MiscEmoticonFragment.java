/*
 * Shows 22 miscellaneous emoticons and text-art strings in a vertical list with copy and share on
 * each row. onCreateView inflates the common list layout, configures the RecyclerView, refills the
 * emoticons list from the array and wraps it in a new EmoticonListAdapter, whose row numbers
 * follow the array order.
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

public class MiscEmoticonFragment extends Fragment {

    public RecyclerView recyclerView;
    public List<EmoticonItem> emoticons = new ArrayList<>(30);
    public EmoticonListAdapter adapter;
    public EmoticonActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(StyleIds.emoticonListFragment, container, false);

        recyclerView = rootView.findViewById(ResourceIds.emoticonRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);

        String str1 = "( ͡° ͜ʖ ͡°)";
        // \\ is an escaped backslash, so the displayed and copied text contains a single
        // backslash.
        String str2 = "¯\\_(ツ)_/¯";
        String str3 = "▄︻̷̿┻̿═━一";
        // Combining marks here attach to the preceding character, so the visible width is smaller
        // than the char count.
        String str4 = "( ͡°( ͡° ͜ʖ( ͡° ͜ʖ ͡°)ʖ ͡°) ͡°)";
        String str5 = "ʕ•ᴥ•ʔ";
        String str6 = "(▀̿Ĺ̯▀̿ ̿)";
        String str7 = "(ง ͠° ͟ل͜ ͡°)ง";
        String str8 = "(づ｡◕‿‿◕｡)づ";
        String str9 = "(ﾉ◕ヮ◕)ﾉ*:･ﾟ✧ ✧ﾟ･: *ヽ(◕ヮ◕ヽ)";
        String str10 = "(\u1d54\u1d25\u1d54)";
        String str11 = "(◕‿◕✿)";
        String str12 = "◉_◉";
        // After escaping this begins with one backslash.
        String str13 = "\\ (•◡•) /";
        String str14 = "(˘▾˘)";
        String str15 = "ᕙ(⇀‸↼‶)ᕗ";
        String str16 = "⌐╦╦═─";
        String str17 = "ಠ⌣ಠ";
        String str18 = "┬─┬ノ( º _ ºノ)";
        String str19 = "yಠ‿↼";
        String str20 = "〆(・∀・＠)";
        // Emoji outside the Basic Multilingual Plane, like the food ones here, take two chars each
        // in a Java String.
        String str21 = "( ◑‿◑)ɔ┏🍟--🍔┑٩(^◡^ )";
        String str22 = "(\u2565\ufe23\ufe4f\u1dc5\u2565)";



        // Array position sets the row number: str22 is row 22.
        String [] arr = {str1,str2, str3,str4, str5, str6,str7, str8, str9,str10, str11, str12,str13, str14, str15,str16, str17, str18,str19, str20, str21,str22};

        emoticons.clear();
        for (int i = 0; i<arr.length; i++){
            String j = arr[i];
            // Items are appended to the fragment's own list, which is cleared first so recreating
            // the view on the same instance does not add the 22 entries again.
            emoticons.add(new EmoticonItem(j));
        }

        adapter = new EmoticonListAdapter(emoticons);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
