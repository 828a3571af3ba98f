/*
 * Shows the sticker packs found as entries of a folder on storage in a list the user can search,
 * reorder by dragging, and prune by deleting a pack with its files. LoadEmojiPack reads the folder
 * into the static list emojiDowonloadedFolder, StickerUtil sorts it, and a
 * WADownloadedStickerAdapter is bound to it. Typing in the search box builds the static
 * tempStickers subset and rebinds the adapter to that, with showingFiltered recording which list
 * is bound. Drags and deletions edit the bound list and mirror the change into
 * emojiDowonloadedFolder, whose order StickerUtil.saveStickerSort persists. The folder is reread
 * in onViewStateRestored and again in onResume, both of which run after onCreateView has found the
 * views they use.
 */
package com.telrotro.newSticker.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.telrotro.newSticker.adapter.WADownloadedStickerAdapter;
import com.telrotro.newSticker.listener.OnStartDragListener;
import com.telrotro.newSticker.model.WAEmojiDownloadedDataModel;
import com.telrotro.newSticker.util.StickerUtil;
import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.staticData.StaticPath;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnStartDragListener so rows built by the adapter can begin a drag through
 * mItemTouchHelper.
 */
public class WAStickerDownloadFragment extends Fragment implements OnStartDragListener {
    private RecyclerView recycle_emojilist;
    private View view;
    private RelativeLayout layout_warning;
    /**
     * Replaced whenever the bound list changes; whether it is null is how the visibility code
     * decides between the list and the warning panel.
     */
    WADownloadedStickerAdapter downloadedDataAdapter;
    MaterialRippleLayout lay_back_close, mrl_refresh;
    RelativeLayout rl_nodata_available, rel_rv_data;
    TextView tvNoData;
    EditText search_text;
    ImageView clear_search_text;
    /**
     * Holds the most recent delete dialog so the button handlers created with it can dismiss it.
     */
    AlertDialog alertDialog = null;

    /**
     * Created in onCreateView from simpleCallback; onStartDrag needs it to be set first.
     */
    private ItemTouchHelper mItemTouchHelper;
    // True while the adapter is bound to tempStickers rather than emojiDowonloadedFolder
    private boolean showingFiltered = false;

    // Drag in all four directions reorders the packs; swiping is disabled
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            // Runs when a drag ends: persists the order of the full list, even while the filtered
            // list is shown, and redraws every row after the step-by-step moves.
            StickerUtil.saveStickerSort(getActivity(), emojiDowonloadedFolder);
            recycle_emojilist.getAdapter().notifyDataSetChanged();
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

            // Only the adapter positions drive the swap; the old position is only logged.
            int sticker1_fromPosition = viewHolder.getOldPosition();
            int sticker1_position = viewHolder.getAdapterPosition();
            int sticker1_toPosition = target.getAdapterPosition();

            Log.w("msg", "sticker1_fromPosition init pos " + sticker1_fromPosition);
            Log.w("msg", "sticker1_fromPosition init " + sticker1_position);
            Log.w("msg", "sticker1_toPosition init " + sticker1_toPosition);

            // When filtered, the swap is mirrored by object: full list [A,B,C,D] filtered to
            // [B,D], dragging B onto D gives [D,B] here and swaps indexes 1 and 3 of the full
            // list, giving [A,D,C,B].
            if (showingFiltered) {
                WAEmojiDownloadedDataModel fromPack = tempStickers.get(sticker1_position);
                WAEmojiDownloadedDataModel toPack = tempStickers.get(sticker1_toPosition);
                Collections.swap(tempStickers, sticker1_position, sticker1_toPosition);
                Collections.swap(emojiDowonloadedFolder, emojiDowonloadedFolder.indexOf(fromPack), emojiDowonloadedFolder.indexOf(toPack));
            } else {
                Collections.swap(emojiDowonloadedFolder, sticker1_position, sticker1_toPosition);
            }
            // The order is saved on every step of a drag as well as in clearView.
            recycle_emojilist.getAdapter().notifyItemMoved(sticker1_position, sticker1_toPosition);
            StickerUtil.saveStickerSort(getActivity(), emojiDowonloadedFolder);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(StyleIds.fragment_wa_sticker_download, container, false);
        Log.w("msg", "data load WAStickerDownloadFragment ");
        findViewByIds();
        // Packs are laid out in a single vertical column.
        recycle_emojilist.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_emojilist.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        Log.w("MSG", "files ---------- 97  " + new File(StaticPath.sticker_sdcard_path).listFiles());
        Log.w("MSG", "downloadedDataAdapter ---------- 97  " + downloadedDataAdapter);

