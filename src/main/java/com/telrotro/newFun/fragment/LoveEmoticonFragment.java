/*
 * Shows ten love-themed emoticons in a vertical list, using the same layout and
 * EmoticonListAdapter as the other emoticon fragments. onCreateView inflates the view, configures
 * the RecyclerView, refills the fragment's list from the ten strings and attaches a new adapter
 * over that list.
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

public class LoveEmoticonFragment extends Fragment {

    public RecyclerView recyclerView;
    public List<EmoticonItem> emoticons = new ArrayList<>(30);
    public EmoticonListAdapter adapter;
    public EmoticonActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(StyleIds.emoticonListFragment, container, false);

        recyclerView = rootView.findViewById(ResourceIds.emoticonRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Tells RecyclerView that adapter changes never resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);


        String str1 = "♥‿♥";
        // Escaped and literal characters can be mixed in one string; the escapes are resolved at
        // compile time.
        String str2 = "\u2605~(\u25e1\u203f\u25e1\u273f)";
        String str3 = "♥╣[-_-]╠♥";
        String str4 = "(\u225a\u110c\u225a)\u2112\u2134\u0475\u212f\u2764";
        // The surrounding spaces are part of the emoticon and reach the clipboard on copy.
        String str5 = " ♥╭╮♥ ";
        String str6 = "(｡♥‿♥｡)";
        String str7 = "★~(◡‿◕✿)";
        String str8 = "(✿ ♥‿♥)";
        String str9 = "ヘ(^_^ヘ)";
        String str10 = "( ･_･)♡";


        // Ten entries, under the list's initial capacity of 30, so the list does not grow.
        String [] arr = {str1,str2, str3,str4, str5, str6,str7, str8, str9,str10};

        emoticons.clear();
        for (int i = 0; i<arr.length; i++){
            String j = arr[i];
            // Items are appended to the fragment's own list, which is emptied first so that
            // recreating the view on the same instance shows the ten entries once.
            emoticons.add(new EmoticonItem(j));
        }

        // Shares the list object with the fragment rather than copying it.
        adapter = new EmoticonListAdapter(emoticons);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
