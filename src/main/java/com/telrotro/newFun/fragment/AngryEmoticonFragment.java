/*
 * Shows nine angry emoticons as a vertical list, one row per string, with copy and share handled
 * by EmoticonListAdapter. onCreateView inflates the list layout, sets up the RecyclerView, refills
 * the emoticons list from a fixed array and hands that same list to a new adapter, so each view
 * creation also replaces the adapter.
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

public class AngryEmoticonFragment extends Fragment {

    public RecyclerView recyclerView;
    public List<EmoticonItem> emoticons = new ArrayList<>(30);
    public EmoticonListAdapter adapter;
    public EmoticonActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container adds the returned view itself.
        View rootView = inflater.inflate(StyleIds.emoticonListFragment, container, false);

        recyclerView = rootView.findViewById(ResourceIds.emoticonRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Tells RecyclerView that changes to the adapter's contents never change the
        // RecyclerView's own size.
        recyclerView.setHasFixedSize(true);


        String str1 = "(◣_◢)";
        String str2 = "(╯◕_◕)╯";
        String str3 = "ಠ_ಠ";
        String str4 = "\u11c2_\u11c2";
        String str5 = "凸(⊙▂⊙✖ )";
        String str6 = "凸ಠ益ಠ)凸";
        String str7 = "(´◣д◢`+)";
        String str8 = "(ʘ言ʘ╬)";
        String str9 = "( `o´ )";


        // Array order is row order; the adapter numbers rows as position + 1, so str1 shows as 1
        // and str9 as 9.
        String [] arr = {str1,str2, str3,str4, str5, str6,str7, str8, str9};

        emoticons.clear();
        for (int i = 0; i<arr.length; i++){
            String j = arr[i];
            // Items are appended to the fragment's own list, which is cleared first so recreating
            // the view on the same instance shows the nine entries once.
            emoticons.add(new EmoticonItem(j));
        }

        // The adapter keeps a reference to this same list, not a copy.
        adapter = new EmoticonListAdapter(emoticons);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