        // On a fresh instance the adapter field is still null, so the warning panel shows until
        // InitData builds an adapter.
        if (downloadedDataAdapter != null) {
            Log.w("MSG", "downloadedDataAdapter not null  " + downloadedDataAdapter);
            layout_warning.setVisibility(View.GONE);
            recycle_emojilist.setVisibility(View.VISIBLE);
        } else {
            Log.w("MSG", "downloadedDataAdapter is null  " + downloadedDataAdapter);
            recycle_emojilist.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
        }

        allClicks();
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides lay_back_close and restores the list or warning by whether an
                // adapter exists; clear_search_text is shown in both cases.
                if (search_text.getText().length() == 0) {
                    lay_back_close.setVisibility(View.GONE);
                    if (downloadedDataAdapter != null) {
                        Log.w("MSG", "downloadedDataAdapter not null  " + downloadedDataAdapter);
                        layout_warning.setVisibility(View.GONE);
                        recycle_emojilist.setVisibility(View.VISIBLE);
                    } else {
                        Log.w("MSG", "downloadedDataAdapter is null  " + downloadedDataAdapter);
                        recycle_emojilist.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                    }
                } else {
                    lay_back_close.setVisibility(View.VISIBLE);
                }
                clear_search_text.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("onTextChanged", "afterTextChanged : " + s.toString());
                // Gets the full new text; an empty string matches every pack, so clearing the box
                // binds a full copy held in tempStickers rather than the original list.
                updateAdapter(s.toString());
            }
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recycle_emojilist.addItemDecoration(dividerItemDecoration);

        mItemTouchHelper = new ItemTouchHelper(simpleCallback);
        // Attaching wires the drag callback to the list; without it onMove and clearView never
        // run.
        mItemTouchHelper.attachToRecyclerView(recycle_emojilist);

        return view;
    }

    /**
     * Static, so every instance of this fragment shares it; it is the list whose order is sorted
     * and saved, and filtered views point back into it.
     */
    public static ArrayList<WAEmojiDownloadedDataModel> emojiDowonloadedFolder;

    private void InitData() {
        LoadEmojiPack(StaticPath.sticker_file_path);
    }

    /**
     * Each entry of path whose name lacks "zip" becomes one pack whose id is the entry's index
     * among all entries, so ids skip excluded entries: entries a, b.zip, c give ids 0 and 2.
     */
    private void LoadEmojiPack(String path) {
        emojiDowonloadedFolder = new ArrayList<>();
        File folderPath = new File(path);
        Log.w("msg", "STicker_path== " + path);

        // listFiles runs before mkdir, so for a missing folder it returns null, the length read
        // below throws, and the outer catch leaves the new list empty with views unchanged; the
        // folder exists by the next call.
        File id_files[] = folderPath.listFiles();
        File files = new File(path);
        if (!files.exists())
            files.mkdir();
        try {
            Log.w("msg", "STicker_path_files== " + id_files.length);
            if (id_files.length != 0) {
                try {
                    for (int i = 0; i < id_files.length; i++) {
                        // Holds the entry's own files, or null when the entry is a plain file
                        // rather than a folder.
                        File pack_names[] = id_files[i].listFiles();
                        Log.w("msg", "STicker_path_files_name== " + id_files[i].getName());
                        // The test matches "zip" anywhere in the name, so a folder named "zipper"
                        // is skipped too.
                        if (!id_files[i].getName().contains("zip")) {
                            emojiDowonloadedFolder.add(new WAEmojiDownloadedDataModel(i, id_files[i].getName(), pack_names, id_files[i].getPath()));
                        }
                    }
                    // A failure in the loop or in sorting is swallowed, and the adapter below is
                    // still built from whatever was added.
                    StickerUtil.sortStickers(getActivity(),emojiDowonloadedFolder);
                } catch (Exception error) {
                }
                Log.w("msg", "STicker_path11== " + emojiDowonloadedFolder.size());
                downloadedDataAdapter = new WADownloadedStickerAdapter(getActivity(), emojiDowonloadedFolder, this,this);
                recycle_emojilist.setAdapter(downloadedDataAdapter);
                showingFiltered = false;
                // Switches to the list only if the warning was showing; otherwise the current
                // visibility is kept.
                if (layout_warning.getVisibility() == View.VISIBLE) {
                    layout_warning.setVisibility(View.GONE);
                    recycle_emojilist.setVisibility(View.VISIBLE);
                }
            } else { // id_files.length==0
                Log.w("msg", "Else123456");
                if (layout_warning.getVisibility() == View.GONE) {
                    layout_warning.setVisibility(View.VISIBLE);
                    recycle_emojilist.setVisibility(View.GONE);
                    emojiDowonloadedFolder.clear();
                    recycle_emojilist.setAdapter(null);
                }
            }
        } catch (Exception error) {
        }
    }

    private void allClicks() {

        tvNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-data text rereads the folder from disk.
                InitData();
            }
        });
        clear_search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which rebinds the adapter to a full copy,
                // before the visibility below is chosen.
                search_text.setText("");
                if (downloadedDataAdapter != null) {
                    Log.w("MSG", "downloadedDataAdapter not null  " + downloadedDataAdapter);
                    layout_warning.setVisibility(View.GONE);
                    recycle_emojilist.setVisibility(View.VISIBLE);
                } else {
                    Log.w("MSG", "downloadedDataAdapter is null  " + downloadedDataAdapter);
                    recycle_emojilist.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                }
            }
        });
        mrl_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the clear button, but it also hides the no-results panel left by a
                // search that matched nothing.
                search_text.setText("");
                if (downloadedDataAdapter != null) {
                    Log.w("MSG", "downloadedDataAdapter not null  " + downloadedDataAdapter);
                    layout_warning.setVisibility(View.GONE);
                    rl_nodata_available.setVisibility(View.GONE);
                    recycle_emojilist.setVisibility(View.VISIBLE);
                } else {
                    Log.w("MSG", "downloadedDataAdapter is null  " + downloadedDataAdapter);
                    recycle_emojilist.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViewByIds() {
        recycle_emojilist = view.findViewById(ResourceIds.recycle_emojilist);
        tvNoData = view.findViewById(ResourceIds.tv_no_data);
        layout_warning = view.findViewById(ResourceIds.layout_warning);
        lay_back_close = view.findViewById(ResourceIds.lay_back_close);
        rl_nodata_available = view.findViewById(ResourceIds.rl_nodata_available);
        rel_rv_data = view.findViewById(ResourceIds.rel_rv_data);
        mrl_refresh = view.findViewById(ResourceIds.mrl_refresh);
        search_text = view.findViewById(ResourceIds.search_text);
        clear_search_text = view.findViewById(ResourceIds.clear_search_text);
    }

    /**
     * Tries the themed lookup first and retries the one-argument overload if it throws
     * NotFoundException.
     */
    public static Drawable getDrawable(Context context, int id) {
        try {
            return context.getResources().getDrawable(id, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return context.getResources().getDrawable(id);
        }
    }

    /**
     * Static subset built by updateAdapter; it holds the same pack objects taken from
     * emojiDowonloadedFolder, which is what lets drags and deletions find them there.
     */
    public static ArrayList<WAEmojiDownloadedDataModel> tempStickers;

    /**
     * Matches case-insensitively on pack name: "Cat" matches "My cats". A null text or list does
     * nothing.
     */
    private void updateAdapter(String searchedText) {
        if (searchedText != null && emojiDowonloadedFolder != null) {
            tempStickers = new ArrayList<>();
            for (int i = 0; i < emojiDowonloadedFolder.size(); i++) {
                Log.d("onTextChanged", "EmojiDowonloadedFolder size : " + emojiDowonloadedFolder.size());
                if (emojiDowonloadedFolder.get(i).getPack_name().toLowerCase().contains(searchedText.toLowerCase())) {
                    tempStickers.add(emojiDowonloadedFolder.get(i));
                }
            }
            Log.d("onTextChanged", "TempStickers size : " + tempStickers.size());
            // With no matches the adapter and showingFiltered keep their previous values; only the
            // no-results panel is shown.
            if (tempStickers.size() == 0) {
                rel_rv_data.setVisibility(View.GONE);
                rl_nodata_available.setVisibility(View.VISIBLE);
                recycle_emojilist.setVisibility(View.GONE);
            } else {
                downloadedDataAdapter = new WADownloadedStickerAdapter(getActivity(), tempStickers, this,this);
                recycle_emojilist.setAdapter(downloadedDataAdapter);
                showingFiltered = true;
                rl_nodata_available.setVisibility(View.GONE);
                rel_rv_data.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Deletes depth first because File.delete removes only empty directories; any exception, such
     * as listFiles returning null for an unreadable folder, stops it silently and may leave part
     * of the tree.
     */
    void DeletePack(File dir) {
        try {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                for (File child : children) {
                    DeletePack(child);
                }
            }
            dir.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * position indexes url, which should be the list behind downloadedDataAdapter, since that
     * adapter is the one notified; an out-of-range position throws inside the try and only closes
     * the dialog.
     */
    public void deletePack_Sticker(final int position, final List<WAEmojiDownloadedDataModel> url) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(StyleIds.dialog_delete_pack, null);

        MaterialRippleLayout mrl_positive_btn = dialogView.findViewById(ResourceIds.mrl_positive_btn);
        MaterialRippleLayout mrl_negative_btn = dialogView.findViewById(ResourceIds.mrl_negative_btn);

        mrl_positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is raised before the deletion starts, so it is set even if the deletion
                // fails.
                WAStickerOnlineFragment.isrefreshneeded = true;
                try {
                    // The pack folder is found by name under sticker_sdcard_path, not by the path
                    // stored in the model.
                    File delete_pack = new File(StaticPath.sticker_sdcard_path + "/" + url.get(position).getPack_name());
                    DeletePack(delete_pack);
                    WAEmojiDownloadedDataModel removedPack = url.remove(position);
                    downloadedDataAdapter.notifyDataSetChanged();
                    // When url is tempStickers, the same pack object is also removed from the full
                    // list so both stay in step; when url is the full list, one removal is enough.
                    if (url != emojiDowonloadedFolder) {
                        emojiDowonloadedFolder.remove(removedPack);
                    }
                    // Visibility follows what is left on disk, not the size of either list.
                    if (new File(StaticPath.sticker_sdcard_path).listFiles().length > 0) {
                        recycle_emojilist.setVisibility(View.VISIBLE);
                        layout_warning.setVisibility(View.GONE);
                    } else {
                        recycle_emojilist.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                    }
                } catch (Exception error) {
                }
                // Any failure above is swallowed, and the dialog still closes.
                alertDialog.dismiss();
            }
        });
        mrl_negative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.show();
        // A transparent window background lets the inflated layout supply the dialog's shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        // The dialog is 80% of the screen width: a 1080-pixel display gives 864 pixels.
        int dialogWindowWidth = (int) (displayWidth * 0.8f);
        layoutParams.width = dialogWindowWidth;
        alertDialog.getWindow().setAttributes(layoutParams);
        // Outside taps do not close it; only the two buttons do.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Persists the current in-memory order before the reload builds a new list from disk and
        // sorts it.
        StickerUtil.saveStickerSort(getActivity(), emojiDowonloadedFolder);
        InitData();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView, so the views InitData touches already exist.
        InitData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // view is null until onCreateView and the list until InitData; both are needed before the
        // full, re-sorted list is bound again.
        if (isVisibleToUser && view != null && emojiDowonloadedFolder != null) {
            StickerUtil.sortStickers(getActivity(),emojiDowonloadedFolder);
            downloadedDataAdapter = new WADownloadedStickerAdapter(getActivity(), emojiDowonloadedFolder,this,this);
            recycle_emojilist.setAdapter(downloadedDataAdapter);
            showingFiltered = false;
            if (layout_warning.getVisibility() == View.VISIBLE) {
                recycle_emojilist.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag for a row when the adapter asks; mItemTouchHelper must already be
        // attached.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
