/*
 * Builds one grid page from its arguments and keeps static state in ZenneZaActivity in line with
 * it. newInstance stores a category, a page position and a parcelable list in the arguments
 * bundle. onCreate reads them back, and onCreateView binds an EmojiPartAdapter over that list to
 * the GridView. When the page's menu becomes visible, setMenuVisibility writes the position to
 * ZenneZaActivity.visibilityState, enables only the matching entry of ZenneZaActivity.emojiViews,
 * records it as selectedView and sets deleteButton's visibility. The activity's emojiViews list
 * and deleteButton must already exist, because they are used without null checks.
 */
package com.telrotro.emoji;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dalnevan.keyboard.in.keyboard.activity.ZenneZaActivity;
import com.dalnevan.keyboard.in.keyboard.widget.EmojiView;
import com.telrotro.adapters.EmojiPartAdapter;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;

import java.util.ArrayList;

/**
 * One page of emoji-maker grid items; it keeps static state in ZenneZaActivity in step with the
 * page that is showing.
 */
public class EmojiGridFragment extends Fragment {
    EmojiPartAdapter adapter;
    String category = "";
    Context context;
    GridView gridView;
    public ArrayList emojiModels;
    ProgressBar progressBar;
    int position = 0;

    /**
     * The list must not be null, because its size is logged before it is stored. Its elements must
     * be Parcelable for the bundle to hold them.
     */
    public static EmojiGridFragment newInstance(String category, int position, ArrayList emojiModel) {
        EmojiGridFragment fragment = new EmojiGridFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putInt("position", position);
        Log.w("msg", "newInstance=emojiModel=" + emojiModel.size());
        args.putParcelableArrayList("emojiModel", emojiModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.category = getArguments().getString("category");
            this.position = getArguments().getInt("position");
            this.emojiModels = new ArrayList<>();

            this.emojiModels = getArguments().getParcelableArrayList("emojiModel");
            Log.w("msg", "emojiModel==" + this.emojiModels.size());
        }
    }

    @Override
    // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(StyleIds.fragmentEmojiGrid, container, false);
        this.gridView = (GridView) rootView.findViewById(ResourceIds.gridView);
        this.progressBar = (ProgressBar) rootView.findViewById(ResourceIds.progressBar);
        // The adapter gets both the hosting activity and the context captured in onAttach, plus
        // the list and category read in onCreate.
        this.adapter = new EmojiPartAdapter(getActivity(), this.context, this.emojiModels, this.category);
        this.gridView.setAdapter(this.adapter);
        return rootView;
    }

    @Override
    // androidx.fragment.app.Fragment
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Only a page that becomes visible touches shared state; hiding a page changes nothing.
        if (menuVisible) {
            ZenneZaActivity.visibilityState = this.position;
            // Only the emoji view of the visible page stays enabled
            for (int i = 0; i < ZenneZaActivity.emojiViews.size(); i++) {
                // Example with four views and visibilityState 2: views 0 and 1 are disabled and
                // show delete, view 2 becomes selectedView, and view 3 is disabled. Because later
                // indices never touch deleteButton, its final state comes from the selected view's
                // drawable.
                if (i != ZenneZaActivity.visibilityState) {
                    if (i < ZenneZaActivity.visibilityState) {
                        ZenneZaActivity.deleteButton.setVisibility(View.VISIBLE);
                    }
                    ((EmojiView) ZenneZaActivity.emojiViews.get(i)).setEnabled(false);
                } else {
                    ZenneZaActivity.deleteButton.setVisibility(View.VISIBLE);
                    ZenneZaActivity.selectedView = (EmojiView) ZenneZaActivity.emojiViews.get(i);
                    // An empty slot has nothing to delete, so the button is hidden; a filled slot
                    // shows it.
                    if (((EmojiView) ZenneZaActivity.emojiViews.get(i)).getDrawable() == null) {
                        Log.w("msg", "emoji maker setmulti - 8---" + ZenneZaActivity.selectedView);
                        ZenneZaActivity.deleteButton.setVisibility(View.GONE);
                    } else {
                        ZenneZaActivity.deleteButton.setVisibility(View.VISIBLE);
                    }
                    ((EmojiView) ZenneZaActivity.emojiViews.get(i)).setEnabled(i != 0);
                }
                // This refresh runs once per emoji view. The adapter is null until onCreateView
                // has run, and this method can be called before that.
                BaseAdapter baseAdapter = this.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
            }
            // Page 0 always hides the delete button, overriding whatever the loop set.
            if (ZenneZaActivity.visibilityState == 0) {
                ZenneZaActivity.deleteButton.setVisibility(View.GONE);
            }
        }
    }
}
