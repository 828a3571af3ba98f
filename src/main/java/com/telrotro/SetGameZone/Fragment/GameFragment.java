/*
 * Shows a vertical RecyclerView of games for one tab, built by GameMainRecyclerAdapter from a
 * title list, a map of strings and a type string. onCreateView reloads those three values from the
 * argument Bundle when present, inflates the layout, and attaches a vertical LinearLayoutManager
 * and the adapter. Last, it puts the map reference into the static GameStaticData.AllData.
 */
package com.telrotro.SetGameZone.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.SetGameZone.Adapters.GameMainRecyclerAdapter;
import com.telrotro.SetGameZone.GameStaticData;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GameFragment extends Fragment {
    String Type = "";
    RecyclerView recyclerView;
    GameMainRecyclerAdapter gameMainRecyclerAdapter;
    /**
     * Constructor arguments are kept in fields; newInstance also stores them in the Bundle, from
     * which a fragment recreated by the system through the empty constructor restores them.
     */
    HashMap<String, String> meMap1 = new HashMap<>();
    ArrayList<String> titleList = new ArrayList<>();

    public GameFragment() {
    }

    @SuppressLint("ValidFragment")
    public GameFragment(HashMap<String, String> data, ArrayList<String> nameList, String Type1) {
        this.meMap1 = data;
        this.titleList = nameList;
        this.Type = Type1;
    }

    public static GameFragment newInstance(HashMap<String, String> data, ArrayList<String> nameList, String Type1) {
        Log.w("msg", "gamezone setTab name " + nameList);
        Bundle args = new Bundle();
        GameFragment fragment = new GameFragment(data, nameList, Type1);
        // The data travels through the constructor fields and the Bundle.
        args.putSerializable("data", data);
        args.putStringArrayList("nameList", nameList);
        args.putString("type", Type1);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The Bundle wins only when it holds "data"; otherwise the fields keep what the
        // three-argument constructor set, or, after the empty constructor, an empty map, an empty
        // list and an empty type.
        if (args != null && args.containsKey("data")) {
            meMap1 = (HashMap<String, String>) args.getSerializable("data");
            titleList = args.getStringArrayList("nameList");
            Type = args.getString("type");
        }
        View view = inflater.inflate(R.layout.gamezone_fragment_game, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // getActivity() is passed for both of the adapter's first two parameters.
        gameMainRecyclerAdapter = new GameMainRecyclerAdapter(getActivity(), getActivity(), titleList, meMap1, Type);

        LinearLayoutManager horizontalLayoutManagaer1
                = new LinearLayoutManager(getActivity());
        horizontalLayoutManagaer1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(horizontalLayoutManagaer1);
        recyclerView.setAdapter(gameMainRecyclerAdapter);
        // Every call overwrites the static field with this fragment's map, so with several
        // GameFragment instances it holds the map of whichever one created its view last.
        GameStaticData.AllData = meMap1;
        return view;
    }
}
